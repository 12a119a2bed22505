package com.intel.healthcare.rfid;

/**
 * An RfidProtocol is essentially a constant which describes a family of RFID
 * protocols.
 *
 */
public class RfidProtocol {
	private String mProtocol;
	private int mProtocolId;

	/**
	 * The constructor is private, so the six constants below are the only instances, apart from
	 * the copies made by clone.
	 */
	private RfidProtocol(int aProtocolValue, String aProtocolName) {
		mProtocol = aProtocolName;
		mProtocolId = aProtocolValue;
	}

	/** Protocol not defined */
	 public static final RfidProtocol UnknownProtocol = new RfidProtocol(
			HCRfidProtocol.UnKnownProtocol, "UnKnownProtocol");

	/** No protocol */
	public static final RfidProtocol None = new RfidProtocol(
			HCRfidProtocol.None, "None");

	/** ISO 15693 Protocol */
	public static final RfidProtocol ISO15693 = new RfidProtocol(
			HCRfidProtocol.ISO15693, "ISO15693");
	/** ISO 14443A Protocol */
	public static final RfidProtocol ISO14443A = new RfidProtocol(
			HCRfidProtocol.ISO14443A, "ISO14443A");
	/** ISO 14443B Protocol */
	public static final RfidProtocol ISO14443B = new RfidProtocol(
			HCRfidProtocol.ISO14443B, "ISO14443B");
	/** Tagit Protocol */
	public static final RfidProtocol Tagit = new RfidProtocol(HCRfidProtocol.Tagit,
			"Tagit");

	/**
	 * Returns a string representation of this protocol.
	 * 
	 * @return a non-<code>null</code> String representing this protocol
	 */
	public String toString() {
		return mProtocol;
	}

	/**
	 * Create and return a copy of this object.
	 *
	 * @return a copy of this object
	 */
	public Object clone() {
		// Returns a new instance, not the shared constant, so a copy compared with == against a
		// constant is false. Compare with equals.
		return new RfidProtocol(mProtocolId, mProtocol);
	}

	/**
	 * Compares this object with the specified object and returns true if they
	 * represent the <em>same</em> protocol. Two Protocol objects are equal if their
	 * fields name and value are equivalent.
	 *
	 * @param obj
	 *            the object to compare this protocol with.
	 * @return {@code true} if the specified object is equal to this protocol;
	 *         {@code false} otherwise.
	 */
	public boolean equals(Object obj) {
		if ((obj == null) || (this.getClass() != obj.getClass())) {
			return false;
		}
		// Equal protocols always share an id, so a hashCode built from the id alone stays
		// consistent with this method.
		if (this.mProtocolId != ((RfidProtocol) obj).mProtocolId
				|| !this.mProtocol.equals(obj.toString())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns an integer hash code for this protocol.
	 *
	 * @return this protocol's hash code.
	 */
	public int hashCode() {
		return mProtocolId;
	}
	/**
	 * Returns an string description of this protocol.
	 *
	 * @return this protocols description.
	 */
	public String getProtocol() {
		return mProtocol;
	}
	
	/**
	 * Maps a native protocol code to its constant. Any unrecognized code, for example 7, yields
	 * UnknownProtocol, so the result is never null.
	 */
	static RfidProtocol getProtocol(int aProtocol) {
		switch(aProtocol) {
		case HCRfidProtocol.UnKnownProtocol:
			return RfidProtocol.UnknownProtocol;
		case HCRfidProtocol.None:
			return RfidProtocol.None;
		case HCRfidProtocol.ISO15693:
			return RfidProtocol.ISO15693;
		case HCRfidProtocol.ISO14443A:
			return RfidProtocol.ISO14443A;
		case HCRfidProtocol.ISO14443B:
			return RfidProtocol.ISO14443B;
		case HCRfidProtocol.Tagit:
			return RfidProtocol.Tagit;
		default:
			return RfidProtocol.UnknownProtocol;
		}
	}
	
	int getProtocolID() {
		return mProtocolId;
	}
	
}
