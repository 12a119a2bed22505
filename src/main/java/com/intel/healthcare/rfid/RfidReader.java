package com.intel.healthcare.rfid;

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
 * Represents an RFID reader.
 * <p>Antennas in RFID solutions have associated RFID readers. 
 * Each reader is assigned a local index from 0 to n, where n is the number of active antennas. 
 * The index of 0 always represents the first active antenna. 
 * <p>The identifier for a given antenna may change if antennas are activated or deactivated.</p>
 * <p class='note'>Note that changing the configuration of an antenna 
 * does not change the identifier for that antenna.</p>
 * <p>For the RFID device, you can set its read range, scan protocols, and whether or not to pre-read tag data.
 * After configuring the device, you can scan for tags, read the data from the tags, and write data to the tags.</p>
 * <p>If the reader is unplugged both cleanly and abruptly, the state of the RFID device object is not maintained 
 * and needs to be set again once the reader is plugged in again.</p> 
 */
public class RfidReader extends Device {

    /**
     * Each setting is kept as a value plus a pending flag. The flag means the value is stored here
     * but not yet sent to the driver. reserveDevice sends pending values and clears each flag only
     * when the driver returns 0.
     */
    private boolean mPreReadTagData = true;
    private boolean mPreReadTagDataSet = false;
    private byte[] mEndOfDataMarker = null;
    private boolean mEndOfDataMarkerSet = false;
    private int mReadRangeStart = 0;
    private int mReadRangeLength = 0;
    private boolean mReadRangeSet = false;
    /**
     * Set when a scan starts, so releaseDevice can stop the scan before releasing the device.
     */
    private boolean mScanning = false;
    /**
     * Set after every successful write. RfidTag.getData fetches the tag data again while this is
     * true, and clears it afterwards.
     */
    boolean mWrittenTagData;
    private RfidProtocols mSupportedProtocols;
    /**
     * Copy of the start of the read range. RfidTag.getOffset reports this value.
     */
    int mDataReadStartValue = 0;
    /**
     * Increased on every read-range or end-of-data-marker change. Each tag keeps the value it was
     * built with and fetches its data again when the two differ.
     */
    int mConfigurationIndex = 0;

    /**
     * Starting buffer sizes for the native getters. A getter that returns HC_TargetTooSmall writes
     * the required size into its size array, and the caller retries once with a buffer of that
     * size.
     */
    static final int RFID_INITIAL_DATA_SIZE = 256;
    static final int RFID_INITIAL_TAGID_SIZE = 20;
    static final int RFID_INITIAL_PROTOCOL_SIZE = 5;
    static final int RFID_EOD_MARKER = 256;

    /**
     * Create an RFID reader device with a default WSMAN address. 
     */
    public RfidReader() {
        super("Rfid Reader", "");
    }

    /**
     * Create an RFID device object using the given WSMAN address.
     * @param wsmanAddress The WSMAN address used to access the device.
     */
    public RfidReader(String wsmanAddress) {
        super("Rfid Reader", wsmanAddress);
    }

    /**
     * Create an RFID reader object with the given device handle.
     * The friendly name will be set to "Unknown RFID Device."
     * Generally, you will not call this constructor.
     * This constructor does not throw exceptions.
     * <p>Each reader is assigned a local index from 0 to n, where n is the number of active antennas.
     * The index of 0 always represents the first active antenna.</p>
     * <p>The identifier for a given antenna may change if antennas are activated or deactivated.</p> 
     * <p class='note'>Note that changing the configuration of an antenna does not change the identifier for that antenna.</p>
     * @param deviceHandle The device handle used to access the device, 
     * expressed as an integer array.
     * @see #getFriendlyName()
     */
    public RfidReader(int[] deviceHandle) {
        super("Rfid Reader", deviceHandle);
        // Replaces the name set by the superclass. This name is passed to the driver by
        // RfidReserve.
        mFriendlyName = "Unknown RFID Device";
    }

