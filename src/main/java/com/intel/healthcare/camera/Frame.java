package com.intel.healthcare.camera;

import com.intel.healthcare.HCStatus;
import com.intel.healthcare.exception.RemoteCommunicationException;
import com.intel.healthcare.exception.ReservationTimedOutException;

import java.awt.Dimension;
import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Class Frame used to manage camera images.
 */

public class Frame {

	private Camera mCamera = null;

	/**
	 * This array belongs to the frame; the constructor copies element 0, so the caller may reuse
	 * its own array.
	 */
	int[] m_ImageHandle = new int[1];

	private Dimension m_ImageSize = new Dimension(0, 0);

	private int m_PixelFormat = 0;

	/**
	 * Constructor of class Frame.
	 * Initialize the Frame object with the camera device.
	 * 
	 * @param camera
	 *            device camera which owns this image
	 * @param imagehandle
	 *            handle of current image
	 * @param imageSize
	 *            size of the image
	 * @param pixColorDepth
	 *            pixel color depth
	 */
	Frame(Camera camera, int[] imagehandle, Dimension imageSize,
			int pixColorDepth) {
		this.mCamera = camera;
		this.m_ImageHandle[0] = imagehandle[0];
		// Stored without copying, so later changes to the caller's Dimension show up here.
		this.m_ImageSize = imageSize;

		// Depth rounds down to a bucket: 32 gives Format24bppRgb and 15 gives Format8bppIndexed.
		// Anything below 4, including zero or negative, gives Undefined.
		if (pixColorDepth >= 24)
			this.m_PixelFormat = PixelFormat.Format24bppRgb;
		else if (pixColorDepth >= 16)
			this.m_PixelFormat = PixelFormat.Format16bppRgb555;
		else if (pixColorDepth >= 8)
			this.m_PixelFormat = PixelFormat.Format8bppIndexed;
		else if (pixColorDepth >= 4)
			this.m_PixelFormat = PixelFormat.Format4bppIndexed;
		else
			this.m_PixelFormat = PixelFormat.Undefined;
	}

	/**
	 * Get copy of instance of Image class.
	 * 
	 * @param no
	 *            parameters
	 * @return Image object
	 */
	public Object clone() {
		Frame copy = new Frame(this.mCamera, this.m_ImageHandle,
				this.m_ImageSize, this.m_PixelFormat);
		// the constructor takes a color depth, so keep the pixel format as is
		copy.m_PixelFormat = this.m_PixelFormat;

		return copy;
	}

	/**
	 * Returns hash code value for this frame.
	 * 
	 * @return hash code value for this frame.
	 */
	public int hashCode() {
		// Width XOR height XOR format; for 640x480 the first step gives 640^480 = 864. Equal
		// frames share size and format, so this agrees with equals.
		return this.m_ImageSize.height ^ this.m_ImageSize.width
				^ this.m_PixelFormat;
	}

	/**
	 * Checks whether two Image objects have equal values.
	 * 
	 * @param obj
	 *            the Object to be compared
	 * @return return true if two images have equal values else false
	 */
	public boolean equals(Object obj) {
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}

		Frame image = (Frame) obj;
		// Compares the camera by identity and the image handle by value.
		if ((this.mCamera != image.mCamera)
				|| (this.m_ImageHandle[0] != image.m_ImageHandle[0])
				|| (!this.m_ImageSize.equals(image.m_ImageSize))
				|| (this.m_PixelFormat != image.m_PixelFormat)) {
			return false;
		}

		return true;
	}

	/**
	 * Get the current image data.
	 * 
	 * @return return byte stream comprising of the current image data
	 * @throws ReservationTimedOutException 
	 * 
	 */
	public byte[] getImage() throws  ReservationTimedOutException,
			UnsupportedOperationException, RemoteCommunicationException {
		return getImageBuffer();
	}

	
	
	/**
	 * Two-call protocol: a null buffer first asks for the size, then a buffer of that size is
	 * filled.
	 */
	private byte[] getImageBuffer() {
		int[] buffsize = new int[1];

		// first call only queries the buffer size
		int status = CameraNativeMethods.CA_GetImage(this.mCamera.getHandle(),
				this.m_ImageHandle, null, buffsize);
		
		// HC_TargetTooSmall is the expected reply to the size query; any other status goes to the
		// camera's handleStatus.
		if (status != HCStatus.HC_TargetTooSmall) {
				this.mCamera.handleStatus(status);
		}

		// Sized from the length the first call wrote into buffsize[0].
		byte[] imageBuff = new byte[buffsize[0]];
		status = CameraNativeMethods.CA_GetImage(this.mCamera.getHandle(),
				this.m_ImageHandle, imageBuff, buffsize);
		if (status != 0) {
			this.mCamera.handleStatus(status);
		}

		return imageBuff;
	}

	/**
	 * Get the current image data as Image object.
	 * 
	 * @return return byte stream comprising of the current image data
	 * @throws IOException 
	 */
	public Image getImageEx() throws ReservationTimedOutException, 
				UnsupportedOperationException, RemoteCommunicationException, IOException {
		// Called before the buffer is fetched; a nonzero status goes to handleStatus.
		int status = CameraNativeMethods.CA_SetImageFormat(this.mCamera.getHandle());
		if (status != 0) {
			this.mCamera.handleStatus(status);
		}
		
		byte[] imageBuff= getImageBuffer();
		// ImageIO.read returns null when no installed reader recognises the bytes, so the result
		// can be null without an exception.
		return ImageIO.read(new ByteArrayInputStream(imageBuff));
	}

	/**
	 * Get the image size.
	 * 
	 * @return return image size(Dimension)
	 */
	public Dimension getSize() {
		return this.m_ImageSize;
	}

	/**
	 * Get the pixel format.
	 * 
	 * @return return pixel format constant
	 */
	public int getPixelFormat() {
		return this.m_PixelFormat;
	}
}
