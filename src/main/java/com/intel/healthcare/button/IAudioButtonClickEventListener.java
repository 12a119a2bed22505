package com.intel.healthcare.button;

import java.util.EventListener;

public interface IAudioButtonClickEventListener extends EventListener
{
	/**
	 * This Event is executed every time an Intel Healthcare Development Kit audio touch panel button is clicked.
	 * This button controls the audio of the Intel Healthcare Development Kit Device.  
	 * @param buttonClickEvent
	 */
	public void audioButtonClicked(ButtonClickedEvent buttonClickEvent);
}