    /**
     * Reserve the RFID Reader. The configuration properties are applied when reserving the reader.
     *  If the reserve is successful, all methods are valid for this device as long as you own the reservation.
     *  All other devices or antennas associated with the reader are also unavailable for the duration of the 
     *  reservation. When you reserve an antenna, the corresponding reader is also reserved.
     * <p>Do not assume that a reservation is held indefinitely.<br>
     * Reservations are automatically released after the time provided in <code>timeoutMS</code>.<br>
     * The default timeout is 30 seconds.</p>
     * <p>If the device has been properly reserved, the next call to reserve the device will 
     * be unaffected (even if you specify a different timeout value) and will immediately return.
     * If you call this method more than once and have not yet released the device,
     * a call to release the device will release all reservations.</p>
     * @throws DeviceNotFoundException 
     *  The driver could not find the device or it was disconnected.
     * @throws DeviceUnresponsiveException 
     *  The device was unresponsive or unable to begin the operation.
     * @throws OperationTimedOutException
     *  The operation did not complete in the given time.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException
     *  An error occurred while communicating with the device.
     * @see #releaseDevice()
     */
    public void reserveDevice() throws DeviceUnresponsiveException, DeviceNotFoundException, OperationTimedOutException, RemoteCommunicationException {
        reserveDevice(TIME_OUT);
    }

    /**
     * Reserve the RFID Reader. The configuration properties are applied when reserving the reader.
     *  If the reserve is successful, all methods are valid for this device as long as you own the reservation.
     * All other users for this device or along with the antenna device associated with this physical reader
     * are unavailable for the duration of the reservation. 
     * Reserving an antenna also reserves the corresponding reader.
     * <p>Do not assume that a reservation is held indefinitely.<br>
     * Reservations are automatically released after the time provided in <code>timeoutMS</code>.<br>
     * The default timeout is 30 seconds.</p>
     * <p>If the device has been properly reserved, the next call to reserve the device will 
     * be unaffected (even if you specify a different timeout value) and will immediately return.
     * If you call this method more than once and have not yet released the device,
     * a call to release the device will release all reservations.</p>
     * @param timeoutMS The maximum time, in milliseconds, to reserve the device.
     * You must re-reserve the device before the timeout expires or the device will automatically be released.
     * @throws IllegalArgumentException
     * <code>timeoutMS</code> is a negative value.
     * @throws DeviceNotFoundException 
     *  The driver could not find the device or it was disconnected.
     * @throws DeviceUnresponsiveException 
     *  The device was unresponsive or unable to begin the operation.
     * @throws OperationTimedOutException
     *  The operation did not complete in the given time.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException
     *  An error occurred while communicating with the device.
     * @see #releaseDevice()
     */
    public void reserveDevice(int timeoutMS) throws DeviceUnresponsiveException, DeviceNotFoundException, OperationTimedOutException, IllegalArgumentException, RemoteCommunicationException {
        // Zero is accepted; only negative timeouts are rejected.
        if (timeoutMS < 0) {
            throw new IllegalArgumentException("timeoutMS " + mResourceBundle.getString("mustBePositive"));
        }
        
        // The native reserve runs only when not already reserved. A later call therefore keeps the
        // first timeout, but it still sends any pending settings below.
        if(!mIsReserved){        
            int status = RfidNativeMethods.RfidReserve(mFriendlyName.toCharArray(), mDeviceHandle, timeoutMS);
            if (0 == status) {
                mIsReserved = true;
            } else {
                handleReturnStatus(status);
            }
        }  
        // Sends settings that were changed while unreserved, in this order: pre-read mode,
        // end-of-data marker, read range. A flag stays set after a failed call, so the next
        // reserveDevice tries that setting again.
        if (mPreReadTagDataSet) {
            int status = RfidNativeMethods.RfidSetPreReadMode(mDeviceHandle, mPreReadTagData);
            if (0 == status) {
                mPreReadTagDataSet = false;
            } else {
                handleReturnStatus(status);
            }
        }
        if (mEndOfDataMarkerSet) {
            // A null marker is sent with length 0, which clears it on the device.
            int status = RfidNativeMethods.RfidSetEndOfDataMarker(mDeviceHandle, mEndOfDataMarker, mEndOfDataMarker == null ? 0 : mEndOfDataMarker.length);
            if (0 == status) {
                mEndOfDataMarkerSet = false;
            } else {
                handleReturnStatus(status);
            }
        }
        if (mReadRangeSet) {
            int status = RfidNativeMethods.RfidSetDataReadRange(mDeviceHandle, mReadRangeStart, mReadRangeLength);
            if (0 == status) {
                mReadRangeSet = false;
            } else {
                handleReturnStatus(status); 
            }            
        }
    }

