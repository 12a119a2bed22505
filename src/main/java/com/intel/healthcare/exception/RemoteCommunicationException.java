package com.intel.healthcare.exception;

/**
 * A RemoteCommunicationException is thrown when a network communication via
 * socket in the native lHealthcare Library fails.
 *
 */
public class RemoteCommunicationException extends HealthcareException {
	/**
	 * A subclass of HealthcareException. It is kept apart from ReservationTimedOutException, which
	 * is also raised over the socket link.
	 */
	private static final long serialVersionUID = 3L;

	/**
	 * Constructs a RemoteCommunicationException with null as its error detail
	 * message.
	 *
	 */
	public RemoteCommunicationException() {
		super();
	}

	/**
	 * Constructs a RemoteCommunicationException with the specified detail
	 * message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public RemoteCommunicationException(String message) {
		super(message);
	}
}
