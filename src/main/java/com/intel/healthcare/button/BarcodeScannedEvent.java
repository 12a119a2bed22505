/*
 * Event that pairs its Buttons source with a BarcodeReader, which listeners reach through
 * getBarcodeReader to get the scanned data.
 */
package com.intel.healthcare.button;

import com.intel.healthcare.barcode.BarcodeReader;

import java.util.EventObject;

public class BarcodeScannedEvent extends EventObject {

	private static final long serialVersionUID = -7536257445831010493L;
	/**
	 * Holds whatever reader the constructor was given, so a null argument stays null here.
	 */
	private BarcodeReader barcodeReader = null;
	protected BarcodeScannedEvent(Buttons source, BarcodeReader barcodeReader) {
		super(source);
		this.barcodeReader = barcodeReader;
	}

	public BarcodeReader getBarcodeReader() {
		return barcodeReader;
	}
}
