package com.intel.healthcare.exception;

/**
 * A HealthcareException is the base class for all other exception
 * classes in the lHealthcare Java API.
 *
 */
public class HealthcareException extends RuntimeException {
	/**
	 * Base of the device, timeout and communication exceptions. Several exceptions in this package
	 * extend RuntimeException instead, so they fall outside it.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an HealthcareException with null as its error detail
	 * message.
	 *
	 */
	public HealthcareException() {
		super();
	}

	/**
	 * Constructs an HealthcareException with the specified detail message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public HealthcareException(String message) {
		super(message);
	}

}
