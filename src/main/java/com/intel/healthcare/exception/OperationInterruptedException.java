package com.intel.healthcare.exception;

/**
 * An OperationInterruptedException is thrown when an operation in the native
 * layer of the lHealthcare API is interrupted while it is running. When a
 * programmer encounters this exception, it can safely be ignored.
 *
 */
public class OperationInterruptedException extends HealthcareException {
	/**
	 * A subclass of HealthcareException. A catch of HealthcareException also swallows this one,
	 * which the class comment says may be ignored.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an OperationInterruptedException with null as its error detail
	 * message.
	 *
	 */
	public OperationInterruptedException() {
		super();
	}

	/**
	 * Constructs an OperationInterruptedException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public OperationInterruptedException(String message) {
		super(message);
	}

}
