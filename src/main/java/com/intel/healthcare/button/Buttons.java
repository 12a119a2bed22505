/*
 * Connects hardware button presses reported through ButtonsNativeMethods to Java listener lists.
 * It covers barcode, RFID, camera, six med-app, audio and alert buttons, plus key-press bindings.
 * The constructor resolves a native window handle from an AWT component and calls native init with
 * this object; every later native call passes that handle. Each add method first registers a
 * native action for its button and only then stores the listener, and each remove drops one
 * listener and unregisters once, so native registrations track list entries one for one. Presses
 * reach the static buttonCallback, which dispatches by button type to the fire methods: for
 * barcode, RFID and camera it first redeems a device token into a handle and delivers a reader or
 * camera object, then sends plain click events.
 */
package com.intel.healthcare.button;

import com.intel.healthcare.HCStatus;
import com.intel.healthcare.VersionCheck;
import com.intel.healthcare.barcode.BarcodeReader;
import com.intel.healthcare.camera.Camera;
import com.intel.healthcare.exception.InterprocessCommunicationException;
import com.intel.healthcare.exception.InvalidOperationException;
import com.intel.healthcare.exception.RemoteCommunicationException;
import com.intel.healthcare.rfid.RfidReader;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JWindow;

public class Buttons extends VersionCheck {

	/**
	 * One-element array whose slot 0 the constructor fills; the same array is passed to every
	 * registration and unregistration call.
	 */
	private int[] mWindowHandle = new int[1];
	/**
	 * Stays 0 throughout this class and is handed to each BN_RegisterAction call together with
	 * this object.
	 */
	private int mCallBackfunptr = 0;
	/**
	 * Appended to the bin path and to key names before they become char arrays for the native
	 * calls.
	 */
	private static final String nullTerminator = "\0";
	/**
	 * Supplies the localized text for every exception thrown by the register and remove methods;
	 * it is loaded at the end of the constructor.
	 */
	protected ResourceBundle mResourceBundle = null;
	/**
	 * The data-carrying listener lists start null, are created on the first add or remove, and
	 * return to null when their last listener is removed; the fire methods treat null as no
	 * listeners.
	 */
	private ArrayList mBarcodeAcquiredList;
	private ArrayList mRfidAcquiredList;
	private ArrayList mPictureAcquiredList;
	/**
	 * The barcode, RFID and camera click lists are created up front and never set to null, so
	 * their fire and remove methods use them without a null check.
	 */
	private ArrayList mBarcodeClickList = new ArrayList();
	private ArrayList mRfidClickList = new ArrayList();
	private ArrayList mPictureClickList = new ArrayList();
	/**
	 * The med-app, alert and audio click lists follow the lazy pattern: created on the first add
	 * or remove, and nulled when emptied.
	 */
	private ArrayList mMedAppAClickList;
	private ArrayList mMedAppBClickList;
	private ArrayList mMedAppCClickList;
	private ArrayList mMedAppDClickList;
	private ArrayList mMedAppEClickList;
	private ArrayList mMedAppFClickList;
	private ArrayList mAlertClickList;
	private ArrayList mAudioClickList;
	/**
	 * Holds one Integer per successful key-press registration, so a button type registered twice
	 * appears twice.
	 */
	private ArrayList mKeyPressList = new ArrayList();

	/*
	 * Applets and plain (J)Windows are resolved through the parent window
	 * handle; any other component through its own window handle.
	 */
	public Buttons(Component component) { 
		// Builds the JVM bin directory with backslash separators, followed by a NUL. For example,
		// a java.home of C:\jre gives C:\jre\bin\ plus the terminator, which is then passed to
		// both handle lookups.
		char [] javaBinPath = (System.getProperties().getProperty ("java.home") +
				"\\bin\\" + nullTerminator).toCharArray();
		// Applet is matched with instanceof, so its subclasses count. JWindow and Window are
		// matched by exact class, so a subclass of JWindow goes through getHWND instead.
		if (component instanceof Applet || 
			component.getClass() == JWindow.class ||
			component.getClass() == Window.class)
		    mWindowHandle[0] = ButtonsNativeMethods.getParentHWND (component, javaBinPath);
		else
		    mWindowHandle[0] = ButtonsNativeMethods.getHWND (component, javaBinPath);
		// Called only after mWindowHandle[0] has been set; the resource bundle used for error
		// messages is loaded after this call.
		ButtonsNativeMethods.init(this);
		mResourceBundle = ResourceBundle.getBundle("com.intel.healthcare.Resource", Locale.getDefault());

	}

