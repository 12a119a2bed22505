/*
 * Integer codes for button types, numbered one after another from 1 to 11. Each code is a constant
 * that an implementing class or a caller can use.
 */
package com.intel.healthcare.button;

public interface HCButtonType {
	public static final int BT_Barcode = (1);
	public static final int BT_Rfid = (2);
	public static final int BT_Picture = (3);
	/**
	 * The MedApp buttons A through F take the consecutive codes 4 to 9.
	 */
	public static final int BT_MedAppA = (4);
	public static final int BT_MedAppB = (5);
	public static final int BT_MedAppC = (6);
	public static final int BT_MedAppD = (7);
	public static final int BT_MedAppE = (8);
	public static final int BT_MedAppF = (9);
	public static final int BT_Audio = (10);
	public static final int BT_PatientAlert = (11);
}
