package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonEClickEventListener extends EventListener {

	/**
	 * This Event is executed every time an Intel Healthcare Development Kit MedAppE touch panel button is clicked.
	 * Additionally, the Intel Healthcare Development Kit Thermometer button is considered the MedAppE button. 
	 * So, this Event is executed every time an Intel Healthcare Development Kit Thermometer touch panel button is clicked.
	 * @param buttonClickEvent
	 */
	public void medAppButtonEClicked(ButtonClickedEvent buttonClickEvent);
}
