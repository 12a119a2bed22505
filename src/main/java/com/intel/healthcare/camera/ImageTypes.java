package com.intel.healthcare.camera;

/**
 * The ImageType enumeration enables you  
 * to set an image type.  
 */

public class ImageTypes
{
  /**
   * Package-private, so the public constants below are the only instances created in the shown
   * code.
   */
  ImageTypes(int imageType, String desc)
  {
    this.mImageType = imageType;
    mDescription = desc;
  }

  /**
   *  Get the  description of this ImageType enumeration.
   * 
   *  @return Returns the description.
   */
  public String getDescription()
  {
    return mDescription;
  }

  /**
   *  Get the  description of this ImageType enumeration.
   * 
   *  @return Returns the description.
   */
  public String toString()
  {
    return mDescription;
  }

  /**
   * Compares this ImageType with another.
   * 
   * @return Returns true, if they are equal, otherwise false.
   */
  public boolean equals(Object o)
  {
    if ((o == null) || (getClass() != o.getClass()))
    {
      return false;
    }

    ImageTypes p = (ImageTypes)o;
    // Matches on both id and description; the getClass check means a subclass never matches.
    if ((p.mImageType != this.mImageType) || (!p.mDescription.equals(this.mDescription)))
    {
      return false;
    }
     
    return true;
  }

  /**
   * Unmatched ids, including 0, map to WindowsBitmap rather than Invalid; only -1 gives Invalid.
   */
  static ImageTypes getImageTypes(int imageType)
  {
    switch (imageType)
    {
    case HCImageType.IT_Invalid: 
      return Invalid;
    case HCImageType.IT_WindowsBitmap: 
      return WindowsBitmap;
    case HCImageType.IT_Proprietary: 
      return Proprietary;
    case HCImageType.IT_JPEG: 
      return JPEG;
    case HCImageType.IT_PNG: 
        return PNG;
      case HCImageType.IT_GIF: 
          return GIF;
      case HCImageType.IT_TIFF: 
          return TIFF;
      default: 
        return WindowsBitmap;
    }
  }

  int getImageType()
  {
    return this.mImageType;
  }

  private int mImageType;
  private String mDescription;
  public static final ImageTypes Invalid = new ImageTypes(HCImageType.IT_Invalid, "Invalid");

  public static final ImageTypes WindowsBitmap = new ImageTypes(HCImageType.IT_WindowsBitmap, "WindowsBitmap");

  public static final ImageTypes Proprietary = new ImageTypes(HCImageType.IT_Proprietary, "Proprietary");

  public static final ImageTypes JPEG = new ImageTypes(HCImageType.IT_JPEG, "JPEG");

  public static final ImageTypes PNG = new ImageTypes(HCImageType.IT_PNG, "PNG");

  public static final ImageTypes GIF = new ImageTypes(HCImageType.IT_GIF, "GIF");
  
  public static final ImageTypes TIFF = new ImageTypes(HCImageType.IT_TIFF, "TIFF");

}
