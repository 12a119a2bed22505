package com.intel.healthcare.rfid;

/**
 * Programmers should never have to use this class directly.
 *
 */
class RfidNativeMethods {
	// Load the native library
	static {
		// Runs once, on the first use of this class, before any native method can be bound. The
		// natives below pass each handle and output value in an int[], char[], byte[] or
		// boolean[]. An array is the only way in Java for called code to write a value back to the
		// caller, so each output array must be allocated and sized by the caller before the call.
		// Each native returns an int status code, which callers must check before reading any
		// output array.
		try {
			// loadLibrary takes the bare name and maps it to the platform file name, for example
			// libHealthcareSDK_JNI.so on Linux or Android and HealthcareSDK_JNI.dll on Windows. It
			// searches java.library.path, so the name here must match the built library exactly.
			System.loadLibrary("HealthcareSDK_JNI");
		} catch (UnsatisfiedLinkError ex) {
			// An Error thrown from a static initializer propagates unwrapped and leaves the class
			// unusable. Any later access fails with NoClassDefFoundError. The original error
			// survives only as text from toString, not as a cause.
			throw new Error("Unable to load HealthcareSDK_JNI.dll "
					+ ex.toString());
		}
	}

	// RFID native methods (21 total)

	/*
	 * Reserve a serial port resource to process RFID transactions
	 * @param comPort is RS232 port that RFID is attached to.
	 * @param hRfIDev is call back output pointer.
	 */
	static native int RfidReserve(char[] comPort, int[] hRfIDev,
			int timeoutMS);

	/*
	 * Get a list of all the protocols supported
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pSupportedProtocols is call back output pointer to the supported protocols.
	 * @param *pNumOfProtocols is call back output pointer to the number of protocols supported.
	 */
	static native int RfidGetSupportedProtocols(int[] pHRfidDev,
			int[] pSupportedProtocols, int[] pNumOfProtocols);

	/*
	 * Sets the list of frame protocols to be searched for during scanning.
	 * @param *pHRfidDev is RF Dectection handle.
	 * @param pProtocols is output protocol array.
	 * @param numProtocols is number of protocols in array.
	 */
	static native int RfidSetScanProtocols(int[] hRfIDev, int[] pProtocols,
			int numProtocols);

	/*
	 * Specify which data pages the query commands automatically read on any newly detected tag.
	 * @param *pHRfidDev is hRFID Device
	 * @param FirstBlockNumber is starting block number 
	 * @param NumOfBlocks is number of blocks
	 */
	static native int RfidSetDataReadRange(int[] pHRfidDev,
			int FirstBlockNumber, int NumOfBlocks);

	/*
	 * Enabels or disables the cache on Tag Data pre-read.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param EnablePreRead
	 TRUE = enable caching of all tag data.
	 FALSE = disable caching of all tag data.
	 */
	static native int RfidSetPreReadMode(int[] pHRfidDev, boolean preRead);

	/*
	 * Defines the byte-string which indicates that the block is empty and no more data can be read.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pEODMarker is a pointer to a defined marker.
	 * @param MarkerSize is number of bytes in a marker.
	 */
	static native int RfidSetEndOfDataMarker(int[] hRfIDev, byte[] endOfData,
			int numBytes);

	/*
	 * Writes Data Blocks to the Given Tag.
	 * @param hRfIDev is RF Detection handle.
	 * @param *pHTag is the handle of the currently selected tag.
	 * @param *pData is a pointer to a buffer to write.
	 * @param StartBlock is number of first block that is to be written.
	 * @param NumOfBlocks is number of blocks to write from *pData.
	 */
	static native int RfidWriteTagData(int[] hRfIDev, int[] pHTag,
			byte[] pData, int StartBlock, int NumOfBlocks);

	/*
	 * Starts scanning for tags.
	 * @param *pHRfidDev is the RF Dectection handle.
	 */
	static native int RfidStartScan(int[] pHRfidDev);

