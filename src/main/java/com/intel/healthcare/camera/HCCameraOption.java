/*
 * Integer camera option ids, numbered 0 to 17, that CameraOption.getCameraOption maps to its
 * shared CameraOption constants; any other id maps to Unknown.
 */
package com.intel.healthcare.camera;

interface HCCameraOption
{
  static final int Unknown = 0;
  static final int Brightness = 1;
  static final int Contrast = 2;
  static final int Hue = 3;
  static final int Saturation = 4;
  static final int Sharpness = 5;
  static final int Gamma = 6;
  
  static final int ColorEnable = 7;
  static final int WhiteBalance = 8;
  static final int BacklightCompensation = 9;
  static final int Pan = 10;
  static final int Tilt = 11;
  static final int Roll = 12;
  static final int Zoom = 13;
  static final int Exposure = 14;
  static final int Focus = 15;
  static final int Iris = 16;
  static final int Gain = 17;

  /**
   * Last aliases Gain, the highest id, 17.
   */
  static final int Last = Gain;
}
