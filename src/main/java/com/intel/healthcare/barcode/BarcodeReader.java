package com.intel.healthcare.barcode;

import com.intel.healthcare.Device;
import com.intel.healthcare.HCStatus;
import com.intel.healthcare.exception.DeviceNotFoundException;
import com.intel.healthcare.exception.DeviceUnresponsiveException;
import com.intel.healthcare.exception.OperationInterruptedException;
import com.intel.healthcare.exception.OperationTimedOutException;
import com.intel.healthcare.exception.RemoteCommunicationException;
import com.intel.healthcare.exception.ReservationTimedOutException;

import java.util.Iterator;

/**
 * <code>BarcodeReader</code> is a class for the current supported Barcode /
 * Cradle scanner in the Intel Healthcare Development Kit
 * <p>
 * The JNI functions for this class is in {@link BarcodeNativeMethods} class.
 */

public class BarcodeReader extends Device {
	/**
	 * This is the constructor for the BarcodeReader class, and the default
	 * constructor. It sets the string that uniquely identifies the type of
	 * device to Barcode Reader.
	 */
	public BarcodeReader() {
		super("Barcode Reader", "");
	}

	/**
	 * This is the constructor for the BarcodeReader class. This constructor
	 * takes a parameter of type <code>String</code>, and can be used to reserve
	 * a device by its friendly name.
	 * 
	 * @param deviceFriendlyName
	 *            a <code>String</code> containing the device's friendly name
	 */
	public BarcodeReader(String deviceFriendlyName) {

		super("Barcode Reader", deviceFriendlyName);
	}

	/**
	 * This is the constructor for the BarcodeReader class. This constructor
	 * takes a parameter of type <code>int[]</code> holding the handle of the
	 * device to use. The friendly name is set to "Unknown Barcode Device".
	 * 
	 * @param deviceHandle
	 *            a <code>int[]</code> containing the device's handle
	 */
	public BarcodeReader(int deviceHandle[]) {
		super("Barcode Reader", deviceHandle);
		mFriendlyName = "Unknown Barcode Device";

	}

	/**
	 * Returns the barcodes in scanner
	 * <p>
	 * Returns <code>null</code> if the device is not reserved.
	 */
	public Barcodes getBarcodes() throws ReservationTimedOutException,
			RemoteCommunicationException {
		if (!mIsReserved)
			return null;
		return readBarcodes();
	}

	/**
	 * Returns all the barcode types supported by this object. The collection
	 * returned by this method should contain all the barcode types supported by
	 * this platform.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 */
	public BarcodeTypes getSupportedTypes() throws ReservationTimedOutException,
			RemoteCommunicationException, DeviceNotFoundException {
		if (mSupportedTypes == null) {
			reserveDevice();

			int typeCount[] = { BarcodeReader.BARCODE_INITIAL_SUPPORTEDTYPES_SIZE };
			BarcodeTypes supported = new BarcodeTypes();
			int newBarcodeTypes[] = new int[BarcodeReader.BARCODE_INITIAL_SUPPORTEDTYPES_SIZE];
			int rc = BarcodeNativeMethods.BC_GetSupportedTypes(mDeviceHandle,
					newBarcodeTypes, typeCount);
			if (rc == HCStatus.HC_TargetTooSmall) {
				// Buffer was too small, retry with the size reported back
				newBarcodeTypes = new int[typeCount[0]];
				rc = BarcodeNativeMethods.BC_GetSupportedTypes(mDeviceHandle,
						newBarcodeTypes, typeCount);
			}
			if (rc != 0) {
				handleReturnStatus(rc);
			}

			for (int i = 0; i < typeCount[0]; i++)
				supported.add(BarcodeType.getBarcodeType(newBarcodeTypes[i]));
			mSupportedTypes = supported;
		}
		return mSupportedTypes;
	}

	/**
	 * Reserves the device using the default timeout value of 30000 milliseconds
	 * (30 seconds).
	 */
	public void reserveDevice() throws DeviceUnresponsiveException,
			DeviceNotFoundException, OperationTimedOutException,
			RemoteCommunicationException {
		reserveDevice(TIME_OUT);
	}

	/**
	 * Reserves the device, using the specified timeout value, and applies any
	 * pending minimum or maximum length settings.
	 * 
	 * @param timeoutMS
	 *            Amount of time in milliseconds to wait for the device to be
	 *            ready.
	 */

