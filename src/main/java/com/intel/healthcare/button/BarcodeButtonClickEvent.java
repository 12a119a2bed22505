/*
 * Event object that carries only its Buttons source and marks a barcode button click.
 */
package com.intel.healthcare.button;

import java.util.EventObject;

public class BarcodeButtonClickEvent extends EventObject {

	private static final long serialVersionUID = 4548561977506119800L;

	protected BarcodeButtonClickEvent(Buttons source) {
		super(source);
	}
}
