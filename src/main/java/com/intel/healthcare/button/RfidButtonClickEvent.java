/*
 * RFID button click event that holds only its Buttons source and no extra data.
 */
package com.intel.healthcare.button;

import java.util.EventObject;

public class RfidButtonClickEvent extends EventObject {
	
	private static final long serialVersionUID = 5690280458943406009L;

	protected RfidButtonClickEvent(Buttons source) {
		super(source);
	}
}
