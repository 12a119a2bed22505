/*
 * Image type codes that ImageTypes.getImageTypes maps to its constants; unlisted codes yield
 * WindowsBitmap, not Invalid.
 */
package com.intel.healthcare.camera;

interface HCImageType
{
  static final int IT_Invalid = -1;
  static final int IT_WindowsBitmap = 1;
  static final int IT_Proprietary = 2;
  static final int IT_JPEG = 3;
  
  static final int IT_PNG = 4;
  static final int IT_GIF = 5;
  static final int IT_TIFF = 6;
}
