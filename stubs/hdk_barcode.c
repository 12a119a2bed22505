/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI); see README.md. This file:
 * the barcode scanner, which sees the barcodes listed in the file named by
 * HC_BARCODES, one a line: <type-id> <symbology-id or -> <data>.
 */
#include "hdk_standin.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define BC(name) Java_com_intel_healthcare_barcode_BarcodeNativeMethods_BC_1##name

/* Code39, Code128, EAN_UPC, Codabar, Code93, Interleaved2of5, PDF417, QRCode, DataMatrix */
static const int supported[] = { 100, 300, 500, 600, 700, 900, 1200, 1700, 3000 };
#define N_SUPPORTED ((int) (sizeof supported / sizeof supported[0]))
#define DEFAULT_MIN_LEN 1
#define DEFAULT_MAX_LEN 100

void hc_barcode_init(struct hc_device *dev)
{
	memcpy(dev->scan_types, supported, sizeof supported);
	dev->n_scan_types = N_SUPPORTED;
	dev->min_len = DEFAULT_MIN_LEN;
	dev->max_len = DEFAULT_MAX_LEN;
}

static int is_supported(int type)
{
	int i;
	for (i = 0; i < N_SUPPORTED; i++)
		if (supported[i] == type)
			return 1;
	return 0;
}

static int readable(struct hc_device *dev, const struct hc_barcode *bc)
{
	int i;
	if (bc->len < dev->min_len || bc->len > dev->max_len)
		return 0;
	for (i = 0; i < dev->n_scan_types; i++)
		if (dev->scan_types[i] == bc->type)
			return 1;
	return 0;
}

/* Takes the barcodes in view that the device reads now as its result, if there are any (the result is
   empty here: a scan starts cleared, and a press scans with a new device); callers hold hc_lock. */
int hc_barcode_scan(struct hc_device *dev)
{
	char *line = NULL;
	size_t size = 0;
	const char *path = hc_world("HC_BARCODES");
	FILE *f = path == NULL ? NULL : fopen(path, "r");
	struct hc_barcode bc, *codes = NULL;
	int pos, n = 0;
	while (f != NULL && getline(&line, &size, f) != -1) {
		line[strcspn(line, "\r\n")] = '\0';
		memset(&bc, 0, sizeof bc);
		if (sscanf(line, "%d %15s %n", &bc.type, bc.si, &pos) != 2)
			continue;
		if (strcmp(bc.si, "-") == 0)
			bc.si[0] = '\0';
		bc.data = malloc((strlen(line + pos) + 1) * sizeof *bc.data);
		bc.len = hc_utf8_to_jchars(line + pos, bc.data, strlen(line + pos) + 1);
		if (!readable(dev, &bc)) {
			free(bc.data);
			continue;
		}
		bc.id = hc_new_id();
		codes = realloc(codes, (n + 1) * sizeof bc);
		codes[n++] = bc;
	}
	free(line);
	if (f != NULL)
		fclose(f);
	if (n == 0)
		return 0;
	dev->codes = codes;
	dev->n_codes = n;
	return n;
}

static struct hc_barcode *find(JNIEnv *env, struct hc_device *dev, jintArray bc_handle)
{
	int i, id = hc_handle(env, bc_handle);
	for (i = 0; i < dev->n_codes; i++)
		if (dev->codes[i].id == id)
			return &dev->codes[i];
	hc_fail(dev, HC_InvalidHandle, "barcode handle %d is not in the last scan", id);
	return NULL;
}

JNIEXPORT jint JNICALL BC(Reserve)(JNIEnv *env, jclass cls, jcharArray name, jintArray handle, jint timeout)
{
	return hc_reserve(env, HC_BARCODE, "Barcode Reader", name, handle);
}

JNIEXPORT jint JNICALL BC(Release)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_release(env, HC_BARCODE, handle);
}

JNIEXPORT jint JNICALL BC(GetLastError)(JNIEnv *env, jclass cls, jintArray handle, jcharArray buf, jintArray len)
{
	return hc_last_error(env, handle, buf, len);
}

JNIEXPORT jint JNICALL BC(GetSupportedTypes)(JNIEnv *env, jclass cls, jintArray handle, jintArray types, jintArray count)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	return rc ? rc : hc_close(dev, hc_put_ints(env, types, count, supported, N_SUPPORTED));
}

JNIEXPORT jint JNICALL BC(getScanTypes)(JNIEnv *env, jclass cls, jintArray handle, jintArray types, jintArray count)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	return rc ? rc : hc_close(dev, hc_put_ints(env, types, count, dev->scan_types, dev->n_scan_types));
}

