/*
 * Declares the static JNI entry points for barcode scanning and loads HealthcareSDK_JNI when the
 * class initializes. Each method returns an int status and passes handles and results through
 * arrays that the native side can write into. Scanner handles take the same one-element form that
 * Device keeps in mDeviceHandle.
 */
package com.intel.healthcare.barcode;

/**
 *  Barcode scanner capability Native Method exposed
 *  by the HDK C implementation {@hide}
 */
 class BarcodeNativeMethods {

    // Load the shared runtime library
    static {
        try {
            System.loadLibrary("HealthcareSDK_JNI");
        } catch (UnsatisfiedLinkError e) {
            throw new Error("Unable to load HealthcareSDK_JNI.dll "
                    + e.toString());
        }
    }

    static native int BC_Reserve(char[] deviceid,
            int deviceHandle[], int reservationTimeout);
    /**
     * iLength is an array here, unlike the plain int in BC_SetScanTypes, so a count can be passed
     * back.
     */
    static native int BC_GetSupportedTypes(int bcScanHandle[], int[] bcType, int[] iLength);
    static native int BC_SetScanTypes(int bcScanHandle[], int[] bcType, int iLength);
    static native int BC_SetMinimumLen(int bcScanHandle[], int minLen);
    static native int BC_SetMaximumLen(int bcScanHandle[], int maxLen);
    static native int BC_StartScan(int bcScanHandle[]);
    static native int BC_WaitForBarcode(int bcScanHandle[], int timeout);
    static native int BC_StopScan(int bcScanHandle[]);
    static native int BC_NextBarcode(int bcScanHandle[], int bcBarcodeHandle[]);
    /**
     * Individual barcodes are reached through a handle that BC_FirstBarcode and BC_NextBarcode
     * fill. That handle is then passed to BC_GetBarcode and BC_GetBarcodeType.
     */
    static native int BC_FirstBarcode(int bcScanHandle[], int bcBarcodeHandle[]);
    static native int BC_GetBarcode(int bcScanHandle[], int bcBarcodeHandle[], 
    								char[] bcBarcode, int length[]);
    static native int BC_GetBarcodeWithSI(int bcScanHandle[], int bcBarcodeHandle[],
    		                              char[] bcBarcode, int length[]);
    static native int BC_GetBarcodeType(int bcScanHandle[], int bcBarcodeHandle[], 
    									int[] bcType, char[] bcBarcodeTypeStr);
    /**
     * The error text is written into the caller's char buffer, and its length goes through the
     * errorLength array.
     */
    static native int BC_GetLastError(int bcScanHandle[], char[] deviceError, int errorLength[]);
    static native int BC_GetMaximumLen(int bcScanHandle[],int maxLen[]);
    static native int BC_GetMinimumLen(int bcScanHandle[],int minLen[]);
    static native int BC_getScanTypes(int bcScanHandle[], int[] bcType, int length[]);
    static native int BC_Release(int bcScanHandle[]);
   
}
