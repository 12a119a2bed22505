package com.intel.healthcare.exception;

/**
 * A DeviceUnresponsiveException is thrown whenever a ioctl to the kernel module
 * fails. This can be either during initialization, or during a normal ioctl to
 * send data to or retrieve data from the device.
 *
 */
public class DeviceUnresponsiveException extends HealthcareException {
	/**
	 * A subclass of HealthcareException and unchecked. It covers failures both at initialization
	 * and on ordinary data-transfer ioctls, so the stage cannot be told from the type alone.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs a DeviceUnresponsiveException with null as its error detail
	 * message.
	 *
	 */

	public DeviceUnresponsiveException() {
		super();
	}

	/**
	 * Constructs a DeviceUnresponsiveException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */

	public DeviceUnresponsiveException(String message) {
		super(message);
	}

}
