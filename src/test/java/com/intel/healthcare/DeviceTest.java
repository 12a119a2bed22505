package com.intel.healthcare;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intel.healthcare.barcode.BarcodeReader;
import com.intel.healthcare.camera.Camera;
import com.intel.healthcare.exception.DeviceNotFoundException;
import com.intel.healthcare.exception.ReservationTimedOutException;
import com.intel.healthcare.rfid.RfidReader;

import org.junit.Test;

public class DeviceTest {

    @Test
    public void unknownFriendlyNameIsNotFound() {
        BarcodeReader reader = new BarcodeReader("Ward 7 Scanner");
        try {
            reader.reserveDevice();
            fail("reserved a device that does not exist");
        } catch (DeviceNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Barcode Reader"));
            assertTrue(e.getMessage(), e.getMessage().contains("Ward 7 Scanner"));
        }
    }

    @Test
    public void defaultDevicesReserveAndRelease() {
        BarcodeReader reader = new BarcodeReader();
        reader.reserveDevice();
        assertTrue(reader.getBarcodes().isEmpty());
        reader.releaseDevice();
        assertNull(reader.getBarcodes());

        RfidReader rfid = new RfidReader("Rfid Reader");
        rfid.reserveDevice();
        assertTrue(rfid.getRfidTags().isEmpty());
        rfid.releaseDevice();

        Camera camera = new Camera();
        camera.reserveDevice();
        camera.releaseDevice();
        try {
            camera.captureFrame(); // on the released handle
            fail("a released camera captured");
        } catch (ReservationTimedOutException expected) {
        }
    }
}
