/*
 * Runs three device sessions in turn (barcode scanner, RFID reader, then camera), each started,
 * waited on with a 5000 timeout, read and printed. Each device is released in a finally block, so
 * an exception frees that device before it leaves main and skips the later sessions.
 */
import com.intel.healthcare.barcode.Barcode;
import com.intel.healthcare.barcode.BarcodeReader;
import com.intel.healthcare.barcode.Barcodes;
import com.intel.healthcare.camera.Camera;
import com.intel.healthcare.camera.Frame;
import com.intel.healthcare.rfid.RfidReader;
import com.intel.healthcare.rfid.RfidTag;
import com.intel.healthcare.rfid.RfidTags;

/**
 * Example: scans the barcodes in front of the scanner, reads the RFID tags in
 * the field and captures one camera frame, printing what each device gave.
 */
public class HdkExample {
    public static void main(String[] args) throws Exception {
        BarcodeReader scanner = new BarcodeReader();
        try {
            scanner.startScan();
            // The results are read after this wait returns, whether or not a barcode arrived.
            scanner.waitForBarcode(5000);
            Barcodes barcodes = scanner.getBarcodes();
            for (int i = 0; i < barcodes.size(); i++) {
                Barcode barcode = barcodes.get(i);
                System.out.println("barcode " + barcode.getType() + ": " + barcode.getValue());
            }
        } finally {
            scanner.releaseDevice();
        }

        RfidReader reader = new RfidReader();
        try {
            reader.startScan();
            reader.waitForTag(5000);
            RfidTags tags = reader.getRfidTags();
            for (int i = 0; i < tags.size(); i++) {
                RfidTag tag = tags.get(i);
                byte[] data = tag.getData();
                // Tag data is treated as zero-terminated: length stops at the first zero byte, or
                // covers the whole array if none. For bytes 41 42 00 7F, length is 2 and only the
                // first two bytes are decoded.
                int length = 0;
                while (length < data.length && data[length] != 0) {
                    length++;
                }
                System.out.println("tag " + tag.getId() + " (" + tag.getProtocol() + "): "
                        + new String(data, 0, length, "UTF-8"));
            }
        } finally {
            reader.releaseDevice();
        }

        Camera camera = new Camera();
        try {
            camera.startPreview();
            // The frame is captured while the preview runs, and index 0 is read only after the
            // preview stops.
            camera.captureFrame();
            camera.stopPreview();
            Frame frame = camera.getFrames().get(0);
            System.out.println("frame " + frame.getSize().width + "x" + frame.getSize().height
                    + ", " + frame.getImage().length + " bytes");
        } finally {
            camera.releaseDevice();
        }
    }
}
