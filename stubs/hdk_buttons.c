/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI); see README.md. This file:
 * the touch panel. A thread watches the file named by HC_BUTTONS; each line
 * appended to it is one press of that button number (HCButtonType, 1..11).
 */
#include "hdk_standin.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define BN(name) Java_com_intel_healthcare_button_ButtonsNativeMethods_##name
#define ACTION_KEY_PRESS 4
#define KEY_PRESSED 401
#define CHAR_UNDEFINED 0xFFFF

struct registration {
	int button, window, action, key_code, key_modifiers;
	jobject buttons;        /* global reference; NULL for a key press */
};
static struct registration *regs;
static int n_regs;

/* device tokens handed to Buttons.buttonCallback, redeemed for a reserved handle */
static struct { jlong token; int handle; } *tokens;
static int n_tokens;
static jlong next_token = 1;

static long watch_from;         /* the panel file's size when the watch began */
static JavaVM *vm;
static jclass buttons_class, key_event_class;
static jmethodID callback, key_event_init, get_key_listeners, key_pressed;

static void pressed_key(JNIEnv *env, jobject component, int code, int modifiers)
{
	jobject event;
	jobjectArray listeners;
	struct timespec now;
	int i;
	clock_gettime(CLOCK_REALTIME, &now);
	event = (*env)->NewObject(env, key_event_class, key_event_init, component, KEY_PRESSED,
		(jlong) now.tv_sec * 1000 + now.tv_nsec / 1000000, modifiers, code, (jchar) CHAR_UNDEFINED);
	listeners = (*env)->CallObjectMethod(env, component, get_key_listeners);
	for (i = 0; event != NULL && listeners != NULL && i < (*env)->GetArrayLength(env, listeners); i++)
		(*env)->CallVoidMethod(env, (*env)->GetObjectArrayElement(env, listeners, i), key_pressed, event);
}

/* A device of the button's kind that holds the result of the press, as a token; callers hold hc_lock. */
static jlong device_token(JNIEnv *env, int button)
{
	int h = hc_new_device(button);
	struct hc_device *dev = hc_device(h, button);
	if (button == HC_BARCODE)
		hc_barcode_scan(dev);
	else if (button == HC_RFID)
		hc_rfid_scan(dev);
	else
		hc_camera_capture(env, dev);
	tokens = realloc(tokens, (n_tokens + 1) * sizeof *tokens);
	tokens[n_tokens].token = next_token;
	tokens[n_tokens++].handle = h;
	return next_token++;
}

/* Takes the token out of the list: the handle it held, or 0 for none; callers hold hc_lock. */
static int take_token(jlong token)
{
	int i, h;
	for (i = 0; i < n_tokens && tokens[i].token != token; i++)
		;
	if (i == n_tokens)
		return 0;
	h = tokens[i].handle;
	memmove(tokens + i, tokens + i + 1, (--n_tokens - i) * sizeof *tokens);
	return h;
}

/* Every Buttons with a callback registration for the button is called once; a device token that its
   callback left unredeemed is dropped with its device. */
