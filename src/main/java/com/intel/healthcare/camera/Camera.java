package com.intel.healthcare.camera;

import com.intel.healthcare.Device;
import com.intel.healthcare.HCStatus;
import com.intel.healthcare.exception.DeviceNotFoundException;
import com.intel.healthcare.exception.DeviceUnresponsiveException;
import com.intel.healthcare.exception.OperationTimedOutException;
import com.intel.healthcare.exception.RemoteCommunicationException;
import com.intel.healthcare.exception.ReservationTimedOutException;

import java.awt.Dimension;

/**
 * Camera built on the native CA_ calls, keyed by the device handle. Setters apply a value at once
 * while reserved; otherwise they record it with a "Set" flag, and reserveDevice(int) applies it
 * later. Getters reserve first and read the value back from the device.
 */
public class Camera extends Device
{
    private int                  mIlluminationLevel;
    private boolean              mIlluminationLevelSet;
    private boolean              mVideoSet;
    private float                mVideoFrameRate;
    private Dimension            mVideoSize;
    private Dimension            mImageSize;
    private boolean              mImageSizeSet;
    private boolean              mPreviewing;
    private boolean              mImageFormatSet;
    private int                  mImageType;
    private int                  mQuality;
    private boolean              mImageScaleSizeSet;
    private Dimension            mImageScaleSize;
    private CameraOptions        mSupportedOptions;

    private static final int     CAMERA_INITIAL_OPTIONS_SIZE = 17;
    private static final int     IMAGE_FRAME_RESOLUTION      = 20;
    private static final int     VIDEO_FRAME_RESOLUTION      = 20;
    private static final int     VIDEO_FRAME_RATE            = 10;

    /**
     * Constructs a Camera object.
     */
    public Camera()
    {
        // The empty identifier is passed to Device as the vendor identifier.
        super("Camera", "");
        initialization();
    }

    /**
     * Constructs a Camera object with a supplied vendor-specific device
     * identifier.
     *
     * @param pIdentifier  String representing the vendor-supplied device
     *            identifier.
     */
    public Camera(String pIdentifier)
    {
        super("Camera", pIdentifier);
        initialization();
    }

    /**
     * Constructs a Camera object with a supplied Healthcare device
     * identifier.
     *
     * @param pIdentifier  the Healthcare supplied device identifier.
     */
    public Camera(int[] pIdentifier)
    {
        super("Camera", pIdentifier);
        initialization();
        // The friendly name must be set after initialization, because reserveDevice passes it to
        // the native reserve.
        mFriendlyName = "Unknown Camera Device";
    }

    /**
     * Sets up the defaults for member fields during construction.
     */
    private void initialization()
    {
        // The constructors run this after super, so every field starts from the "nothing queued"
        // state.
        mIlluminationLevel = 0;
        mIlluminationLevelSet = false;
        mVideoSet = false;
        mVideoFrameRate = 0.0f;
        mVideoSize = new Dimension();
        mImageSize = new Dimension();
        mImageSizeSet = false;
        mPreviewing = false;
        mImageType = 0;
        mQuality = 0;
        mImageFormatSet = false;
        mImageScaleSizeSet = false;
        mImageScaleSize = new Dimension();
    }

    /**
     * Requests exclusive reservation of Device with a time out of 30 seconds.
     * <br>
     * Device settings changed with the set methods prior to running this
     * method will be refreshed in the Device.
     *
     * @exception DeviceUnresponsiveException  if the Device is unresponsive to
     *                the request to reserve.
     * @exception DeviceNotFoundException  if the Device is not found.
     * @exception OperationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void reserveDevice()
                       throws DeviceUnresponsiveException,
                              DeviceNotFoundException,
                              OperationTimedOutException,
                              RemoteCommunicationException
    {
        // This uses the default timeout from Device.
        reserveDevice(TIME_OUT);
    }

    /**
     * Sets the illumination level of the next camera frame to be captured. If
     * the object is currently reserved, the illumination level will be updated
     * to the chosen value, otherwise it will be set with the next reserve call.
     *
     * @exception IllegalArgumentException  if the range passed is not in the 0
     *                .. 99 range.
     */
    public void setIlluminationLevel(int pIlluminationLevel)
                              throws IllegalArgumentException
    {
        // The accepted range is 0 to 99 inclusive, checked before any native call or queuing.
        if( ( pIlluminationLevel < 0 ) || ( pIlluminationLevel > 99 ) )
            throw new IllegalArgumentException(
                "IlluminationLevel"
                + mResourceBundle.getString( "mustBePositive" ) );

        // When reserved, the level is sent at once and nothing is queued. When unreserved, it is
        // stored and sent by the next reserve.
        if( mIsReserved )
        {
            int res = CameraNativeMethods.CA_SetIlluminationLevel(
                           mDeviceHandle, pIlluminationLevel );
            handleReturnStatus(res);
        }
        else
        {
            mIlluminationLevelSet = true;
            mIlluminationLevel = pIlluminationLevel;
        }

    }

