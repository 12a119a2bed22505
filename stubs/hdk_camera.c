/*
 * STAND-IN, not the real thing: a plain replacement for the Intel Healthcare
 * Development Kit's native library (HealthcareSDK_JNI); see README.md. This file:
 * the camera, with fixed tables of options and resolutions; a captured frame is an
 * image of the set size whose pixels follow the illumination level: a 24-bit BMP,
 * or a JPEG or PNG encoded by the JDK's javax.imageio.ImageIO through JNI.
 */
#include "hdk_standin.h"

#include <math.h>
#include <stdlib.h>
#include <string.h>

#define CA(name) Java_com_intel_healthcare_camera_CameraNativeMethods_##name

/* option id (HCCameraOption), min, max, default, step */
static const int options[][5] = {
	{ 1, 0, 255, 128, 1 },          /* Brightness */
	{ 2, 0, 100, 50, 1 },           /* Contrast */
	{ 4, 0, 200, 100, 1 },          /* Saturation */
	{ 5, 0, 7, 3, 1 },              /* Sharpness */
	{ 8, 2800, 6500, 4600, 100 },   /* WhiteBalance */
	{ 13, 100, 400, 100, 10 },      /* Zoom */
	{ 15, 0, 250, 0, 5 },           /* Focus */
};
#define N_OPTIONS ((int) (sizeof options / sizeof options[0]))

static const int image_sizes[][2] = { { 640, 480 }, { 1280, 960 }, { 1600, 1200 }, { 2048, 1536 } };
#define N_IMAGE_SIZES ((int) (sizeof image_sizes / sizeof image_sizes[0]))

/* video resolution and its frame rates (0 ends the list) */
static const struct { int size[2]; float rates[4]; } videos[] = {
	{ { 320, 240 }, { 15, 30, 60, 0 } },
	{ { 640, 480 }, { 15, 30, 60, 0 } },
	{ { 1280, 720 }, { 15, 30, 0 } },
	{ { 1920, 1080 }, { 15, 30, 0 } },
};
#define N_VIDEOS ((int) (sizeof videos / sizeof videos[0]))

/* image types the camera can be set to: WindowsBitmap, JPEG, PNG */
static const int image_types[] = { 1, 3, 4 };

void hc_camera_init(struct hc_device *dev)
{
	int i;
	dev->illumination = 50;
	dev->video_w = 640;
	dev->video_h = 480;
	dev->video_rate = 30;
	dev->image_w = 640;
	dev->image_h = 480;
	dev->image_type = 1;
	dev->image_quality = 100;
	for (i = 0; i < N_OPTIONS; i++)
		dev->option_values[options[i][0]] = options[i][3];
}

void hc_camera_free(struct hc_device *dev)
{
	int i;
	for (i = 0; i < dev->n_frames; i++)
		free(dev->frames[i].image);
	free(dev->frames);
}

static void put_le(unsigned char *p, unsigned v, int n)
{
	int i;
	for (i = 0; i < n; i++)
		p[i] = (unsigned char) (v >> (8 * i));
}

/* The pixels (0xRRGGBB, rows from the top) in the format ImageIO names; NULL if it fails. */
static unsigned char *encode(JNIEnv *env, const jint *rgb, int w, int h, const char *format, int *size)
{
	jclass bi, bos, io;
	jobject image, stream;
	jintArray pixels;
	jbyteArray bytes = NULL;
	unsigned char *out = NULL;
	(*env)->PushLocalFrame(env, 16);
	bi = (*env)->FindClass(env, "java/awt/image/BufferedImage");
	bos = (*env)->FindClass(env, "java/io/ByteArrayOutputStream");
	io = (*env)->FindClass(env, "javax/imageio/ImageIO");
	image = (*env)->NewObject(env, bi, (*env)->GetMethodID(env, bi, "<init>", "(III)V"), w, h, 1 /* TYPE_INT_RGB */);
	pixels = (*env)->NewIntArray(env, w * h);
	stream = (*env)->NewObject(env, bos, (*env)->GetMethodID(env, bos, "<init>", "()V"));
	if (!(*env)->ExceptionCheck(env)) {
		(*env)->SetIntArrayRegion(env, pixels, 0, w * h, rgb);
		(*env)->CallVoidMethod(env, image, (*env)->GetMethodID(env, bi, "setRGB", "(IIII[III)V"), 0, 0, w, h,
			pixels, 0, w);
	}
	if (!(*env)->ExceptionCheck(env))
		(*env)->CallStaticBooleanMethod(env, io, (*env)->GetStaticMethodID(env, io, "write",
			"(Ljava/awt/image/RenderedImage;Ljava/lang/String;Ljava/io/OutputStream;)Z"),
			image, (*env)->NewStringUTF(env, format), stream);
	if (!(*env)->ExceptionCheck(env))
		bytes = (*env)->CallObjectMethod(env, stream, (*env)->GetMethodID(env, bos, "toByteArray", "()[B"));
	if (!(*env)->ExceptionCheck(env) && bytes != NULL && (*size = (*env)->GetArrayLength(env, bytes)) > 0) {
		out = malloc(*size);
		(*env)->GetByteArrayRegion(env, bytes, 0, *size, (jbyte *) out);
	}
	(*env)->ExceptionClear(env);
	(*env)->PopLocalFrame(env, NULL);
	return out;
}