static void press(JNIEnv *env, int button)
{
	struct { jobject target; jlong token; int window, code, modifiers; } *calls;
	int i, j, h, n = 0;
	(*env)->PushLocalFrame(env, 16 + 2 * n_regs);
	pthread_mutex_lock(&hc_lock);
	calls = calloc(n_regs + 1, sizeof *calls);
	for (i = 0; i < n_regs; i++) {
		struct registration *r = &regs[i];
		if (r->button != button)
			continue;
		if (r->action == ACTION_KEY_PRESS) {
			calls[n].window = r->window;
			calls[n].code = r->key_code;
			calls[n++].modifiers = r->key_modifiers;
			continue;
		}
		for (j = 0; j < n && !(calls[j].target != NULL && (*env)->IsSameObject(env, calls[j].target, r->buttons)); j++)
			;
		if (j == n)
			calls[n++].target = (*env)->NewLocalRef(env, r->buttons);
		if (button <= HC_CAMERA && calls[j].token == 0)
			calls[j].token = device_token(env, button);
	}
	pthread_mutex_unlock(&hc_lock);
	for (i = 0; i < n; i++) {
		if (calls[i].target != NULL) {
			(*env)->CallStaticIntMethod(env, buttons_class, callback, button, (jlong) 0, calls[i].token, 0,
				calls[i].target);
			pthread_mutex_lock(&hc_lock);
			if ((h = take_token(calls[i].token)) != 0)
				hc_drop_device(h, button);
			pthread_mutex_unlock(&hc_lock);
		} else {
			pthread_mutex_lock(&hc_lock);
			calls[i].target = (*env)->NewLocalRef(env, hc_window_component(calls[i].window));
			pthread_mutex_unlock(&hc_lock);
			if (calls[i].target != NULL)
				pressed_key(env, calls[i].target, calls[i].code, calls[i].modifiers);
		}
		if ((*env)->ExceptionCheck(env)) {
			(*env)->ExceptionDescribe(env);
			(*env)->ExceptionClear(env);
		}
	}
	free(calls);
	(*env)->PopLocalFrame(env, NULL);
}

static long file_size(const char *path)
{
	FILE *f = path == NULL ? NULL : fopen(path, "r");
	long size = 0;
	if (f != NULL) {
		fseek(f, 0, SEEK_END);
		size = ftell(f);
		fclose(f);
	}
	return size;
}

/* Presses are the whole lines appended to HC_BUTTONS since the watch began. */
static void *watch(void *arg)
{
	JNIEnv *env;
	char chunk[4096];
	long offset = watch_from;
	(*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL);
	for (;;) {
		const char *path = hc_world("HC_BUTTONS");
		long size = file_size(path);
		FILE *f;
		size_t n;
		char *line, *end;
		hc_sleep_ms(HC_POLL_MS);
		if (size < offset)
			offset = 0;
		if (size == offset || (f = fopen(path, "r")) == NULL)
			continue;
		fseek(f, offset, SEEK_SET);
		n = fread(chunk, 1, sizeof chunk - 1, f);
		fclose(f);
		chunk[n] = '\0';
		for (line = chunk; (end = strchr(line, '\n')) != NULL; line = end + 1) {
			*end = '\0';
			if (atoi(line) > 0)
				press(env, atoi(line));
		}
		offset += line - chunk;
	}
	return NULL;
}

JNIEXPORT jint JNICALL BN(init)(JNIEnv *env, jclass cls, jobject buttons)
{
	pthread_t thread;
	jclass c;
	pthread_mutex_lock(&hc_lock);
	if (vm == NULL) {
		(*env)->GetJavaVM(env, &vm);
		buttons_class = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, buttons));
		callback = (*env)->GetStaticMethodID(env, buttons_class, "buttonCallback",
			"(IJJILcom/intel/healthcare/button/Buttons;)I");
		key_event_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/awt/event/KeyEvent"));
		key_event_init = (*env)->GetMethodID(env, key_event_class, "<init>", "(Ljava/awt/Component;IJIIC)V");
		c = (*env)->FindClass(env, "java/awt/event/KeyListener");
		key_pressed = (*env)->GetMethodID(env, c, "keyPressed", "(Ljava/awt/event/KeyEvent;)V");
		c = (*env)->FindClass(env, "java/awt/Component");
		get_key_listeners = (*env)->GetMethodID(env, c, "getKeyListeners", "()[Ljava/awt/event/KeyListener;");
		watch_from = file_size(hc_world("HC_BUTTONS"));
		pthread_create(&thread, NULL, watch, NULL);
		pthread_detach(thread);
	}
	pthread_mutex_unlock(&hc_lock);
	return HC_Success;
}

JNIEXPORT jint JNICALL BN(getHWND)(JNIEnv *env, jclass cls, jobject component, jcharArray path)
{
	return hc_window(env, component);
}

JNIEXPORT jint JNICALL BN(getParentHWND)(JNIEnv *env, jclass cls, jobject component, jcharArray path)
{
	return hc_window(env, component);
}