	/*
	 * After activating the Scan, this command waits until a tag is detected and then automatically selects it.
	 * By the selecting the tag it returns a pointer to the newly found tag's handle.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param Timeout is the number of milleseconds to wait for a tag before returning.
	 */
	static native int RfidWaitForTag(int[] pHRfidDev, int timeout);

	/* Instantly cancel the most recent scanning operation.
	 * @param *pHRfidDev is the RF Dectection handle.
	 */
	static native int RfidStopScan(int[] pHRfidDev);

	/*
	 * Initiates the fetch of a handle of the next tag in the list of found tags.
	 * The fetched tag becomes the selected tag after success
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pHTag is a pointer to where to place the retrieved tag handle.
	 */
	static native int RfidNextTag(int[] pHRfidDev, int[] pHTag);

	/*
	 * Initiates the fetch of a handle of the first tag in the list of found tags.
	 * The fetched tag becomes the selected tag after success.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pHTag is a pointer to where to place the retrieved tag handle.
	 */
	static native int RfidFirstTag(int[] pHRfidDev, int[] pHTag);

	/*
	 * Get the Tag Id for the selected tag.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pHTag is a pointer to where to place the retrieved tag handle.
	 * @param *pTagId is ouput or the tag id.
	 * @param *pTagIdLength is input value of maximum length of the pTagId retruned
	 * @param *pTagIdLength is output number of Tag ids
	 */
	static native int RfidGetTagId(int[] pHRfidDev, int[] pHTag,
			char[] pTagID, int[] pTagIDLength);

	/*
	 * Reads Data Blocks from the Given Tag.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pHTag is a pointer to where to place the retrieved tag handle.
	 * @param *pData is the buffer to read data into.
	 * @param *pNumberBytes, input is pointer to an integer stating the size of the buffer pData, output is the number of bytes read.
	 */
	static native int RfidGetTagData(int[] pHRfidDev, int[] pHTag,
			byte[] pData, int[] numOfBytes);

	/*
	 * Get the Protocol for the selected tag.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pHTag is a pointer to where to place the retrieved tag handle.
	 * @param *pTagProtocol is the retrieved protocol.
	 */
	static native int RfidGetTagProtocol(int[] pHRfidDev, int[] pHTag,
			int[] TagProtocol);

	/*
	 * In case of a failing operation, this command returns descriptive information about the error that was detected.
	 * @param hRfIDev is RF Device handle.
	 * @param *pErrorMessage is an output buffer to place the null terminated error string.
	 * @param hResult is output HResult.
	 */
	static native int RfidGetLastError(int[] pHRfidDev, char[] errMessage,
			int[] hResult);

	/*
	 * Get the current read data range
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pFirstBlockNumber is a pointer to an integer to store the first block number
	 * @param *pNumOfBlocks is a pointer to an integer to store the NumOfBlocks
	 */
	static native int RF_getDataReadRange(int[] pHRfidDev,
			int[] pFirstBlockNumber, int[] pNumOfBlocks);

	/*
	 * Get the End of Data Marker
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pEODMarker is a buffer to store the read end of data marker
	 * @param *pMarkerSize is input is the maximum number of bytes to return, output is the number of bytes in the end of data marker
	 */
	static native int RF_GetEndOfDataMarker(int[] pHRfidDev, byte[] pMarker,
			int[] pMarkerSize);

	/*
	 * Indicate if pre-read mode.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pEnablePreRead, is the return value of the current state of PreRead
	 */
	static native int RF_GetPreReadMode(int[] pHRfidDev,
			boolean[] pEnablePreRead);

	/*
	 * Gets the list of frame protocols selected for scanning.
	 * @param *pHRfidDev is the RF Dectection handle.
	 * @param *pProtocols, is a pointer to an output protocol array.
	 * @param *pNumProtocols, is output - the returned number of protocols in buffer.
	 */
	static native int RF_GetScanProtocols(int[] pHRfidDev, int[] pProtocols,
			int[] pNumProtocols);

	/*
	 * Releases the selected serial port for other processes.
	 * @param *pHRfidDev is the RF Dectection handle.
	 */
	static native int RfidRelease(int[] pHRfDev);

}
