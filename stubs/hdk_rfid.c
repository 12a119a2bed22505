/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI); see README.md. This file:
 * the RFID reader, which sees the tags listed in the file named by HC_RFID_TAGS,
 * one a line: <protocol-id> <tag-id> <data>; the data is the tag's memory from
 * byte 0. What is written to a tag stays for the life of the process.
 */
#include "hdk_standin.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define RF(name) Java_com_intel_healthcare_rfid_RfidNativeMethods_##name

/* ISO15693, ISO14443A, ISO14443B, Tagit */
static const int supported[] = { 1, 2, 3, 4 };
#define N_SUPPORTED ((int) (sizeof supported / sizeof supported[0]))

/* tags seen, by tag id: the handle a tag keeps and the bytes written to it */
struct record {
	char tag_id[HC_MAX_TEXT];
	int id;
	unsigned char mem[HC_TAG_MEMORY];
	unsigned char set[HC_TAG_MEMORY];
};
static struct record *records;
static int n_records;

void hc_rfid_init(struct hc_device *dev)
{
	memcpy(dev->protocols, supported, sizeof supported);
	dev->n_protocols = N_SUPPORTED;
	dev->pre_read = 1;
}

static struct record *record_of(const char *tag_id)
{
	int i;
	for (i = 0; i < n_records; i++)
		if (strcmp(records[i].tag_id, tag_id) == 0)
			return &records[i];
	records = realloc(records, (n_records + 1) * sizeof *records);
	memset(&records[n_records], 0, sizeof *records);
	strcpy(records[n_records].tag_id, tag_id);
	records[n_records].id = hc_new_id();
	return &records[n_records++];
}

static int scanned(struct hc_device *dev, int protocol)
{
	int i;
	for (i = 0; i < dev->n_protocols; i++)
		if (dev->protocols[i] == protocol)
			return 1;
	return 0;
}

/* Takes the tags in the field of a scan protocol as the result, if there are any (the result is empty
   here, as for barcodes); callers hold hc_lock. */
int hc_rfid_scan(struct hc_device *dev)
{
	char line[4 * HC_MAX_TEXT];
	const char *path = hc_world("HC_RFID_TAGS");
	FILE *f = path == NULL ? NULL : fopen(path, "r");
	struct hc_tag tag, *tags = NULL;
	struct record *w;
	int i, pos, len, n = 0;
	while (f != NULL && fgets(line, sizeof line, f) != NULL) {
		line[strcspn(line, "\r\n")] = '\0';
		memset(&tag, 0, sizeof tag);
		if (sscanf(line, "%d %1023s %n", &tag.protocol, tag.tag_id, &pos) != 2 || !scanned(dev, tag.protocol))
			continue;
		len = strlen(line + pos);
		memcpy(tag.mem, line + pos, len < HC_TAG_MEMORY ? len : HC_TAG_MEMORY);
		w = record_of(tag.tag_id);
		for (i = 0; i < HC_TAG_MEMORY; i++)
			if (w->set[i])
				tag.mem[i] = w->mem[i];
		tag.id = w->id;
		tags = realloc(tags, (n + 1) * sizeof tag);
		tags[n++] = tag;
	}
	if (f != NULL)
		fclose(f);
	if (n == 0)
		return 0;
	dev->tags = tags;
	dev->n_tags = n;
	return n;
}

static struct hc_tag *find(JNIEnv *env, struct hc_device *dev, jintArray tag_handle)
{
	int i, id = hc_handle(env, tag_handle);
	for (i = 0; i < dev->n_tags; i++)
		if (dev->tags[i].id == id)
			return &dev->tags[i];
	hc_fail(dev, HC_InvalidHandle, "tag handle %d is not in the last scan", id);
	return NULL;
}

JNIEXPORT jint JNICALL RF(RfidReserve)(JNIEnv *env, jclass cls, jcharArray name, jintArray handle, jint flags)
{
	return hc_reserve(env, HC_RFID, "Rfid Reader", name, handle);
}

JNIEXPORT jint JNICALL RF(RfidRelease)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_release(env, HC_RFID, handle);
}

JNIEXPORT jint JNICALL RF(RfidGetLastError)(JNIEnv *env, jclass cls, jintArray handle, jcharArray buf, jintArray len)
{
	return hc_last_error(env, handle, buf, len);
}

JNIEXPORT jint JNICALL RF(RfidGetSupportedProtocols)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray protocols, jintArray count)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	return rc ? rc : hc_close(dev, hc_put_ints(env, protocols, count, supported, N_SUPPORTED));
}

JNIEXPORT jint JNICALL RF(RF_1GetScanProtocols)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray protocols, jintArray count)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	return rc ? rc : hc_close(dev, hc_put_ints(env, protocols, count, dev->protocols, dev->n_protocols));
}