    /**
     * Get the list of protocols supported by the RFID reader.
     * @return An <code>RfidProtocols</code> object that results from the method call.
     * @throws ReservationTimedOutException 
     * The reservation for this RFID device has timed out.
     * @throws DeviceNotFoundException 
     * The driver could not find the device or it was disconnected.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * @see #setScanProtocols(RfidProtocols)
     * @see #reserveDevice(int timeoutMS)
     */
    public RfidProtocols getSupportedProtocols() throws ReservationTimedOutException, RemoteCommunicationException, DeviceNotFoundException {
        // The result is cached after the first query. releaseDevice clears the cache, so the next
        // call asks the device again.
        if (null == mSupportedProtocols) {
            reserveDevice();
            // In/out size. On entry it holds the capacity of protocolList; on return it holds the
            // number of protocols, or the required size after HC_TargetTooSmall.
            int[] protocolSize = {RFID_INITIAL_PROTOCOL_SIZE};
            RfidProtocols supported = new RfidProtocols();
            int[] protocolList = new int[protocolSize[0]];
            int status = RfidNativeMethods.RfidGetSupportedProtocols(mDeviceHandle, protocolList, protocolSize);

            // buffer too small, protocolSize holds the required size
            if (HCStatus.HC_TargetTooSmall == status) {
                // Only one retry is made with the size the driver reported.
                protocolList = new int[protocolSize[0]];
                status = RfidNativeMethods.RfidGetSupportedProtocols(mDeviceHandle, protocolList, protocolSize);
            }
            if (0 != status) {
                handleReturnStatus(status);
            }
            // Loops over the count reported by the driver, not the array length.
            for (int index = 0; index < protocolSize[0]; ++index) {
                supported.add(RfidProtocol.getProtocol(protocolList[index]));
            }
            mSupportedProtocols = supported;
        }
        return mSupportedProtocols;
    }

    /**
     * Set the data read range for when the <code>preRead</code> flag is set.
     * <p>​<b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     * @param firstByte A <code>zero</code>-based offset of the first byte to read from the tag.
     * @param length The number of bytes to read from the tag. 
     * Typically, this is set by the application based on knowledge of the tag memory.
     * The default setting is 0. That is, by default, all the tag memory data is read.
     * @see #reserveDevice()
     * @throws IllegalStateException 
     * The RFID device is currently scanning.
     * @throws ReservationTimedOutException
     * The reservation for this RfidReader has timed out.
     * @throws IllegalArgumentException 
     * The <code>firstByte</code> and <code>length</code> are negative values 
     * or the locator ends beyond the end of the tag memory.
     * @see #getDataReadRangeStart()
     * @see #getDataReadRangeLength()
     * @throws com.intel.healthcare.exception.RemoteCommunicationException
     * An error occurred while communicating with the device.
     */
    public void setDataReadRange(int firstByte, int length) throws IllegalStateException, ReservationTimedOutException, RemoteCommunicationException, IllegalArgumentException {
        // The index is increased before validation, so even a rejected call makes existing tags
        // fetch their data again.
        mConfigurationIndex++;
        if (firstByte < 0) {
            throw new IllegalArgumentException("firstByte " + mResourceBundle.getString("mustBePositive"));
        }
        if (length < 0) {
            throw new IllegalArgumentException("length " + mResourceBundle.getString("mustBePositive"));
        }
        
        // Stored locally even when unreserved. Tags created by readTags copy these values.
        mReadRangeStart = firstByte;
        mDataReadStartValue = firstByte;
        mReadRangeLength = length;

        // When reserved, the range is sent now; otherwise reserveDevice sends it later.
        if (mIsReserved) {
            int status = RfidNativeMethods.RfidSetDataReadRange(mDeviceHandle, mReadRangeStart, mReadRangeLength);
            if (0 == status) {
                mReadRangeSet = false;
            } else {
                handleReturnStatus(status); 
            }
        } else {
            mReadRangeSet = true;
        }

    }

    /**
     * Get the <code>zero</code>-based offset of the first byte to read from the tag.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     * @see #reserveDevice()
     * @see #setDataReadRange(int, int)
     * @throws ReservationTimedOutException 
     * The reservation for this RFID device has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException
     * An error occurred while communicating with the device.
     * @see #getDataReadRangeLength()
     * @return The <code>zero</code>-based offset of the first byte to read from the tag, as reported by the driver. 
     */
    public int getDataReadRangeStart() throws ReservationTimedOutException, RemoteCommunicationException {
        // Reserving first sends any pending range, so the driver reports the range just set rather
        // than an older one.
        int[] firstByte = new int[1];
        int[] length = new int[1];
        reserveDevice();
        // The driver returns both values together; this getter uses only firstByte.
        int status = RfidNativeMethods.RF_getDataReadRange(mDeviceHandle, firstByte, length);
        if (0 != status) {
            handleReturnStatus(status);
        }
        return firstByte[0];
    }

