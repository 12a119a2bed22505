/*
 * Drives BarcodeReader through scans whose input is the file named by HC_BARCODES, written with
 * World.write before each scan. Each line gives a number, an AIM identifier or a dash, and the
 * value. The tests check the decoded fields, the type and length filters, and the order rules of
 * startScan, waitForBarcode and the setters.
 */
package com.intel.healthcare.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intel.healthcare.World;
import com.intel.healthcare.exception.OperationTimedOutException;

import org.junit.After;
import org.junit.Test;

public class BarcodeReaderTest {
	private BarcodeReader reader = new BarcodeReader();

	@After
	public void release() {
		// Each test gets a fresh reader, and this runs after every test even when one fails, so no
		// reservation carries into the next test.
		reader.releaseDevice();
	}

	@Test
	public void scanReadsEveryBarcodeInView() throws Exception {
		World.write("HC_BARCODES", "300 ]C0 PATIENT-0042\n100 - MED 1234\n");
		reader.startScan();
		reader.waitForBarcode(2000);
		Barcodes barcodes = reader.getBarcodes();
		// The assertions pin 300 to Code128 and 100 to Code39; ]C0 gives AIMSI ]C0 with modifier
		// 0, while a dash reads back as an empty AIMSI and modifier.
		assertEquals(2, barcodes.size());
		Barcode patient = barcodes.get(0);
		assertEquals("PATIENT-0042", patient.getValue());
		assertEquals(BarcodeType.Code128, patient.getType());
		assertEquals("]C0", patient.getAIMSI());
		assertEquals("0", patient.getModifier());
		Barcode medicine = barcodes.get(1);
		assertEquals("MED 1234", medicine.getValue());
		assertEquals(BarcodeType.Code39, medicine.getType());
		assertEquals("", medicine.getAIMSI());
		assertEquals("", medicine.getModifier());

		World.write("HC_BARCODES", "");
		reader.startScan();
		// A second startScan replaces the earlier results; with an empty file the list is empty,
		// and no wait is needed before reading it.
		assertEquals(0, reader.getBarcodes().size());
	}

	@Test
	public void scanTypesAndLengthsChooseWhatIsRead() throws Exception {
		String pdf417 = "0123456789".repeat(150);
		World.write("HC_BARCODES", "300 - SHORT\n300 - WARD-7-BED-12\n1700 - QR-CODE-DATA\n1200 - " + pdf417 + "\n");
		BarcodeTypes supported = reader.getSupportedTypes();
		assertTrue(supported.contains(BarcodeType.Code128));
		assertTrue(supported.contains(BarcodeType.QRCode));
		BarcodeTypes code128 = new BarcodeTypes();
		code128.add(BarcodeType.Code128);
		reader.setScanTypes(code128);
		// With Code128 only and lengths 6 to 20, SHORT (5 characters) is too short, the other two
		// lines are of other types, and only WARD-7-BED-12 (13 characters) remains.
		reader.setMinimumLength(6);
		reader.setMaximumLength(20);
		assertTrue(reader.getScanTypes().equals(code128));
		assertEquals(6, reader.getMinimumLength());
		assertEquals(20, reader.getMaximumLength());

		reader.startScan();
		reader.waitForBarcode(2000);
		Barcodes barcodes = reader.getBarcodes();
		assertEquals(1, barcodes.size());
		assertEquals("WARD-7-BED-12", barcodes.get(0).getValue());

		// The same set gains PDF417 and is passed in again; bounds of 1500 to 7089 keep the
		// 1500-character PDF417 value, so the minimum is inclusive, and drop the 13-character
		// Code128 one.
		code128.add(BarcodeType.PDF417);
		reader.setScanTypes(code128);
		reader.setMinimumLength(1500);
		reader.setMaximumLength(7089);
		reader.startScan();
		reader.waitForBarcode(2000);
		barcodes = reader.getBarcodes();
		assertEquals(1, barcodes.size());
		assertEquals(pdf417, barcodes.get(0).getValue());
	}

	@Test
	public void errors() throws Exception {
		World.write("HC_BARCODES", "");
		try {
			// Waiting before any startScan is an order error, not a timeout.
			reader.waitForBarcode(100);
			fail("waited before a scan started");
		} catch (IllegalStateException expected) {
		}
		reader.startScan();
		try {
			reader.waitForBarcode(100);
			fail("read a barcode that is not there");
		} catch (OperationTimedOutException e) {
			// With an empty file the wait runs out, and the message carries the timeout in
			// milliseconds.
			assertTrue(e.getMessage(), e.getMessage().contains("no readable barcode in view within 100 ms"));
		}
		try {
			reader.waitForBarcode(-1);
			fail("negative timeout");
		} catch (IllegalArgumentException expected) {
		}
		try {
			reader.setMaximumLength(-1);
			fail("negative length");
		} catch (IllegalArgumentException expected) {
		}
		BarcodeTypes telepen = new BarcodeTypes();
		telepen.add(BarcodeType.Telepen);
		try {
			reader.setScanTypes(telepen);
			fail("set a type the scanner does not read");
		} catch (IllegalArgumentException expected) {
		}
	}
}
