/*
 * Declares the native calls into the HealthcareSDK_JNI library, which is loaded once when this
 * class is first initialized. Window handles pass through int arrays, and path and key names pass
 * through char arrays.
 */
package com.intel.healthcare.button;

import java.awt.Component;

class ButtonsNativeMethods {

	/**
	 * Loads Java Bindings dll
	 */
	static {
		try {
			System.loadLibrary("HealthcareSDK_JNI");
		} catch (UnsatisfiedLinkError e) {
			// Throwing an Error here makes class initialization fail. Every later use of the class
			// then gets a NoClassDefFoundError instead of a native call into a library that was
			// never loaded.
			throw new Error(
					("Unable to load HealthcareSDK_JNI.dll ") + e.toString());
		}
	}

	//
	// Buttons Library Functions
	//
	static native int init(Buttons buttons);

	static native int BN_RegisterAction(int buttonType, int[] windowHandle,
			int action, int triggerCondition, Buttons buttons);

	static native int BN_UnregisterAction(int buttonType, int[] windowHandle);
	

	static native int BN_RedeemDeviceToken(long token, int[] deviceList,
			int numDevices);

	static native int BN_RegisterKeyPressAction(int buttonType,
			int[] windowHandle, char[] keyName);

	static native int getParentHWND(java.awt.Component c, char[] javaBinPath);

	static native int getHWND(java.awt.Component c, char[] javaBinPath);
}
