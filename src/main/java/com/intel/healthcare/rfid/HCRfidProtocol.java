package com.intel.healthcare.rfid;

/**
 * Programmers should never have to use this class directly.
 *
 */
interface HCRfidProtocol {

	/** Protocol not defined */
	 final int UnKnownProtocol = -1;
	/** No protocol */
	 final int None = 0;
	/** ISO 15693 Protocol */
	 final int ISO15693 = 1;
	/** ISO 14443A Protocol */
	 final int ISO14443A = 2;
	/** ISO 14443B Protocol */
	 final int ISO14443B = 3;
	/** Tagit Protocol */
	 final int Tagit = 4;
}