    /**
     * Get the number of bytes to read from the tag.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     * @see #reserveDevice()
     * @see #setDataReadRange(int, int)
     * @throws ReservationTimedOutException The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException
     * An error occurred while communicating with the device.
     * @see #getDataReadRangeStart() 
     * @return The number of bytes to read from the tag, as reported by the driver. 
     */
    public int getDataReadRangeLength() throws ReservationTimedOutException, RemoteCommunicationException {
        int[] firstByte = new int[1];
        int[] length = new int[1];
        reserveDevice();
        // Same driver call as getDataReadRangeStart; only length is returned here.
        int status = RfidNativeMethods.RF_getDataReadRange(mDeviceHandle, firstByte, length);
        if (0 != status) {
            handleReturnStatus(status);
        }
        return length[0];
    }

    /**
     * Set the end-of-data marker. A terminating zero byte is appended to the given marker.
     * If the reader is not reserved, the marker is applied on the next reservation.
     * @param marker The end-of-data marker, or <code>null</code> to clear it.
     * @see #reserveDevice()
     * @see #getEndOfDataMarker()
     * @throws IllegalStateException 
     * The RFID device is currently scanning.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     */
    public void setEndOfDataMarker(byte[] marker) throws IllegalStateException, ReservationTimedOutException, RemoteCommunicationException {
        // Increased before the marker changes, so tags fetch their data again after any marker
        // change, including clearing it.
        mConfigurationIndex++;
        if (null != marker) {
            // Copies the marker with one extra zero byte at the end. For example, {1, 2} becomes
            // {1, 2, 0} and is sent with length 3. Later changes to the caller's array do not
            // affect the stored copy.
            mEndOfDataMarker = java.util.Arrays.copyOf(marker, marker.length + 1);
        } else {
            // null clears the marker. It is sent with length 0, either now or on the next
            // reservation.
            mEndOfDataMarker = marker;
        }

        // When reserved, the marker is sent now; otherwise reserveDevice sends it later.
        if (mIsReserved) {
            int status;
            if (null == mEndOfDataMarker) {
                status = RfidNativeMethods.RfidSetEndOfDataMarker(mDeviceHandle, mEndOfDataMarker, 0);
            } else {
                status = RfidNativeMethods.RfidSetEndOfDataMarker(mDeviceHandle, mEndOfDataMarker, mEndOfDataMarker.length);
            }
            if (0 == status) {
                mEndOfDataMarkerSet = false;
            } else {
                handleReturnStatus(status);
            }
        } else {
            mEndOfDataMarkerSet = true;
        }
    }

    /**
     * Get the end-of-data marker currently configured on the reader.
     * @see #reserveDevice()
     * @see #setEndOfDataMarker(byte[])
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * @return The buffer holding the end-of-data marker.
     */
    public byte[] getEndOfDataMarker() throws ReservationTimedOutException, RemoteCommunicationException {
        int[] bufSize = new int[1];
        byte[] buf = new byte[RFID_EOD_MARKER];
        // Reserving first sends any pending marker before it is read back.
        reserveDevice();
        int status = RfidNativeMethods.RF_GetEndOfDataMarker(mDeviceHandle, buf, bufSize);
        // Retries once with the size the driver reported.
        if (HCStatus.HC_TargetTooSmall == status) {
            buf = new byte[bufSize[0]];
            status = RfidNativeMethods.RF_GetEndOfDataMarker(mDeviceHandle, buf, bufSize);
        }
        if (0 != status) {
            handleReturnStatus(status);
        }
        return buf;
    }

    /**
     * Set the <code>preRead</code> mode.
     * <p>If the reader is not reserved, the mode is applied on the next reservation.</p>
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     *<p class='note'>Note that by default, <code>preRead</code> is set to true, meaning that tag data is read while preRead is set to <code>true</code>.</p>   
     * The <code>preRead</code> is a means of performance optimization.
     * @param data To read the tag data by default when scanning is over, set <code>data</code> to <code>true</code>. 
     * To prevent the data from being read at this time, set <code>data</code> to <code>false</code>.
     * @see #reserveDevice()
     * @throws IllegalStateException 
     * The RFID device is currently scanning.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * @see #getPreReadMode()
     */
    public void setPreReadMode(boolean data) throws IllegalStateException, ReservationTimedOutException, RemoteCommunicationException {
        // The value is always stored locally. Unlike the read-range and marker setters, this one
        // does not change mConfigurationIndex.
        mPreReadTagData = data;
        
        // When reserved, the mode is sent now; otherwise reserveDevice sends it later.
        if(mIsReserved){
            int status = RfidNativeMethods.RfidSetPreReadMode(mDeviceHandle, mPreReadTagData);
            if (0 == status) {
                mPreReadTagDataSet = false;
            } else {
                handleReturnStatus(status);
            }
        } else {
            mPreReadTagDataSet = true;
        }

    }

