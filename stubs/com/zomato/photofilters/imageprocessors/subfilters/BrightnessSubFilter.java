// Stand-in for the photo-filter library (not served here): adds a value to each colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.doBrightness(pixels, brightness, width, height);
    }
}