static jint add(int button, int window, int action, jobject buttons, int code, int modifiers)
{
	if (button < 1 || button > 11)
		return hc_fail(NULL, HC_InvalidParameter, "button %d is not on the panel", button);
	pthread_mutex_lock(&hc_lock);
	regs = realloc(regs, (n_regs + 1) * sizeof *regs);
	regs[n_regs].button = button;
	regs[n_regs].window = window;
	regs[n_regs].action = action;
	regs[n_regs].buttons = buttons;
	regs[n_regs].key_code = code;
	regs[n_regs++].key_modifiers = modifiers;
	pthread_mutex_unlock(&hc_lock);
	return HC_Success;
}

JNIEXPORT jint JNICALL BN(BN_1RegisterAction)(JNIEnv *env, jclass cls, jint button, jintArray window,
	jint action, jint trigger, jobject buttons)
{
	if (button < 1 || button > 11 || buttons == NULL)
		return hc_fail(NULL, HC_InvalidParameter, "button %d is not on the panel", button);
	return add(button, hc_handle(env, window), action, (*env)->NewGlobalRef(env, buttons), 0, 0);
}

JNIEXPORT jint JNICALL BN(BN_1RegisterKeyPressAction)(JNIEnv *env, jclass cls, jint button, jintArray window,
	jcharArray key_name)
{
	jclass key_stroke = (*env)->FindClass(env, "javax/swing/KeyStroke");
	jobject stroke = NULL;
	jstring name;
	jchar *chars;
	int n = key_name == NULL ? 0 : (*env)->GetArrayLength(env, key_name), len = 0;
	if (n > 0) {
		chars = (*env)->GetCharArrayElements(env, key_name, NULL);
		while (len < n && chars[len] != 0)
			len++;
		name = (*env)->NewString(env, chars, len);
		(*env)->ReleaseCharArrayElements(env, key_name, chars, JNI_ABORT);
		stroke = (*env)->CallStaticObjectMethod(env, key_stroke, (*env)->GetStaticMethodID(env, key_stroke,
			"getKeyStroke", "(Ljava/lang/String;)Ljavax/swing/KeyStroke;"), name);
		(*env)->ExceptionClear(env);
	}
	if (stroke == NULL)
		return hc_fail(NULL, HC_InvalidParameter, "no key has that name");
	return add(button, hc_handle(env, window), ACTION_KEY_PRESS, NULL,
		(*env)->CallIntMethod(env, stroke, (*env)->GetMethodID(env, key_stroke, "getKeyCode", "()I")),
		(*env)->CallIntMethod(env, stroke, (*env)->GetMethodID(env, key_stroke, "getModifiers", "()I")));
}

/* Removes the latest registration of the button for the window. */
JNIEXPORT jint JNICALL BN(BN_1UnregisterAction)(JNIEnv *env, jclass cls, jint button, jintArray window)
{
	int i, w = hc_handle(env, window);
	pthread_mutex_lock(&hc_lock);
	for (i = n_regs - 1; i >= 0 && !(regs[i].button == button && regs[i].window == w); i--)
		;
	if (i >= 0) {
		if (regs[i].buttons != NULL)
			(*env)->DeleteGlobalRef(env, regs[i].buttons);
		memmove(regs + i, regs + i + 1, (--n_regs - i) * sizeof *regs);
	}
	pthread_mutex_unlock(&hc_lock);
	return i >= 0 ? HC_Success : hc_fail(NULL, HC_InvalidOperation, "button %d has no action registered", button);
}

JNIEXPORT jint JNICALL BN(BN_1RedeemDeviceToken)(JNIEnv *env, jclass cls, jlong token, jintArray handle, jint n)
{
	jint h = 0;
	if (handle != NULL) {
		pthread_mutex_lock(&hc_lock);
		h = take_token(token);
		pthread_mutex_unlock(&hc_lock);
	}
	if (h == 0)
		return hc_fail(NULL, HC_InvalidParameter, "token %lld is not a pending device", (long long) token);
	(*env)->SetIntArrayRegion(env, handle, 0, 1, &h);
	return HC_Success;
}