    /**
     * Queries the Illumination level of the last captured image.
     *
     * @return the illumination level of the last captured image.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception UnsupportedOperationException  if the Device does not
     *                support Illumination.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public int getIlluminationLevel()
                             throws ReservationTimedOutException,
                                    UnsupportedOperationException,
                                    RemoteCommunicationException
    {
        int[] ref = new int[1];
        // Reserving first also flushes queued settings, so the value read reflects any level set
        // while unreserved.
        reserveDevice();        
        int res = CameraNativeMethods.CA_GetIlluminationlevel(
                       mDeviceHandle, ref );

        if( 0 != res )
            handleReturnStatus(res);
        return ref[0];
    }

    /**
     * Sets the current frame rate for video, in frames per second. The previously
     * set video resolution is preserved. If there is no previously set resolution,
     * then 640x480 is set as the default.
     *
     * @exception IllegalArgumentException  if the range passed is not positive
     *                value.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void setVideoFrameRate( float pFrameRate )
                            throws IllegalArgumentException,
                                   ReservationTimedOutException,
                                   RemoteCommunicationException
    {
        // Only negative rates are rejected. A rate of 0 is sent as-is when reserved; when queued,
        // reserve replaces it with 30.
        if( pFrameRate < 0.0f )
            throw new IllegalArgumentException(
                "VideoFrameRate"
                + mResourceBundle.getString( "mustBePositive" ) );

        if( mIsReserved )
        {
            int[] height = new int[1];
            height[0] = mVideoSize.height;

            int[] width = new int[1];
            width[0] = mVideoSize.width;

            // When no size was set, 640x480 goes with the new rate. The stored mVideoSize itself
            // stays 0x0.
            if( 0 == height[0] )
            {
                height[0] = 480;
            }

            if( 0 == width[0] )
            {
                width[0] = 640;
            }

            float[] f = new float[1];
            f[0] = pFrameRate;

            int res = CameraNativeMethods.CA_SetVideoParameters(
                           mDeviceHandle, width, height, f );
            handleReturnStatus(res);
            // The new rate is already on the device, so any queued video setting is dropped to
            // keep reserve from sending it again.
            mVideoSet = false;
            mVideoFrameRate = pFrameRate;
        }
        else
        {
            mVideoSet = true;
            mVideoFrameRate = pFrameRate;
        }
    }

    /**
     * Sets the current resolution for video. The previously set frame rate is
     * preserved. If there is no previously set frame rate, then 30.0 is set as
     * the default
     *
     * @exception IllegalArgumentException  if the width and height are not
     *                positive values.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void setVideoSize( java.awt.Dimension pVideoSize )
                       throws IllegalArgumentException,
                              ReservationTimedOutException,
                              RemoteCommunicationException
    {
        // Only negative sizes are rejected. A queued 0 becomes 640 or 480 at reserve, but it is
        // sent as-is here.
        if( ( pVideoSize.height < 0 ) || ( pVideoSize.width < 0 ) )
            throw new IllegalArgumentException(
                "videoSize"
                + mResourceBundle.getString( "mustBePositive" ) );

        if( mIsReserved )
        {
            int[] height = new int[1];
            height[0] = pVideoSize.height;
            int[] width = new int[1];
            width[0] = pVideoSize.width;
            // When no rate was set, 30 fps goes with the new size and is kept in the field.
            if( 0.0 == mVideoFrameRate )
            {
                mVideoFrameRate = 30.00f;
            }

            float[] f = new float[1];
            f[0] = mVideoFrameRate;
            int res = CameraNativeMethods.CA_SetVideoParameters(
                           mDeviceHandle, width, height, f );
            handleReturnStatus(res);
            // The new size is already on the device, so any queued video setting is cleared.
            mVideoSet = false;
            mVideoSize = pVideoSize;
        }
        else
        {
            mVideoSet = true;
            mVideoSize = pVideoSize;
        }
    }

    /**
     * Returns the current resolution for video, queried from the device.
     * (The resolution is returned in a Dimension variable, with the height and
     * width fields set in the Dimension object).
     *
     * @return Returns current video frame resolution.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public java.awt.Dimension getVideoSize()
                                     throws ReservationTimedOutException,
                                            RemoteCommunicationException
    {
        int[] height = new int[1];
        int[] width = new int[1];
        float[] f = new float[1];
        java.awt.Dimension ref = new java.awt.Dimension();
        // This reads from the device, not from mVideoSize, so it reports what the camera actually
        // uses.
        reserveDevice();
        int res = CameraNativeMethods.CA_GetVideoParameters(
                       mDeviceHandle, width, height, f );

        if( 0 != res )
            handleReturnStatus(res);
        ref.height = height[0];
        ref.width = width[0];
        return ref;
    }

    /**
     * Returns the current frame rate for video, queried from the device. (The
     * rate is returned as a float rate in frames per second).
     *
     * @return Returns the current video frame rate.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public float getVideoFrameRate()
                            throws ReservationTimedOutException,
                                   RemoteCommunicationException
    {
        int[] height = new int[1];
        int[] width = new int[1];
        float[] f = new float[1];
        reserveDevice();        
        int res = CameraNativeMethods.CA_GetVideoParameters(
                       mDeviceHandle, width, height, f );

        if( 0 != res )
            handleReturnStatus(res);

        return f[0];
    }

    /**
     * Sets the current image size. If the object is not reserved, the size is
     * applied with the next reserve call.
     *
     * @exception IllegalArgumentException  if the width and height are not
     *                positive values.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void setImageSize( java.awt.Dimension pImageSize )
                       throws IllegalArgumentException,
                              ReservationTimedOutException,
                              RemoteCommunicationException
    {
        if( ( pImageSize.height < 0 ) || ( pImageSize.width < 0 ) )
            throw new IllegalArgumentException(
                "ImageSize"
                + mResourceBundle.getString( "mustBePositive" ) );

        // When reserved, only the device is updated. mImageSize changes only through the queued
        // path and reserve.
        if( mIsReserved )
        {
            int[] height = new int[1];
            height[0] = pImageSize.height;
            int[] width = new int[1];
            width[0] = pImageSize.width;

            int res = CameraNativeMethods.CA_SetImageParameters(
                           mDeviceHandle, width, height );
            handleReturnStatus(res);
        }
        else
        {
            mImageSizeSet = true;
            mImageSize = pImageSize;
        }
    }

    /**
     * Returns the current image size, queried from the device. (The size
     * is returned in a Dimension variable, with the height and width fields set
     * in the Dimension object).
     *
     * @return Returns the current image size.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public java.awt.Dimension getImageSize()
                                    throws ReservationTimedOutException,
                                           RemoteCommunicationException
    {
        int[] height = new int[1];
        int[] width = new int[1];
        java.awt.Dimension ref = new java.awt.Dimension();
        reserveDevice();        
        int res = CameraNativeMethods.CA_GetImageParameters(
                       mDeviceHandle, width, height );

        if( 0 != res )
            handleReturnStatus(res);

        ref.height = height[0];
        ref.width = width[0];
        return ref;
    }

    /**
     * Requests exclusive reservation of Device with the specified number of 
     * milliseconds to wait for the reservation. Settings changed with the set
     * methods while the Device was not reserved are applied afterwards.
     *
     * @param timeoutMS the number of milliseconds the client will wait before
     *            timing out.
     * @exception IllegalArgumentException  if timeoutMS is negative.
     * @exception DeviceUnresponsiveException  if the Device is unresponsive to
     *                the request to reserve.
     * @exception DeviceNotFoundException  if the Device is not found.
     * @exception OperationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void reserveDevice( int timeoutMS )
                        throws DeviceUnresponsiveException,
                               DeviceNotFoundException,
                               OperationTimedOutException,
                               RemoteCommunicationException
    {
        // A negative timeout is rejected before any native call. Zero is allowed.
        if( timeoutMS < 0 )
            throw new IllegalArgumentException(
                "timeoutMS"
                + mResourceBundle.getString( "mustBePositive" ) );

        // The native reserve runs only once per reservation. The getters call reserveDevice
        // freely, and after the first time that call costs only the pending-settings pass.
        if( !mIsReserved )
        {
            // The friendly name identifies the device to the native reserve. This is why the int[]
            // constructor must give it a value.
            int res = CameraNativeMethods.CA_Reserve(
                             mFriendlyName.toCharArray(), // convert
                                                  // string to
                                                  // char*
                             mDeviceHandle, timeoutMS );

            if( 0 == res )
            {
                mIsReserved = true;
            }
            else
            { 
                handleReturnStatus( res );
            }
        }

        // This pass runs on every reserveDevice call, even when the device was already reserved,
        // so any queued setting is flushed before the caller's own native call. Each flag is
        // cleared only when its call succeeds. If a call fails, the value stays queued and is sent
        // again on the next reserve.
        if( mIlluminationLevelSet )
        {
            int res = CameraNativeMethods.CA_SetIlluminationLevel(
                              mDeviceHandle, mIlluminationLevel );
            // An unsupported-operation status also clears the flag. On a device without
            // illumination control, a queued level is dropped instead of making every later
            // reserve fail.
            if( ( HCStatus.HC_OperationUnsupported == res ) || ( 0 == res ) )
            {
                mIlluminationLevelSet = false;
            }
            else
            {
                handleReturnStatus( res );
            }
        }

        if( mVideoSet )
        {
            int[] height = new int[1];
            height[0] = mVideoSize.height;
            int[] width = new int[1];
            width[0] = mVideoSize.width;
            // Unset video dimensions fall back to 640x480 and an unset rate to 30. For example,
            // after setVideoFrameRate(15) while unreserved, 640x480 at 15 fps is sent here.
            if( 0 == height[0] )
            {
                height[0] = 480;
            }

            if( 0 == width[0] )
            {
                width[0] = 640;
            }

            // The default is written into the field, so it stays as the rate for later
            // setVideoSize calls.
            if( 0.0 == mVideoFrameRate )
            {
                mVideoFrameRate = 30.00f;
            }

            float[] f = new float[1];
            f[0] = mVideoFrameRate;
            int res = CameraNativeMethods.CA_SetVideoParameters(
                              mDeviceHandle, width, height, f );

            if( 0 == res )
            {
                mVideoSet = false;
                // This stores the dimensions actually sent, so a queued 0x0 size is recorded as
                // 640x480.
                mVideoSize = new java.awt.Dimension( width[0], height[0] );
            }
            else
            {
                handleReturnStatus( res );
            }
        }

        if( mImageSizeSet )
        {
            int[] height = new int[1];
            height[0] = mImageSize.height;

            int[] width = new int[1];
            width[0] = mImageSize.width;

            int res = CameraNativeMethods.CA_SetImageParameters(
                              mDeviceHandle, width, height );

            if( 0 == res )
            {
                mImageSizeSet = false;
                mImageSize = new java.awt.Dimension( width[0], height[0] );
            }
            else
            {
                handleReturnStatus( res );
            }
        }

        if( mImageFormatSet )
        {
            int res = CameraNativeMethods.CA_SetImageFormatforImageType(
                              mDeviceHandle, mImageType, mQuality );

            if( 0 == res )
            {
                mImageFormatSet = false;
            }
            else
            {
                handleReturnStatus( res );
            }
        }

        if( mImageScaleSizeSet )
        {
            int[] height = new int[1];
            height[0] = mImageScaleSize.height;

            int[] width = new int[1];
            width[0] = mImageScaleSize.width;

            int res = CameraNativeMethods.CA_SetImageScaleSize(
                mDeviceHandle, width, height );

            if( 0 == res )
            {
                mImageScaleSizeSet = false;
                // This keeps the size that was sent as the current scale size.
                mImageScaleSize = new java.awt.Dimension( width[0],
                                                          height[0] );
            }
            else
            {
                handleReturnStatus( res );
            }
        }
    }

    /**
     * Starts the live video preview in the given component. If the component
     * is null, no display window handle is passed to the device.
     *
     * @param component  the component where the video preview is displayed,
     *            or null for no display.
     * @exception IllegalStateException  if video is already being viewed or if
     *                the device is not in a state to follow the requested
     *                operation
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void startPreview( java.awt.Component component )
                       throws IllegalStateException,
                              DeviceUnresponsiveException,
                              ReservationTimedOutException,
                              RemoteCommunicationException
    {
        int hwnd = 0;
        // With a null component the handle stays 0, the same as calling startPreview().
        if (component != null)
        {
            // Tell this component it does not need to erase the area on
            // which the preview is going to be displayed.
            component.setIgnoreRepaint(true);
            // getHWND is in the JNI and gets the window's handle
            hwnd = CameraNativeMethods.getHWND( component, 
                       ( System.getProperties().getProperty( "java.home" ) +
                       "\\bin\\" + "\0" ).toCharArray() );
        }

        reserveDevice();
        // The window handle is widened to long and passed in a one-element array.
        long[] pArg = {hwnd};
        int res = CameraNativeMethods.CA_StartPreview(mDeviceHandle, pArg);
        // The previewing flag is set only on success. releaseDevice relies on it to stop a running
        // preview.
        if( 0 == res )
            mPreviewing = true;
        else
            handleReturnStatus( res );
    }

    /**
     *  Helper version of startPreview where the handle of the
     *  display window is zero.
     */
    public void startPreview() throws IllegalStateException,
                               DeviceUnresponsiveException,
                               ReservationTimedOutException,
                               RemoteCommunicationException
    {
        reserveDevice();
        // A new long array holds 0, so no display window handle is passed.
        long[] pArg = new long[1];
        int res = CameraNativeMethods.CA_StartPreview(mDeviceHandle, pArg);
        if( 0 == res )
            mPreviewing = true;
        else
            handleReturnStatus( res );
    }