    /**
     * Return the <code>preRead</code> setting for the RFID reader device.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     * <p class='note'>By default, <code>preRead</code> is set to true, meaning that while <code>preRead</code> is set to <code>true</code>, tag data is read.</p>
     * @see #reserveDevice() 
     * @see #setPreReadMode(boolean)
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * @return <code>true</code> if tag data is read by default when scanning is over, 
     * otherwise <code>false</code>.
     */
    public boolean getPreReadMode() throws ReservationTimedOutException, RemoteCommunicationException {
        boolean[] data = new boolean[1];
        // Reserving first sends any pending mode, so the value read back includes it.
        reserveDevice();
        int status = RfidNativeMethods.RF_GetPreReadMode(mDeviceHandle, data);
        if (0 != status) {
            handleReturnStatus(status);
        }        
        return data[0];
    }

    /**
     * Set the list of protocols to scan for.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     *<p class='note'>Use this protocol list as a filter to exclude tags of the specified protocol type from the scanning operation. 
     * The default list consists of all supported protocols for the RFID device.</p>
     * @param protocolList A <code>RfidProtocols</code> object that specifies the list of protocols to scan for.
     * @see #reserveDevice()
     * @see #getScanProtocols()
     * @throws IllegalStateException 
     *  The RFID device is currently scanning.
     * @throws UnsupportedOperationException 
     * The tag protocol(s) specified by <code>protocolList</code> is not supported by the RFID device.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws IllegalArgumentException 
     * <code>protocolList</code> is null.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     */
    public void setScanProtocols(RfidProtocols protocolList) throws IllegalStateException, UnsupportedOperationException, ReservationTimedOutException, IllegalArgumentException, RemoteCommunicationException {
        // A null list is rejected before the device is reserved.
        if (null == protocolList) {
            throw new IllegalArgumentException("protocolList " + mResourceBundle.getString("cannotBeNull"));
        }
        reserveDevice();
        // Protocol IDs are copied in the list's iteration order. An empty list sends a count of 0.
        int[] protocolArray = new int[protocolList.size()];
        Iterator it = protocolList.iterator();
        int index = 0;
        while (it.hasNext()) {
            protocolArray[index] = ((RfidProtocol) it.next()).getProtocolID();
            index++;
        }
        int status = RfidNativeMethods.RfidSetScanProtocols(mDeviceHandle, protocolArray, protocolList.size());
        if (0 != status) {
            handleReturnStatus(status);
        }
    }
    /**
     * Get the list of protocols currently configured for scanning.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p></td>
     * </tr>
     * </table>
     *<p class='note'>Use this protocol list as a filter to exclude tags of the specified protocol type from the scanning operation. 
     * The default list consists of all supported protocols for the RFID device.</p>
     * @see #reserveDevice() 
     * @see #getSupportedProtocols()
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * @return  A <code>RfidProtocols</code> object that results from the method call.
     */
    public RfidProtocols getScanProtocols() throws ReservationTimedOutException, RemoteCommunicationException {
        // Unlike the supported protocols, the scan list is not cached; every call asks the device.
        reserveDevice();
        RfidProtocols protocols = new RfidProtocols();
        // In/out size: capacity on entry, protocol count or required size on return.
        int[] protocolSize = {RFID_INITIAL_PROTOCOL_SIZE};
        int[] protocolList = new int[protocolSize[0]];
        int status = RfidNativeMethods.RF_GetScanProtocols(mDeviceHandle, protocolList, protocolSize);

        if (HCStatus.HC_TargetTooSmall == status) {
            protocolList = new int[protocolSize[0]];
            status = RfidNativeMethods.RF_GetScanProtocols(mDeviceHandle, protocolList, protocolSize);
        }
        if (0 != status) {
            handleReturnStatus(status);
        }

        // Loops over the count reported by the driver, not the array length.
        for (int index = 0; index < protocolSize[0]; ++index) {
            protocols.add(RfidProtocol.getProtocol(protocolList[index]));
        }
        return protocols;
    }