	public void reserveDevice(final int timeoutMS)
			throws DeviceUnresponsiveException, DeviceNotFoundException,
			OperationTimedOutException, IllegalArgumentException,
			RemoteCommunicationException {
		int rc;
		if (timeoutMS < 0) {
			throw new IllegalArgumentException("timeoutMS "
					+ mResourceBundle.getString("mustBePositive"));
		}

		if (!mIsReserved) {
			rc = BarcodeNativeMethods.BC_Reserve(mFriendlyName.toCharArray(),
					mDeviceHandle, timeoutMS);
			if (0 == rc)
				mIsReserved = true;
			else
				handleReturnStatus(rc);
		}

		if (mMinLengthSet) {
			rc = BarcodeNativeMethods.BC_SetMinimumLen(mDeviceHandle,
					mMinLength);
			if (rc != 0)
				handleReturnStatus(rc);
			else
				mMinLengthSet = false;
		}

		if (mMaxLengthSet) {
			rc = BarcodeNativeMethods.BC_SetMaximumLen(mDeviceHandle,
					mMaxLength);
			if (rc != 0)
				handleReturnStatus(rc);
			else
				mMaxLengthSet = false;
		}
	}

	/**
	 * Specifies what barcodes the device scans. When a barcode is scanned, the
	 * barcode types specified by means of this method will be read. Other
	 * barcode types will be ignored.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 * <p>
	 * Only values supported by this platform can be used as input to this
	 * method.
	 */
	public void setScanTypes(BarcodeTypes typeList)
			throws UnsupportedOperationException,
			ReservationTimedOutException, IllegalArgumentException,
			IllegalStateException, RemoteCommunicationException,
			DeviceNotFoundException {
		int rc;
		int i = 0;

		if (typeList == null) {
			throw new IllegalArgumentException("typeList "
					+ mResourceBundle.getString("cannotBeNull"));
		}
		reserveDevice();
		int[] cBarcodeTypes = new int[typeList.size()];
		Iterator typeIter = typeList.iterator();
		while (typeIter.hasNext()) {
			cBarcodeTypes[i] = ((BarcodeType) typeIter.next()).getTypeID();
			i++;
		}
		rc = BarcodeNativeMethods.BC_SetScanTypes(mDeviceHandle, cBarcodeTypes,
				typeList.size());
		if (rc != 0) {
			handleReturnStatus(rc);
		}
	}

	/**
	 * Returns the barcode types the device currently scans.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 * 
	 */
	public BarcodeTypes getScanTypes() throws ReservationTimedOutException,
			RemoteCommunicationException {

		BarcodeTypes barcodeTypes = new BarcodeTypes();

		reserveDevice();

		int rc;
		int nSize = BarcodeReader.BARCODE_INITIAL_SUPPORTEDTYPES_SIZE;
		int bcTypes[] = { nSize };
		int cBarcodeTypes[] = new int[nSize];
		rc = BarcodeNativeMethods.BC_getScanTypes(mDeviceHandle,
				cBarcodeTypes, bcTypes);
		if (rc == HCStatus.HC_TargetTooSmall) {
			// Buffer was too small, retry with the size reported back
			cBarcodeTypes = new int[bcTypes[0]];

			rc = BarcodeNativeMethods.BC_getScanTypes(mDeviceHandle,
					cBarcodeTypes, bcTypes);
		}
		if (rc != 0) {
			handleReturnStatus(rc);
		}

		for (int i = 0; i < bcTypes[0]; i++)
			barcodeTypes
					.add(BarcodeType.getBarcodeType(cBarcodeTypes[i]));

		return barcodeTypes;
	}

	/**
	 * Activates the device so that it starts scanning for barcodes.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 */
	public void startScan() throws IllegalStateException,
			DeviceUnresponsiveException, ReservationTimedOutException,
			RemoteCommunicationException, DeviceNotFoundException {
		reserveDevice();
		int rc = BarcodeNativeMethods.BC_StartScan(mDeviceHandle);

		if (0 == rc) {
			mScanning = true;
		} else
			handleReturnStatus(rc);
	}

	/**
	 * Waits for the barcode reader to read a barcode, or until the specified
	 * timeout expires.
	 * 
	 * @param timeoutMS
	 *            the time in milliseconds to wait for the barcode reader to
	 *            read a barcode
	 */
	public void waitForBarcode(int timeoutMS) throws IllegalStateException,
			OperationTimedOutException, OperationInterruptedException,
			DeviceUnresponsiveException, ReservationTimedOutException,
			RemoteCommunicationException, IllegalArgumentException, DeviceNotFoundException {
		int rc;
		if (timeoutMS < 0) {
			throw new IllegalArgumentException("timeoutMS "
					+ mResourceBundle.getString("mustBePositive"));
		}
		reserveDevice();
		rc =  BarcodeNativeMethods.BC_WaitForBarcode(mDeviceHandle,
				timeoutMS);
		if (rc != 0) {
			handleReturnStatus(rc);
		}
		mScanning = false;
	}

