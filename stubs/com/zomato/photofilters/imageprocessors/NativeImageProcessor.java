// Stand-in for the photo-filter library (not served here): the pixel work, in C
// (NativeImageProcessor.c), loaded by System.loadLibrary("NativeImageProcessor").
package com.zomato.photofilters.imageprocessors;

public class NativeImageProcessor {

    public static native void doBrightness(int[] pixels, int value, int width, int height);

    public static native void doContrast(int[] pixels, float value, int width, int height);

    public static native void doColorOverlay(int[] pixels, int depth, float red, float green, float blue, int width, int height);
}