    /**
     * Captures an image from the current video frame.
     *
     * @exception IllegalStateException  if preview is not started, or if the
     *                service was unable to capture the frame.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void captureFrame() throws IllegalStateException,
                               DeviceUnresponsiveException,
                               ReservationTimedOutException,
                               RemoteCommunicationException
    {
        int res = CameraNativeMethods.CA_CaptureFrame( mDeviceHandle );
        if( 0 != res )
            handleReturnStatus( res );
    }

    /**
     * Stops the video preview previously started via the startPreview method.
     *
     * @exception IllegalStateException  if preview is not yet started or if the
     *                device is not in a state to follow the requested operation
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void stopPreview() throws IllegalStateException,
                              DeviceUnresponsiveException,
                              ReservationTimedOutException,
                              RemoteCommunicationException
    {
        int res = CameraNativeMethods.CA_StopPreview( mDeviceHandle );
        if( 0 == res )
            mPreviewing = false;
        else
            handleReturnStatus( res );
    }

    /**
     * Returns description of the last error that caused a function or method to
     * fail.
     *
     * @return description of the last error or failure that occurred.
     */
    protected String getLastError()
    {
        int[] count = new int[1];
        count[0] = LAST_ERROR_SIZE;
        char[] description = new char[LAST_ERROR_SIZE];
        int res = CameraNativeMethods.CA_GetLastError(
                          mDeviceHandle, description, count );
        // buffer too small, count holds the required size
        if( HCStatus.HC_TargetTooSmall == res )
        {
            description = new char[count[0]];
            res = CameraNativeMethods.CA_GetLastError(
                          mDeviceHandle, description, count );
        }

        // Any status other than 0, including a second too-small status, gives a fixed message
        // instead of an exception. The error lookup itself therefore never throws.
        if( 0 != res )
            return "Unable to get last error";
        else
            return new String( description, 0, count[0] - 1 );
    }