    /**
     * Begin scanning for tags.
     * @see #reserveDevice()
     * @see #waitForTag(int)
     * @see #stopScan()
     * @throws IllegalStateException 
     * The device is currently scanning or is not reserved.
     * @throws DeviceUnresponsiveException 
     * The device was unresponsive or unable to begin the operation.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * 
     */
    public void startScan() throws IllegalStateException, DeviceUnresponsiveException, ReservationTimedOutException, RemoteCommunicationException {
        // Reserving first also sends pending settings, so the scan uses the current configuration.
        reserveDevice();

        int status = RfidNativeMethods.RfidStartScan(mDeviceHandle);
        // mScanning is set only when the driver accepts the start.
        if (0 == status) {
            mScanning = true;
        } else {
            handleReturnStatus(status);
        }
    }

    /**
     * Wait for tag results.<p>The <code>startScan</code> method must be called before the <code>waitForTag</code> method.</p>
     * @param timeoutMS The maximum time to wait for the read to succeed or fail, in milliseconds.
     * @see #reserveDevice() 
     * @see #startScan()  
     * @throws IllegalStateException 
     * The method has been called before <code>startScan()</code> was called.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws OperationTimedOutException 
     * The operation timed out.
     * @throws OperationInterruptedException 
     * The operation was interrupted.
     * @throws DeviceUnresponsiveException 
     * The device was unresponsive or unable to begin the operation.
     * @throws IllegalArgumentException 
     * The <code>timeoutMS</code> argument is a negative value.<br>
     * Note that a value of 0 is valid and can be used to check the status of the current tags in range.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * 
     */
    public void waitForTag(int timeoutMS) throws IllegalStateException, OperationTimedOutException, OperationInterruptedException, DeviceUnresponsiveException, ReservationTimedOutException, RemoteCommunicationException, IllegalArgumentException {
        // Zero is valid and only checks the tags currently in range.
        if(timeoutMS < 0){
            throw new IllegalArgumentException("timeoutMS" + mResourceBundle.getString("mustBePositive"));
        }
        reserveDevice();
        int status = RfidNativeMethods.RfidWaitForTag(mDeviceHandle, timeoutMS);
        // A successful wait ends the scan state, so releaseDevice will not stop the scan again.
        if (0 == status) {
            mScanning = false;
        } else {
            handleReturnStatus(status);
        }
    }

    /**
     * Stop a scan that was started with <code>startScan()</code>
     * @see #reserveDevice() 
     * @see #startScan() 
     * @throws IllegalStateException 
     * The device is not currently scanning or is not reserved. 
     * @throws DeviceUnresponsiveException 
     * The device was unresponsive or unable to stop the operation.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * 
     */
    public void stopScan() throws IllegalStateException, DeviceUnresponsiveException, ReservationTimedOutException, RemoteCommunicationException {
        reserveDevice();
        int status = RfidNativeMethods.RfidStopScan(mDeviceHandle);
        // mScanning is cleared only when the driver accepts the stop.
        if (0 == status) {
            mScanning = false;
        } else {
            handleReturnStatus(status);
        }
    }

    /**
     * Write tag data to the tag using the current properties.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p> (no support for password access)</td>
     * </tr>
     * </table><p>If the data to write is shorter than the declared length, additional zero (<code>0</code>) value must 
     * be applied to the tag regardless of whether the <code>data</code> array length is a multiple of 4.</p>
     * @param tag The tag to which to write the data.
     * @param data The data to write to the tag.
     * @see #reserveDevice() 
     * @throws IndexOutOfBoundsException 
     * The data and offset exceed the bounds of the tag.
     * @throws UnsupportedOperationException 
     * The protocol of the tag specified by <code>tagID</code> is not suppported.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws DeviceUnresponsiveException 
     * The device was unresponsive or unable to begin the operation.
     * @throws IllegalStateException 
     * The RFID reservation was never established.
     * @throws IllegalArgumentException
     * Data is null.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * 
     * @see #writeTagData(RfidTag, byte[], int) 
     */
    public void writeTagData(RfidTag tag, byte[] data) throws IndexOutOfBoundsException, UnsupportedOperationException, ReservationTimedOutException, DeviceUnresponsiveException, IllegalStateException, IllegalArgumentException, RemoteCommunicationException {
        writeTagData(tag, data, 0);
    }
    
