/*
 * Checks Camera settings, supported modes, options and frame capture. Settings made before
 * reserveDevice are kept and applied on reserving. Settings made through one Camera show through
 * another built on the same handle. Captured frames build up in getFrames across preview sessions,
 * each encoded in the format set when it was taken. The errors test fixes which calls are refused
 * as order errors and which as bad arguments.
 */
package com.intel.healthcare.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.After;
import org.junit.Test;

public class CameraTest
{
    private Camera camera = new Camera();

    @After
    public void release()
    {
        // Runs after every test, so the camera ends released even when a test fails midway.
        camera.releaseDevice();
    }

    @Test
    public void settingsAreKeptBeforeAndAfterReserving()
    {
        ImageFormat jpeg = new ImageFormat();
        jpeg.imageType = ImageTypes.JPEG;
        jpeg.quality = 80;
        camera.setIlluminationLevel( 70 );
        camera.setVideoFrameRate( 60.0f );
        camera.setImageSize( new Dimension( 1280, 960 ) );
        camera.setImageFormat( jpeg );
        camera.setImageScaleSize( new Dimension( 320, 240 ) );
        camera.reserveDevice();
        assertEquals( 70, camera.getIlluminationLevel() );
        // The video size was never set, so the reserved camera reports the default 640 by 480,
        // while the 60 fps rate set beforehand is kept.
        assertEquals( new Dimension( 640, 480 ), camera.getVideoSize() );
        assertEquals( 60.0f, camera.getVideoFrameRate(), 0.01f );
        assertEquals( new Dimension( 1280, 960 ), camera.getImageSize() );
        assertEquals( ImageTypes.JPEG, camera.getImageFormat().imageType );
        assertEquals( 80, camera.getImageFormat().quality );
        assertEquals( new Dimension( 320, 240 ), camera.getImageScaleSize() );

        ImageFormat png = new ImageFormat();
        png.imageType = ImageTypes.PNG;
        camera.setIlluminationLevel( 20 );
        camera.setVideoSize( new Dimension( 320, 240 ) );
        camera.setImageSize( new Dimension( 2048, 1536 ) );
        camera.setImageFormat( png );
        camera.setImageScaleSize( new Dimension( 1024, 768 ) );
        // Once reserved, each setter takes effect at once and its getter reads back the new value.
        assertEquals( 20, camera.getIlluminationLevel() );
        assertEquals( new Dimension( 320, 240 ), camera.getVideoSize() );
        assertEquals( new Dimension( 2048, 1536 ), camera.getImageSize() );
        assertEquals( ImageTypes.PNG, camera.getImageFormat().imageType );
        assertEquals( new Dimension( 1024, 768 ), camera.getImageScaleSize() );
    }

    @Test
    public void videoSizeAndRateKeepEachOther()
    {
        camera.reserveDevice();
        camera.setVideoFrameRate( 60.0f );
        camera.setVideoSize( new Dimension( 320, 240 ) );
        // Changing the size to 320 by 240 keeps 60 fps, a rate listed for that size below, and
        // changing the rate keeps the size.
        assertEquals( 60.0f, camera.getVideoFrameRate(), 0.01f );
        camera.setVideoFrameRate( 15.0f );
        assertEquals( new Dimension( 320, 240 ), camera.getVideoSize() );

        // A second Camera on the same handle shares the settings, so a rate set through it reads
        // back from the first.
        Camera byHandle = new Camera( camera.getHandle() );
        byHandle.setVideoFrameRate( 30.0f );
        assertEquals( 30.0f, camera.getVideoFrameRate(), 0.01f );
        byHandle.releaseDevice();

        camera.releaseDevice();
        camera.setVideoFrameRate( 15.0f );
        camera.reserveDevice();
        // After release and reserve the size is back at 640 by 480, but the 15 fps set while
        // released is kept, so a rate set on an unreserved camera is applied at reserve time.
        assertEquals( new Dimension( 640, 480 ), camera.getVideoSize() );
        assertEquals( 15.0f, camera.getVideoFrameRate(), 0.01f );
    }

    @Test
    public void supportedResolutionsAndFrameRates()
    {
        assertTrue( Arrays.asList( camera.getSupportedImageFrameResolutions() )
                .contains( new Dimension( 1280, 960 ) ) );
        assertTrue( Arrays.asList( camera.getSupportedVideoFrameResolutions() )
                .contains( new Dimension( 1280, 720 ) ) );
        // 1280 by 720 offers only 15 and 30 fps, in ascending order, and 60 fps is offered only at
        // the two smaller sizes.
        assertArrayEquals( new float[] { 15.0f, 30.0f },
                camera.getSupportedVideoFrameRates( new Dimension( 1280, 720 ) ), 0.01f );
        assertArrayEquals( new Dimension[] { new Dimension( 320, 240 ), new Dimension( 640, 480 ) },
                camera.getSupportedVideoResolutionsForFrameRate( 60.0f ) );
    }

