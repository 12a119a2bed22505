/*
 * Pixel format codes; the Frame constructor picks one from a color depth by the thresholds 24, 16,
 * 8 and 4, so a depth of 32 gives Format24bppRgb and a depth of 12 gives Format8bppIndexed.
 */
package com.intel.healthcare.camera;

interface PixelFormat
{
  static final int DontCare = 0;
  /**
   * Undefined shares 0 with DontCare, so for a depth below 4 Frame.getPixelFormat returns 0.
   */
  static final int Undefined = 0;
  static final int Max = 15;
  static final int Indexed = 65536;
  static final int Gdi = 131072;
  static final int Format16bppRgb555 = 135173;
  static final int Format16bppRgb565 = 135174;
  static final int Format24bppRgb = 137224;
  static final int Format32bppRgb = 139273;
  static final int Format1bppIndexed = 196865;
  static final int Format4bppIndexed = 197634;
  static final int Format8bppIndexed = 198659;
  static final int Alpha = 262144;
  static final int Format16bppArgb1555 = 397319;
  static final int PAlpha = 524288;
  static final int Format32bppPArgb = 925707;
  static final int Extended = 1048576;
  static final int Format16bppGrayScale = 1052676;
  static final int Format48bppRgb = 1060876;
  static final int Format64bppPArgb = 1851406;
  static final int Canonical = 2097152;
  static final int Format32bppArgb = 2498570;
  static final int Format64bppArgb = 3424269;
}