/* The pixels (0xRRGGBB, rows from the top) as a 24-bit BMP. */
static unsigned char *bmp(const jint *rgb, int w, int h, int *size)
{
	int x, y, row = (w * 3 + 3) & ~3;
	unsigned char *p;
	*size = 54 + row * h;
	p = calloc(1, *size);
	p[0] = 'B';
	p[1] = 'M';
	put_le(p + 2, *size, 4);
	put_le(p + 10, 54, 4);
	put_le(p + 14, 40, 4);
	put_le(p + 18, w, 4);
	put_le(p + 22, h, 4);
	put_le(p + 26, 1, 2);
	put_le(p + 28, 24, 2);
	put_le(p + 34, row * h, 4);
	for (y = 0; y < h; y++)
		for (x = 0; x < w; x++)         /* rows from the bottom, blue first */
			put_le(p + 54 + (h - 1 - y) * row + x * 3, rgb[y * w + x], 3);
	return p;
}

/* Adds a frame of the current image size in the current image type; callers hold hc_lock. */
int hc_camera_capture(JNIEnv *env, struct hc_device *dev)
{
	struct hc_frame frame;
	int x, y, w = dev->image_w, h = dev->image_h;
	jint *rgb = malloc((size_t) w * h * sizeof *rgb);
	/* brighter with the illumination level, and from left to right */
	for (y = 0; y < h; y++)
		for (x = 0; x < w; x++)
			rgb[y * w + x] = dev->illumination * 255 / 99 * (x + 1) / w * 0x010101;
	frame.id = hc_new_id();
	frame.width = w;
	frame.height = h;
	if (dev->image_type == 1)
		frame.image = bmp(rgb, w, h, &frame.size);
	else
		frame.image = encode(env, rgb, w, h, dev->image_type == 3 ? "jpeg" : "png", &frame.size);
	free(rgb);
	if (frame.image == NULL)
		return hc_fail(dev, HC_Error, "the frame could not be encoded");
	dev->frames = realloc(dev->frames, (dev->n_frames + 1) * sizeof frame);
	dev->frames[dev->n_frames++] = frame;
	return HC_Success;
}

static const int *option(int id)
{
	int i;
	for (i = 0; i < N_OPTIONS; i++)
		if (options[i][0] == id)
			return options[i];
	return NULL;
}

static int video(int w, int h)
{
	int i;
	for (i = 0; i < N_VIDEOS; i++)
		if (videos[i].size[0] == w && videos[i].size[1] == h)
			return i;
	return -1;
}

static int has_rate(int v, float rate)
{
	int i;
	for (i = 0; videos[v].rates[i] > 0; i++)
		if (fabsf(videos[v].rates[i] - rate) < 0.01f)
			return 1;
	return 0;
}

static struct hc_frame *find(JNIEnv *env, struct hc_device *dev, jintArray image)
{
	int i, id = hc_handle(env, image);
	for (i = 0; i < dev->n_frames; i++)
		if (dev->frames[i].id == id)
			return &dev->frames[i];
	hc_fail(dev, HC_InvalidHandle, "image handle %d is no frame of this camera", id);
	return NULL;
}

static int get_int(JNIEnv *env, jintArray a)
{
	return hc_handle(env, a);
}

