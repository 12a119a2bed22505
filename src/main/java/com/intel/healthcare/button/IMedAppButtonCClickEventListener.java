package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonCClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit MedAppC touch panel button is clicked.
	 * Additionally, the Intel Healthcare Development Kit Monitoring button is considered the MedAppC button. 
	 * So, this Event is executed every time an Intel Healthcare Development Kit Monitoring touch panel button is clicked. 
	 * @param buttonClickEvent
	 */
	public void medAppButtonCClicked(ButtonClickedEvent buttonClickEvent);
}
