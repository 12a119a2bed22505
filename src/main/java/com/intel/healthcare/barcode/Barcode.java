package com.intel.healthcare.barcode;

/**
 * The <code> Barcode </code> class is a representation of a barcode
 * read by a scanner. 
  */
public class Barcode
{
	/**
	 * A one-element array so native calls can write the handle in place.
	 */
	int [] mBcHandle = new int[1];
	
	/**
	 * Specifies the type of a barcode.
	 * @see com.intel.healthcare.barcode.BarcodeType
	 */
	BarcodeType mCodeType;
	
	/**
	 * Specifies the information of a barcode.
	 */
	String mCode;
	
	/**
	 * Specifies the modifier of a barcode.
	 */
	String mCodeModifier = "";
	
	/**
	 * Specifies the system identifier of a barcode type.
	 */
	String mBarcodeSI;
	
	/**
	 * Creates a new instance of Barcode.
	 */
	Barcode(){};
	
	/**
	 * Gets the value of a barcode.
	 * @return the value of a barcode.
	 */
	public String getValue(){
		return this.mCode;
	}
	
	/**
	 * Gets the type of a barcode.
	 * @return the type of a barcode.
	 */
	public BarcodeType getType(){
		return this.mCodeType;
	}
	
	/**
	 * Gets the system identifier of a barcode.
	 * @return the system identifier of a barcode.
	 */
	public String getAIMSI(){
		return this.mBarcodeSI;
	}
	
	/**
	 * Gets the modifier of a barcode.
	 * @return the modifier of a barcode.
	 */
	public String getModifier(){
		return this.mCodeModifier;
	}
	
	/**
	 * Create and return a copy of this object.
	 * @return a clone of this instance
	 */
	public Object clone(){
		Barcode barcode = new Barcode();
		barcode.mBcHandle[0] = this.mBcHandle[0];
		// The type is cloned and the strings are shared. The copy gets its own handle array
		// holding the same value.
		barcode.mCodeType = (BarcodeType)this.mCodeType.clone();
		barcode.mCode = this.mCode;
		barcode.mCodeModifier = this.mCodeModifier;
		barcode.mBarcodeSI = this.mBarcodeSI;
		return barcode;
	}

	/**
	 * Indicates whether some other object is "equal to" this one.
	 * @return true if this object is the same as the obj argument; false otherwise.
	 */
	public boolean equals(Object obj) {
	 	// The handle is not compared. mBarcodeSI, mCode, mCodeModifier and mCodeType must be
	 	// non-null on this object.
	 	if (obj == null || getClass() != obj.getClass())
            return false;
		Barcode bc = (Barcode) obj;
	    if (!this.mBarcodeSI.equals(bc.mBarcodeSI))
	    	return false;
	    if (!this.mCode.equals(bc.mCode))
	    	return false;
	    if (!this.mCodeModifier.equals(bc.mCodeModifier))
	    	return false;
	    if (!this.mCodeType.equals(bc.mCodeType))
	    	return false;
	    return true;
 	}
	
	public int hashCode() {
		// Uses only fields that equals also compares, so equal barcodes hash alike: type id 5,
		// code length 12 gives 9.
		return mCodeType.getTypeID() ^ mCode.length();
	    }
}
