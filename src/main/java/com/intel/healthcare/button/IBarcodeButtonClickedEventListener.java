package com.intel.healthcare.button;

import java.util.EventListener;

public interface IBarcodeButtonClickedEventListener extends EventListener{
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit barcode touch panel button is clicked.
	 * @param barcodeButtonClickEvent
	 */
	public void barcodeButtonClicked(BarcodeButtonClickEvent barcodeButtonClickEvent);
}
