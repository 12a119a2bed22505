package com.intel.healthcare.barcode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <code>Barcodes</code> is a class that holds all the barcode entities that the
 * scanner has read.
 * <p>
 * Supports both index access and iteration over its collection of
 * <code>Barcode</code> entities.
 */
public class Barcodes {
	/**
	 * This stays null when the list is built with the no-argument constructor, which is the one
	 * BarcodeReader.readBarcodes uses.
	 */
	private BarcodeReader mBarcodeReader;
	private ArrayList mListOfBarcodes = new ArrayList();

	/**
	 * Constructor.
	 * */
	Barcodes() {
	}

	/**
	 * Constructor. The parameter represents the BarcodeReader that form the
	 * current class.
	 * 
	 * @param callingObj
	 *            the BarcodeReader object that form the current object.
	 */
	Barcodes(BarcodeReader callingObj) {
		mBarcodeReader = callingObj;
	}

	/**
	 * Adds a <code>Barcode</code> to the list.
	 * 
	 * @param barcode
	 *            The Barcode object to add to the list.
	 * @return true.
	 */
	boolean add(Barcode barcode) {
		// Package-private. Outside code can read and remove items but cannot add them.
		return mListOfBarcodes.add(barcode);
	}

	/**
	 * Returns an independent, deep copy of the list.
	 */
	public Object clone() {
		// The copy keeps the same reader reference while its Barcode items are cloned, so the
		// reader check in equals still passes between a list and its clone.
		Barcodes clone = new Barcodes(mBarcodeReader);

		for (int x = 0; x < size(); x++)
			clone.add((Barcode) get(x).clone());
		return clone;
	}

	/**
	 * Determines whether a <code>Barcode</code> is in the list.
	 * 
	 * @param barcode
	 *            The Barcode object to locate in the list.
	 * @return true if the specified <code>Barcode</code> is in the list;
	 *         otherwise, false.
	 */
	public boolean contains(Barcode barcode) {
		return mListOfBarcodes.contains(barcode);
	}

	/**
	 * Compares this list with another <code>Barcodes</code> element by
	 * element.
	 * 
	 * @param obj
	 *            The list to compare with.
	 * @return true if both lists belong to the same reader and hold equal
	 *         <code>Barcode</code> items in the same order; otherwise, false.
	 */
	public boolean equals(Object obj) {
		Barcodes barcodes = obj instanceof Barcodes ? (Barcodes) obj : null;
		if (barcodes == null || getClass() != barcodes.getClass())
			return false;

		// Readers are compared by reference. Two lists built with the no-argument constructor both
		// hold null and pass this check.
		if (size() != barcodes.size()
				|| mBarcodeReader != barcodes.mBarcodeReader)
			return false;

		for (int x = 0; x < size(); x++) {
			if (!get(x).equals(barcodes.get(x)))
				return false;
		}
		return true;
	}

	/**
	 * Gets the <code>Barcode</code> item in the list.
	 * 
	 * @param index
	 *            The position of the <code>Barcode</code> object in the list.
	 * @return <code>Barcode</code>.
	 * @throws <code>IndexOutOfBoundsException().</code>
	 */
	public Barcode get(int index) {
		return (Barcode) mListOfBarcodes.get(index);
	}

	/**
	 * The Hashcode method overrides the Object.hashCode method. It returns the
	 * number of elements in the list.
	 * 
	 * @return the number of elements in the list.
	 */

	public int hashCode() {
		// This follows the same rule as BarcodeTypes. Size alone is consistent with equals because
		// equal lists have equal sizes, though lists of one length all collide.
		return mListOfBarcodes.size();
	}

	/**
	 * Tests if the list is empty or not.
	 * 
	 * @return true if the list is empty; otherwise, false.
	 */
	public boolean isEmpty() {
		return mListOfBarcodes.isEmpty();
	}

	/**
	 * Returns an <code>Iterator</code> to traverse the list
	 * 
	 * @return an <code>Iterator</code> to navigate the list
	 */
	public Iterator iterator() {
		return mListOfBarcodes.iterator();
	}

	/**
	 * Removes the first occurrence of the specified Barcode from the list.
	 * 
	 * @param barcode
	 *            the Barcode to remove from the list.
	 * @return true if the Barcode is found in the list and removed, otherwise
	 *         return false.
	 * @throws UnsupportedOperationException
	 */
	public boolean remove(Barcode barcode) throws UnsupportedOperationException {
		return mListOfBarcodes.remove(barcode);
	}

	/**
	 * Returns the number of elements in the list.
	 * 
	 * @return the number of elements in the list.
	 */
	public int size() {
		return mListOfBarcodes.size();
	}

	/**
	 * Returns an array containing all of the elements in the list in the same
	 * order as in the list.
	 * 
	 * @return the array containing all of the elements in the list
	 */
	public Barcode[] toArray() {
		Object[] objArray = mListOfBarcodes.toArray();
		Barcode[] barcodeArray = new Barcode[objArray.length];
		System
				.arraycopy(objArray, 0, barcodeArray, 0,
						objArray.length);
		return barcodeArray;
	}
}
