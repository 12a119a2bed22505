package com.intel.healthcare.exception;

/**
 * An InvalidOperationException is thrown when a function or method attempts an
 * operation which is forbidden for the particular circumstances. This can either
 * happen due to an unexpected call, or if too few or too many parameters are
 * passed to the operation.
 *
 */
public class InvalidOperationException extends RuntimeException {
	/**
	 * Extends RuntimeException rather than HealthcareException, so a catch of HealthcareException
	 * lets it pass. It is unchecked, so callers are not forced to handle it.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an InvalidOperationException with null as its error detail
	 * message.
	 *
	 */
	public InvalidOperationException() {
		super();
	}

	/**
	 * Constructs an InvalidOperationException with the specified detail message.
	 *
	 * @param message
	 *            the detail message.
	 */

	public InvalidOperationException(String message) {
		super(message);
	}

}
