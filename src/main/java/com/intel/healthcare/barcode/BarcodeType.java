package com.intel.healthcare.barcode;

/**
 * Provides the type of the barcode in the class.
 * <p>
 * The name of the type is returned by {@link #toString()} and
 * {@link #getType()}.
 */
public class BarcodeType

{
	/**
	 * The BarcodeType constructor. Sets the type ID and the type name.
	 * */
	private BarcodeType(int codeTypeID, String codeType) {
		// The constructor is private, so the only instances are the constants below and the copies
		// made by clone. The ID is what the native layer exchanges; the name is what toString and
		// getType return.
		mTypeID = codeTypeID;
		mBarcodeType = codeType;
	};

	/**
	 * Represents an unknown symbol type.
	 */
	public static final BarcodeType Unknown = new BarcodeType(HCBarcodeType.Unknown,
			"Unknown");

	/**
	 * Represents a Code 39 symbol.
	 */
	public static final BarcodeType Code39 = new BarcodeType(HCBarcodeType.Code39,
			"Code39");

	/**
	 * Represents a Telepen symbol. Telepen is an upper and lower case
	 * alphanumeric symbology.
	 */
	public static BarcodeType Telepen = new BarcodeType(HCBarcodeType.Telepen,
			"Telepen");

	/**
	 * Represents a Code 128 symbol.
	 */
	public static final BarcodeType Code128 = new BarcodeType(HCBarcodeType.Code128,
			"Code128");

	/**
	 * Like every constant here, this one needs a matching case in getBarcodeType, or an ID
	 * reported by the device maps to Unknown instead.
	 */
	public static final BarcodeType CodeOne = new BarcodeType(HCBarcodeType.CodeOne,
			"CodeOne");

	/**
	 * Represents EAN-UPC symbols (European Article Numbering and Universal
	 * Product Code).
	 */
	public static final BarcodeType EAN_UPC = new BarcodeType(HCBarcodeType.EAN_UPC,
			"EAN_UPC");

	/**
	 * Represents a Codabar symbol, also known as USD-4, NW-7 or 2 of 7.
	 * Codabar encodes the digits 0 through 9 and the characters - $ : . + /.
	 */
	public static final BarcodeType Codabar = new BarcodeType(HCBarcodeType.Codabar,
			"Codabar");

	/**
	 * Represents a Code 93 symbol, a continuous, variable length symbology
	 * that can encode the full 128 ASCII character set.
	 */
	public static final BarcodeType Code93 = new BarcodeType(HCBarcodeType.Code93,
			"Code93");

	public static final BarcodeType Code11 = new BarcodeType(HCBarcodeType.Code11,
			"Code11");

	/**
	 * Interleaved 2 of 5 (ITF) is numeric- only bar code. The symbology encodes
	 * pairs of digits, with one pair represented by five bars and five spaces.
	 */
	public static final BarcodeType Interleaved2of5 = new BarcodeType(
			HCBarcodeType.Interleaved2of5, "Interleaved2of5");

	/**
	 * Code 16K is a stacked two-dimensional symbology.
	 */
	public static final BarcodeType Code16K = new BarcodeType(HCBarcodeType.Code16K,
			"Code16K");

	/**
	 * PDF417 is a two-dimensional barcode symbology composed of bars and gaps in
	 * several rows. PDF417 can encode up to 1850 alphanumeric or 2725 numeric
	 * characters.
	 */
	public static final BarcodeType PDF417 = new BarcodeType(HCBarcodeType.PDF417,
			"PDF417");

	/**
	 * The MSI symbology, also known as Modified Plessey code, is a linear
	 * numeric bar code symbology of variable length.
	 */
	public static final BarcodeType MSI = new BarcodeType(HCBarcodeType.MSI, "MSI");

	public static final BarcodeType Anker = new BarcodeType(HCBarcodeType.Anker,
			"Anker");

	public static final BarcodeType Codablock = new BarcodeType(
			HCBarcodeType.Codablock, "Codablock");

	public static final BarcodeType PlesseyCode = new BarcodeType(
			HCBarcodeType.PlesseyCode, "PlesseyCode");

	public static final BarcodeType QRCode = new BarcodeType(HCBarcodeType.QRCode,
			"QRCode");

	public static final BarcodeType Straight2of5TwoBar = new BarcodeType(
			HCBarcodeType.Straight2of5TwoBar, "Straight2of5TwoBar");

	public static final BarcodeType Straight2of5ThreeBar = new BarcodeType(
			HCBarcodeType.Straight2of5ThreeBar, "Straight2of5ThreeBar");

	public static final BarcodeType Code49 = new BarcodeType(HCBarcodeType.Code49,
			"Code49");

	/**
	 * Maxicode is a two-dimensional barcode symbology capable of encoding 93
	 * alphanumeric or 138 numeric characters per symbol.
	 */
	public static final BarcodeType MaxiCode = new BarcodeType(HCBarcodeType.MaxiCode,
			"MaxiCode");

	public static final BarcodeType OtherBarCode = new BarcodeType(
			HCBarcodeType.OtherBarCode, "OtherBarCode");

	public static final BarcodeType SystemExpansion = new BarcodeType(
			HCBarcodeType.SystemExpansion, "SystemExpansion");

	public static final BarcodeType NonbarCode = new BarcodeType(
			HCBarcodeType.NonbarCode, "NonbarCode");

	public static final BarcodeType ChannelCode = new BarcodeType(
			HCBarcodeType.ChannelCode, "ChannelCode");

