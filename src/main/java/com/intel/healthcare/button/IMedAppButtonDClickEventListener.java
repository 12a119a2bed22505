package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonDClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit MedAppD touch panel button is clicked.
	 * Additionally, the Intel Healthcare Development Kit ECG button is considered the MedAppD button.
	 * So, this Event is executed every time an Intel Healthcare Development Kit ECG touch panel button is clicked.     
	 * @param buttonClickEvent
	 */
	public void medAppButtonDClicked(ButtonClickedEvent buttonClickEvent);
}
