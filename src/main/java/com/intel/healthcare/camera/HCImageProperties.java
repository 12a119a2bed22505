package com.intel.healthcare.camera;

/**
 * Properties of a captured image, filled in by the native
 * <code>CA_GetImageProperties</code> call.
 */
class HCImageProperties
{
	private int mImageWidth;
	private int mImageHeight;

	int getImageWidth()
	{
		return mImageWidth;
	}

	int getImageHeight()
	{
		return mImageHeight;
	}
}
