package com.intel.healthcare.exception;

/**
 * An ServiceCommunicationException is thrown when a Android native function fails.
 *
 */
public class ServiceCommunicationException extends RuntimeException {
	/**
	 * Extends RuntimeException directly, not HealthcareException, like
	 * InterprocessCommunicationException. It must be caught on its own.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an ServiceCommunicationException with null as its error detail
	 * message.
	 *
	 */
	public ServiceCommunicationException() {
		super();
	}

	/**
	 * Constructs an ServiceCommunicationException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public ServiceCommunicationException(String message) {
		super(message);
	}
}
