// Stand-in for the photo-filter library (not served here): adds depth times each colour's share
// (0 to 1) to its channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        NativeImageProcessor.doColorOverlay(pixels, depth, red, green, blue, width, height);
    }
}
