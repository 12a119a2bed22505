package com.intel.healthcare.barcode;

/**
 * Numeric IDs of the barcode types as used by the native barcode library.
 */
interface HCBarcodeType

{	/**
	 * Represents an unknown symbol type.
	 */
	public static final int Unknown = 0x00;
	/**
	 * Represents a Code 39 symbol.
	 */
	public static final int Code39 = 0x64;
	/**
	 * Represents a Telepen symbol. Telepen is an upper and lower case
	 * alphanumeric symbology.
	 */
	public static final int Telepen = 0xc8;
	/**
	 * Represents a Code 128 symbol.
	 */
	public static final int Code128 = 0x12c;
	/**
	 * Each value here needs a BarcodeType constant and a case in BarcodeType.getBarcodeType.
	 * Without the case, the ID reads back as Unknown.
	 */
	public static final int CodeOne = 0x190;
	/**
	 * Represents EAN-UPC symbols (European Article Numbering and Universal
	 * Product Code).
	 */
	public static final int EAN_UPC = 0x1f4;
	/**
	 * Represents a Codabar symbol, also known as USD-4, NW-7 or 2 of 7.
	 * Codabar encodes the digits 0 through 9 and the characters - $ : . + /.
	 */
	public static final int Codabar = 0x258;
	/**
	 * Represents a Code 93 symbol, a continuous, variable length symbology
	 * that can encode the full 128 ASCII character set.
	 */
	public static final int Code93 = 0x2bc;
	public static final int Code11 = 0x320;
	/**
	 * Interleaved 2 of 5 (ITF) is numeric- only bar code. The symbology encodes
	 * pairs of digits, with one pair represented by five bars and five spaces.
	 */
	public static final int Interleaved2of5 = 0x384;
	/**
	 * Code 16K is a stacked two-dimensional symbology.
	 */
	public static final int Code16K = 0x44c;
	/**
	 * PDF417 is a two-dimensional barcode symbology composed of bars and gaps in
	 * several rows. PDF417 can encode up to 1850 alphanumeric or 2725 numeric
	 * characters.
	 */
	public static final int PDF417 = 0x4b0;
	/**
	 * The MSI symbology, also known as Modified Plessey code, is a linear
	 * numeric bar code symbology of variable length.
	 */
	public static final int MSI = 0x514;
	/**
	 * These values are passed to and returned from the native library as plain ints, so changing
	 * one breaks agreement with that library. They must also stay distinct, since duplicate case
	 * labels in BarcodeType.getBarcodeType would not compile.
	 */
	public static final int Anker = 0x578;
	public static final int Codablock = 0x5dc;
	public static final int PlesseyCode = 0x640;
	public static final int QRCode = 0x6a4;
	public static final int Straight2of5TwoBar = 0x708;
	public static final int Straight2of5ThreeBar = 0x76c;
	public static final int Code49 = 0x7d0;
	/**
	 * Maxicode is a two-dimensional barcode symbology capable of encoding 93
	 * alphanumeric or 138 numeric characters per symbol.
	 */
	public static final int MaxiCode = 0x834;
	public static final int OtherBarCode = 0x960;
	public static final int SystemExpansion = 0x9c4;
	public static final int NonbarCode = 0xa28;
	public static final int ChannelCode = 0xb54;
	/**
	 * Data Matrix is a two-dimensional (2-D) matrix symbology laid out in
	 * square or rectangular patterns.
	 */
	public static final int DataMatrix = 0xbb8;
	/**
	 * RSS (Reduced Space Symbology) barcode, previously referred to as RSS-14,
	 * is a linear barcode symbology of the UCC/EAN group of symbologies.
	 */
	public static final int RSS = 0xc1c;
	/**
	 * An ID reported by the device that has no entry here maps to Unknown when read back through
	 * BarcodeType.getBarcodeType.
	 */
	public static final int OCR = 0x1004;
	public static final int PosiCode = 0x1068;
	public static final int SuperCode = 0x1194;
	public static final int Ultracode = 0x125c;
	/**
	 * Aztec Code is a two-dimensional matrix barcode symbology.
	 */
	public static final int AztecCode = 0x1450;

}
