/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI) and its devices; see
 * README.md. This file: library version, the device handle table with reserve,
 * release and last error, scanning and First/Next, buffer helpers, world files
 * and window ids.
 */
#include "hdk_standin.h"

#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

pthread_mutex_t hc_lock = PTHREAD_MUTEX_INITIALIZER;

/* Handles are never reused, so a stale handle (a finalizer's, say) stays invalid. */
static struct hc_device **devices;
static int n_devices;
static int next_id = 1;
static __thread char thread_error[HC_MAX_TEXT];

static jobject *windows;
static int n_windows;

JNIEXPORT jint JNICALL Java_com_intel_healthcare_VersionCheck_HC_1GetLibraryVersion(
	JNIEnv *env, jclass cls, jintArray major, jintArray minor)
{
	jint v;
	if (major == NULL || minor == NULL)
		return HC_InvalidParameter;
	v = HC_VERSION_MAJOR;
	(*env)->SetIntArrayRegion(env, major, 0, 1, &v);
	v = HC_VERSION_MINOR;
	(*env)->SetIntArrayRegion(env, minor, 0, 1, &v);
	return HC_Success;
}

struct hc_device *hc_device(int handle, int kind)
{
	if (handle < 1 || handle > n_devices || devices[handle - 1] == NULL)
		return NULL;
	return devices[handle - 1]->kind == kind ? devices[handle - 1] : NULL;
}

int hc_new_device(int kind)
{
	struct hc_device *dev = calloc(1, sizeof *dev);
	devices = realloc(devices, (n_devices + 1) * sizeof *devices);
	devices[n_devices++] = dev;
	dev->kind = kind;
	if (kind == HC_BARCODE)
		hc_barcode_init(dev);
	else if (kind == HC_RFID)
		hc_rfid_init(dev);
	else
		hc_camera_init(dev);
	return n_devices;
}

int hc_new_id(void)
{
	return next_id++;
}

int hc_fail(struct hc_device *dev, int status, const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(thread_error, sizeof thread_error, fmt, ap);
	va_end(ap);
	if (dev != NULL)
		strcpy(dev->last_error, thread_error);
	return status;
}

int hc_open(JNIEnv *env, jintArray handle, int kind, struct hc_device **dev)
{
	int h = hc_handle(env, handle);
	pthread_mutex_lock(&hc_lock);
	*dev = hc_device(h, kind);
	if (*dev != NULL)
		return HC_Success;
	pthread_mutex_unlock(&hc_lock);
	return hc_fail(NULL, HC_InvalidHandle, "handle %d is not a reserved device", h);
}

int hc_close(struct hc_device *dev, int rc)
{
	if (rc != HC_Success)
		strcpy(dev->last_error, thread_error);
	pthread_mutex_unlock(&hc_lock);
	return rc;
}

int hc_handle(JNIEnv *env, jintArray handle)
{
	jint h = 0;
	if (handle != NULL && (*env)->GetArrayLength(env, handle) > 0)
		(*env)->GetIntArrayRegion(env, handle, 0, 1, &h);
	return h;
}

jint hc_reserve(JNIEnv *env, int kind, const char *type_name, jcharArray name, jintArray handle)
{
	char friendly[HC_MAX_TEXT] = "";
	jint h;
	int i, n = name == NULL ? 0 : (*env)->GetArrayLength(env, name);
	jchar *chars = n > 0 ? (*env)->GetCharArrayElements(env, name, NULL) : NULL;
	for (i = 0; i < n && i < HC_MAX_TEXT - 1 && chars[i] != 0; i++)
		friendly[i] = chars[i] < 128 ? (char) chars[i] : '?';
	friendly[i] = '\0';
	if (chars != NULL)
		(*env)->ReleaseCharArrayElements(env, name, chars, JNI_ABORT);
	if (handle == NULL)
		return hc_fail(NULL, HC_InvalidParameter, "no handle to fill");
	if (friendly[0] != '\0' && strcmp(friendly, type_name) != 0)
		return hc_fail(NULL, HC_DeviceNotFound, "no %s named '%s' is attached", type_name, friendly);
	pthread_mutex_lock(&hc_lock);
	h = hc_new_device(kind);
	pthread_mutex_unlock(&hc_lock);
	(*env)->SetIntArrayRegion(env, handle, 0, 1, &h);
	return HC_Success;
}

