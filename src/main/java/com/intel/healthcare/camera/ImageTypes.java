package com.intel.healthcare.camera;

/**
 * The ImageType enumeration enables you  
 * to set an image type.  
 */

public class ImageTypes
{
  ImageTypes(int imageType, String desc)
  {
    this.mimageType = imageType;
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
    if ((p.mimageType != this.mimageType) || (!p.mDescription.equals(this.mDescription)))
    {
      return false;
    }
     
    return true;
  }

  static ImageTypes getImageTypes(int imageType)
  {
    switch (imageType)
    {
    case -1: 
      return Invalid;
    case 1: 
      return WindowsBitmap;
    case 2: 
      return Proprietary;
    case 3: 
      return JPEG;
    case 4: 
        return PNG;
      case 5: 
          return GIF;
      case 6: 
          return TIFF;
      default: 
        return WindowsBitmap;
    }
  }

  int getImageType()
  {
    return this.mimageType;
  }

  private int mimageType;
  private String mDescription;
  public static final ImageTypes Invalid = new ImageTypes(-1, "Invalid");

  public static final ImageTypes WindowsBitmap = new ImageTypes(1, "WindowsBitmap");

  public static final ImageTypes Proprietary = new ImageTypes(2, "Proprietary");

  public static final ImageTypes JPEG = new ImageTypes(3, "JPEG");

  public static final ImageTypes PNG = new ImageTypes(4, "PNG");

  public static final ImageTypes GIF = new ImageTypes(5, "GIF");
  
  public static final ImageTypes TIFF = new ImageTypes(6, "TIFF");

}
