/*
 * Event that pairs its Buttons source with the Camera involved, and listeners read that camera
 * through getCamera.
 */
package com.intel.healthcare.button;

import com.intel.healthcare.camera.Camera;

import java.util.EventObject;

public class FramesCapturedEvent extends EventObject {
	private Camera camera;
	private static final long serialVersionUID = 3;

	protected FramesCapturedEvent(Buttons source, Camera camera) {
		super(source);
		this.camera = camera;
	}

	public Camera getCamera() {
		return this.camera;
	}

}
