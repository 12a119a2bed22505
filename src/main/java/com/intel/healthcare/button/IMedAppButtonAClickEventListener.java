package com.intel.healthcare.button;

import java.util.EventListener;

public interface IMedAppButtonAClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time a MedApp A button is clicked.
	 * @param buttonClickEvent
	 */
	public void medAppButtonAClicked(ButtonClickedEvent buttonClickEvent);
}
