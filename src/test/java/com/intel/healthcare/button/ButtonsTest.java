/*
 * Checks that Buttons, built over an AWT component, turns button presses into listener calls,
 * device events and key presses on that component. A press appends the button number to the file
 * named by HC_BUTTONS. Each listener puts what it heard on a blocking queue, which the test reads
 * in press order with a timeout, so it waits for delivery that happens after press returns. Device
 * buttons hand over a reader or camera already holding what was read. Removing a listener that was
 * never added, or registering an unknown button or key, is refused.
 */
package com.intel.healthcare.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.intel.healthcare.World;
import com.intel.healthcare.barcode.Barcodes;
import com.intel.healthcare.camera.Camera;
import com.intel.healthcare.exception.InvalidOperationException;
import com.intel.healthcare.rfid.RfidReader;
import com.intel.healthcare.rfid.RfidTags;

import java.awt.Canvas;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ButtonsTest {
	private Canvas component = new Canvas();
	private Buttons buttons = new Buttons(component);
	private BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

	private static void press(int button) throws Exception {
		// Appending rather than overwriting keeps earlier presses in the file, so each press adds
		// one line.
		World.append("HC_BUTTONS", button + "\n");
	}

	private Object next() throws InterruptedException {
		// Returns null if no event arrives within 10 seconds, which makes the following
		// assertEquals fail instead of blocking the test.
		return events.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void pressesReachTheClickListenersOfThatButton() throws Exception {
		IMedAppButtonAClickEventListener medAppA = e -> events.add("A");
		buttons.addMedAppButtonAClickedEventListener(medAppA);
		buttons.addMedAppButtonFClickedEventListener(e -> events.add("F"));
		buttons.addAudioButtonClickedEventListner(e -> events.add("audio"));
		buttons.addAlertButtonClickedEventListener(e -> events.add("alert"));
		buttons.addBarcodeButtonClickedEventListener(e -> events.add("barcode"));
		buttons.addRfidButtonClickedEventListener(e -> events.add("rfid"));
		buttons.addCameraButtonClickedEventListener(e -> events.add("camera"));
		// Buttons are pressed in a different order from registration, each checked before the next
		// press, so each event must reach only its own button's listener.
		int[] pressed = { HCButtonType.BT_MedAppF, HCButtonType.BT_MedAppA, HCButtonType.BT_Audio,
				HCButtonType.BT_PatientAlert, HCButtonType.BT_Barcode, HCButtonType.BT_Rfid, HCButtonType.BT_Picture };
		String[] heard = { "F", "A", "audio", "alert", "barcode", "rfid", "camera" };
		for (int i = 0; i < pressed.length; i++) {
			press(pressed[i]);
			assertEquals(heard[i], next());
		}
		buttons.removeMedAppButtonAClickedEventListener(medAppA);
		press(HCButtonType.BT_MedAppA);
		press(HCButtonType.BT_MedAppF);
		// The presses stay in order, so if A's listener were still attached its "A" would come
		// first and this check would fail.
		assertEquals("F", next());
	}

	@Test
	public void deviceButtonsHandOverWhatTheDeviceRead() throws Exception {
		World.write("HC_BARCODES", "300 ]C0 PATIENT-0042\n");
		World.write("HC_RFID_TAGS", "2 TAG-PANEL on the panel\n");
		IBarcodeButtonClickedEventListener click = e -> events.add("click");
		buttons.addBarcodeButtonClickedEventListener(click);
		buttons.addBarcodesScannedEventListener(e -> events.add(e));
		// The click listener is removed before any press, so the queue receives only the scanned
		// and captured events.
		buttons.removeBarcodeButtonClickedEventListener(click);
		buttons.addRfidScannedEventListner(e -> events.add(e));
		buttons.addFramesCapturedEventListener(e -> events.add(e));

		press(HCButtonType.BT_Barcode);
		// The event hands over the reader itself, whose getBarcodes already holds the line written
		// to HC_BARCODES.
		Barcodes barcodes = ((BarcodeScannedEvent) next()).getBarcodeReader().getBarcodes();
		assertEquals(1, barcodes.size());
		assertEquals("PATIENT-0042", barcodes.get(0).getValue());

		press(HCButtonType.BT_Rfid);
		RfidReader reader = ((RfidScannedEvent) next()).getRfidReader();
		RfidTags tags = reader.getRfidTags();
		assertEquals(1, tags.size());
		assertEquals("TAG-PANEL", tags.get(0).getId());
		// The test releases the RFID reader, and below the camera, that the events hand it.
		reader.releaseDevice();

		press(HCButtonType.BT_Picture);
		Camera camera = ((FramesCapturedEvent) next()).getCamera();
		assertEquals(1, camera.getFrames().size());
		camera.releaseDevice();
	}

	@Test
	public void registeredKeyPressReachesTheComponent() throws Exception {
		component.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				events.add(e);
			}
		});
		buttons.addMedAppButtonCClickedEventListener(e -> events.add("C"));
		// The key is named by its text; the assertions map F5 to a KEY_PRESSED event with VK_F5
		// sent from the component.
		buttons.registerKeyPressAction(HCButtonType.BT_MedAppB, "F5".toCharArray());
		press(HCButtonType.BT_MedAppB);
		KeyEvent key = (KeyEvent) next();
		assertEquals(KeyEvent.KEY_PRESSED, key.getID());
		assertEquals(KeyEvent.VK_F5, key.getKeyCode());
		assertSame(component, key.getSource());

		buttons.unRegisterKeyPressAction(HCButtonType.BT_MedAppB);
		press(HCButtonType.BT_MedAppB);
		press(HCButtonType.BT_MedAppC);
		assertEquals("C", next());
		// The B press after unregistering produced nothing before "C", and this poll, which does
		// not wait, shows that nothing arrived after "C" either.
		assertNull(events.poll());
	}

	@Test
	public void errors() {
		try {
			buttons.removeBarcodeButtonClickedEventListener(e -> { });
			fail("removed a barcode click listener that was never added");
		} catch (InvalidOperationException expected) {
		}
		try {
			buttons.removeRfidButtonClickedEventListener(e -> { });
			fail("removed an RFID click listener that was never added");
		} catch (InvalidOperationException expected) {
		}
		try {
			buttons.removeCameraButtonClickedEventListener(e -> { });
			fail("removed a camera click listener that was never added");
		} catch (InvalidOperationException expected) {
		}
		try {
			// The number 42 is expected to match no button and to be refused as an argument error.
			buttons.registerKeyPressAction(42, "F5".toCharArray());
			fail("registered a button the panel does not have");
		} catch (IllegalArgumentException expected) {
		}
		try {
			buttons.registerKeyPressAction(HCButtonType.BT_MedAppD, "NO SUCH KEY".toCharArray());
			fail("registered a key that does not exist");
		} catch (IllegalArgumentException expected) {
		}
	}
}
