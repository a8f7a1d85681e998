// Stand-in for the photo-filter library (not served here): a filter is a list of sub-filters run
// in turn over a bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Works on the given bitmap when it is mutable, else on a mutable copy, and returns it.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        if (subFilters.isEmpty())
            return inputImage;
        Bitmap bitmap = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters)
            subFilter.process(pixels, width, height);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
