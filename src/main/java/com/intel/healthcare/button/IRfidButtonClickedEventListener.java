package com.intel.healthcare.button;

public interface IRfidButtonClickedEventListener {
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit RFID touch panel button is clicked.
	 * @param rfidButtonClickEvent
	 */
	public void rfidButtonClick(RfidButtonClickEvent rfidButtonClickEvent);
}
