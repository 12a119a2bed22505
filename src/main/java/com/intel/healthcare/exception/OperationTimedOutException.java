package com.intel.healthcare.exception;

/**
 * An OperationTimedOutException is thrown when an operation takes longer than
 * expected to finish. Whenever this exception is thrown, it indicates that the
 * device which is operated on does not behave as expected.
 *
 */
public class OperationTimedOutException extends HealthcareException {
	/**
	 * A subclass of HealthcareException and unchecked. A catch of HealthcareException treats a
	 * slow device the same as any other library failure.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs an OperationTimedOutException with null as its error detail
	 * message.
	 *
	 */
	public OperationTimedOutException() {
		super();
	}

	/**
	 * Constructs an OperationTimedOutException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public OperationTimedOutException(String message) {
		super(message);
	}

}