static void set_int(JNIEnv *env, jintArray a, jint v)
{
	(*env)->SetIntArrayRegion(env, a, 0, 1, &v);
}

JNIEXPORT jint JNICALL CA(CA_1Reserve)(JNIEnv *env, jclass cls, jcharArray name, jintArray handle, jint flags)
{
	return hc_reserve(env, HC_CAMERA, "Camera", name, handle);
}

JNIEXPORT jint JNICALL CA(CA_1Release)(JNIEnv *env, jclass cls, jintArray handle)
{
	return hc_release(env, HC_CAMERA, handle);
}

JNIEXPORT jint JNICALL CA(CA_1GetLastError)(JNIEnv *env, jclass cls, jintArray handle, jcharArray buf, jintArray len)
{
	return hc_last_error(env, handle, buf, len);
}

JNIEXPORT jint JNICALL CA(CA_1SetIlluminationLevel)(JNIEnv *env, jclass cls, jintArray handle, jint level)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (level < 0 || level > 99)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "illumination level %d is not in 0..99", level));
	dev->illumination = level;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetIlluminationlevel)(JNIEnv *env, jclass cls, jintArray handle, jintArray level)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	set_int(env, level, dev->illumination);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1SetVideoParameters)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height, jfloatArray rate)
{
	struct hc_device *dev;
	int w = get_int(env, width), h = get_int(env, height), v;
	jfloat r = 0;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (rate != NULL)
		(*env)->GetFloatArrayRegion(env, rate, 0, 1, &r);
	if ((v = video(w, h)) < 0)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "video size %dx%d is not supported", w, h));
	if (!has_rate(v, r))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "%g frames a second is not supported at %dx%d", r, w, h));
	dev->video_w = w;
	dev->video_h = h;
	dev->video_rate = r;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetVideoParameters)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height, jfloatArray rate)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	set_int(env, width, dev->video_w);
	set_int(env, height, dev->video_h);
	(*env)->SetFloatArrayRegion(env, rate, 0, 1, &dev->video_rate);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1SetImageParameters)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height)
{
	struct hc_device *dev;
	int i, w = get_int(env, width), h = get_int(env, height);
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	for (i = 0; i < N_IMAGE_SIZES; i++)
		if (image_sizes[i][0] == w && image_sizes[i][1] == h) {
			dev->image_w = w;
			dev->image_h = h;
			return hc_close(dev, HC_Success);
		}
	return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "image size %dx%d is not supported", w, h));
}

JNIEXPORT jint JNICALL CA(CA_1GetImageParameters)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	set_int(env, width, dev->image_w);
	set_int(env, height, dev->image_h);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1SetImageFormatforImageType)(JNIEnv *env, jclass cls, jintArray handle,
	jint type, jint quality)
{
	struct hc_device *dev;
	int i, rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	for (i = 0; i < 3 && image_types[i] != type; i++)
		;
	if (i == 3)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "image type %d is not supported", type));
	if (type == 3 && (quality < 0 || quality > 100))
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "JPEG quality %d is not in 0..100", quality));
	dev->image_type = type;
	dev->image_quality = quality;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetImageFormat)(JNIEnv *env, jclass cls, jintArray handle, jintArray type, jintArray quality)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	set_int(env, type, dev->image_type);
	set_int(env, quality, dev->image_quality);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1SetImageFormat)(JNIEnv *env, jclass cls, jintArray handle)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	return rc ? rc : hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1SetImageScaleSize)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height)
{
	struct hc_device *dev;
	int w = get_int(env, width), h = get_int(env, height);
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (w < 0 || h < 0 || w > image_sizes[N_IMAGE_SIZES - 1][0] || h > image_sizes[N_IMAGE_SIZES - 1][1])
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "scale size %dx%d is out of range", w, h));
	dev->scale_w = w;
	dev->scale_h = h;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetImageScaleSize)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray width, jintArray height)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	set_int(env, width, dev->scale_w);
	set_int(env, height, dev->scale_h);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetSupportedOptions)(JNIEnv *env, jclass cls, jintArray handle,
	jintArray ids, jintArray count)
{
	struct hc_device *dev;
	int i, list[N_OPTIONS], rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	for (i = 0; i < N_OPTIONS; i++)
		list[i] = options[i][0];
	return hc_close(dev, hc_put_ints(env, ids, count, list, N_OPTIONS));
}

