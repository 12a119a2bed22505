package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonFClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit MedAppF touch panel button is clicked.
	 * Additionally, the Intel Healthcare Development Kit Lighting control is considered the MedAppF button. 
	 * So, this Event is executed every time an Intel Healthcare Development Kit Lighting control touch panel button is clicked. 
	 * @param buttonClickEvent
	 */
	public void medAppButtonFClicked(ButtonClickedEvent buttonClickEvent);
}
