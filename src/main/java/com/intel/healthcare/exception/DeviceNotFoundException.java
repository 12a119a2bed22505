package com.intel.healthcare.exception;

/**
 * The DeviceNotFoundException is thrown when a access to device has been denied
 * by the kernel module. This can either mean that the device file does not
 * exist, or that there is insufficient access privileges.
 *
 */
public class DeviceNotFoundException extends HealthcareException {
	/**
	 * A subclass of HealthcareException, so a catch of HealthcareException also catches it. Change
	 * serialVersionUID if serialized fields are added.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs a DeviceNotFoundException with null as its error detail
	 * message.
	 *
	 */

	public DeviceNotFoundException() {
		super();
	}

	/**
	 * Constructs a DeviceNotFoundException with the specified detail message.
	 *
	 * @param message
	 *            the detail message.
	 */

	public DeviceNotFoundException(String message) {
		super(message);
	}

}
