package com.intel.healthcare.camera;

import java.awt.Component;

/**
 * Static JNI bindings into the HealthcareSDK_JNI library. Handles and outputs travel in
 * one-element arrays so the native side can write back into element 0; callers in this package
 * allocate them as new int[1].
 */
class CameraNativeMethods {

	/**
	 * Loads the native camera library.
	 */
	static {
		// Runs once, when the class is first initialized, so no native method can be reached
		// before the library is bound.
		try {
			// The name carries no prefix or extension; the JVM maps it to the platform file name
			// and searches java.library.path.
			System.loadLibrary("HealthcareSDK_JNI");
		} catch (UnsatisfiedLinkError e) {
			// Rethrown as an Error, so class initialization fails. Any later use of this class in
			// the same run then gets NoClassDefFoundError rather than another load attempt.
			throw new java.lang.Error(
					"Unable to load HealthcareSDK_JNI.dll " + e.toString());
		}
	}

	/*
	 * ******************************************************************
	 *                          Direct native function calls in .dll
	 *                    ******************************************************
	 */

	/**
	 * Reserve a camera device.
	 * 
	 * @param deviceName Name of device.
	 * @param handle  Device handle
	 * @param timeoutMS  Time to wait for the reservation, in milliseconds
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_Reserve(char[] deviceName, int[] handle,
			int timeoutMS);

	/**
	 * Set camera video parameters.
	 * 
	 * @param handle  Device handle
	 * @param width  Width of the video frame.
	 * @param height  Height of the video frame.
	 * @param fVideoFrameRate  Frame rate of video.
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_SetVideoParameters(int[] handle, int[] width, int[] height,
			float[] fVideoFrameRate);

	/**
	 * Set camera Image parameters.
	 * 
	 * @param handle  Device handle
	 * @param width  Width of the image.
	 * @param height  Height of the image.
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_SetImageParameters(int[] handle, int[] width, int[] height);

	/**
	 * Set Camera light level.
	 * 
	 * @param handle  Device handle
	 * @param nLight  Level of light.
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_SetIlluminationLevel(int[] handle, int nLight);

	/**
	 * Start camera preview.
	 * 
	 * @param handle  Camera device handle
	 * @param wndHandle  Window handle where to preview
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_StartPreview(int[] handle, long[] wndHandle);				//Start preview

	/**
	 * Capture a Frame from Camera.
	 * 
	 * @param handle  Camera device handle
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_CaptureFrame(int[] handle);				//Capture a Frame

	/**
	 * Stop camera preview.
	 * 
	 * @param handle  Camera device handle
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_StopPreview(int[] handle);				//Stop preview

	/**
	 * Get first image.
	 * 
	 * @param handle  Camera device handle
	 * @param hImageHandle  Image handle
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_FirstImage(int[] handle, int[] hImageHandle); //To get first image

	/**
	 * Get next image.
	 * 
	 * @param handle  Camera device handle
	 * @param hImageHandle  Image handle
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_NextImage(int[] handle, int[] hImageHandle);  //To get next image

	/**
	 * Get current image.
	 * 
	 * @param handle  Camera device handle
	 * @param hImageHandle  Image handle
	 * @param pData  Image data
	 * @param pDataSize  Size of image data
	 * @return 0  for success, an error number otherwise
	 */
	static native int CA_GetImage(int[] handle, int[] hImageHandle, byte[] pData, int[] pDataSize);

	/**
	 * Get properties of image.
	 * 
	 * @param handle  Camera device handle
	 * @param hImageHandle  Image handle
	 * @param pImageProperties  Image property
	 * @return Error code indicating the status of command
	 * @return 0 no error
	 *         -1 generic error exists
	 */
	static native int CA_GetImageProperties(int[] handle, int[] hImageHandle,
			HCImageProperties pImageProperties);		// Getting Props of image

	/**
	 * Get last error occured.
	 * 
	 * @param handle  Camera device handle
	 * @param storage  Buffer receiving the error text
	 * @param nStorageSize  Size of the buffer
	 * @return 0 No error
	 */
	static native int CA_GetLastError(int[] handle, char[] storage, int[] nStorageSize); //Get last occurred error

	/**
	 * Release camera device.
	 * 
	 * @param handle  Camera device handle
	 * @return 0  for success
	 */	
	static native int CA_Release(int[] handle);                     //Release Camera Device


	/**
	 * Options come back through an int array plus a count array, both written by the native side.
	 */
	static native int CA_GetSupportedOptions(int[] handle, int[] nSupportedOptions, int[] nNumber);  // Get support options
	/**
	 * Takes a CameraOption object rather than an array, so results can only come back through that
	 * object's fields or the return code. CameraOption has package-private setters for min, max,
	 * default and step.
	 */
	static native int CA_GetOptionRange(int[] handle, int nOption, CameraOption pOptionRange );      // optionRange information

	static native int CA_SetOptionValue(int[] handle, int nOption, int[] nDesiredValue);			    // set option value
	static native int CA_SetImageFormat(int[] handle);      
	static native int CA_GetIlluminationlevel(int[] handle, int[] level);
	static native int CA_GetImageParameters(int[] handle, int[] width, int[] height);
	static native int CA_GetVideoParameters(int[] handle, int[] width,int[] height, float[] frameRate);
	static native int CA_getOptionValue(int[] handle, int option, int[] value);

	/**
	 * Resolutions come back as parallel width and height arrays, with the count in its own
	 * one-element array.
	 */
	static native int CA_GetSupportedImageFrameResolutions(int[] handle, long[] widths, long[] heights, int[] count);
	static native int CA_GetSupportedVideoFrameResolutions(int[] handle, long[] widths, long[] heights, int[] count);
	static native int CA_GetSupportedVideoFrameRates(int[] handle, long[] widths, long[] heights, float[] frameRates, int[] count);

	static native int CA_SetImageFormatforImageType(int[] handle, int imageType, int quality);
	static native int CA_GetImageFormat(int[] handle, int[] imageType, int[] quality);
	static native int CA_SetImageScaleSize(int[] handle, int[] width, int[] height);
	static native int CA_GetImageScaleSize(int[] handle, int[] width, int[] height);
	static native int CA_GetSupportedVideoResolutionsForFrameRate(int[] handle, long[] widths, long[] heights, float frameRate, int[] count);
	static native int CA_DeleteFrame(int[] handle, int[] imageHandle);
	/**
	 * Unlike the other methods, this takes an AWT Component and no camera handle. CA_StartPreview
	 * receives its window handle as a long array.
	 */
	static native int getHWND(Component component, char[] javaBinPath);                //get Windows HWND 
}
