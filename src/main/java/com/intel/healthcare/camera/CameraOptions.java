package com.intel.healthcare.camera;

import com.intel.healthcare.VersionCheck;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class query the CameraOptions supported by the Camera 
 *  
 *
 */
public class CameraOptions extends VersionCheck
{

	/**
	 * Protected, so only this package and subclasses can build one; entries arrive through the
	 * package-private add.
	 */
	protected CameraOptions()
	{
	}


	/**
	 * Makes a deep copy of a CameraOptions object.
	 * 
	 * @return a CameraOptions cloned overriding Object.clone
	 */
	public Object clone(){
		// The copy's list is new, so clear does nothing. Each option is cloned, so setting ranges
		// on the copy leaves this collection untouched.
		CameraOptions copy = new CameraOptions();
		copy.CameraOptionList.clear();

		for (int i = 0; i < this.CameraOptionList.size(); i++)
		{
			CameraOption cpy = (CameraOption)((CameraOption)this.CameraOptionList.get(i)).clone();
			copy.CameraOptionList.add(cpy);
		}

		return copy;
	}

	/**
	 * Check whether the CameraOptions contains the Specified CameraOption
	 * 
	 *  @param The  CameraOption we are querying.
	 *  @return Returns true, if the camera options contain the option, otherwise false.
	 */
	public boolean contains(CameraOption option)
	{
		return this.CameraOptionList.contains(option);
	}

	/**
	 * Compares this CameraOptions collection with another.
	 * If this.size() != other.size they can not be equivalent.
	 * If they're the same size, compare the values at each index.
	 * 
	 * @return Returns true, if the items and order in both lists are equal, otherwise false.
	 */
	public boolean equals(Object obj){
		CameraOptions other = obj instanceof CameraOptions ? (CameraOptions) obj : null;
		if ((other == null) || (getClass() != other.getClass()))
		{
			return false;
		}
		
		if (this.size() != other.size())
		{
			return false;
		}

		for (int i = 0; i < this.size(); i++)
		{
			// Order matters: the same options in a different order are not equal.
			if (!this.get(i).equals(other.get(i)))
			{
				return false;
			}
		}

		return true;
	}
   
	/**
	 * Gets an CameraOption at the specified index.
	 * 
	 * @param The index of the CameraOption to get.
	 * @return The CameraOption at the specified index.
	 */
	public CameraOption get(int index)
	throws java.lang.IndexOutOfBoundsException{
		return (CameraOption)this.CameraOptionList.get(index);
	}

	/**
	 * Uses the size only. Equal collections always have equal size, so this agrees with equals.
	 */
	public int hashCode()
	{
		return this.CameraOptionList.size();
	}


	/**
	 * Returns a value indicating whether the CameraOptionList collection is empty.
	 * 
	 * @return True if the collection is empty, otherwise false.
	 */
	public boolean isEmpty(){
		return this.CameraOptionList.isEmpty();
	}

	/**
	 * Returns an iterator over the elements in CameraOptions.
	 */	
	public Iterator iterator(){
		return this.CameraOptionList.iterator();
	}


	/**
	 * Removes the first occurrence of the specified element from this Camera Options.
	 */
	public boolean remove(CameraOption element)
		throws java.lang.UnsupportedOperationException{
		return this.CameraOptionList.remove(element);
	}

	
	/**
	 * Returns the number of elements in the CameraOptionList collection.
	 * 
	 * @return CameraOptionList count, as Integer
	 */
	public int size(){
		return this.CameraOptionList.size();
	}


	/**
	 * Copies the elements of the CameraOptionList collection to a new array.
	 * 
	 * @return a copy of the CameraOptionList collection, or null if it is empty. 
	 */
	public CameraOption[] toArray(){
		// Returns null, not an empty array, when there are no options.
		Object[] obj = this.CameraOptionList.toArray();
		CameraOption[] tmp = null;
		if(obj.length >0){
			tmp = new CameraOption[obj.length];
			System.arraycopy(obj, 0, tmp, 0, obj.length);
		}
		return tmp;
	}


	/**
	 * Returns the index of the first occurrence of the specified element 
	 * in this list, or -1 if this list does not contain the element.
	 * More formally, returns the lowest index i such that (o==null ? get(i)==null : 
	 * o.equals(get(i))), or -1 if there is no such index.
	 */	
	public int indexOf(CameraOption option){
		return this.CameraOptionList.indexOf(option);
	}

	/**
	 * Appends the specified element to the end of this list. 
	 * 
	 * @param The CameraOption, to be appended to this list
	 * @return cameraoption added into collection.
	 */
	boolean add(CameraOption option){
		return	this.CameraOptionList.add(option);
	}

	/**
	 * Raw list, but add accepts only CameraOption, so get and toArray can cast safely.
	 */
	private ArrayList CameraOptionList = new ArrayList();
}
