/*
 * Holds the integer status codes returned by the native calls. Zero means success, and every
 * failure value is negative except HC_OutOfMemoryError.
 */
package com.intel.healthcare;

/**
 * Defines status values returned by HDK functions
 */
public interface HCStatus {
    public final static int HC_Success              =  0;
    public final static int HC_Error                = -20;
    /**
     * This is the only positive failure code. Device.handleReturnStatus has no case for it, so it
     * ends in that method's default RuntimeException.
     */
    public final static int HC_OutOfMemoryError     =  100;
    public final static int HC_DeviceUnresponsive   = -110;
    public final static int HC_OperationInterrupted = -120;
    public final static int HC_OperationTimedOut    = -130;
    public final static int HC_InvalidDeviceState   = -140;
    public final static int HC_TargetTooSmall       = -150;
    public final static int HC_NoMoreItems          = -160;
    public final static int HC_InvalidHandle        = -170;
    /**
     * Values must stay distinct because Device.handleReturnStatus uses them as switch case labels,
     * and duplicate labels do not compile. This code and HC_InvalidHandle both map to
     * ReservationTimedOutException there.
     */
    public final static int HC_ReservationTimedOut  = -260;
    public final static int HC_DeviceNotFound       = -230;
    public final static int HC_CFGFileNotFound      = -180;
    public final static int HC_ParamNotFound		= -190;
    public final static int HC_OperationUnsupported	= -210;
    public final static int HC_InvalidParameter		= -220;
    public final static int HC_InterprocessCommunicationFailed = -240;
    public final static int HC_InvalidOperation		= -250;
    public final static int HC_RemoteCommunicationError		= -270;
    
}
