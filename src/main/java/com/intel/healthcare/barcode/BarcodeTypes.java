package com.intel.healthcare.barcode;

import com.intel.healthcare.VersionCheck;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds a list of <code>BarcodeType</code> items, and shares many similar
 * properties to the <code>Collection</code> class.
 * <p>
 * Can support the following operations:
 * <li>Creating empty lists of BarcodeType items and adding BarcodeTypes to the
 * lists one at a time.
 * <li>Accessing BarcodeType items in the lists by position in the lists.
 * <li>Finding the number of BarcodeType items in the lists.
 */
public class BarcodeTypes extends VersionCheck {
	/**
	 * Raw list that holds only items passed through add, which takes a BarcodeType, so the casts
	 * in get and toArray cannot fail.
	 */
	private ArrayList mListOfTypes = new ArrayList();

	/**
	 * Adds a <code>BarcodeType</code> to the end of this list.
	 * 
	 * @param value
	 *            The BarcodeType to be added.
	 * @return true.
	 */
	public boolean add(BarcodeType value) {

		return mListOfTypes.add(value);

	}

	/**
	 * Returns an independent, deep copy of the list.
	 */
	public Object clone() {
		// Each element is cloned, so the copy holds new BarcodeType objects. They still compare
		// equal to the originals, because contains and remove on either list match by equals, not
		// identity.
		BarcodeTypes clone = new BarcodeTypes();
		for (int x = 0; x < size(); x++)
			clone.add((BarcodeType) get(x).clone());
		return clone;
	}

	/**
	 * Determines whether a <code>BarcodeType</code> is in the collection.
	 * 
	 * @param value
	 *            The BarcodeType to determine whether to be found or not found.
	 * @return true if the specified <code>BarcodeType</code> is in the list;
	 *         otherwise, false.
	 */
	public boolean contains(BarcodeType value) {
		return mListOfTypes.contains(value);
	}

	/**
	 * Compares this list with another <code>BarcodeTypes</code> element by
	 * element.
	 * 
	 * @param obj
	 *            The list to compare with.
	 * @return true if both lists hold equal <code>BarcodeType</code> items in
	 *         the same order; otherwise, false.
	 */
	public boolean equals(Object obj) {
		// A subclass instance passes instanceof but is rejected by the getClass check, so only
		// exact BarcodeTypes compare equal. Order matters: the same types in a different order are
		// not equal.
		BarcodeTypes barcodeTypes = obj instanceof BarcodeTypes ? (BarcodeTypes) obj : null;
		if (barcodeTypes == null || getClass() != barcodeTypes.getClass()) {
			return false;
		}
		if (size() != barcodeTypes.size())
			return false;

		for (int x = 0; x < size(); x++)
			if (!get(x).equals(barcodeTypes.get(x)))
				return false;
		return true;
	}

	/**
	 * Gets the <code>BarcodeType</code> item in the list.
	 * 
	 * @param index
	 *            The position of the <code>BarcodeType</code> item in the list.
	 * @return <code>BarcodeType</code>.
	 * @throws <code>IndexOutOfBoundsException().</code>
	 */
	public BarcodeType get(int index) throws IndexOutOfBoundsException {
		return (BarcodeType) mListOfTypes.get(index);
	}

	/**
	 * The Hashcode method overrides the Object.hashCode method. It returns the
	 * number of elements in the list.
	 * 
	 * @return the number of elements in the list.
	 */

	public int hashCode() {
		// Equal lists always have the same size, so the size keeps hashCode consistent with
		// equals. The cost is that all lists of one length collide.
		return mListOfTypes.size();
	}

	/**
	 * Tests if the list is empty or not.
	 * 
	 * @return true if the list is empty; otherwise, false.
	 */
	public boolean isEmpty() {
		return mListOfTypes.isEmpty();
	}

	/**
	 * Returns an <code>Iterator</code> to traverse the list
	 * 
	 * @return an <code>Iterator</code> to navigate the list
	 */
	public Iterator iterator() {
		return mListOfTypes.iterator();
	}

	/**
	 * Removes the first occurrence of the specified BarcodeType from the list.
	 * 
	 * @param value
	 *            the BarcodeType to remove from the list.
	 * @return true if the BarcodeType is found in the list and removed,
	 *         otherwise return false.
	 * @throws UnsupportedOperationException
	 */
	public boolean remove(BarcodeType value)
			throws UnsupportedOperationException {
		return mListOfTypes.remove(value);
	}

	/**
	 * Returns the number of elements in the list.
	 * 
	 * @return the number of elements in the list.
	 */
	public int size() {
		return mListOfTypes.size();
	}

	/**
	 * Returns an array containing all of the elements in this list in proper
	 * sequence.
	 * 
	 * @return the array containing all of the elements in the list
	 */
	public BarcodeType[] toArray() {
		Object[] objArray = mListOfTypes.toArray();
		// Copying into a typed array lets callers get BarcodeType[] rather than Object[]. An empty
		// list yields an empty array.
		BarcodeType[] barcodeTypeArray = new BarcodeType[objArray.length];
		System.arraycopy(objArray, 0, barcodeTypeArray, 0,
				objArray.length);
		return barcodeTypeArray;
	}

}