    /**
     * Write tag data to the tag using the current properties.
     * <p><b>Protocol Compatibility:</b></p>
     * <table border=\"1\">
     * <tr>
     * <td width="70%"><p><b>Protocol Family</b></p></td><td width="30%"><p><b>Compatible</b></p></td>
     * </tr>
     * <tr>
     * <td><p>ISO-18000-6C</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>SO-18000-4B</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 15693</p></td><td><p>&#10003;</p></td>
     * </tr>
     * <tr>
     * <td><p>ISO 14443-4A</p></td><td><p>&#10003;</p> (no support for password access)</td>
     * </tr>
     * </table><p>If the data to write is shorter than the declared length, additional zero (<code>0</code>) value must 
     * be applied to the tag regardless of whether the <code>data</code> array length is a multiple of 4.</p>
     * @param tag The tag to which to write the data.
     * @param data The data to write to the tag.
     * @param offset The offset in bytes within the tag data memory. If this value is not set, the value will default to <code>0</code>.
     * @see #reserveDevice() 
     * @throws IndexOutOfBoundsException 
     * The data and offset exceed the bounds of the tag.
     * @throws UnsupportedOperationException 
     * The protocol of the tag specified by <code>tagID</code> is not suppported.
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws DeviceUnresponsiveException 
     * The device was unresponsive or unable to begin the operation.
     * @throws IllegalStateException 
     * The RFID reservation was never established.
     * @throws IllegalArgumentException
     * Data is null or <code>offset</code> is negative.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     * 
     * @see #writeTagData(RfidTag, byte[]) 
     */
    public void writeTagData(RfidTag tag, byte[] data, int offset) throws IndexOutOfBoundsException, UnsupportedOperationException, ReservationTimedOutException, DeviceUnresponsiveException, IllegalStateException, IllegalArgumentException, RemoteCommunicationException {
        // Arguments are checked before any driver call. This method does not reserve; it uses the
        // current reservation.
        if(offset < 0){
            throw new IllegalArgumentException("offset "+ mResourceBundle.getString("mustBePositive"));
        }
        if(null == data){
            throw new IllegalArgumentException("data " + mResourceBundle.getString("cannotBeNull"));
        }
        
        // The whole data array is written starting at offset. For example, 4 bytes at offset 8
        // cover tag bytes 8 to 11.
        int status = RfidNativeMethods.RfidWriteTagData(mDeviceHandle, tag.mTagHandle, data, offset, data.length);
        if (0 != status) {
            handleReturnStatus(status);
        }
        // Makes every tag of this reader fetch its data again on the next RfidTag.getData call.
        mWrittenTagData = true;
    }

    /**
     * Release the reservation.
     *<p class='note'>If you own multiple reservations, a call to release the device will release all reservations.</p> 
     * @see #reserveDevice()  
     */
    public void releaseDevice() {
        // The scan is stopped before release. The native statuses are not checked here, so the
        // local state below is always reset.
        if(mScanning){
            RfidNativeMethods.RfidStopScan(mDeviceHandle);
            mScanning = false;
        }
        if(mIsReserved){
            RfidNativeMethods.RfidRelease(mDeviceHandle);
            mIsReserved = false;
        }
        // reset variables
        mPreReadTagData = true;
        // Restores defaults and clears all pending flags, so nothing set before the release is
        // sent on the next reservation. mConfigurationIndex and mDataReadStartValue are not reset.
        mPreReadTagDataSet = false;
        mEndOfDataMarker = null;
        mEndOfDataMarkerSet = false;
        mReadRangeStart = 0;
        mReadRangeLength = 0;
        mReadRangeSet = false;
        mScanning = false;
        // Clearing the cache makes getSupportedProtocols ask the device again after the next
        // reservation.
        mSupportedProtocols = null;
    }

    /**
     * Return the set of RFID Tags in range of the reader.
     *<p class='note'> If the reader is not reserved, <code>null</code> is returned.
     * If no tags are found, an empty list will be returned.</p>
     * @throws ReservationTimedOutException 
     * The reservation for this RfidReader has timed out.
     * @throws com.intel.healthcare.exception.RemoteCommunicationException 
     * An error occurred while communicating with the device.
     *
     * @return An <code>RfidTags</code> object that results from the method call.
     */
    public RfidTags getRfidTags() throws ReservationTimedOutException, RemoteCommunicationException {
        // Returns null, not an empty list, when unreserved, and does not reserve by itself.
        if(!mIsReserved){
            return null;
        } else {
            return readTags();
        }
    }

