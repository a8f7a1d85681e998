/* Stand-in for the photo-filter library (not served here): the pixel work behind
 * NativeImageProcessor.java, on ARGB pixels in place; alpha is kept. */
#include <jni.h>

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) v;
}

/* Maps each colour channel through f(channel, a, b, which), 0 red, 1 green, 2 blue. */
static void each(JNIEnv *env, jintArray array, float (*f)(int, float, const float *, int), float a, const float *b) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *px = (*env)->GetIntArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        unsigned int p = (unsigned int) px[i];
        int r = clamp(f((p >> 16) & 255, a, b, 0));
        int g = clamp(f((p >> 8) & 255, a, b, 1));
        int bl = clamp(f(p & 255, a, b, 2));
        px[i] = (jint) ((p & 0xFF000000u) | (unsigned int) (r << 16) | (unsigned int) (g << 8) | (unsigned int) bl);
    }
    (*env)->ReleaseIntArrayElements(env, array, px, 0);
}

static float brightness(int c, float value, const float *unused, int which) {
    return c + value;
}

static float contrast(int c, float value, const float *unused, int which) {
    return (c - 128) * value + 128;
}

static float overlay(int c, float depth, const float *rgb, int which) {
    return c + depth * rgb[which];
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doBrightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    each(env, pixels, brightness, (float) value, NULL);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doContrast(
        JNIEnv *env, jclass cls, jintArray pixels, jfloat value, jint width, jint height) {
    each(env, pixels, contrast, value, NULL);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_doColorOverlay(
        JNIEnv *env, jclass cls, jintArray pixels, jint depth, jfloat red, jfloat green, jfloat blue, jint width, jint height) {
    float rgb[3] = {red, green, blue};
    each(env, pixels, overlay, (float) depth, rgb);
}
