package com.intel.healthcare.camera;

/**
 *
 * The CameraOption property enables you to set the camera options.
 */

public class CameraOption
{
	private CameraOption(int theOption,String desc)
	{
		this.mOption=theOption;
		    mDescription = desc;
	}

	/**
	 * Get the min value of Camera option
	 * 
	 * @return Integer the min value of the camera option
	 */
	public int getMinValue()
	{
		return this.mMinValue;
	}
	
	/**
	 * Get the max value of Camera option
	 * 
	 * @return Integer the max value of the camera option
	 */
	public int getMaxValue()
	{
		return this.mMaxValue;
	}

	/**
	 * Get the default value of Camera option
	 * 
	 * @return Integer the default value of the camera option
	 */
	public int getDefaultValue()
	{
		return this.mDefaultValue;
	}

	/**
	 * Get the step value of Camera option
	 * 
	 * @return Integer the step value of the camera option
	 */
	public int getStepSize()
	{
		return this.mStepSize;
	}

	/**
	 * Get the Description
	 * 
	 * @return the description of the option
	 */
	public String getDescription()
	{
		return this.mDescription;
	}

	/**
	 * Get the Description
	 * 
	 * @return the description of the option
	 */
	public String toString()
	{
		return this.mDescription;
	}

	/**
	 * Compares this CameraOption value with another CameraOption.
	 * 
	 * @return Returns true, if they are equal, otherwise false.
	 */
	public boolean equals(Object o)
	{
		 if ((o == null) || (getClass() != o.getClass()))
		 {
			 return false;
		 }

		 CameraOption p = (CameraOption)o;
		 if ((p.mOption != this.mOption) || (!p.mDescription.equals(this.mDescription)) || 
				 (p.mMinValue != this.mMinValue) || (p.mMaxValue != this.mMaxValue) ||
				 (p.mStepSize != this.mStepSize) || (p.mDefaultValue != this.mDefaultValue))
		 {
			 return false;
		 }
		 
		 return true;
	}

	/**
	 * Makes a deep copy of the CameraOption property.
	 * 
	 * @return A deep copy of the CameraOption object as Object.
	 */
	public Object clone()
	{
		CameraOption p = new CameraOption(this.mOption, this.mDescription);
		p.mDefaultValue=this.mDefaultValue;
		p.mMaxValue=this.mMaxValue;
		p.mMinValue=this.mMinValue;
		p.mStepSize=this.mStepSize;		
		return p;
	}

	public int hashCode()
	{
		return mOption;
	}

	static CameraOption getCameraOption(int cameraOption)
	{
		switch (cameraOption) 
		{
		case HCCameraOption.Unknown :
			return Unknown;
		case HCCameraOption.Brightness :
			return Brightness;
		case HCCameraOption.Contrast :
			return Contrast;
		case HCCameraOption.Hue :
			return Hue;
		case HCCameraOption.Saturation :
			return Saturation;
		case HCCameraOption.Sharpness :
			return Sharpness;
		case HCCameraOption.Gamma :
			return Gamma;
		case HCCameraOption.ColorEnable :
			return ColorEnable;
		case HCCameraOption.WhiteBalance :
			return WhiteBalance;
		case HCCameraOption.BacklightCompensation :
			return BacklightCompensation;
		case HCCameraOption.Pan :
			return Pan;
		case HCCameraOption.Tilt :
			return Tilt;
		case HCCameraOption.Roll :
			return Roll;
		case HCCameraOption.Zoom :
			return Zoom;
		case HCCameraOption.Exposure :
			return Exposure;
		case HCCameraOption.Focus :
			return Focus;
		case HCCameraOption.Iris :
			return Iris;
		case HCCameraOption.Gain :
			return Gain;
		default :
			return Unknown;
		}
	}

	int getOptionId()
	{
		return this.mOption;
	}

	void setMinValue(int value)
	{
		this.mMinValue=value;
	}

	void setMaxValue(int value)
	{
		this.mMaxValue=value;
	}

	void setDefaultValue(int value)
	{
		this.mDefaultValue=value;
	}

	void setStepSize(int value)
	{
		this.mStepSize=value;
	}


	private int mOption;

	private int mMinValue;

	private int mMaxValue;

	private int mDefaultValue;

	private int mStepSize;

	private String mDescription;

	static final CameraOption Unknown = new CameraOption(0,"Unknown");

	static final CameraOption Brightness = new CameraOption(1,"Brightness");

	static final CameraOption Contrast = new CameraOption(2,"Contrast");

	static final CameraOption Hue = new CameraOption(3,"Hue");

	static final CameraOption Saturation = new CameraOption(4,"Saturation");

	static final CameraOption Sharpness = new CameraOption(5,"Sharpness");

	static final CameraOption Gamma = new CameraOption(6,"Gamma");

	static final CameraOption ColorEnable = new CameraOption(7,"ColorEnable");
	
	static final CameraOption WhiteBalance = new CameraOption(8,"WhiteBalance");

	static final CameraOption BacklightCompensation = new CameraOption(9,"BacklightCompensation");
	
	static final CameraOption Pan = new CameraOption(10,"Pan");
	
	static final CameraOption Tilt = new CameraOption(11,"Tilt");
	
	static final CameraOption Roll = new CameraOption(12,"Roll");
	
	static final CameraOption Zoom = new CameraOption(13,"Zoom");
	
	static final CameraOption Exposure = new CameraOption(14,"Exposure");
	
	static final CameraOption Focus = new CameraOption(15,"Focus");

	static final CameraOption Iris = new CameraOption(16,"Iris");

	static final CameraOption Gain = new CameraOption(17,"Gain");

	static final CameraOption Last = Gain;
}
