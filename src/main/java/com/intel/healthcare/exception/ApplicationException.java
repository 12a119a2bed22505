package com.intel.healthcare.exception;

/**
 * An ApplicationException is thrown whenever the native layer returns an
 * unexpected failure code. This indicates an unexpected/unknown failure in the
 * native lHealthcare Library.
 *
 */
public class ApplicationException extends RuntimeException {
	/**
	 * Unchecked and extends RuntimeException directly, not HealthcareException, so a catch of
	 * HealthcareException does not catch it. Shares serialVersionUID 3 with its sibling classes.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an ApplicationException with null as its error detail
	 * message.
	 *
	 */
	public ApplicationException() {
		super();
	}

	/**
	 * Constructs an ApplicationException with the specified detail message.
	 *
	 * @param message
	 *            the detail message.
	 */

	public ApplicationException(String message) {
		super(message);
	}
}