	/*
	 * Button ids: 1 barcode, 2 rfid, 3 camera, 4-9 med app A-F, 10 audio, 11 alert.
	 */
	private static int buttonCallback(int action, long cookie,
			long token_device, int timeout, Buttons button) { 
		// Returns -1 without dispatching when no Buttons instance is supplied. Unknown action
		// codes also return -1, and every handled action returns 0.
		if (button == null)
			return -1;
		switch (action) {
		// Data-carrying buttons fire the scanned event first, which redeems the token, and then
		// the plain click event. With a token of 0 the scanned step returns early, but click
		// listeners are still notified.
		case HCButtonType.BT_Barcode:
			button.fireBarcodeScannedEvents(token_device);
			button.fireBarcodeClickEvents();
			break;
		// Med-app, audio and alert presses carry no device, so only their click list is fired;
		// fireClickEvents picks the listener interface from the list it is given.
		case HCButtonType.BT_MedAppA: 
			button.fireClickEvents(button.mMedAppAClickList);
			break;
		case HCButtonType.BT_MedAppB: 
			button.fireClickEvents(button.mMedAppBClickList);
			break;
		case HCButtonType.BT_MedAppC: 
			button.fireClickEvents(button.mMedAppCClickList);
			break;
		case HCButtonType.BT_MedAppD: 
			button.fireClickEvents(button.mMedAppDClickList);
			break;
		case HCButtonType.BT_MedAppE: 
			button.fireClickEvents(button.mMedAppEClickList);
			break;
		case HCButtonType.BT_MedAppF: 
			button.fireClickEvents(button.mMedAppFClickList);
			break;
		case HCButtonType.BT_Audio: 
			button.fireClickEvents(button.mAudioClickList);
			break;
		case HCButtonType.BT_PatientAlert: 
			button.fireClickEvents(button.mAlertClickList);
			break;
		case HCButtonType.BT_Rfid:
			button.fireRfidScannedEvents(token_device);
			button.fireRfidClickEvents();
			break;
		// The picture action feeds camera listeners: the token becomes a Camera for frame
		// listeners, then camera click listeners run.
		case HCButtonType.BT_Picture:
			button.fireFramesCapturedEvents(token_device); 
			button.fireCameraClickEvents();
			break;
		default:
			return -1;
		}
		return 0;
	}

	/**
	 * Creates a fresh event for each listener and calls listeners in registration order; a
	 * listener added twice is called twice.
	 */
	private void fireBarcodeClickEvents() {
		Iterator i = mBarcodeClickList.iterator();
		while (i.hasNext()) { 
			IBarcodeButtonClickedEventListener barcodeListener = (IBarcodeButtonClickedEventListener) i.next();
			barcodeListener.barcodeButtonClicked(new BarcodeButtonClickEvent(this));
		}
	}
	/**
	 * Same loop as the barcode clicks, over the RFID click list that is always present.
	 */
	private void fireRfidClickEvents() {
		Iterator i = mRfidClickList.iterator();
		while (i.hasNext()) { 
			IRfidButtonClickedEventListener rfidListener = (IRfidButtonClickedEventListener) i.next();
			rfidListener.rfidButtonClick(new RfidButtonClickEvent(this));
		}
	}

	/**
	 * Camera clicks come from the BT_Picture action and are delivered to mPictureClickList.
	 */
	private void fireCameraClickEvents() {
		Iterator i = mPictureClickList.iterator();
		while (i.hasNext()) { 
			ICameraButtonClickedEventListener pictureListener = (ICameraButtonClickedEventListener) i.next();
			pictureListener.cameraButtonClicked(new CameraButtonClickEvent(this));
		}
	}