	/**
	 * Data Matrix is a two-dimensional (2-D) matrix symbology laid out in
	 * square or rectangular patterns.
	 */
	public static final BarcodeType DataMatrix = new BarcodeType(
			HCBarcodeType.DataMatrix, "DataMatrix");

	/**
	 * RSS (Reduced Space Symbology) barcode, previously referred to as RSS-14,
	 * is a linear barcode symbology of the UCC/EAN group of symbologies.
	 */
	public static final BarcodeType RSS = new BarcodeType(HCBarcodeType.RSS, "RSS");

	public static final BarcodeType OCR = new BarcodeType(HCBarcodeType.OCR, "OCR");

	public static final BarcodeType PosiCode = new BarcodeType(
			HCBarcodeType.PosiCode, "PosiCode");

	public static final BarcodeType SuperCode = new BarcodeType(
			HCBarcodeType.SuperCode, "SuperCode");

	public static final BarcodeType Ultracode = new BarcodeType(
			HCBarcodeType.Ultracode, "Ultracode");

	/**
	 * Aztec Code is a two-dimensional matrix barcode symbology.
	 */
	public static final BarcodeType AztecCode = new BarcodeType(
			HCBarcodeType.AztecCode, "AztecCode");

	/**
	 * Both fields are assigned only in the constructor, so an instance never changes after it is
	 * created.
	 */
	private String mBarcodeType;
	private int mTypeID;

	@Override
	/**Overrides the toString method*/
	public String toString() {
		return mBarcodeType;
	}

	@Override

	/**Overrides the equals method*/
	public boolean equals(Object object) {

		// The getClass comparison means a subclass instance never equals a BarcodeType, which
		// keeps equals symmetric.
		if (object == null || getClass() != object.getClass())
			return false;

		BarcodeType b = (BarcodeType) object;
		// Both the numeric ID and the name must match. object.toString() returns the other
		// instance's name, so this compares the two name fields.
		if (mTypeID == b.mTypeID && mBarcodeType.equals(object.toString()))
			return true;
		else
			return false;

	}

	@Override
	/**Overrides the hashCode method*/
	public int hashCode() {
		// Equal objects always share mTypeID, so hashing on the ID alone stays consistent with
		// equals.
		return mTypeID;
	}

	/**
	 * Overrides the clone method.
	 * 
	 * @return BarcodeType
	 */
	public Object clone() {
		// The copy is a new object. It equals the original but is not the same reference as the
		// shared constant, so callers must compare with equals rather than ==.
		return new BarcodeType(mTypeID, mBarcodeType);
	}

	/**
	 * Getter for the Bar code type.
	 * @return the bar code type of the current object
	 * */
	public String getType() {
		return mBarcodeType;
	}

	/**
	 * Gives the barcode type.
	 * 
	 * @param typeID
	 * @return the barcode type
	 */
	static BarcodeType getBarcodeType(int typeID) {
		// Maps an ID reported by the native library back to the shared constant, so repeated
		// lookups return identical references. Every case label must be a distinct compile-time
		// constant from HCBarcodeType.
		switch (typeID) {
		case HCBarcodeType.Unknown:
			return Unknown;
		case HCBarcodeType.Codabar:
			return Codabar;
		case HCBarcodeType.Code93:
			return Code93;
		case HCBarcodeType.Code11:
			return Code11;
		case HCBarcodeType.Code39:
			return Code39;
		case HCBarcodeType.EAN_UPC:
			return EAN_UPC;
		case HCBarcodeType.Interleaved2of5:
			return Interleaved2of5;

		case HCBarcodeType.Telepen:
			return Telepen;
		case HCBarcodeType.Code128:
			return Code128;
		case HCBarcodeType.CodeOne:
			return CodeOne;
		case HCBarcodeType.Code16K:
			return Code16K;
		case HCBarcodeType.PDF417:
			return PDF417;
		case HCBarcodeType.MSI:
			return MSI;
		case HCBarcodeType.Anker:
			return Anker;
		case HCBarcodeType.Codablock:
			return Codablock;
		case HCBarcodeType.PlesseyCode:
			return PlesseyCode;
		case HCBarcodeType.QRCode:
			return QRCode;
		case HCBarcodeType.Straight2of5TwoBar:
			return Straight2of5TwoBar;
		case HCBarcodeType.Straight2of5ThreeBar:
			return Straight2of5ThreeBar;
		case HCBarcodeType.Code49:
			return Code49;
		case HCBarcodeType.MaxiCode:
			return MaxiCode;
		case HCBarcodeType.OtherBarCode:
			return OtherBarCode;
		case HCBarcodeType.SystemExpansion:
			return SystemExpansion;
		case HCBarcodeType.NonbarCode:
			return NonbarCode;
		case HCBarcodeType.ChannelCode:
			return ChannelCode;
		case HCBarcodeType.DataMatrix:
			return DataMatrix;
		case HCBarcodeType.RSS:
			return RSS;
		case HCBarcodeType.OCR:
			return OCR;
		case HCBarcodeType.PosiCode:
			return PosiCode;
		case HCBarcodeType.SuperCode:
			return SuperCode;
		case HCBarcodeType.Ultracode:
			return Ultracode;
		case HCBarcodeType.AztecCode:
			return AztecCode;

		// Any ID without a case, including one added to HCBarcodeType but not here, becomes
		// Unknown rather than raising an error.
		default:
			return Unknown;
		}
	}

	/**
	 * Package-private. This supplies the ID that BarcodeReader passes to the native call that sets
	 * scan types.
	 */
	int getTypeID() {
		return mTypeID;
	}
}