	/**
	 * Stops scanning.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 * 
	 * @throws DeviceNotFoundException
	 * 
	 */
	public void stopScan() throws IllegalStateException,
			DeviceUnresponsiveException, ReservationTimedOutException,
			RemoteCommunicationException, DeviceNotFoundException {

		reserveDevice();
		int rc;

		rc =  BarcodeNativeMethods.BC_StopScan(mDeviceHandle);

		if (rc != 0)
			handleReturnStatus(rc);
		mScanning = false;
	}

	/**
	 * Release releases the barcode reader if the barcode reader is currently in
	 * the reserved state.
	 */
	public void releaseDevice() {

		if (true == mScanning) {
			BarcodeNativeMethods.BC_StopScan(mDeviceHandle);
			mScanning = false;
		}
		if (true == mIsReserved) {
			BarcodeNativeMethods.BC_Release(mDeviceHandle);
			mIsReserved = false;
		}
		mMinLength = 0;
		mMinLengthSet = false;
		mMaxLength = 0;
		mMaxLengthSet = false;
		mSupportedTypes = null;
	}

	/**
	 * The maximum barcode length
	 * 
	 * This method specifies the maximum length of barcode to be scanned. The
	 * application does not need to know anything about the cooked data of the
	 * specific barcode to use this.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 */
	public void setMaximumLength(int length) throws IllegalStateException,
			ReservationTimedOutException, RemoteCommunicationException,
			IllegalArgumentException {

		if (length < 0) {
			throw new IllegalArgumentException("length "
					+ mResourceBundle.getString("mustBePositive"));
		}
		mMaxLength = length;
		mMaxLengthSet = true;
		reserveDevice();
		return;
	}

	/**
	 * The maximum barcode length
	 * 
	 * This method returns the maximum length of barcode to be scanned.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 */
	public int getMaximumLength() throws ReservationTimedOutException,
			RemoteCommunicationException {
		int maxLen[] = new int[1];
		reserveDevice();
		int rc =  BarcodeNativeMethods.BC_GetMaximumLen(mDeviceHandle,
				maxLen);
		if (rc != 0)
			handleReturnStatus(rc);
		return maxLen[0];
	}

	/**
	 * The minimum barcode length
	 * 
	 * This method specifies the minimum length of barcode to be scanned. The
	 * application does not need to know anything about the cooked data of the
	 * specific barcode to use this.
	 */
	public void setMinimumLength(int length) throws IllegalStateException,
			ReservationTimedOutException, RemoteCommunicationException,
			IllegalArgumentException {
		if (length < 0) {
			throw new IllegalArgumentException("length "
					+ mResourceBundle.getString("mustBePositive"));
		}
		mMinLengthSet = true;
		mMinLength = length;
		reserveDevice();
		return;
	}

	/**
	 * The minimum barcode length
	 * 
	 * This method returns the minimum length of barcode to be scanned.
	 * <p>
	 * If object is not already reserved, the reservation will be made by
	 * calling the reserveDevice() method. The timeout value will be the default
	 * value of 30 seconds.
	 */
	public int getMinimumLength() throws ReservationTimedOutException,
			RemoteCommunicationException {
		int minLen[] = new int[1];
		reserveDevice();
		int rc =  BarcodeNativeMethods.BC_GetMinimumLen(mDeviceHandle,
				minLen);
		if (rc != 0)
			handleReturnStatus(rc);
		return minLen[0];
	}

	private Barcodes readBarcodes() {
		int rc;
		int[] hBC = new int[1];
		Barcodes barcodes = new Barcodes();

		rc =  BarcodeNativeMethods.BC_FirstBarcode(mDeviceHandle,
				hBC);

		while (rc == 0) {
			Barcode barcode = new Barcode();
			barcode.mBcHandle[0] = hBC[0];
			barcode.mCode = getBarcode(hBC);
			barcode.mBarcodeSI = getBarcodeSI(hBC);
			barcode.mCodeType = getBarcodeType(hBC,
					barcode.mCodeModifier.toCharArray());
			// The symbology identifier is a two character ID followed by the
			// modifier; keep the modifier separately.
			if (barcode.mBarcodeSI.length() > 2)
				barcode.mCodeModifier = barcode.mBarcodeSI.substring(2);

			barcodes.add(barcode);

			rc = BarcodeNativeMethods.BC_NextBarcode(
					mDeviceHandle, hBC);
		}
		// HC_NoMoreItems marks the end of the list
		if (rc != HCStatus.HC_NoMoreItems) {
			handleReturnStatus(rc);
		}
		return barcodes;
	}

