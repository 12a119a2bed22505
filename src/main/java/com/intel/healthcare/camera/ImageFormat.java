package com.intel.healthcare.camera;

/**
 * This structure enables you to set the format of an<br>  
 * image type and the image quality when storing captured  <br>
 * image files. The image type is Invalid by <br>
 * default and can subsequently be set to valid image<br> 
 * type formats. 
 */

public class ImageFormat
{
  /**
   * Invalid together with quality -1 marks a format that has not been set.
   */
  public ImageTypes imageType = ImageTypes.Invalid;
  public int quality = -1;
}