JNIEXPORT jint JNICALL CA(CA_1GetOptionRange)(JNIEnv *env, jclass cls, jintArray handle, jint id, jobject range)
{
	static const char *setters[] = { "setMinValue", "setMaxValue", "setDefaultValue", "setStepSize" };
	struct hc_device *dev;
	const int *o = option(id);
	jclass range_class;
	int i, rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (o == NULL || range == NULL)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "option %d is not supported", id));
	hc_close(dev, HC_Success);
	range_class = (*env)->GetObjectClass(env, range);
	for (i = 0; i < 4; i++)
		(*env)->CallVoidMethod(env, range, (*env)->GetMethodID(env, range_class, setters[i], "(I)V"), o[i + 1]);
	return HC_Success;
}

JNIEXPORT jint JNICALL CA(CA_1SetOptionValue)(JNIEnv *env, jclass cls, jintArray handle, jint id, jintArray value)
{
	struct hc_device *dev;
	const int *o = option(id);
	int v = get_int(env, value), rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (o == NULL)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "option %d is not supported", id));
	if (v < o[1] || v > o[2] || (v - o[1]) % o[4] != 0)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter,
			"value %d of option %d is not in %d..%d by %d", v, id, o[1], o[2], o[4]));
	dev->option_values[id] = v;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1getOptionValue)(JNIEnv *env, jclass cls, jintArray handle, jint id, jintArray value)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (option(id) == NULL)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "option %d is not supported", id));
	set_int(env, value, dev->option_values[id]);
	return hc_close(dev, HC_Success);
}

/* Sizes into widths and heights; the arrays' length is the room. */
static int put_sizes(JNIEnv *env, jlongArray widths, jlongArray heights, jintArray count, const int (*sizes)[2], int n)
{
	int i, room = widths == NULL || heights == NULL ? 0 : (*env)->GetArrayLength(env, widths);
	set_int(env, count, n);
	if (heights != NULL && (*env)->GetArrayLength(env, heights) < room)
		room = (*env)->GetArrayLength(env, heights);
	if (room < n)
		return hc_fail(NULL, HC_TargetTooSmall, "buffer too small: %d sizes needed", n);
	for (i = 0; i < n; i++) {
		jlong w = sizes[i][0], h = sizes[i][1];
		(*env)->SetLongArrayRegion(env, widths, i, 1, &w);
		(*env)->SetLongArrayRegion(env, heights, i, 1, &h);
	}
	return HC_Success;
}

JNIEXPORT jint JNICALL CA(CA_1GetSupportedImageFrameResolutions)(JNIEnv *env, jclass cls, jintArray handle,
	jlongArray widths, jlongArray heights, jintArray count)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	return rc ? rc : hc_close(dev, put_sizes(env, widths, heights, count, image_sizes, N_IMAGE_SIZES));
}

/* The video resolutions that offer the rate, or all of them for rate < 0. */
static jint video_sizes(JNIEnv *env, jintArray handle, jlongArray widths, jlongArray heights, float rate, jintArray count)
{
	struct hc_device *dev;
	int sizes[N_VIDEOS][2], i, n = 0, rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	for (i = 0; i < N_VIDEOS; i++)
		if (rate < 0 || has_rate(i, rate)) {
			sizes[n][0] = videos[i].size[0];
			sizes[n++][1] = videos[i].size[1];
		}
	return hc_close(dev, put_sizes(env, widths, heights, count, (const int (*)[2]) sizes, n));
}

JNIEXPORT jint JNICALL CA(CA_1GetSupportedVideoFrameResolutions)(JNIEnv *env, jclass cls, jintArray handle,
	jlongArray widths, jlongArray heights, jintArray count)
{
	return video_sizes(env, handle, widths, heights, -1, count);
}

JNIEXPORT jint JNICALL CA(CA_1GetSupportedVideoResolutionsForFrameRate)(JNIEnv *env, jclass cls, jintArray handle,
	jlongArray widths, jlongArray heights, jfloat rate, jintArray count)
{
	return video_sizes(env, handle, widths, heights, rate, count);
}