	private String getBarcode(int[] hBC) {
		int clen[] = { BARCODE_INITIAL_DATA_SIZE };
		char clCode[] = new char[BARCODE_INITIAL_DATA_SIZE];
		int rc =  BarcodeNativeMethods.BC_GetBarcode(mDeviceHandle,
				hBC, clCode, clen);

		if (rc == HCStatus.HC_TargetTooSmall) {
			// Buffer was too small, try to get the barcode again, with the new
			// length
			clCode = new char[clen[0]];
			rc =  BarcodeNativeMethods.BC_GetBarcode(mDeviceHandle,
					hBC, clCode, clen);
		}
		if (rc != 0) {
			handleReturnStatus(rc);
		}

		String retBarcode = new String(clCode);
		return retBarcode.substring(0, retBarcode.indexOf("\u0000"));
	}

	private BarcodeType getBarcodeType(int[] hBC, char[] modifier) {
		int[] barcodeType = new int[1];
		int rc;

		rc =  BarcodeNativeMethods.BC_GetBarcodeType(mDeviceHandle,
				hBC, barcodeType, modifier);
		if (rc != 0) {
			handleReturnStatus(rc);
		}
		return BarcodeType.getBarcodeType(barcodeType[0]);
	}

	protected String getLastError() {
		int clen[] = { BARCODE_INITIAL_DATA_SIZE };
		char lpszError[] = new char[BARCODE_INITIAL_DATA_SIZE];
		int rc =  BarcodeNativeMethods.BC_GetLastError(mDeviceHandle,
				lpszError, clen);
		if (rc == HCStatus.HC_TargetTooSmall) {
			// Buffer was too small, try to get the last error again, with the new
			// length
			lpszError = new char[clen[0]];
			rc =  BarcodeNativeMethods.BC_GetLastError(mDeviceHandle,
					lpszError, clen);
		}
		if (rc != 0) {
			return "Unable to get last error";
		}

		return new String(lpszError, 0, (clen[0] - 1));
	}

	private String getBarcodeSI(int[] hBC) {
		String barcodeSI = "";
		char[] clCode = new char[BARCODE_INITIAL_DATA_SIZE];
		int[] clen = { BARCODE_INITIAL_DATA_SIZE };
		int rc =  BarcodeNativeMethods.BC_GetBarcodeWithSI(mDeviceHandle,
				hBC, clCode, clen);
		if (rc == HCStatus.HC_OperationUnsupported) {
			// No symbology identifier available for this barcode
			return barcodeSI;
		}
		if (rc != HCStatus.HC_TargetTooSmall) {
			handleReturnStatus(rc);
		}
		// Read again into a buffer of the length returned from the first call.
		clCode = new char[clen[0]];
		rc =  BarcodeNativeMethods.BC_GetBarcodeWithSI(mDeviceHandle,
				hBC, clCode, clen);
		if (rc == HCStatus.HC_OperationUnsupported) {
			// No symbology identifier available for this barcode
			return barcodeSI;
		}
		if (rc != 0) {
			handleReturnStatus(rc);
		}
		String barcodeData = getBarcode(hBC);
		String barcodeWithSI = new String(clCode);

		barcodeSI = barcodeWithSI.substring(0, barcodeWithSI
				.indexOf("\u0000")
				- barcodeData.length());

		return barcodeSI;
	}

	private int mMinLength = 0;
	private boolean mMinLengthSet = false;
	private int mMaxLength = 0;
	private boolean mMaxLengthSet = false;
	private boolean mScanning = false;
	private BarcodeTypes mSupportedTypes;
	// Initial buffer size used in BC_GetBarcode, BC_GetBarcodeWithSI and
	// BC_GetLastError.
	private static final int BARCODE_INITIAL_DATA_SIZE = 1024;
	// Initial buffer size used in BC_GetSupportedTypes and BC_getScanTypes.
	private static final int BARCODE_INITIAL_SUPPORTEDTYPES_SIZE = 106;

}