    /**
     * Stops a running preview, returns the object to an unreserved state and
     * resets the properties that were set.
     */
    public void releaseDevice()
    {
        // The preview is stopped before the release. The native return values are ignored here, so
        // local state is always reset even if the device fails to answer.
        if( mPreviewing )
        {
            CameraNativeMethods.CA_StopPreview( mDeviceHandle );
            mPreviewing = false;
        }
        if( mIsReserved )
        {
            CameraNativeMethods.CA_Release( mDeviceHandle );
            mIsReserved = false;
        }
        // Queued settings are discarded, so a later reservation does not apply values from the
        // previous one.
        mIlluminationLevel = 0;
        mIlluminationLevelSet = false;
        mVideoSet = false;
        mVideoFrameRate = 0.0f;
        mImageSizeSet = false;
        mImageFormatSet = false;
        mImageScaleSizeSet = false;
        mVideoSize = new Dimension();
        mImageSize = new Dimension();
        // Dropping the cache forces getSupportedOptions to query the device again.
        mSupportedOptions = null;
    }

    /**
     * Retrieves the frames associated with this camera.
     *
     * @return Frames collection that contains all frames assocated with this
     *         camera, or null if there are no frames.
     */
    public Frames getFrames() throws ReservationTimedOutException,
                                     RemoteCommunicationException
    {
        Frames frames = new Frames( this );

        HCImageProperties imagePro = new HCImageProperties();
        int[] imageHandle = new int[1];
        
        // If there is no first image, the method returns null, not an empty Frames.
        int res = CameraNativeMethods.CA_FirstImage( mDeviceHandle, imageHandle );
        // no more images
        if( res == HCStatus.HC_NoMoreItems )
        {
            return null;
        }
        handleReturnStatus(res);
        // The loop walks images while the status is 0. The normal end is HC_NoMoreItems, and any
        // other status goes to the handler below.
        while( res == 0 )
        {
            CameraNativeMethods.CA_GetImageProperties(
                mDeviceHandle, imageHandle, imagePro);
            java.awt.Dimension dimension = new Dimension(
                imagePro.getImageWidth(), 
                imagePro.getImageHeight());
            frames.add(new Frame(this, imageHandle, dimension, imagePro.getImageHeight()));
            res = CameraNativeMethods.CA_NextImage( mDeviceHandle, imageHandle );
        }
        if( res != HCStatus.HC_NoMoreItems )
            handleReturnStatus(res);
        
        return frames;
    }