	/**
	 * Chooses the listener type by comparing references with the eight lazy click-list fields, so
	 * the caller must pass the field itself. A list that matches none of them is silently ignored.
	 */
	private void fireClickEvents(ArrayList clickList) {
		// A null list (never added to, or emptied by a remove) or an empty one leaves nothing to
		// notify.
		if (clickList == null || clickList.size() <= 0)
			return;
		if (mMedAppAClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonAClickEventListener medAppListener = (IMedAppButtonAClickEventListener) i.next();
				medAppListener.medAppButtonAClicked(new ButtonClickedEvent(this));
			}
		} else if (mMedAppBClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonBClickEventListener medAppListener = (IMedAppButtonBClickEventListener) i.next();
				medAppListener.medAppButtonBClicked(new ButtonClickedEvent(this));
			}
		} else if (mMedAppCClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonCClickEventListener medAppListener = (IMedAppButtonCClickEventListener) i.next();
				medAppListener.medAppButtonCClicked(new ButtonClickedEvent(this));
			}
		} else if (mMedAppDClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonDClickEventListener medAppListener = (IMedAppButtonDClickEventListener) i.next();
				medAppListener.medAppButtonDClicked(new ButtonClickedEvent(this));
			}
		} else if (mMedAppEClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonEClickEventListener medAppListener = (IMedAppButtonEClickEventListener) i.next();
				medAppListener.medAppButtonEClicked(new ButtonClickedEvent(this));
			}
		} else if (mMedAppFClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IMedAppButtonFClickEventListener medAppListener = (IMedAppButtonFClickEventListener) i.next();
				medAppListener.medAppButtonFClicked(new ButtonClickedEvent(this));
			}
		} else if (mAudioClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IAudioButtonClickEventListener audioListener = (IAudioButtonClickEventListener) i.next();
				audioListener.audioButtonClicked(new ButtonClickedEvent(this));
			} 
		} else if (mAlertClickList == clickList) {
			Iterator i = clickList.iterator();
			while (i.hasNext()) { 
				IAlertButtonClickEventListener alertListener = (IAlertButtonClickEventListener) i.next();
				alertListener.alertButtonClicked(new ButtonClickedEvent(this));
			}
		} 
	}

	/**
	 * A zero token means no device was handed over, so no scanned event is sent.
	 */
	private void fireBarcodeScannedEvents(long token_device) { 
		if (token_device == 0)
			return;
		// The token is redeemed only when someone is listening, once per callback, into a
		// one-element handle array with a 10000 timeout argument.
		if (mBarcodeAcquiredList != null && mBarcodeAcquiredList.size() > 0) {
			int[] reader_handle = new int[1];
			ButtonsNativeMethods.BN_RedeemDeviceToken(token_device,
					reader_handle, 10000);
			Iterator i = mBarcodeAcquiredList.iterator();
			while (i.hasNext()) {
				IBarcodeScannedEventListener listener = (IBarcodeScannedEventListener) i.next();
				// Each listener gets its own BarcodeReader, but all of them wrap the same handle
				// array filled by the single redemption.
				listener.barcodeScanned(new BarcodeScannedEvent(this, new BarcodeReader(reader_handle)));
			}
		}
	}

	/**
	 * Mirrors the barcode path, wrapping the redeemed handle in an RfidReader instead.
	 */
	private void fireRfidScannedEvents(long token_device) { 
		if (token_device == 0)
			return;
		if (mRfidAcquiredList != null && mRfidAcquiredList.size() > 0) {
			int[] reader_handle = new int[1];
			ButtonsNativeMethods.BN_RedeemDeviceToken(token_device,
					reader_handle, 10000);
			Iterator i = mRfidAcquiredList.iterator();
			while (i.hasNext()) {
				IRfidScannedEventListener listener = (IRfidScannedEventListener) i.next();
				listener.rfidScanned(new RfidScannedEvent(this, new RfidReader(reader_handle)));
			}
		}
	} 

	/**
	 * Same token check and redemption as the reader paths; the handle goes into a Camera for each
	 * frame listener.
	 */
	private void fireFramesCapturedEvents(long token_device) { 
		if (token_device == 0)
			return;
		if (mPictureAcquiredList != null && mPictureAcquiredList.size() > 0) {
			int[] camera_handle = new int[1];
			ButtonsNativeMethods.BN_RedeemDeviceToken(token_device,
					camera_handle, 10000);
			Iterator i = mPictureAcquiredList.iterator();
			while (i.hasNext()) {
				IFramesCapturedEventListener listener = (IFramesCapturedEventListener) i.next();
				listener.framesCaptured(new FramesCapturedEvent(this, new Camera(camera_handle)));
			}
		}
	} 

	public void addBarcodesScannedEventListener(IBarcodeScannedEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		// Creates the list lazily; if the registration below throws, the list stays created but
		// empty.
		if (mBarcodeAcquiredList == null)
			mBarcodeAcquiredList = new ArrayList();
		// The native action is registered before the listener is stored, so an exception leaves
		// the list unchanged. Every add registers again, even for a listener that is already
		// present.
		if (doRegisterActionCallback(HCButtonType.BT_Barcode)) {
			mBarcodeAcquiredList.add(listener);
		} 
	}

	public void removeBarcodesScannedEventListener (
			IBarcodeScannedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		// A null list is replaced with an empty one, so the size check below fails and the call
		// throws InvalidOperationException.
		if (mBarcodeAcquiredList == null)
			mBarcodeAcquiredList = new ArrayList();
		// Removal is detected by size: ArrayList.remove drops the first equal element, so the size
		// falls by one only if the listener was present. Example: [L1, L1] minus L1 leaves [L1],
		// size 2 to 1, with one native unregistration. Removing an absent L2 from [L1] keeps size
		// 1 and throws, using the same message as registration failures.
		int orgSize = mBarcodeAcquiredList.size();
		mBarcodeAcquiredList.remove (listener);
		if (mBarcodeAcquiredList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Barcode); 
			// Nulling the emptied list makes the fire method skip token redemption, and the next
			// add creates a fresh list.
			if (mBarcodeAcquiredList.isEmpty())
				mBarcodeAcquiredList = null;	
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	/**
	 * Registers BT_Rfid with BA_Callback before storing the listener, as the barcode variant does.
	 */
	public void addRfidScannedEventListner(IRfidScannedEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mRfidAcquiredList == null)
			mRfidAcquiredList = new ArrayList();
		if (doRegisterActionCallback(HCButtonType.BT_Rfid)) {
			mRfidAcquiredList.add(listener);
		} 
	}

	public void removeRfidScannedEventListner (
			IRfidScannedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mRfidAcquiredList == null)
			mRfidAcquiredList = new ArrayList();
		// Same size-based detection as the barcode remove. An unknown listener, or a call before
		// any add, throws.
		int orgSize = mRfidAcquiredList.size();
		mRfidAcquiredList.remove (listener);
		if (mRfidAcquiredList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Rfid); 
			if (mRfidAcquiredList.isEmpty())
				mRfidAcquiredList = null; 
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addFramesCapturedEventListener(IFramesCapturedEventListener listener) 
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		// Lazy creation as for the other scanned lists; the camera registration uses the
		// BT_Picture type.
		if (mPictureAcquiredList == null)
			mPictureAcquiredList = new ArrayList();
		if (doRegisterActionCallback(HCButtonType.BT_Picture)) {
			mPictureAcquiredList.add(listener);
		}
	}

	public void removeFramesCapturedEventListener (
			IFramesCapturedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mPictureAcquiredList == null)
			mPictureAcquiredList = new ArrayList();
		// Emptying the list nulls it, which stops fireFramesCapturedEvents from redeeming tokens.
		int orgSize = mPictureAcquiredList.size();
		mPictureAcquiredList.remove (listener);
		if (mPictureAcquiredList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Picture); 
			if (mPictureAcquiredList.isEmpty())
				mPictureAcquiredList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	} 

	public void addBarcodeButtonClickedEventListener(IBarcodeButtonClickedEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {

		// Click listeners register with BA_CallbackNoData, while scanned listeners on the same
		// button use BA_Callback. Each kind adds its own registration for the same button type.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_Barcode)) {
			mBarcodeClickList.add(listener);
		} 
	}

	public void removeBarcodeButtonClickedEventListener (
			IBarcodeButtonClickedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		// No null guard is needed because this list is created with the object. Removing an absent
		// listener leaves the size unchanged and throws.
		int orgSize = mBarcodeClickList.size();
		mBarcodeClickList.remove (listener);
		// Unlike the scanned-event lists, this list is not nulled when it empties.
		if (mBarcodeClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Barcode);
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addRfidButtonClickedEventListener(IRfidButtonClickedEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {

		// Same no-data registration for the RFID button; the listener is kept only if no exception
		// was thrown.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_Rfid)) {
			mRfidClickList.add(listener);
		} 
	}

	public void removeRfidButtonClickedEventListener (
			IRfidButtonClickedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		// Same removal check for RFID clicks; each successful remove unregisters BT_Rfid once.
		int orgSize = mRfidClickList.size();
		mRfidClickList.remove (listener);
		if (mRfidClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Rfid); 
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addCameraButtonClickedEventListener(ICameraButtonClickedEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		// Camera click listeners register the BT_Picture type, shared with frame listeners.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_Picture)) {
			mPictureClickList.add(listener);
		}
	}

	public void removeCameraButtonClickedEventListener (
			ICameraButtonClickedEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		// Removing a camera click listener unregisters BT_Picture once, even while frame listeners
		// remain registered on that type.
		int orgSize = mPictureClickList.size();
		mPictureClickList.remove (listener);
		if (mPictureClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Picture);
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonAClickedEventListener(IMedAppButtonAClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		// Lazy creation; the list exists before registration, so it stays allocated even if
		// registration throws.
		if (mMedAppAClickList == null)
			mMedAppAClickList = new ArrayList();
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppA)) {
			mMedAppAClickList.add(listener);
		}
	}

	public void removeMedAppButtonAClickedEventListener (
			IMedAppButtonAClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppAClickList == null)
			mMedAppAClickList = new ArrayList();
		// A null list was just replaced with an empty one, so removing from a never-used med-app A
		// list throws.
		int orgSize = mMedAppAClickList.size();
		mMedAppAClickList.remove (listener);
		if (mMedAppAClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppA); 
			// Nulling lets fireClickEvents return at its null check, and the next add recreates
			// the list.
			if (mMedAppAClickList.isEmpty())
				mMedAppAClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonBClickedEventListener(IMedAppButtonBClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mMedAppBClickList == null)
			mMedAppBClickList = new ArrayList();
		// The B through F variants repeat the A pattern, each with its own button type and list.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppB)) {
			mMedAppBClickList.add(listener);
		}
	}

	public void removeMedAppButtonBClickedEventListener (
			IMedAppButtonBClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppBClickList == null)
			mMedAppBClickList = new ArrayList();
		int orgSize = mMedAppBClickList.size();
		mMedAppBClickList.remove (listener);
		// The size drops by one only when the listener was present; only then is BT_MedAppB
		// unregistered.
		if (mMedAppBClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppB); 
			if (mMedAppBClickList.isEmpty())
				mMedAppBClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonCClickedEventListener(IMedAppButtonCClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mMedAppCClickList == null)
			mMedAppCClickList = new ArrayList();
		// Registers BT_MedAppC with BA_CallbackNoData before storing the listener.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppC)) {
			mMedAppCClickList.add(listener);
		}
	}

	public void removeMedAppButtonCClickedEventListener (
			IMedAppButtonCClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppCClickList == null)
			mMedAppCClickList = new ArrayList();
		int orgSize = mMedAppCClickList.size();
		mMedAppCClickList.remove (listener);
		if (mMedAppCClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppC); 
			if (mMedAppCClickList.isEmpty())
				mMedAppCClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonDClickedEventListener(IMedAppButtonDClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mMedAppDClickList == null)
			mMedAppDClickList = new ArrayList();
		// Registers BT_MedAppD; the listener is kept only if no exception was thrown.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppD)) {
			mMedAppDClickList.add(listener);
		}
	}

	public void removeMedAppButtonDClickedEventListener (
			IMedAppButtonDClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppDClickList == null)
			mMedAppDClickList = new ArrayList();
		int orgSize = mMedAppDClickList.size();
		mMedAppDClickList.remove (listener);
		if (mMedAppDClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppD); 
			if (mMedAppDClickList.isEmpty())
				mMedAppDClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonEClickedEventListener(IMedAppButtonEClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mMedAppEClickList == null)
			mMedAppEClickList = new ArrayList();
		// Registers BT_MedAppE; repeated adds register repeatedly.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppE)) {
			mMedAppEClickList.add(listener);
		}
	}

	public void removeMedAppButtonEClickedEventListener (
			IMedAppButtonEClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppEClickList == null)
			mMedAppEClickList = new ArrayList();
		int orgSize = mMedAppEClickList.size();
		mMedAppEClickList.remove (listener);
		if (mMedAppEClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppE); 
			if (mMedAppEClickList.isEmpty())
				mMedAppEClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addMedAppButtonFClickedEventListener(IMedAppButtonFClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mMedAppFClickList == null)
			mMedAppFClickList = new ArrayList();
		// Registers BT_MedAppF; repeated adds register repeatedly.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_MedAppF)) {
			mMedAppFClickList.add(listener);
		}
	}

	public void removeMedAppButtonFClickedEventListener (
			IMedAppButtonFClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mMedAppFClickList == null)
			mMedAppFClickList = new ArrayList();
		// Same size-based removal; the last removal nulls the F list.
		int orgSize = mMedAppFClickList.size();
		mMedAppFClickList.remove (listener);
		if (mMedAppFClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_MedAppF); 
			if (mMedAppFClickList.isEmpty())
				mMedAppFClickList = null;
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addAudioButtonClickedEventListner(IAudioButtonClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mAudioClickList == null)
			mAudioClickList = new ArrayList();
		// Audio presses arrive as BT_Audio and reach this list through fireClickEvents.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_Audio)) {
			mAudioClickList.add(listener);
		} 
	}

	public void removeAudioButtonClickedEventListner (
			IAudioButtonClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mAudioClickList == null)
			mAudioClickList = new ArrayList();
		int orgSize = mAudioClickList.size();
		mAudioClickList.remove (listener);
		// An absent listener leaves the size unchanged and throws; otherwise BT_Audio is
		// unregistered once.
		if (mAudioClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_Audio); 
			if (mAudioClickList.isEmpty())
				mAudioClickList = null;	
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void addAlertButtonClickedEventListener(IAlertButtonClickEventListener listener)
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, 
	RemoteCommunicationException {
		if (mAlertClickList == null)
			mAlertClickList = new ArrayList();
		// The alert list is tied to the BT_PatientAlert button type.
		if (doRegisterActionCallbackNoData(HCButtonType.BT_PatientAlert)) {
			mAlertClickList.add(listener);
		} 
	}

	public void removeAlertButtonClickedEventListener (
			IAlertButtonClickEventListener listener) throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {
		if (mAlertClickList == null)
			mAlertClickList = new ArrayList();
		int orgSize = mAlertClickList.size();
		mAlertClickList.remove (listener);
		// Each successful removal unregisters BT_PatientAlert once, and emptying the list nulls
		// it.
		if (mAlertClickList.size() == orgSize - 1) { 
			doUnregisterAction(HCButtonType.BT_PatientAlert); 
			if (mAlertClickList.isEmpty())
				mAlertClickList = null;	
		} else
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void registerKeyPressAction(int buttonType, char[] keyName) 
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {

		// Adds a NUL before handing the key name to native code; for keyName {'F','1'} the native
		// call receives F, 1 and NUL.
		String strKeyName = new String(keyName);
		strKeyName += nullTerminator;
		// Boxed so the list can record this button type and find it later; Integer equality
		// compares values.
		Integer obj = new Integer(buttonType);

		int retval = ButtonsNativeMethods.BN_RegisterKeyPressAction(buttonType, mWindowHandle, strKeyName.toCharArray());
		// Only a status of 0 records the registration. The three known failure codes throw, and
		// any other status neither records nor throws.
		if (retval == 0)  
			mKeyPressList.add(obj);
		else if (retval == HCStatus.HC_InvalidParameter)
			throw new IllegalArgumentException(mResourceBundle.getString("unableRegKeyPress") + "buttonType");
		else if (retval == HCStatus.HC_InterprocessCommunicationFailed)
			throw new InterprocessCommunicationException(mResourceBundle.getString("interprocessCommunicationFailedMessage"));
		else if (retval == HCStatus.HC_InvalidOperation)
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
	}

	public void unRegisterKeyPressAction(int buttonType) 
	throws IllegalArgumentException, InterprocessCommunicationException, InvalidOperationException, RemoteCommunicationException {

		Integer obj = new Integer(buttonType);
		// An empty list throws, but a non-empty list that lacks this button type returns silently.
		if (mKeyPressList.isEmpty()) 
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
		// Unregisters once per recorded registration, so a type recorded twice, e.g. [5, 5], gets
		// two native unregistrations. Because obj is an Integer, remove(Object) deletes a matching
		// element instead of treating the value as an index.
		while (mKeyPressList.contains(obj)) {
			doUnregisterAction(buttonType);
			mKeyPressList.remove(obj);
		}

	}

	/**
	 * Maps the native status to exceptions: 0 returns true, the three known failure codes throw,
	 * and any other status also returns true. Callers therefore see only true or an exception.
	 */
	private boolean doUnregisterAction(int buttonType) { 
		int retval = ButtonsNativeMethods.BN_UnregisterAction(buttonType, mWindowHandle);
		if (retval == 0) 
			return true;
		else if (retval == HCStatus.HC_InvalidParameter)
			throw new IllegalArgumentException(mResourceBundle.getString("unableRegBtnCallback") + "btnType");
		else if (retval == HCStatus.HC_InterprocessCommunicationFailed)
			throw new InterprocessCommunicationException(mResourceBundle.getString("interprocessCommunicationFailedMessage"));
		else if (retval == HCStatus.HC_InvalidOperation)
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
		return true;
	}

	private boolean doRegisterActionCallback(int buttonType) {

		// BA_Callback is the mode used for scanned and frame listeners; this method differs from
		// doRegisterActionCallbackNoData only in that mode value and in the message suffix.
		int retval = ButtonsNativeMethods.BN_RegisterAction(buttonType, mWindowHandle,
				HCButtonAction.BA_Callback, 
				mCallBackfunptr, this);  
		if (retval == 0)
			return true;
		else if (retval == HCStatus.HC_InvalidParameter)
			throw new IllegalArgumentException(mResourceBundle.getString("unableRegBtnCallback") + " btnType");
		else if (retval == HCStatus.HC_InterprocessCommunicationFailed)
			throw new InterprocessCommunicationException(mResourceBundle.getString("interprocessCommunicationFailedMessage"));
		else if (retval == HCStatus.HC_InvalidOperation)
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
		return true;
	}

	/**
	 * Used for every click listener; its status handling matches doRegisterActionCallback.
	 */
	private boolean doRegisterActionCallbackNoData(int buttonType) { 
		int retval = ButtonsNativeMethods.BN_RegisterAction(buttonType, mWindowHandle, 
				HCButtonAction.BA_CallbackNoData, 
				mCallBackfunptr, this);  
		if (retval == 0)
			return true;
		else if (retval == HCStatus.HC_InvalidParameter)
			throw new IllegalArgumentException(mResourceBundle.getString("unableRegBtnCallback") + "btnType");
		else if (retval == HCStatus.HC_InterprocessCommunicationFailed)
			throw new InterprocessCommunicationException(mResourceBundle.getString("interprocessCommunicationFailedMessage"));
		else if (retval == HCStatus.HC_InvalidOperation)
			throw new InvalidOperationException(mResourceBundle.getString("unableRegBtnCallback"));
		return true;
	}

	/**
	 * Action mode codes for the third argument of BN_RegisterAction; this class passes BA_Callback
	 * for scanned and frame listeners and BA_CallbackNoData for click listeners.
	 */
	interface HCButtonAction {
		int BA_Callback = 1; 
		int BA_Default = 2;
		int BA_CallbackNoData = 3; // get notified of event, and dont receive any data
		int BA_KeyPress = 4;
	}

}
