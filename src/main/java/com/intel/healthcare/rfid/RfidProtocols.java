package com.intel.healthcare.rfid;

import com.intel.healthcare.VersionCheck;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * RfidProtocols is a list of Rfid protocol.
 *
 */
public class RfidProtocols extends VersionCheck {
	private ArrayList mListOfProtocols;	
	public RfidProtocols() {
		// A raw list that accepts duplicates. Order is kept, and equals depends on it.
		mListOfProtocols = new ArrayList();
	}

	/**
	 * Adds the specified Protocol to this list.
	 *
	 * @param protocol
	 *            a Protocol to be added to this list.
	 * @return Returns true if the protocol is added; otherwise returns false.
	 */
	 public boolean add(RfidProtocol protocol) {
		return mListOfProtocols.add(protocol);
	}

	/**
	 * Returns a copy of this list.
	 *
	 * @return a copy of this list.
	 */

	public Object clone() {
		RfidProtocols clone = new RfidProtocols();
		for (int i = 0; i < this.size(); i++) {
			// Deep copy: each element is cloned, so the copy holds new RfidProtocol objects equal
			// to, but not the same as, the originals.
			clone.add((RfidProtocol) this.get(i).clone());
		}
		return clone;
	}

	/**
	 * Indicates whether this list contains the specified Protocol.
	 *
	 * @param protocol
	 *            a protocol
	 * @return {@code true} if the list contains the protocol, otherwise false.
	 */
	public boolean contains(RfidProtocol protocol) {
		// Membership here and in remove uses RfidProtocol.equals, so a cloned protocol matches its
		// constant.
		return mListOfProtocols.contains(protocol);
	}

	/**
	 * Compares this object with the specified object and returns true if they
	 * represent the <em>same</em> protocols. Two Rfid Protocols are equal if
	 * their list of Protocols are equivalent
	 *
	 * @param obj
	 *            the object to compare this lit of protocols with.
	 * @return {@code true} if the specified object is equal to the list of
	 *         protocols; {@code false} otherwise.
	 */
	public boolean equals(Object obj) {
		RfidProtocols rp = obj instanceof RfidProtocols ? (RfidProtocols) obj : null;
		// After the instanceof test, the getClass comparison also rejects a subclass, which keeps
		// equals symmetric.
		if ((rp == null) || (this.getClass() != rp.getClass())) {
			return false;
		}
		if (this.size() != rp.size())
			return false;
		// Order-sensitive: [ISO15693, Tagit] is not equal to [Tagit, ISO15693].
		for (int i = 0; i < this.size(); i++) {
			if (!(this.get(i).equals(rp.get(i)))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the protocol at the specified location in this list.
	 *
	 * @param location
	 *            the index of the protocol to return.
	 * @return the protocol at the specified location in this list.
	 * @throws IndexOutOfBoundsException
	 */
	public RfidProtocol get(int location) throws IndexOutOfBoundsException {
		return (RfidProtocol) mListOfProtocols.get(location);
	}

	/**
	 * Returns an integer hash code for this list of protocols.
	 *
	 * @return this protocols hash code.
	 */
	public int hashCode() {
		// The size alone is consistent with equals, since equal lists always have equal sizes. All
		// lists of the same length collide, though.
		return mListOfProtocols.size();
	}

	/**
	 * Returns true if this list contains no protocols.
	 *
	 * @return true if this list contains no protocols and false otherwise.
	 */
	public boolean isEmpty() {
		return mListOfProtocols.isEmpty();
	}

	/**
	 * Returns an iterator over the elements in this list.
	 *
	 * @return the first iterator for the protocols in this list.
	 */
	public Iterator iterator() {
		// Iterates the internal list directly, so Iterator.remove changes this object. Calling add
		// or remove during iteration causes a ConcurrentModificationException.
		return mListOfProtocols.iterator();
	}

	/**
	 * Removes a single instance of the specified Protocol from this list, if it
	 * is present.
	 *
	 * @param protocol
	 *            the protocol to remove from this list.
	 * @return true if the protocol was removed from this list.
	 * @throws UnsupportedOperationException
	 */
	public boolean remove(RfidProtocol protocol)
			throws UnsupportedOperationException {
		return mListOfProtocols.remove(protocol);
	}

	/**
	 * Returns the number of elements in this list.
	 *
	 * @return the number of elements in this list.
	 */
	public int size() {
		return mListOfProtocols.size();
	}

	/**
	 * Returns an array containing all of the elements in this list in
	 * corresponding order.
	 *
	 * @return an array of all of the component in this list.
	 */

	public RfidProtocol[] toArray() {
		Object[] obj = mListOfProtocols.toArray();
		RfidProtocol[] array = new RfidProtocol[obj.length];
		// The copy into RfidProtocol[] succeeds only because add accepts nothing but RfidProtocol.
		// Any other element type would raise ArrayStoreException.
		System.arraycopy(obj, 0, array, 0, obj.length);
		return array;
	}

}
