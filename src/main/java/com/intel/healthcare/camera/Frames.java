package com.intel.healthcare.camera;

import com.intel.healthcare.HCHandleType;
import com.intel.healthcare.HCStatus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class Frames used to manage all the collections of camera images.
 */

public class Frames {
	private Camera m_camera;

	private ArrayList frameList = new ArrayList();

	/**
	 * Used only by deleteImage, to carry the HC_HANDLE_ALL marker to the native call.
	 */
	private int[] m_ImageHandle = new int[1];

	/**
	 * Constructor of class Frames.
	 * Initialize the Frames collection contained by the camera.
	 * 
	 * @param camera
	 *            The camera device which owns this image frames collection.
	 */
	Frames(Camera camera) {
		this.m_camera = camera;
	}

	/**
	 * Called by the camera to add a new frame to the frames collection.
	 * 
	 * @param frame
	 * 			  The frame object to be added.
	 */
	
	void add(Frame frame) {
		this.frameList.add(frame);
	}

	/**
	 * Makes a deep copy of a frames object.
	 * 
	 * @param None.
	 * @return a frames cloned overriding Object.clone 
	 */
	public Object clone() {
		// Frames are cloned but the camera is shared. Frame.equals compares the camera by identity
		// and the handle by value, so the copy equals the original.
		Frames copy = new Frames(this.m_camera);

		for (int i = 0; i < size(); i++) {
			copy.add((Frame) get(i).clone());
		}

		return copy;
	}

	/**
	 * Check whether the collection contains the Specified Frame.
	 * 
	 * @param The Frame we are querying.
	 * @return Returns true, if the collection contains the frame, otherwise false.
	 */
	public boolean contains(Frame image) {
		return this.frameList.contains(image);
	}

	/**
	 * Compares this Frames collection with another.
	 * 
	 * @param obj
	 * 			   The another frames to compare with frames object.
	 * @return true if the items and order in both lists are equal, otherwise false.
	 */
	public boolean equals(Object obj) {
		Frames frames = obj instanceof Frames ? (Frames) obj : null;
		if ((frames == null) || (getClass() != frames.getClass())) {
			return false;
		}

		// Compares the camera by identity; frames from different cameras never match.
		if ((size() != frames.size()) || (this.m_camera != frames.m_camera)) {
			return false;
		}

		for (int i = 0; i < size(); i++) {
			if (!get(i).equals(frames.get(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Gets an Frame at the specified index.
	 * 
	 * @param The index in the collection of the Frame to get.
	 * @return The Frame at the specified index.
	 */
	public Frame get(int index)
			throws java.lang.IndexOutOfBoundsException {
		return (Frame) this.frameList.get(index);
	}

	/**
	 * Gets the hash code for the current frames collection.
	 * 
	 * @return number of Frames in collection.
	 */
	public int hashCode() {
		// Uses the size only. This agrees with equals because equal collections have equal size.
		return this.frameList.size();
	}

	/**
	 * Returns a value indicating whether the frameList collection is empty.
	 * 
	 * @return True if the collection is empty, otherwise false.
	 */
	public boolean isEmpty() {
		return this.frameList.isEmpty();
	}

	/**
	 * Returns an iterator over the frame in Frames collection.
	 */
	public Iterator iterator() {
		return this.frameList.iterator();
	}

	/**
	 * Removes the first occurrence of the specified frame from this collection.
	 * 
	 * @param Frame
	 * 			The frame to be removed from the frames collection.
	 * @return true if the element is removed.
	 */
	public boolean remove(Frame image)
			throws java.lang.UnsupportedOperationException {
		return this.frameList.remove(image);
	}

	/**
	 * Returns the number of elements in the Frame List collection.
	 * 
	 * @return FrameList count, as Integer
	 */
	public int size() {
		return this.frameList.size();
	}

	/**
	 * Copies the elements of the FrameList collection to a new array.
	 * 
	 * @return a copy of the frameList collection as Frame[], or null if it is empty.
	 */
	public Frame[] toArray() {
		// Returns null, not an empty array, when the collection is empty.
		Frame[] tmp = null;
		Object[] obj = this.frameList.toArray();
		if (obj.length > 0) {
			tmp = new Frame[obj.length];
			System.arraycopy(obj, 0, tmp, 0, obj.length);
		}
		return tmp;
	}

	/**
	 * Returns the index of the first occurrence of the specified element 
	 * in this list, or -1 if this list does not contain the frame.
	 * 
	 * @param the frame to search in the frame collection
	 * @return the lowest index i such that (o==null ? get(i)==null : o.equals(get(i))), or -1 if there is no such index.
	 */
	public int indexOf(Frame image) {
		return this.frameList.indexOf(image);
	}

	/**
	 * Deletes the captured and non captured frames.
	 * 
	 * @param the index of the frame, or -3 for all frames.
	 */
	public void deleteImage(int index)
    {
      // CA_DeleteFrame(Frames image handle, Frame image handle)
      int status;
      Frame image;
      // HC_HANDLE_ALL is checked first, so that value always means "delete all" and is never used
      // as a list position.
      switch (index)
      {
      case HCHandleType.HC_HANDLE_ALL: 
        // delete all captured and non captured frames
        this.m_ImageHandle[0] = HCHandleType.HC_HANDLE_ALL;
        status = CameraNativeMethods.CA_DeleteFrame(this.m_camera.getHandle(), this.m_ImageHandle);
        // HC_NoMoreItems means nothing was left to delete. It counts as success, so the list is
        // still cleared.
        if (status == HCStatus.HC_NoMoreItems) // treated as success
        {
          status = 0;
        }
        if (status != 0)
        {
          this.m_camera.handleStatus(status);
        }
        else
        {
          // The list is cleared only after the native call succeeds; on failure it keeps all its
          // frames.
          this.frameList.clear();
        }
        break;
      default: 
        // delete the specified handle
        image = get(index);
        status = CameraNativeMethods.CA_DeleteFrame(this.m_camera.getHandle(), image.m_ImageHandle);
        if (status == 0)
        {
          // Removed by position, and only after the native delete succeeds.
          this.frameList.remove(index);
        }
        else
        {
          this.m_camera.handleStatus(status);
        }
      }
    }

}
