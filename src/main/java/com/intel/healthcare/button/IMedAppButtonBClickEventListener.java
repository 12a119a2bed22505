package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonBClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit MedAppB touch panel button is clicked.
	 * @param buttonClickEvent
	 */
	public void medAppButtonBClicked(ButtonClickedEvent buttonClickEvent);
}
