package com.intel.healthcare.exception;

/**
 * A ReservationTimedOutException is thrown when a reservation request takes
 * longer than usual to finish. This indicate that there is some problem with
 * the socket connection between the server and the native Java API Library.
 *
 */
public class ReservationTimedOutException extends HealthcareException {
	/**
	 * A subclass of HealthcareException and a sibling of OperationTimedOutException, not a subtype
	 * of it. A catch of OperationTimedOutException does not see it.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs a ReservationTimedOutException with null as its error detail
	 * message.
	 *
	 */
	public ReservationTimedOutException() {
		super();
	}

	/**
	 * Constructs a ReservationTimedOutException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public ReservationTimedOutException(String message) {
		super(message);
	}

}
