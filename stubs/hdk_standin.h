/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI) and the devices behind it
 * (barcode scanner, RFID reader, camera, touch-panel buttons). It simulates the
 * devices from the world files named by HC_BARCODES, HC_RFID_TAGS and HC_BUTTONS.
 * See README.md and ../shared/STANDIN.md. Declarations shared by the stand-in's C files.
 */
#ifndef HDK_STANDIN_H
#define HDK_STANDIN_H

#include <jni.h>
#include <pthread.h>

/* Status codes, as in com.intel.healthcare.HCStatus */
#define HC_Success                0
#define HC_Error                -20
#define HC_OperationTimedOut   -130
#define HC_InvalidDeviceState  -140
#define HC_TargetTooSmall      -150
#define HC_NoMoreItems         -160
#define HC_InvalidHandle       -170
#define HC_OperationUnsupported -210
#define HC_InvalidParameter    -220
#define HC_DeviceNotFound      -230
#define HC_InvalidOperation    -250

/* Kept in step with Specification-Version in src/main/resources/META-INF/MANIFEST.MF */
#define HC_VERSION_MAJOR 1
#define HC_VERSION_MINOR 0

#define HC_TAG_MEMORY 256
#define HC_MAX_TEXT 1024
#define HC_POLL_MS 50

enum hc_kind { HC_BARCODE = 1, HC_RFID, HC_CAMERA };

struct hc_barcode {
	int id;
	int type;
	char si[16];            /* symbology id, "" for none */
	jchar *data;            /* malloc'd, len characters */
	int len;
};

struct hc_tag {
	int id;
	int protocol;
	char tag_id[HC_MAX_TEXT];
	unsigned char mem[HC_TAG_MEMORY];
};

struct hc_frame {
	int id;
	int width, height;
	unsigned char *image;   /* the bytes in the image type set at capture */
	int size;
};

struct hc_device {
	int kind;
	char last_error[HC_MAX_TEXT];
	int scanning;           /* barcode and RFID: between StartScan and the end of a wait */
	int cursor;             /* First/Next position in the result */
	/* barcode scanner */
	int scan_types[64], n_scan_types, min_len, max_len;
	struct hc_barcode *codes;
	int n_codes;
	/* RFID reader */
	int protocols[8], n_protocols, range_first, range_len, pre_read, marker_len;
	unsigned char marker[HC_TAG_MEMORY];
	struct hc_tag *tags;
	int n_tags;
	/* camera */
	int illumination, video_w, video_h, image_w, image_h, image_type, image_quality;
	int scale_w, scale_h, previewing;
	float video_rate;
	int option_values[32];
	struct hc_frame *frames;
	int n_frames;
};

/* one mutex guards every table */
extern pthread_mutex_t hc_lock;

/* device table (callers hold hc_lock) */
struct hc_device *hc_device(int handle, int kind);
int hc_new_device(int kind);
int hc_drop_device(int handle, int kind);
int hc_new_id(void);
int hc_fail(struct hc_device *dev, int status, const char *fmt, ...);
/* hc_open locks and finds the device (on failure it unlocks); hc_close unlocks, and on failure
   makes the thread's last error the device's */
int hc_open(JNIEnv *env, jintArray handle, int kind, struct hc_device **dev);
int hc_close(struct hc_device *dev, int rc);
/* forgets the last scan's barcodes and tags; callers hold hc_lock */
void hc_clear_result(struct hc_device *dev);

/* the JNI side of reserve, release and last error, shared by the three device kinds */
jint hc_reserve(JNIEnv *env, int kind, const char *type_name, jcharArray name, jintArray handle);
jint hc_release(JNIEnv *env, int kind, jintArray handle);
jint hc_last_error(JNIEnv *env, jintArray handle, jcharArray buf, jintArray len);
int hc_handle(JNIEnv *env, jintArray handle);

/* scanning (barcode scanner, RFID reader): the wait polls the world until scan() finds something */
jint hc_start_scan(JNIEnv *env, jintArray handle, int kind);
jint hc_stop_scan(JNIEnv *env, jintArray handle, int kind);
jint hc_wait(JNIEnv *env, jintArray handle, int kind, jint timeout, int (*scan)(struct hc_device *), const char *what);
/* First (first = 1) and Next over the result: barcodes, tags or frames */
jint hc_walk(JNIEnv *env, jintArray handle, int kind, jintArray item, int first);

/* per-kind defaults and clean-up, in hdk_barcode.c, hdk_rfid.c, hdk_camera.c */
void hc_barcode_init(struct hc_device *dev);
void hc_rfid_init(struct hc_device *dev);
void hc_camera_init(struct hc_device *dev);
void hc_camera_free(struct hc_device *dev);
/* what a device sees now becomes its result (a press of the panel's device buttons); callers hold hc_lock */
int hc_barcode_scan(struct hc_device *dev);
int hc_rfid_scan(struct hc_device *dev);
int hc_camera_capture(JNIEnv *env, struct hc_device *dev);

/* buffers: -150 and the size needed when too small */
int hc_put_chars(JNIEnv *env, jcharArray buf, jintArray len, const jchar *s, int n);
int hc_put_text(JNIEnv *env, jcharArray buf, jintArray len, const char *s);
int hc_put_bytes(JNIEnv *env, jbyteArray buf, jintArray len, const unsigned char *s, int n);
int hc_put_ints(JNIEnv *env, jintArray arr, jintArray count, const int *v, int n);
int hc_utf8_to_jchars(const char *s, jchar *out, int max);

/* world files and waiting */
const char *hc_world(const char *var);
void hc_sleep_ms(int ms);
long long hc_now_ms(void);

/* window ids for AWT components (camera preview, touch panel); hc_window_component: caller holds hc_lock */
int hc_window(JNIEnv *env, jobject component);
jobject hc_window_component(int window);

#endif
