/*
 * General click event that holds only its Buttons source and no button-specific data.
 */
package com.intel.healthcare.button;

import java.util.EventObject;

public class ButtonClickedEvent extends EventObject {

	private static final long serialVersionUID = 5940186585650750302L;

	protected ButtonClickedEvent(Buttons source) {
		super(source);
	}

}
