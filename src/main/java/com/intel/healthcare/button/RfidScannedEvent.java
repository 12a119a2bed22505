/*
 * Event that pairs its Buttons source with an RfidReader, so a listener can get the reader through
 * getRfidReader.
 */
package com.intel.healthcare.button;

import com.intel.healthcare.rfid.RfidReader;

import java.util.EventObject;

public class RfidScannedEvent extends EventObject{

	private static final long serialVersionUID = -2753010317405748059L;
	private RfidReader rfidReader=null;

	protected RfidScannedEvent(Buttons source, RfidReader rfidReader) {
		super(source);
		this.rfidReader = rfidReader;
	}
	
	public RfidReader getRfidReader() {
		return this.rfidReader;
	}
	
}