int hc_drop_device(int handle, int kind)
{
	struct hc_device *dev = hc_device(handle, kind);
	if (dev == NULL)
		return hc_fail(NULL, HC_InvalidHandle, "handle %d is not a reserved device", handle);
	devices[handle - 1] = NULL;
	if (kind == HC_CAMERA)
		hc_camera_free(dev);
	hc_clear_result(dev);
	free(dev);
	return HC_Success;
}

jint hc_release(JNIEnv *env, int kind, jintArray handle)
{
	int rc, h = hc_handle(env, handle);
	pthread_mutex_lock(&hc_lock);
	rc = hc_drop_device(h, kind);
	pthread_mutex_unlock(&hc_lock);
	return rc;
}

/* The last error of the device; for a handle that is no device (a reserve that failed), the calling thread's. */
jint hc_last_error(JNIEnv *env, jintArray handle, jcharArray buf, jintArray len)
{
	char text[HC_MAX_TEXT];
	int h = hc_handle(env, handle);
	pthread_mutex_lock(&hc_lock);
	if (h >= 1 && h <= n_devices && devices[h - 1] != NULL)
		strcpy(text, devices[h - 1]->last_error);
	else
		strcpy(text, thread_error);
	pthread_mutex_unlock(&hc_lock);
	return hc_put_text(env, buf, len, text);
}

void hc_clear_result(struct hc_device *dev)
{
	int i;
	for (i = 0; i < dev->n_codes; i++)
		free(dev->codes[i].data);
	free(dev->codes);
	free(dev->tags);
	dev->codes = NULL;
	dev->tags = NULL;
	dev->n_codes = dev->n_tags = dev->cursor = 0;
}

jint hc_start_scan(JNIEnv *env, jintArray handle, int kind)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, kind, &dev);
	if (rc)
		return rc;
	if (dev->scanning)
		return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "the device is scanning already"));
	dev->scanning = 1;
	hc_clear_result(dev);
	return hc_close(dev, HC_Success);
}

jint hc_stop_scan(JNIEnv *env, jintArray handle, int kind)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, kind, &dev);
	if (rc)
		return rc;
	if (!dev->scanning)
		return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "the device is not scanning"));
	dev->scanning = 0;
	return hc_close(dev, HC_Success);
}

jint hc_wait(JNIEnv *env, jintArray handle, int kind, jint timeout, int (*scan)(struct hc_device *), const char *what)
{
	struct hc_device *dev;
	long long end = hc_now_ms() + (timeout < 0 ? 0 : timeout);
	for (;;) {
		int rc = hc_open(env, handle, kind, &dev);
		if (rc)
			return rc;
		if (!dev->scanning)
			return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "wait without a scan started"));
		if (scan(dev) > 0) {
			dev->scanning = 0;
			return hc_close(dev, HC_Success);
		}
		if (hc_now_ms() >= end)
			return hc_close(dev, hc_fail(dev, HC_OperationTimedOut, "no %s within %d ms", what, timeout));
		hc_close(dev, HC_Success);
		hc_sleep_ms(HC_POLL_MS);
	}
}

jint hc_walk(JNIEnv *env, jintArray handle, int kind, jintArray item, int first)
{
	struct hc_device *dev;
	jint id;
	int n, rc = hc_open(env, handle, kind, &dev);
	if (rc)
		return rc;
	n = kind == HC_BARCODE ? dev->n_codes : kind == HC_RFID ? dev->n_tags : dev->n_frames;
	if (first)
		dev->cursor = 0;
	if (dev->cursor >= n)
		return hc_close(dev, hc_fail(dev, HC_NoMoreItems, "no more items"));
	id = kind == HC_BARCODE ? dev->codes[dev->cursor].id
		: kind == HC_RFID ? dev->tags[dev->cursor].id : dev->frames[dev->cursor].id;
	dev->cursor++;
	(*env)->SetIntArrayRegion(env, item, 0, 1, &id);
	return hc_close(dev, HC_Success);
}

