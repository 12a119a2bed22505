/*
 * Checks rules that the barcode reader, RFID reader and camera share. A friendly name that matches
 * no device is rejected with a message naming the device kind and the name. A Camera loaded from a
 * class path with no META-INF fails in its constructor with a cause that mentions MANIFEST.MF.
 * Default devices reserve, report empty results and release.
 */
package com.intel.healthcare;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intel.healthcare.barcode.BarcodeReader;
import com.intel.healthcare.camera.Camera;
import com.intel.healthcare.exception.DeviceNotFoundException;
import com.intel.healthcare.exception.ReservationTimedOutException;
import com.intel.healthcare.rfid.RfidReader;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;

public class DeviceTest {

    @Test
    public void unknownFriendlyNameIsNotFound() {
        BarcodeReader reader = new BarcodeReader("Ward 7 Scanner");
        try {
            reader.reserveDevice();
            fail("reserved a device that does not exist");
        } catch (DeviceNotFoundException e) {
            // The message must name the device kind as well as the friendly name given to the
            // constructor.
            assertTrue(e.getMessage(), e.getMessage().contains("Barcode Reader"));
            assertTrue(e.getMessage(), e.getMessage().contains("Ward 7 Scanner"));
        }
    }

    @Test
    public void anUnreadableManifestIsTheReportedCause() throws Exception {
        Path classes = Paths.get(Device.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // The copy is made in a fresh, uniquely named directory under target.
        Path copy = Files.createTempDirectory(Paths.get("target"), "classes-without-manifest");
        try (Stream<Path> paths = Files.walk(classes)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path relative = classes.relativize(path);
                Path target = copy.resolve(relative.toString());
                // Every regular file outside META-INF is copied, so the copied classes have no
                // manifest and everything else matches; parent directories are created per file as
                // needed.
                if (Files.isRegularFile(path) && !relative.startsWith("META-INF")) {
                    Files.createDirectories(target.getParent());
                    Files.copy(path, target);
                }
            }
        }
        // a copy of the native library, since one file loads into one class loader only
        final Path library = copy.resolve(System.mapLibraryName("HealthcareSDK_JNI"));
        // The library is found by its platform file name, such as libHealthcareSDK_JNI.so on
        // Linux, in the directory that java.library.path names.
        Files.copy(Paths.get(System.getProperty("java.library.path"), library.getFileName().toString()), library);
        // The parent is the platform loader, not the application loader, so Camera is defined
        // again from the manifest-less copy instead of being found on the original class path;
        // findLibrary points every native load at the copied file.
        ClassLoader loader = new URLClassLoader(new URL[] { copy.toUri().toURL() }, ClassLoader.getPlatformClassLoader()) {
            protected String findLibrary(String name) {
                return library.toAbsolutePath().toString();
            }
        };
        try {
            // A constructor failure reached by reflection arrives wrapped in
            // InvocationTargetException, so the manifest message is read from its cause.
            Class.forName("com.intel.healthcare.camera.Camera", true, loader).getConstructor().newInstance();
            fail("checked the version without a manifest");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause().toString(), e.getCause().getMessage().contains("MANIFEST.MF"));
        }
    }

    @Test
    public void defaultDevicesReserveAndRelease() {
        BarcodeReader reader = new BarcodeReader();
        reader.reserveDevice();
        assertTrue(reader.getBarcodes().isEmpty());
        reader.releaseDevice();
        // After release the reader reports null rather than an empty list.
        assertNull(reader.getBarcodes());

        RfidReader rfid = new RfidReader("Rfid Reader");
        rfid.reserveDevice();
        assertTrue(rfid.getRfidTags().isEmpty());
        rfid.releaseDevice();

        Camera camera = new Camera();
        camera.reserveDevice();
        camera.releaseDevice();
        try {
            // Capturing on a released camera is expected to fail as a reservation timeout, not as
            // a missing preview.
            camera.captureFrame(); // on the released handle
            fail("a released camera captured");
        } catch (ReservationTimedOutException expected) {
        }
    }
}
