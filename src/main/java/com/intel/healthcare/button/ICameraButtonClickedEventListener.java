/*
 * Callback interface whose single method receives CameraButtonClickEvent instances.
 */
package com.intel.healthcare.button;

public interface ICameraButtonClickedEventListener {

	public void cameraButtonClicked(
			CameraButtonClickEvent cameraButtonClickEvent);
}