static int capacity(JNIEnv *env, jarray buf, jintArray len)
{
	jint want = 0;
	int have = buf == NULL ? 0 : (*env)->GetArrayLength(env, buf);
	if (len != NULL)
		(*env)->GetIntArrayRegion(env, len, 0, 1, &want);
	return want < have ? want : have;
}

static void set_len(JNIEnv *env, jintArray len, jint n)
{
	if (len != NULL)
		(*env)->SetIntArrayRegion(env, len, 0, 1, &n);
}

int hc_put_chars(JNIEnv *env, jcharArray buf, jintArray len, const jchar *s, int n)
{
	jchar nul = 0;
	set_len(env, len, n + 1);
	if (capacity(env, buf, len) < n + 1)
		return hc_fail(NULL, HC_TargetTooSmall, "buffer too small: %d characters needed", n + 1);
	(*env)->SetCharArrayRegion(env, buf, 0, n, s);
	(*env)->SetCharArrayRegion(env, buf, n, 1, &nul);
	return HC_Success;
}

int hc_put_text(JNIEnv *env, jcharArray buf, jintArray len, const char *s)
{
	jchar chars[HC_MAX_TEXT];
	return hc_put_chars(env, buf, len, chars, hc_utf8_to_jchars(s, chars, HC_MAX_TEXT));
}

int hc_put_bytes(JNIEnv *env, jbyteArray buf, jintArray len, const unsigned char *s, int n)
{
	int room = capacity(env, buf, len);
	set_len(env, len, n);
	if (room < n)
		return hc_fail(NULL, HC_TargetTooSmall, "buffer too small: %d bytes needed", n);
	(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *) s);
	return HC_Success;
}

/* Lists of numbers: the array's length is the room. */
int hc_put_ints(JNIEnv *env, jintArray arr, jintArray count, const int *v, int n)
{
	int room = arr == NULL ? 0 : (*env)->GetArrayLength(env, arr);
	set_len(env, count, n);
	if (room < n)
		return hc_fail(NULL, HC_TargetTooSmall, "buffer too small: %d entries needed", n);
	(*env)->SetIntArrayRegion(env, arr, 0, n, (const jint *) v);
	return HC_Success;
}

int hc_utf8_to_jchars(const char *s, jchar *out, int max)
{
	const unsigned char *p = (const unsigned char *) s;
	int n = 0;
	while (*p && n < max - 1) {
		unsigned c = *p++;
		if (c >= 0xE0 && (p[0] & 0xC0) == 0x80 && (p[1] & 0xC0) == 0x80) {
			c = ((c & 0x0F) << 12) | ((p[0] & 0x3F) << 6) | (p[1] & 0x3F);
			p += 2;
		} else if (c >= 0xC0 && (p[0] & 0xC0) == 0x80) {
			c = ((c & 0x1F) << 6) | (p[0] & 0x3F);
			p += 1;
		}
		out[n++] = (jchar) c;
	}
	return n;
}

const char *hc_world(const char *var)
{
	const char *path = getenv(var);
	return path != NULL && path[0] != '\0' ? path : NULL;
}

void hc_sleep_ms(int ms)
{
	struct timespec ts = { ms / 1000, (ms % 1000) * 1000000L };
	nanosleep(&ts, NULL);
}

long long hc_now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

int hc_window(JNIEnv *env, jobject component)
{
	int i, id;
	if (component == NULL)
		return 0;
	pthread_mutex_lock(&hc_lock);
	for (i = 0; i < n_windows; i++)
		if ((*env)->IsSameObject(env, windows[i], component))
			break;
	if (i == n_windows) {
		windows = realloc(windows, (n_windows + 1) * sizeof *windows);
		windows[n_windows++] = (*env)->NewGlobalRef(env, component);
	}
	id = 0x1000 + i;
	pthread_mutex_unlock(&hc_lock);
	return id;
}

jobject hc_window_component(int window)
{
	int i = window - 0x1000;
	return i >= 0 && i < n_windows ? windows[i] : NULL;
}
