/*
 * Camera button click event that carries only its Buttons source as its origin.
 */
package com.intel.healthcare.button;

import java.util.EventObject;

public class CameraButtonClickEvent extends EventObject {

	private static final long serialVersionUID = 3;

	protected CameraButtonClickEvent(Buttons source) {
		super(source);
	}

}