    // utility method
    private RfidTags readTags() {
        // One-element in/out array that RfidFirstTag and RfidNextTag fill with each tag handle in
        // turn.
        int[] tagHandle = new int[1];
        RfidTags tags = new RfidTags();        
        
        int status = RfidNativeMethods.RfidFirstTag(mDeviceHandle, tagHandle);
        // Stops at the first non-zero status. If RfidFirstTag returns HC_NoMoreItems, the list is
        // empty.
        while(status == 0){
            // Each tag copies the current read range and configuration index. RfidTag.getData
            // compares against the index later.
            tags.add(new RfidTag(this, tagHandle[0], getTagId(tagHandle), getTagProtocol(tagHandle), mReadRangeStart, mReadRangeLength, mConfigurationIndex));
            status = RfidNativeMethods.RfidNextTag(mDeviceHandle, tagHandle);
        }
        // HC_NoMoreItems is the normal end of the list; any other status is passed to
        // handleReturnStatus.
        if(status != HCStatus.HC_NoMoreItems){ // no more tags in list
            handleReturnStatus(status);
        }
        return tags;
    }

    /**
     * Returns the description of the last error that occurred for this device.
     * @return The description of the last error that occurred for this device.
     * 
     */
    protected String getLastError() {
        // In/out size: capacity on entry, length including a terminating character on return.
        int[] bufSize = {LAST_ERROR_SIZE};
        char[] buf = new char[LAST_ERROR_SIZE];
        int status = RfidNativeMethods.RfidGetLastError(mDeviceHandle, buf, bufSize);
        if (HCStatus.HC_TargetTooSmall == status) {
            buf = new char[bufSize[0]];
            status = RfidNativeMethods.RfidGetLastError(mDeviceHandle, buf, bufSize);
        }
        // A failure here gives fixed text instead of going through handleReturnStatus.
        if (0 != status) {
            return "Unable to get last error";
        }
        // Drops the terminating character counted in bufSize. For example, a reported size of 6
        // gives 5 characters.
        return new String(buf, 0, bufSize[0]-1);
    }
    
    /*-----------------TAG METHODS-------------------*/
    private String getTagId(int[] tagHandle) {
        // Same pattern: capacity on entry, required size after HC_TargetTooSmall, then one retry.
        int[] bufSize = {RfidReader.RFID_INITIAL_TAGID_SIZE};
        char[] buf = new char[RfidReader.RFID_INITIAL_TAGID_SIZE];
        int status = RfidNativeMethods.RfidGetTagId(mDeviceHandle, tagHandle, buf, bufSize);
        if (HCStatus.HC_TargetTooSmall == status) {
            buf = new char[bufSize[0]];
            status = RfidNativeMethods.RfidGetTagId(mDeviceHandle, tagHandle, buf, bufSize);
        }
        if (0 != status) {
            handleReturnStatus(status);
        }
        String bufString = String.copyValueOf(buf);
        // Keeps the first bufSize - 1 characters; a buffer of length 0 or 1 gives "". For example,
        // a 20-char buffer with a reported size of 9 gives 8 characters.
        return bufString.length() > 1 ? bufString.substring(0, bufSize[0] - 1) : ""; 
    }

    /**
     * Returns null when pre-read mode is off; otherwise fetches the data with one retry on
     * HC_TargetTooSmall.
     */
    private byte[] getTagData(int[] tagHandle) {
        if (mPreReadTagData) {
            int[] bufSize = {RFID_INITIAL_DATA_SIZE};
            byte[] buf = new byte[RFID_INITIAL_DATA_SIZE];
            int status = RfidNativeMethods.RfidGetTagData(mDeviceHandle, tagHandle, buf, bufSize);
            if (HCStatus.HC_TargetTooSmall == status) {
                buf = new byte[bufSize[0]];
                status = RfidNativeMethods.RfidGetTagData(mDeviceHandle, tagHandle, buf, bufSize);
            }
            if (0 != status) {
                handleReturnStatus(status);
            }
            return buf;
        }
        return null;
    }    

    private RfidProtocol getTagProtocol(int[] tagHandle) {
        int[] protocol = new int[1];
        int status = RfidNativeMethods.RfidGetTagProtocol(mDeviceHandle, tagHandle, protocol);
        if (0 != status) {
            handleReturnStatus(status);
        }
        return RfidProtocol.getProtocol(protocol[0]);
    }
    
    /**
     * Package-private access to status handling and the device handle for RfidTag.
     */
    void handleStatus(int status){
        handleReturnStatus(status);
    }
    int[] getHandle(){
        return this.getDeviceHandle();
    }
}
