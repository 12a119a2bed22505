package com.intel.healthcare;

/**
 * Defines special device handle values
 */
public interface HCHandleType {
    /**
     * Special values for a device handle slot; both are negative.
     */
    public final static int  HC_HANDLE_INVALID    =  -1;
    public final static int  HC_HANDLE_ALL    =  -3;
}
