package com.intel.healthcare.button;

public interface IRfidScannedEventListener {
	/**
	 * This Event is executed every time an RFID tag is detected and the data 
	 * is available for application retrieval.
	 * @param rfidScannedEvent
	 */
	
	public void rfidScanned(RfidScannedEvent rfidScannedEvent);
}