    @Test
    public void optionsHaveRangesAndKeepTheirValues()
    {
        CameraOptions options = camera.getSupportedOptions();
        CameraOption zoom = null;
        for( Iterator i = options.iterator(); i.hasNext(); )
        {
            CameraOption option = (CameraOption) i.next();
            // Options are found by description; if none is called Zoom, zoom stays null and the
            // first assertion throws.
            if( option.getDescription().equals( "Zoom" ) )
                zoom = option;
        }
        assertEquals( 100, zoom.getMinValue() );
        assertEquals( 400, zoom.getMaxValue() );
        assertEquals( 100, zoom.getDefaultValue() );
        assertEquals( 10, zoom.getStepSize() );
        // 250 lies inside 100 to 400 and is 15 steps of 10 above the minimum; 500 is above the
        // maximum and is refused.
        camera.setOptionValue( zoom, 250 );
        assertEquals( 250, camera.getOptionValue( zoom ) );
        try
        {
            camera.setOptionValue( zoom, 500 );
            fail( "set a zoom past its maximum" );
        }
        catch( IllegalArgumentException expected )
        {
        }
    }

    @Test
    public void capturedFramesAreImagesOfTheSetSize() throws Exception
    {
        camera.setImageSize( new Dimension( 1280, 960 ) );
        // reserveDevice is never called here, so startPreview is expected to work on a fresh
        // camera; captureFrame works both with no component and with a Canvas.
        camera.startPreview();
        camera.captureFrame();
        camera.stopPreview();
        camera.startPreview( new Canvas() );
        camera.captureFrame();
        camera.stopPreview();

        Frames frames = camera.getFrames();
        assertEquals( 2, frames.size() );
        Frame frame = frames.get( 1 );
        assertEquals( new Dimension( 1280, 960 ), frame.getSize() );
        byte[] bmp = frame.getImage();
        // With no format set, frames are BMP, whose data starts with the bytes B and M.
        assertEquals( 'B', bmp[0] );
        assertEquals( 'M', bmp[1] );
        // getImageEx decodes the stored bytes into an AWT Image of the size set before capture.
        Image image = frame.getImageEx();
        assertEquals( 1280, image.getWidth( null ) );
        assertEquals( 960, image.getHeight( null ) );

        ImageFormat format = new ImageFormat();
        format.imageType = ImageTypes.JPEG;
        format.quality = 90;
        camera.setImageFormat( format );
        camera.startPreview();
        camera.captureFrame();
        // The same ImageFormat object is changed and set again between captures, and each frame
        // keeps the type in force when it was taken: frame 2 starts with the JPEG marker FF D8 FF
        // and frame 3 with the PNG signature.
        format.imageType = ImageTypes.PNG;
        camera.setImageFormat( format );
        camera.captureFrame();
        camera.stopPreview();
        frames = camera.getFrames();
        byte[] jpeg = frames.get( 2 ).getImage();
        assertArrayEquals( new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF }, Arrays.copyOf( jpeg, 3 ) );
        byte[] png = frames.get( 3 ).getImage();
        assertArrayEquals( new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf( png, 4 ) );
        for( int i = 2; i < 4; i++ )
        {
            image = frames.get( i ).getImageEx();
            assertEquals( 1280, image.getWidth( null ) );
            assertEquals( 960, image.getHeight( null ) );
        }

        // deleteImage acts on the camera's stored frames, so a new getFrames shows 3 left;
        // deleteImage(-3) is expected to leave none, after which getFrames returns null rather
        // than an empty list.
        frames.deleteImage( 0 );
        assertEquals( 3, camera.getFrames().size() );
        frames.deleteImage( -3 );
        assertNull( camera.getFrames() );
    }

    @Test
    public void errors()
    {
        camera.reserveDevice();
        try
        {
            // Capturing before startPreview is an order error, while the calls below with a bad
            // size or a null format are argument errors.
            camera.captureFrame();
            fail( "captured without a preview" );
        }
        catch( IllegalStateException expected )
        {
        }
        try
        {
            // 800 by 600 is not among the camera's video resolutions, so it is refused rather than
            // changed to another size.
            camera.setVideoSize( new Dimension( 800, 600 ) );
            fail( "set a video size the camera does not have" );
        }
        catch( IllegalArgumentException expected )
        {
        }
        try
        {
            camera.setImageSize( new Dimension( -1, 480 ) );
            fail( "negative image size" );
        }
        catch( IllegalArgumentException expected )
        {
        }
        try
        {
            camera.setImageFormat( null );
            fail( "null image format" );
        }
        catch( IllegalArgumentException expected )
        {
        }
    }
}