JNIEXPORT jint JNICALL CA(CA_1GetSupportedVideoFrameRates)(JNIEnv *env, jclass cls, jintArray handle,
	jlongArray width, jlongArray height, jfloatArray rates, jintArray count)
{
	struct hc_device *dev;
	jlong w = 0, h = 0;
	int v, n, rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (width != NULL && height != NULL) {
		(*env)->GetLongArrayRegion(env, width, 0, 1, &w);
		(*env)->GetLongArrayRegion(env, height, 0, 1, &h);
	}
	if ((v = video((int) w, (int) h)) < 0)
		return hc_close(dev, hc_fail(dev, HC_InvalidParameter, "video size %dx%d is not supported", (int) w, (int) h));
	for (n = 0; videos[v].rates[n] > 0; n++)
		;
	set_int(env, count, n);
	if (rates == NULL || (*env)->GetArrayLength(env, rates) < n)
		return hc_close(dev, hc_fail(dev, HC_TargetTooSmall, "buffer too small: %d rates needed", n));
	(*env)->SetFloatArrayRegion(env, rates, 0, n, videos[v].rates);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1StartPreview)(JNIEnv *env, jclass cls, jintArray handle, jlongArray window)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (dev->previewing)
		return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "the preview is running already"));
	dev->previewing = 1;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1StopPreview)(JNIEnv *env, jclass cls, jintArray handle)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (!dev->previewing)
		return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "the preview is not running"));
	dev->previewing = 0;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1CaptureFrame)(JNIEnv *env, jclass cls, jintArray handle)
{
	struct hc_device *dev;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (!dev->previewing)
		return hc_close(dev, hc_fail(dev, HC_InvalidDeviceState, "capture without a preview running"));
	return hc_close(dev, hc_camera_capture(env, dev));
}

JNIEXPORT jint JNICALL CA(CA_1FirstImage)(JNIEnv *env, jclass cls, jintArray handle, jintArray image)
{
	return hc_walk(env, handle, HC_CAMERA, image, 1);
}

JNIEXPORT jint JNICALL CA(CA_1NextImage)(JNIEnv *env, jclass cls, jintArray handle, jintArray image)
{
	return hc_walk(env, handle, HC_CAMERA, image, 0);
}

JNIEXPORT jint JNICALL CA(CA_1GetImageProperties)(JNIEnv *env, jclass cls, jintArray handle, jintArray image,
	jobject properties)
{
	struct hc_device *dev;
	struct hc_frame *frame;
	jclass pc;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if ((frame = find(env, dev, image)) == NULL || properties == NULL)
		return hc_close(dev, HC_InvalidHandle);
	pc = (*env)->GetObjectClass(env, properties);
	(*env)->SetIntField(env, properties, (*env)->GetFieldID(env, pc, "mImageWidth", "I"), frame->width);
	(*env)->SetIntField(env, properties, (*env)->GetFieldID(env, pc, "mImageHeight", "I"), frame->height);
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(CA_1GetImage)(JNIEnv *env, jclass cls, jintArray handle, jintArray image,
	jbyteArray data, jintArray size)
{
	struct hc_device *dev;
	struct hc_frame *frame;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if ((frame = find(env, dev, image)) == NULL)
		return hc_close(dev, HC_InvalidHandle);
	return hc_close(dev, hc_put_bytes(env, data, size, frame->image, frame->size));
}

JNIEXPORT jint JNICALL CA(CA_1DeleteFrame)(JNIEnv *env, jclass cls, jintArray handle, jintArray image)
{
	struct hc_device *dev;
	struct hc_frame *frame;
	int rc = hc_open(env, handle, HC_CAMERA, &dev);
	if (rc)
		return rc;
	if (hc_handle(env, image) == -3) {
		if (dev->n_frames == 0)
			return hc_close(dev, hc_fail(dev, HC_NoMoreItems, "no frames to delete"));
		hc_camera_free(dev);
		dev->frames = NULL;
		dev->n_frames = 0;
		return hc_close(dev, HC_Success);
	}
	if ((frame = find(env, dev, image)) == NULL)
		return hc_close(dev, HC_InvalidHandle);
	free(frame->image);
	memmove(frame, frame + 1, (dev->frames + --dev->n_frames - frame) * sizeof *frame);
	dev->cursor = 0;
	return hc_close(dev, HC_Success);
}

JNIEXPORT jint JNICALL CA(getHWND)(JNIEnv *env, jclass cls, jobject component, jcharArray path)
{
	return hc_window(env, component);
}