    /**
     * Returns all the camera options supported by the device.
     *
     * @return returns supported Options
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception DeviceUnresponsiveException  if the Device has not responded.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public CameraOptions getSupportedOptions() throws IllegalStateException,
                                               ReservationTimedOutException,
                                               DeviceUnresponsiveException,
                                               OperationTimedOutException,
                                               DeviceNotFoundException,
                                               RemoteCommunicationException
    {
        // Options are cached after the first complete query. releaseDevice clears the cache, so
        // the next reservation queries again. If a native call throws partway through, nothing is
        // cached.
        if( null == mSupportedOptions )
        {
            // A reasonable number will be supplied, if not
            // HC_TargetTooSmall is returned, specifying
            // the right size
            int[] count = new int[1];
            count[0] = CAMERA_INITIAL_OPTIONS_SIZE;

            reserveDevice();
            CameraOptions supported = new CameraOptions();

            // The first query uses a fixed 17-slot buffer. A too-small status makes the second
            // call use the exact count the device reported.
            int[] id = new int[CAMERA_INITIAL_OPTIONS_SIZE];
            int res = CameraNativeMethods.CA_GetSupportedOptions(
                mDeviceHandle, id, count );

            if( HCStatus.HC_TargetTooSmall == res )
            {
                // if data is larger than expected,
                // reallocate a larger memory to hold an
                // specificlly amount of data

                id = new int[count[0]];
                res = CameraNativeMethods.CA_GetSupportedOptions(
                    mDeviceHandle, id, count );
            }

            if( 0 != res )
            {
                handleReturnStatus( res );
            }

            // After the call, count holds the number of ids filled, which can be fewer than the
            // buffer length.
            for( int i = 0; i < count[0]; i++ )
            {
                // The option object for each id is filled with its range by the next native call
                // before it is added.
                CameraOption ref =
                    CameraOption.getCameraOption(id[i]);

                res = CameraNativeMethods.CA_GetOptionRange(
                    mDeviceHandle, id[i], ref );

                if( 0 != res )
                {
                    handleReturnStatus( res );
                }

                supported.add( ref );
            }
            mSupportedOptions = supported;
        }

        return mSupportedOptions;
    }

    /**
     * Sets the value of the camera option specified. The camera options can be
     * obtained by calling getSupportedOptions.
     *
     * @param pOption  the camera option whose value needs to be set.
     * @param pOptionValue  the value to be set to the camera option.
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception DeviceUnresponsiveException  if the Device has not responded.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void setOptionValue( CameraOption pOption,
                                int pOptionValue )
                         throws IllegalArgumentException,
                                IllegalStateException,
                                DeviceUnresponsiveException,
                                UnsupportedOperationException,
                                ReservationTimedOutException,
                                RemoteCommunicationException
    {
        int[] optionValue = new int[1];
        optionValue[0] = pOptionValue;

        reserveDevice();
        int optionID = pOption.getOptionId();
        int res = CameraNativeMethods.CA_SetOptionValue(
                          mDeviceHandle, optionID, optionValue );

        // A too-small status from setting a value is not passed to the handler, so the method
        // returns without an exception in that case.
        if( HCStatus.HC_TargetTooSmall != res )
        { 
            handleReturnStatus( res );
        }
    }

    /**
     * Returns the value of the camera option specified. The camera options can be
     * obtained by calling getSupportedOptions.
     *
     * @return int value of the camera option.
     * @param pOption  the camera option whose value needs to be obtained.
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception DeviceUnresponsiveException  if the Device has not responded.
     * @exception IllegalArgumentException  if the option is null
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public int getOptionValue( CameraOption pOption )
                      throws DeviceUnresponsiveException,
                             UnsupportedOperationException,
                             ReservationTimedOutException,
                             RemoteCommunicationException,
                             IllegalArgumentException
    {
        // The null check comes before reserveDevice, so a null option never triggers a reservation
        // or the pending-settings pass.
        if( pOption == null )
            throw new IllegalArgumentException(
                "CameraOption"
                + mResourceBundle.getString( "cannotBeNull" ) );

        reserveDevice();
        int[] ref = new int[1];

        int optionID = pOption.getOptionId();
        int res = CameraNativeMethods.CA_getOptionValue(
                          mDeviceHandle, optionID, ref );

        if( 0 != res )
        {
            handleReturnStatus( res );
        }

        return ref[0];
    }

    /**
     * Returns a list of frame resolutions supported by this Camera for
     * image frames, specified in Dimension objects with height and width.
     *
     * @return A Dimension[] supported by this Camera.
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public Dimension[] getSupportedImageFrameResolutions()
    throws ReservationTimedOutException, RemoteCommunicationException
    {
        reserveDevice();
        int[] count = new int[1];
        // The buffers start at 20 entries. On a too-small status, both arrays are reallocated to
        // the reported count and the query is repeated.
        long[] xResolution = new long[IMAGE_FRAME_RESOLUTION];
        long[] yResolution = new long[IMAGE_FRAME_RESOLUTION];
        
        int res = CameraNativeMethods.CA_GetSupportedImageFrameResolutions(
                              mDeviceHandle, xResolution, yResolution, count );

        if( HCStatus.HC_TargetTooSmall == res )
        {
            xResolution = new long[count[0]];
            yResolution = new long[count[0]];

            res = CameraNativeMethods.CA_GetSupportedImageFrameResolutions(
                              mDeviceHandle,xResolution, yResolution, count );
        }

        if( 0 != res )
            handleReturnStatus( res );

        // The native values are long and are narrowed to int for Dimension. The result has exactly
        // count entries, possibly none.
        Dimension[] dimension = new Dimension[count[0]];
        for( int i = 0; i < count[0]; i++ )
        {
            dimension[i] = new java.awt.Dimension(
                    (int)xResolution[i], (int)yResolution[i] );
        }

        return dimension;
    }

    /**
     * Returns a list of frame resolutions supported by this Camera for
     * video frames, specified in Dimension objects with height and width.
     *
     * @return A Dimension[] supported by this Camera.
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public Dimension[] getSupportedVideoFrameResolutions()
    throws ReservationTimedOutException, RemoteCommunicationException
    {
        reserveDevice();
        int[] count = new int[1];
        // This uses the same 20-entry start and one resize retry as the image resolutions.
        long[] xResolution = new long[VIDEO_FRAME_RESOLUTION];
        long[] yResolution = new long[VIDEO_FRAME_RESOLUTION];
        
        int res = CameraNativeMethods.CA_GetSupportedVideoFrameResolutions(
                              mDeviceHandle, 
                              xResolution, 
                              yResolution, 
                              count );

        if( HCStatus.HC_TargetTooSmall == res )
        {
            xResolution = new long[count[0]];
            yResolution = new long[count[0]];

            res = CameraNativeMethods.CA_GetSupportedVideoFrameResolutions(
                              mDeviceHandle, 
                              xResolution, 
                              yResolution, 
                              count );
        }

        if( 0 != res )
            handleReturnStatus( res );

        Dimension[] dimension = new Dimension[count[0]];
        for( int i = 0; i < count[0]; i++ )
        {
            dimension[i] = new java.awt.Dimension(
                    (int)xResolution[i], (int)yResolution[i] );
        }

        return dimension;
    }

    /**
     * Returns a list of video frame rates supported by this Camera for a given
     * video resolution.
     *
     * @return A float[] supported by this Camera.
     * @param pVideoResolution  the video resolution
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception IllegalArgumentException  if the width or height is negative.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public float[] getSupportedVideoFrameRates(
        java.awt.Dimension pVideoResolution )
    throws ReservationTimedOutException,
           RemoteCommunicationException,
           IllegalArgumentException
    {
        // Zero width or height passes this check; only negative values are rejected.
        if( ( pVideoResolution.height < 0 ) ||
                ( pVideoResolution.width < 0 ) )
            throw new IllegalArgumentException(
                "videoResolution"
                + mResourceBundle.getString( "mustBePositive" ) );

        reserveDevice();
        int[] count = new int[1];
        // The buffer starts at 10 rates and grows once to the reported count if the device asks
        // for more.
        float[] frameRate = new float[VIDEO_FRAME_RATE];

        // The resolution goes to the native call as one-element long arrays, height and width
        // separately.
        long[] yResolution = new long[1];
        yResolution[0] = pVideoResolution.height;
        long[] xResolution = new long[1];
        xResolution[0] = pVideoResolution.width;

        int res = CameraNativeMethods.CA_GetSupportedVideoFrameRates(
                              mDeviceHandle, xResolution, yResolution,
                              frameRate, count );

        if( HCStatus.HC_TargetTooSmall == res )
        {
            frameRate = new float[count[0]];

            res = CameraNativeMethods.CA_GetSupportedVideoFrameRates(
                              mDeviceHandle, xResolution, yResolution,
                              frameRate, count );
        }

        if( 0 != res )
            handleReturnStatus( res );

        // This trims the result to the rates actually returned. For example, 4 rates in a 10-slot
        // buffer give an array of length 4.
        return java.util.Arrays.copyOf( frameRate, count[0] );
    }

    /**
     * Returns a list of video resolutions supported by this Camera for a given
     * frame rate.
     *
     * @return A Dimension[] supported by this Camera.
     * @param pFrameRate  the desired frame rate
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception IllegalArgumentException  if frame rate is negative.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public java.awt.Dimension[] getSupportedVideoResolutionsForFrameRate(
        float pFrameRate )
    throws ReservationTimedOutException,
           RemoteCommunicationException,
           IllegalArgumentException
    {
        // A rate of 0 passes; only negative rates are rejected.
        if( pFrameRate < 0.0f )
            throw new IllegalArgumentException(
                "FrameRate"
                + mResourceBundle.getString( "mustBePositive" ) );

        reserveDevice();
        int[] count = new int[1];
        // This uses the same 20-entry start and one resize retry as the other resolution queries.
        long[] yResolution = new long[VIDEO_FRAME_RESOLUTION];
        long[] xResolution = new long[VIDEO_FRAME_RESOLUTION];
        int res = CameraNativeMethods
            .CA_GetSupportedVideoResolutionsForFrameRate(
                              mDeviceHandle, xResolution, yResolution,
                              pFrameRate, count );

        if( HCStatus.HC_TargetTooSmall == res )
        {
            yResolution = new long[count[0]];
            xResolution = new long[count[0]];

            res = CameraNativeMethods
                .CA_GetSupportedVideoResolutionsForFrameRate(
                                  mDeviceHandle, xResolution, yResolution,
                                  pFrameRate, count );
        }

        if( 0 != res )
            handleReturnStatus( res );

        Dimension[] dimension = new Dimension[count[0]];
        for( int i = 0; i < count[0]; i++ )
        {
            dimension[i] = new java.awt.Dimension(
                    (int)xResolution[i], (int)yResolution[i] );
        }

        return dimension;
    }

    /**
     * Sets the format for the images captured by this Camera. The image
     * format has two properties, the image type and the quality parameter.
     * If the object is not reserved, the format is applied with the next
     * reserve call.
     *
     * @param pImageFormat the desired image format
     * @exception IllegalArgumentException  if the format is null, or the
     *                quality is negative for image type 3.
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public void setImageFormat(ImageFormat pImageFormat) 
    throws IllegalArgumentException,
           ReservationTimedOutException, 
           RemoteCommunicationException
    {
        if( pImageFormat == null )
            throw new IllegalArgumentException(
                "ImageFormat" 
                                + mResourceBundle.getString( "cannotBeNull" ) );

        int imageType = pImageFormat.imageType.getImageType();
        int quality = pImageFormat.quality;

        // Quality is range-checked only for JPEG. Other image types accept any quality value.
        if( (imageType == HCImageType.IT_JPEG) && ( quality < 0 ) )            
            throw new IllegalArgumentException(
                "Quality"
                + mResourceBundle.getString( "mustBePositive" ) );

        // When unreserved, the type and quality are queued and sent by the next reserveDevice
        // call.
        if( mIsReserved )
        {
            int res = CameraNativeMethods.CA_SetImageFormatforImageType(
                              mDeviceHandle, 
                              imageType, 
                              quality );

            if( 0 != res )            
                handleReturnStatus( res );
        }
        else
        {
            mImageFormatSet = true;
            mImageType = imageType;
            mQuality = quality;
        }
    }

    /**
     * Returns the image format set for this camera object
     *
     * @return ImageFormat container for image properties that are used for each 
     *  snapshot taken from this camera
     * @exception ReservationTimedOutException  if the device could not be
     *                reserved within the timeout period.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public ImageFormat getImageFormat()
    throws ReservationTimedOutException,
           RemoteCommunicationException          
    {
        reserveDevice();
        int[] imageType = new int[1];
        int[] quality = new int[1];
        int res = CameraNativeMethods.CA_GetImageFormat(
                          mDeviceHandle, imageType, quality );

        if( 0 != res )
            handleReturnStatus( res );

        ImageFormat imageFormat = new ImageFormat();
        // The native type code is converted back to an ImageTypes value.
        imageFormat.imageType = ImageTypes.getImageTypes(imageType[0]);
        imageFormat.quality = quality[0];
        
        return imageFormat;
    }
    
    /**
     * Sets the image scale size. If the object is not reserved, the size is
     * applied with the next reserve call.
     *
     * @param pScaleSize the scale size; width and height must not be negative
     */
    public void setImageScaleSize( Dimension pScaleSize )
    throws IllegalArgumentException,
           ReservationTimedOutException,
           RemoteCommunicationException
    {
        // Validation happens before the reserved check, so a bad size is rejected even when it
        // would only be queued.
        if( ( pScaleSize.height < 0 ) || 
                ( pScaleSize.width < 0 ) )
            throw new IllegalArgumentException(
                "ImageSize"
                + mResourceBundle.getString( "mustBePositive" ));

        int[] height = new int[1];
        height[0] = pScaleSize.height;

        int[] width = new int[1];
        width[0] = pScaleSize.width;

        // When reserved, the size goes straight to the device and the queued scale-size state is
        // left untouched.
        if( mIsReserved )
        {
            int res = CameraNativeMethods.CA_SetImageScaleSize(
                            mDeviceHandle, width, height );
            handleReturnStatus( res );
        }
        else
        {
            mImageScaleSizeSet = true;
            mImageScaleSize = pScaleSize;
        }
    }

    /**
     * Returns the current image scale size, queried from the device.
     *
     * @return Returns the current image scale size.
     * @exception ReservationTimedOutException  if the Device cannot be reserved
     *                prior to its time out period, by default, 30 seconds. This
     *                can occur if another client has reserved the device.
     * @exception RemoteCommunicationException  if there is an error with the
     *                communication with the Healthcare service.
     */
    public java.awt.Dimension getImageScaleSize()
                                          throws ReservationTimedOutException,
                                                 RemoteCommunicationException
    {
        reserveDevice();
        int[] height = new int[1];
        int[] width = new int[1];
        
        int res = CameraNativeMethods.CA_GetImageScaleSize( mDeviceHandle, 
                       width, height);
        
        java.awt.Dimension ref = new java.awt.Dimension();
        if( 0 != res )
            handleReturnStatus( res );

        ref.height = height[0];
        ref.width = width[0];
        return ref;
    }
    
    /**
     * These are package-level pass-throughs for other classes in this package.
     */
    void handleStatus(int status)
    {
        handleReturnStatus(status);
    }

    int[] getHandle()
    {
        return getDeviceHandle();
    }
}