JNIEXPORT jint JNICALL RF(RfidSetScanProtocols)(JNIEnv *env, jclass cls, jintArray handle, jintArray protocols, jint n)
{
	struct hc_device *dev;
	jint list[8];
	int i, rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	if (protocols == NULL || n < 0 || n > 8 || n > (*env)->GetArrayLength(env, protocols))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "bad protocol list"));
	(*env)->GetIntArrayRegion(env, protocols, 0, n, list);
	for (i = 0; i < n; i++)
		if (list[i] < 1 || list[i] > N_SUPPORTED)
			return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "protocol %d is not supported", list[i]));
	memcpy(dev->protocols, list, n * sizeof list[0]);
	dev->n_protocols = n;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RfidSetDataReadRange)(JNIEnv *env, jclass cls, jintArray handle, jint first, jint len)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	if (first < 0 || len < 0 || first >= HC_TAG_MEMORY || len > HC_TAG_MEMORY - first)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter,
			"read range %d+%d is outside the %d-byte tag memory", first, len, HC_TAG_MEMORY));
	dev->range_first = first;
	dev->range_len = len;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RF_1getDataReadRange)(JNIEnv *env, jclass cls, jintArray handle, jintArray first, jintArray len)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	(*env)->SetIntArrayRegion(env, first, 0, 1, &dev->range_first);
	(*env)->SetIntArrayRegion(env, len, 0, 1, &dev->range_len);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RfidSetPreReadMode)(JNIEnv *env, jclass cls, jintArray handle, jboolean pre_read)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	dev->pre_read = pre_read ? 1 : 0;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RF_1GetPreReadMode)(JNIEnv *env, jclass cls, jintArray handle, jbooleanArray pre_read)
{
	struct hc_device *dev;
	jboolean v;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	v = dev->pre_read ? JNI_TRUE : JNI_FALSE;
	(*env)->SetBooleanArrayRegion(env, pre_read, 0, 1, &v);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RfidSetEndOfDataMarker)(JNIEnv *env, jclass cls, jintArray handle, jbyteArray marker, jint n)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	if (n < 0 || n > HC_TAG_MEMORY || (n > 0 && (marker == NULL || n > (*env)->GetArrayLength(env, marker))))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "bad end-of-data marker"));
	if (n > 0)
		(*env)->GetByteArrayRegion(env, marker, 0, n, (jbyte *) dev->marker);
	dev->marker_len = n;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL RF(RF_1GetEndOfDataMarker)(JNIEnv *env, jclass cls, jintArray handle, jbyteArray marker, jintArray n)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	return rc ? rc : hc_close(dev, hc_put_bytes(env, marker, n, dev->marker, dev->marker_len));
}

JNIEXPORT jint JNICALL RF(RfidStartScan)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_start_scan(env, handle, HC_RFID);
}

JNIEXPORT jint JNICALL RF(RfidStopScan)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_stop_scan(env, handle, HC_RFID);
}

JNIEXPORT jint JNICALL RF(RfidWaitForTag)(JNIEnv *env, jclass cls, jintArray handle, jint timeout)
{
	return hc_wait(env, handle, HC_RFID, timeout, hc_rfid_scan, "tag in the field");
}

JNIEXPORT jint JNICALL RF(RfidFirstTag)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle)
{
	return hc_walk(env, handle, HC_RFID, tag_handle, 1);
}

JNIEXPORT jint JNICALL RF(RfidNextTag)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle)
{
	return hc_walk(env, handle, HC_RFID, tag_handle, 0);
}

JNIEXPORT jint JNICALL RF(RfidGetTagId)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle,
	jcharArray buf, jintArray len)
{
	struct hc_device *dev;
	struct hc_tag *tag;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	tag = find(env, dev, tag_handle);
	return hc_close(dev, tag == NULL ? HC_InvalidHandle : hc_put_text(env, buf, len, tag->tag_id));
}

JNIEXPORT jint JNICALL RF(RfidGetTagProtocol)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle,
	jintArray protocol)
{
	struct hc_device *dev;
	struct hc_tag *tag;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	tag = find(env, dev, tag_handle);
	if (tag != NULL)
		(*env)->SetIntArrayRegion(env, protocol, 0, 1, &tag->protocol);
	return hc_close(dev, tag == NULL ? HC_InvalidHandle : HC_Success);
}

/* The read range of the tag's memory, cut before the first end-of-data marker (its bytes before a NUL). */
JNIEXPORT jint JNICALL RF(RfidGetTagData)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle,
	jbyteArray buf, jintArray len)
{
	struct hc_device *dev;
	struct hc_tag *tag;
	const unsigned char *data;
	int i, n, marker_len, rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	if ((tag = find(env, dev, tag_handle)) == NULL)
		return hc_close(dev, HC_InvalidHandle);
	data = tag->mem + dev->range_first;
	n = dev->range_len > 0 ? dev->range_len : HC_TAG_MEMORY - dev->range_first;
	marker_len = strnlen((const char *) dev->marker, dev->marker_len);
	for (i = 0; marker_len > 0 && i + marker_len <= n; i++)
		if (memcmp(data + i, dev->marker, marker_len) == 0) {
			n = i;
			break;
		}
	return hc_close(dev, hc_put_bytes(env, buf, len, data, n));
}

JNIEXPORT jint JNICALL RF(RfidWriteTagData)(JNIEnv *env, jclass cls, jintArray handle, jintArray tag_handle,
	jbyteArray data, jint start, jint n)
{
	struct hc_device *dev;
	struct hc_tag *tag;
	struct record *w;
	int rc = hc_open(env, handle, HC_RFID, &dev);
	if (rc)
		return rc;
	if ((tag = find(env, dev, tag_handle)) == NULL)
		return hc_close(dev, HC_InvalidHandle);
	if (data == NULL || start < 0 || n < 0 || n > (*env)->GetArrayLength(env, data))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "bad data to write"));
	if (start > HC_TAG_MEMORY - n)
		return hc_close(dev, hc_fail(dev, HC_TargetTooSmall,
			"%d bytes at byte %d go past the tag's %d-byte memory", n, start, HC_TAG_MEMORY));
	(*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) tag->mem + start);
	w = record_of(tag->tag_id);
	memcpy(w->mem + start, tag->mem + start, n);
	memset(w->set + start, 1, n);
	return hc_close(dev, HC_Success);
}
