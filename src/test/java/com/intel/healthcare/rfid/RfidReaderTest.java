/*
 * Checks RfidReader scans whose input is the file named by HC_RFID_TAGS. Each line gives a
 * protocol number, the tag id and the data stored on the tag. Tag data comes back as a buffer
 * padded with zero bytes, so text cuts it at the first zero. The tests cover the read range, end
 * marker and protocol filter, writing to a tag, a reader built over a handle array, and the calls
 * that are refused.
 */
package com.intel.healthcare.rfid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intel.healthcare.World;
import com.intel.healthcare.exception.OperationTimedOutException;
import com.intel.healthcare.exception.ReservationTimedOutException;

import org.junit.After;
import org.junit.Test;

public class RfidReaderTest {
    private RfidReader reader = new RfidReader();

    @After
    public void release() {
        reader.releaseDevice();
    }

    /** The tag's data as text, up to the zeros that fill the buffer. */
    private static String text(byte[] data) {
        int end = 0;
        // Stops at the first zero byte or at the end of the array, so a buffer with no zero is
        // taken whole.
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, 0, end);
    }

    private RfidTags scan() {
        // Waits up to 2 seconds after starting, so a scan that finds no tag fails with a timeout
        // instead of returning an empty list.
        reader.startScan();
        reader.waitForTag(2000);
        return reader.getRfidTags();
    }

    @Test
    public void readsTheTagsInTheField() throws Exception {
        World.write("HC_RFID_TAGS", "1 E0040100123456789ABCDEF0 Patient: Jane Roe\n2 04A1B2C3 Ward 7\n");
        RfidTags tags = scan();
        assertEquals(2, tags.size());
        assertEquals("E0040100123456789ABCDEF0", tags.get(0).getId());
        // The assertions pin protocol 1 to ISO15693 and 2 to ISO14443A; the line splits at its
        // first two spaces, so data containing spaces stays whole.
        assertEquals(RfidProtocol.ISO15693, tags.get(0).getProtocol());
        assertEquals("Patient: Jane Roe", text(tags.get(0).getData()));
        assertEquals("04A1B2C3", tags.get(1).getId());
        assertEquals(RfidProtocol.ISO14443A, tags.get(1).getProtocol());
        assertEquals("Ward 7", text(tags.get(1).getData()));
    }

    @Test
    public void settingsShapeTheScanAndTheData() throws Exception {
        World.write("HC_RFID_TAGS", "1 TAG-ISO15693 other\n4 TAG-TAGIT ID:0042;BLOOD:A+#junk\n");
        // Reading starts at byte 3, takes at most 16 bytes, and stops at the marker:
        // ID:0042;BLOOD:A+#junk loses ID: to the start and is cut at #, leaving 0042;BLOOD:A+,
        // which is 13 bytes and fits within 16.
        reader.setDataReadRange(3, 16);
        reader.setEndOfDataMarker("#".getBytes());
        reader.setPreReadMode(false);
        assertEquals(4, reader.getSupportedProtocols().size());
        RfidProtocols tagit = new RfidProtocols();
        tagit.add(RfidProtocol.Tagit);
        reader.setScanProtocols(tagit);
        assertTrue(reader.getScanProtocols().equals(tagit));
        assertEquals(tagit, reader.getScanProtocols());
        assertEquals(3, reader.getDataReadRangeStart());
        assertEquals(16, reader.getDataReadRangeLength());
        // The marker reads back with a zero byte after it.
        assertArrayEquals("#\0".getBytes(), reader.getEndOfDataMarker());
        assertFalse(reader.getPreReadMode());

        RfidTags tags = scan();
        // Only the protocol 4 line passes the Tagit filter, and getOffset reports the range start
        // of 3.
        assertEquals(1, tags.size());
        assertEquals("TAG-TAGIT", tags.get(0).getId());
        assertEquals("0042;BLOOD:A+", text(tags.get(0).getData()));
        assertEquals(3, tags.get(0).getOffset());

        RfidProtocols iso14443b = new RfidProtocols();
        iso14443b.add(RfidProtocol.ISO14443B);
        reader.setScanProtocols(iso14443b);
        reader.startScan();
        // No line in the file uses ISO14443B, and without a wait the result is an empty list.
        assertTrue(reader.getRfidTags().isEmpty());
    }

    @Test
    public void aFailedProtocolQueryIsNotKept() {
        // The reader is built over a one-element handle array that is still zero, so the first
        // query fails as unreserved.
        int[] handle = new int[1];
        RfidReader byHandle = new RfidReader(handle);
        try {
            byHandle.getSupportedProtocols();
            fail("queried a reader that is not reserved");
        } catch (ReservationTimedOutException expected) {
        }
        // Reserving through the native call writes a handle into that same array; the reader then
        // reports 4 protocols, so the failed query was not kept as its answer.
        assertEquals(0, RfidNativeMethods.RfidReserve("\0".toCharArray(), handle, 1000));
        assertEquals(4, byHandle.getSupportedProtocols().size());
        byHandle.releaseDevice();
    }

    @Test
    public void writtenDataIsReadBackAndSeenByLaterScans() throws Exception {
        World.write("HC_RFID_TAGS", "3 TAG-WRITE hello world\n");
        RfidTag tag = scan().get(0);
        // Writing WORLD from byte 6 of hello world replaces world, and both the tag object and a
        // fresh scan read back hello WORLD.
        reader.writeTagData(tag, "WORLD".getBytes(), 6);
        assertEquals("hello WORLD", text(tag.getData()));
        assertEquals("hello WORLD", text(scan().get(0).getData()));
        try {
            // Offset 250 plus 10 bytes runs past the tag's memory.
            reader.writeTagData(tag, new byte[10], 250);
            fail("wrote past the tag's memory");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // Integer.MAX_VALUE plus 1 wraps to a negative int, so this checks that an offset at
            // the int limit is still refused rather than slipping through on the wrapped sum.
            reader.writeTagData(tag, new byte[1], Integer.MAX_VALUE);
            fail("wrote far past the tag's memory");
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void errors() throws Exception {
        World.write("HC_RFID_TAGS", "");
        reader.startScan();
        try {
            reader.waitForTag(100);
            fail("found a tag that is not there");
        } catch (OperationTimedOutException expected) {
        }
        // The first stopScan ends the running scan, so the second has nothing to stop.
        reader.stopScan();
        try {
            reader.stopScan();
            fail("stopped a scan that is not running");
        } catch (IllegalStateException expected) {
        }
        try {
            reader.setScanProtocols(null);
            fail("null protocol list");
        } catch (IllegalArgumentException expected) {
        }
        try {
            reader.writeTagData(null, null, 0);
            fail("null data");
        } catch (IllegalArgumentException expected) {
        }
        try {
            reader.setDataReadRange(-1, 0);
            fail("negative first byte");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A length of Integer.MAX_VALUE from byte 1 reaches past the tag's memory and is
            // refused when set, not at scan time.
            reader.setDataReadRange(1, Integer.MAX_VALUE);
            fail("read range past the tag's memory");
        } catch (IllegalArgumentException expected) {
        }
        try {
            reader.waitForTag(-1);
            fail("negative timeout");
        } catch (IllegalArgumentException expected) {
        }
    }
}
