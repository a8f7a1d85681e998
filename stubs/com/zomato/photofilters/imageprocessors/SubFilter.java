// Stand-in for the photo-filter library (not served here): one step of a filter, on ARGB pixels.
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    void process(int[] pixels, int width, int height);
}
