package com.intel.healthcare.exception;

/**
 * AnInterprocessCommunicationException is thrown when a native function fails
 * in a way which is exclusive to the Android environment. This can be either
 * during the communication between applications in Android, or during the uses
 * of Android thread objects.
 *
 */
public class InterprocessCommunicationException extends RuntimeException {
	/**
	 * Extends RuntimeException directly, not HealthcareException. Callers who want to handle every
	 * library failure must catch it on its own or catch RuntimeException.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an InterprocessCommunicationException with null as its error
	 * detail message.
	 *
	 */
	public InterprocessCommunicationException() {
		super();
	}

	/**
	 * Constructs an InterprocessCommunicationException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public InterprocessCommunicationException(String message) {
		super(message);
	}
}
