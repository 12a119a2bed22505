package com.intel.healthcare.button;

/**
 * Does not extend EventListener, unlike the click listener interfaces in this package.
 */
public interface IBarcodeScannedEventListener {
	/**
	 * This Event is executed every time a barcode is detected and data
	 * is available for application retrieval.
	 * @param barcodeScannedEvent
	 */
	public void barcodeScanned(BarcodeScannedEvent barcodeScannedEvent);
}
