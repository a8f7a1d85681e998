// Stand-in for the photo-filter library (not served here): stretches each colour channel away from mid-grey by a factor.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.doContrast(pixels, contrast, width, height);
    }
}