JNIEXPORT jint JNICALL BC(SetScanTypes)(JNIEnv *env, jclass cls, jintArray handle, jintArray types, jint n)
{
	struct hc_device *dev;
	jint list[64];
	int i, rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	if (types == NULL || n < 0 || n > 64 || n > (*env)->GetArrayLength(env, types))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "bad scan type list"));
	(*env)->GetIntArrayRegion(env, types, 0, n, list);
	for (i = 0; i < n; i++)
		if (!is_supported(list[i]))
			return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "barcode type %d is not supported", list[i]));
	memcpy(dev->scan_types, list, n * sizeof list[0]);
	dev->n_scan_types = n;
	return hc_close(dev, HC_Success);
}

static jint set_len(JNIEnv *env, jintArray handle, int is_max, jint len)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	if (len < 0)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "length %d is negative", len));
	if (is_max)
		dev->max_len = len;
	else
		dev->min_len = len;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL BC(SetMinimumLen)(JNIEnv *env, jclass cls, jintArray handle, jint len)
{
	return set_len(env, handle, 0, len);
}

JNIEXPORT jint JNICALL BC(SetMaximumLen)(JNIEnv *env, jclass cls, jintArray handle, jint len)
{
	return set_len(env, handle, 1, len);
}

static jint get_len(JNIEnv *env, jintArray handle, int is_max, jintArray out)
{
	struct hc_device *dev;
	jint v;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	v = is_max ? dev->max_len : dev->min_len;
	(*env)->SetIntArrayRegion(env, out, 0, 1, &v);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL BC(GetMinimumLen)(JNIEnv *env, jclass cls, jintArray handle, jintArray len)
{
	return get_len(env, handle, 0, len);
}

JNIEXPORT jint JNICALL BC(GetMaximumLen)(JNIEnv *env, jclass cls, jintArray handle, jintArray len)
{
	return get_len(env, handle, 1, len);
}

JNIEXPORT jint JNICALL BC(StartScan)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_start_scan(env, handle, HC_BARCODE);
}

JNIEXPORT jint JNICALL BC(StopScan)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_stop_scan(env, handle, HC_BARCODE);
}

JNIEXPORT jint JNICALL BC(WaitForBarcode)(JNIEnv *env, jclass cls, jintArray handle, jint timeout)
{
	return hc_wait(env, handle, HC_BARCODE, timeout, hc_barcode_scan, "readable barcode in view");
}

JNIEXPORT jint JNICALL BC(FirstBarcode)(JNIEnv *env, jclass cls, jintArray handle, jintArray bc_handle)
{
	return hc_walk(env, handle, HC_BARCODE, bc_handle, 1);
}

JNIEXPORT jint JNICALL BC(NextBarcode)(JNIEnv *env, jclass cls, jintArray handle, jintArray bc_handle)
{
	return hc_walk(env, handle, HC_BARCODE, bc_handle, 0);
}

JNIEXPORT jint JNICALL BC(GetBarcode)(JNIEnv *env, jclass cls, jintArray handle, jintArray bc_handle,
	jcharArray buf, jintArray len)
{
	struct hc_device *dev;
	struct hc_barcode *bc;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	bc = find(env, dev, bc_handle);
	return hc_close(dev, bc == NULL ? HC_InvalidHandle : hc_put_chars(env, buf, len, bc->data, bc->len));
}

JNIEXPORT jint JNICALL BC(GetBarcodeWithSI)(JNIEnv *env, jclass cls, jintArray handle, jintArray bc_handle,
	jcharArray buf, jintArray len)
{
	struct hc_device *dev;
	struct hc_barcode *bc;
	jchar *text;
	int i, n, rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	bc = find(env, dev, bc_handle);
	if (bc == NULL)
		return hc_close(dev, HC_InvalidHandle);
	if (bc->si[0] == '\0')
		return hc_close(dev, hc_fail(dev, HC_OperationUnsupported, "the barcode has no symbology identifier"));
	text = malloc((sizeof bc->si + bc->len) * sizeof *text);
	for (n = 0; bc->si[n] != '\0'; n++)
		text[n] = (jchar) bc->si[n];
	for (i = 0; i < bc->len; i++)
		text[n++] = bc->data[i];
	rc = hc_put_chars(env, buf, len, text, n);
	free(text);
	return hc_close(dev, rc);
}

JNIEXPORT jint JNICALL BC(GetBarcodeType)(JNIEnv *env, jclass cls, jintArray handle, jintArray bc_handle,
	jintArray type, jcharArray type_text)
{
	struct hc_device *dev;
	struct hc_barcode *bc;
	int rc = hc_open(env, handle, HC_BARCODE, &dev);
	if (rc)
		return rc;
	bc = find(env, dev, bc_handle);
	if (bc != NULL)
		(*env)->SetIntArrayRegion(env, type, 0, 1, &bc->type);
	return hc_close(dev, bc == NULL ? HC_InvalidHandle : HC_Success);
}
