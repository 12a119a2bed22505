package com.intel.healthcare;

import com.intel.healthcare.exception.DeviceNotFoundException;
import com.intel.healthcare.exception.DeviceUnresponsiveException;
import com.intel.healthcare.exception.InterprocessCommunicationException;
import com.intel.healthcare.exception.OperationInterruptedException;
import com.intel.healthcare.exception.OperationTimedOutException;
import com.intel.healthcare.exception.RemoteCommunicationException;
import com.intel.healthcare.exception.ReservationTimedOutException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The <code> Device </code> class is an abstract super class for all
 * hardware devices for which a proxy class deriving from this class exists.
 * <p>
 * Derived classes can be created either from a friendly name or from an
 * already reserved device handle.
 */
public abstract class Device extends VersionCheck {
    protected static final int TIME_OUT = 30000;
    protected static final int LAST_ERROR_SIZE = 1024;
    protected int[] mDeviceHandle = new int[1];
    protected String mFriendlyName = "";
    protected boolean mIsReserved;
    private String mDeviceType = "";
    protected ResourceBundle mResourceBundle;
    protected MessageFormat mFormatter;
    protected final String stringTerminator = "\u0000";

    /**
     * Constructor that takes the device type and friendly name
     * @param type the device type
     * @param friendlyName the name of the target device; a terminating
     * null character is appended if missing
     */
    protected Device(String type, String friendlyName) {
        mDeviceType = type;
        if ((friendlyName.lastIndexOf(stringTerminator)) == -1) {
            friendlyName += stringTerminator;
        }
        mFriendlyName = friendlyName;
        mResourceBundle=ResourceBundle.getBundle("com.intel.healthcare.Resource",Locale.getDefault());
        mFormatter= new MessageFormat("");
     }

    /**
     * Constructor that takes the device type and an already reserved device handle
     * @param type the device type
     * @param deviceHandle handle to the target device
     */

    protected Device(String type, int deviceHandle[]) {
        mDeviceType = type;
        mDeviceHandle = deviceHandle;
        mIsReserved = true;
        mResourceBundle=ResourceBundle.getBundle("com.intel.healthcare.Resource",Locale.getDefault());
        mFormatter= new MessageFormat("");
    }

    public abstract void releaseDevice();

    protected int[] getDeviceHandle() {
        return mDeviceHandle;
    }

    protected abstract String getLastError();
    
    /**
     * Translates a native status code into the matching exception;
     * returns normally on success.
     */
    protected void handleReturnStatus(int status) {
        Object[] msgArgs= { mDeviceType, getLastError() };
        switch (status) {

        case HCStatus.HC_Error		   : 
            mFormatter.applyPattern(mResourceBundle.getString("healthcareExceptionMessage"));
            throw new RuntimeException(mFormatter.format(msgArgs));
        case HCStatus.HC_DeviceNotFound : {
            Object[] msgArgs1 = { mDeviceType, mFriendlyName.trim(),
                    getLastError() };
            mFormatter.applyPattern(mResourceBundle.getString("deviceNotFoundExceptionMessage"));
            throw new DeviceNotFoundException(mFormatter.format(msgArgs1));
        }
        case HCStatus.HC_NoMoreItems    : throw new UnsupportedOperationException(mResourceBundle.getString("noMoreItemsOnWriteTag"));
        case HCStatus.HC_TargetTooSmall	:
            mFormatter.applyPattern(mResourceBundle.getString("targetTooSmallExceptionMessage"));
            throw new IndexOutOfBoundsException(mFormatter.format(msgArgs));
        case HCStatus.HC_InvalidHandle	:
            mFormatter.applyPattern(mResourceBundle.getString("reservationTimedOutExceptionMessage"));
            throw new ReservationTimedOutException(mFormatter.format(msgArgs));

        case HCStatus.HC_DeviceUnresponsive     :
            mFormatter.applyPattern(mResourceBundle.getString("deviceUnresponsiveExceptionMessage"));
            throw new DeviceUnresponsiveException(mFormatter.format(msgArgs));

        case HCStatus.HC_OperationInterrupted   :
        {
            Object[] msgArgs1={ mDeviceType};
            
            mFormatter.applyPattern(mResourceBundle.getString("operationInterruptedExceptionMessage"));
            throw new OperationInterruptedException(mFormatter.format(msgArgs1));
        }

        case HCStatus.HC_OperationTimedOut      :
            mFormatter.applyPattern(mResourceBundle.getString("operationTimedOutExceptionMessage"));
            throw new OperationTimedOutException(mFormatter.format(msgArgs));

        case HCStatus.HC_InvalidDeviceState     :
            mFormatter.applyPattern(mResourceBundle.getString("invalidDeviceStateExceptionMessage"));
            throw new IllegalStateException(mFormatter.format(msgArgs));

        case HCStatus.HC_ReservationTimedOut         :
            mFormatter.applyPattern(mResourceBundle.getString("reservationTimedOutExceptionMessage"));
            throw new ReservationTimedOutException(mFormatter.format(msgArgs));  
            
        case HCStatus.HC_InvalidParameter        :
            mFormatter.applyPattern(mResourceBundle.getString("invalidParameterExceptionMessage"));
            throw new IllegalArgumentException(mFormatter.format(msgArgs));
            
        case HCStatus.HC_OperationUnsupported    :
            mFormatter.applyPattern(mResourceBundle.getString("operationUnsupportedExceptionMessage"));
            throw new UnsupportedOperationException(mFormatter.format(msgArgs));
            
        case HCStatus.HC_InterprocessCommunicationFailed :
            throw new InterprocessCommunicationException(mResourceBundle.getString("interprocessCommunicationFailedMessage"));
            
        case HCStatus.HC_RemoteCommunicationError       :
            throw new RemoteCommunicationException(mResourceBundle.getString("remoteCommunicationExceptionMessage"));
            
        case HCStatus.HC_Success      : break;

        default: {
            mFormatter.applyPattern(mResourceBundle.getString("healthcareExceptionMessage"));
            throw new RuntimeException(mFormatter.format(msgArgs));
        }
        }
    }

    /**
     * Is called when the corresponding object is about to be garbage collected.
     * Releases the device.
     */
     public void finalize() {
        releaseDevice();
    }
     
 }
