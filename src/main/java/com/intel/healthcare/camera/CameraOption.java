package com.intel.healthcare.camera;

/**
 *
 * The CameraOption property enables you to set the camera options.
 */

public class CameraOption
{
	/**
	 * Private, so the static constants below are the only instances built directly; clone is the
	 * only other route and copies the range fields as well.
	 */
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
		 // Requires an exact class match, so a subclass instance never equals a CameraOption.
		 if ((o == null) || (getClass() != o.getClass()))
		 {
			 return false;
		 }

		 CameraOption p = (CameraOption)o;
		 // Two options with the same id still differ if any range value differs. So contains,
		 // indexOf and remove in CameraOptions only match an option with the same min, max, step
		 // and default.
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

	/**
	 * Uses only the id. This agrees with equals because equal options always share an id.
	 */
	public int hashCode()
	{
		return mOption;
	}

	/**
	 * Maps a native option id to its shared constant; any id outside 0 to 17 gives Unknown, never
	 * null. The shared instance is returned, so the setters below change that constant for every
	 * holder.
	 */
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

	/**
	 * Package-private, so public callers see the range as read-only.
	 */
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


	/**
	 * Range fields stay 0 until the setters are called.
	 */
	private int mOption;

	private int mMinValue;

	private int mMaxValue;

	private int mDefaultValue;

	private int mStepSize;

	private String mDescription;

	static final CameraOption Unknown = new CameraOption(HCCameraOption.Unknown,"Unknown");

	static final CameraOption Brightness = new CameraOption(HCCameraOption.Brightness,"Brightness");

	static final CameraOption Contrast = new CameraOption(HCCameraOption.Contrast,"Contrast");

	static final CameraOption Hue = new CameraOption(HCCameraOption.Hue,"Hue");

	static final CameraOption Saturation = new CameraOption(HCCameraOption.Saturation,"Saturation");

	static final CameraOption Sharpness = new CameraOption(HCCameraOption.Sharpness,"Sharpness");

	static final CameraOption Gamma = new CameraOption(HCCameraOption.Gamma,"Gamma");

	static final CameraOption ColorEnable = new CameraOption(HCCameraOption.ColorEnable,"ColorEnable");
	
	static final CameraOption WhiteBalance = new CameraOption(HCCameraOption.WhiteBalance,"WhiteBalance");

	static final CameraOption BacklightCompensation = new CameraOption(HCCameraOption.BacklightCompensation,"BacklightCompensation");
	
	static final CameraOption Pan = new CameraOption(HCCameraOption.Pan,"Pan");
	
	static final CameraOption Tilt = new CameraOption(HCCameraOption.Tilt,"Tilt");
	
	static final CameraOption Roll = new CameraOption(HCCameraOption.Roll,"Roll");
	
	static final CameraOption Zoom = new CameraOption(HCCameraOption.Zoom,"Zoom");
	
	static final CameraOption Exposure = new CameraOption(HCCameraOption.Exposure,"Exposure");
	
	static final CameraOption Focus = new CameraOption(HCCameraOption.Focus,"Focus");

	static final CameraOption Iris = new CameraOption(HCCameraOption.Iris,"Iris");

	static final CameraOption Gain = new CameraOption(HCCameraOption.Gain,"Gain");

	/**
	 * The same instance as Gain, matching HCCameraOption.Last.
	 */
	static final CameraOption Last = Gain;
}
