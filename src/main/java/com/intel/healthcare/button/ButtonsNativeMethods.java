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
			throw new Error(
					("Unable to load HealthcareSDK_JNI.dll ") + e.toString());
		}
	}

	//
	// Buttons Library Functions
	//
	static native int init(Buttons buttons);

	static native int BN_RegisterAction(int buttonsHandle, int[] actionType,
			int numActions, int triggerCondition, Buttons buttons);

	static native int BN_UnregisterAction(int buttonsHandle, int[] actionType);
	

	static native int BN_RedeemDeviceToken(long handle, int[] deviceList,
			int numDevices);

	static native int BN_RegisterKeyPressAction(int buttonsHandle,
			int[] key_codes, char[] key_desc);

	static native int getParentHWND(java.awt.Component c, char[] str);

	static native int getHWND(java.awt.Component c, char[] str);
}
