/*
 * Callback interface whose single method receives a FramesCapturedEvent that carries a Camera.
 */
package com.intel.healthcare.button;

public interface IFramesCapturedEventListener {
	public void framesCaptured(FramesCapturedEvent framesCapturedEvent);
}
