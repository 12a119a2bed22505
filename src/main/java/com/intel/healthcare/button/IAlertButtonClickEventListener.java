package com.intel.healthcare.button;

import java.util.EventListener;

public interface IAlertButtonClickEventListener extends EventListener {
	
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit alert touch panel button is clicked.
	 * This button, additionally, sends any patient warnings from the Intel Healthcare Development Kit platform to the Native Application.
	 * If this option is enabled in the Intel Healthcare Development Kit alert file, then this button will mirror the warnings displayed at the touch panel.
	 * This button will remain enabled during patient warnings. 
	 * 
	 * Note: the alert button will not send the patient warnings to the Native Application
	 * if they belong to an Alert Category not included on the Filtered Alerts Section of the Intel Healthcare Development Kit 
	 * alert file.
	 *  
	 * @param buttonClicked
	 */
	public void alertButtonClicked(ButtonClickedEvent buttonClicked);
	
}
