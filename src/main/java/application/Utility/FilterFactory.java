/*
 * Builds the photo effects as Filter objects through one shared helper, so each preset is just a
 * brightness, contrast and colour-overlay setting. Every call returns a new Filter, so callers can
 * hold or apply one without affecting the others.
 */
package application.Utility;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

/**
 * The sixteen effects of the effect list, each a different mix of brightness, contrast and a
 * colour overlay. effectFilter0 has no sub-filters and leaves the photo as it is.
 */
public class FilterFactory {

    /**
     * Adds only the sub-filters whose value differs from the neutral one: brightness 0, contrast 1
     * and overlay depth 0 add nothing. For example, filter(40, 1f, 0, ...) yields a Filter with
     * one BrightnessSubFilter, and filter(0, 1f, 0, ...) an empty Filter like effectFilter0. The
     * three colour weights matter only when depth is nonzero.
     */
    private static Filter filter(int brightness, float contrast, int depth, float red, float green, float blue) {
        Filter filter = new Filter();
        if (brightness != 0)
            filter.addSubFilter(new BrightnessSubFilter(brightness));
        if (contrast != 1f)
            filter.addSubFilter(new ContrastSubFilter(contrast));
        if (depth != 0)
            filter.addSubFilter(new ColorOverlaySubFilter(depth, red, green, blue));
        return filter;
    }

    public static Filter effectFilter0() {
        return new Filter();
    }

    public static Filter effectFilter1() {
        return filter(40, 1f, 0, 0f, 0f, 0f);
    }

    public static Filter effectFilter2() {
        return filter(-40, 1f, 0, 0f, 0f, 0f);
    }

    public static Filter effectFilter3() {
        return filter(0, 1.4f, 0, 0f, 0f, 0f);
    }

    public static Filter effectFilter4() {
        return filter(0, 0.7f, 0, 0f, 0f, 0f);
    }

    public static Filter effectFilter5() {
        return filter(0, 1f, 60, 0.8f, 0.4f, 0f);
    }

    public static Filter effectFilter6() {
        return filter(0, 1f, 60, 0f, 0.3f, 0.8f);
    }

    public static Filter effectFilter7() {
        return filter(0, 1f, 80, 1f, 0f, 0f);
    }

    public static Filter effectFilter8() {
        return filter(0, 1f, 80, 0f, 1f, 0f);
    }

    public static Filter effectFilter9() {
        return filter(0, 1f, 80, 0f, 0f, 1f);
    }

    /**
     * Uses all three steps, brightness 20, contrast 0.9 and an overlay of depth 50, so this Filter
     * carries three sub-filters, added in the order brightness, contrast, overlay.
     */
    public static Filter effectFilter10() {
        return filter(20, 0.9f, 50, 0.7f, 0.5f, 0.2f);
    }

    public static Filter effectFilter11() {
        return filter(-30, 1.2f, 40, 0f, 0f, 0.6f);
    }

    public static Filter effectFilter12() {
        return filter(30, 1.2f, 40, 0.6f, 0.5f, 0f);
    }

    public static Filter effectFilter13() {
        return filter(0, 1.1f, 70, 0.6f, 0f, 0.8f);
    }

    public static Filter effectFilter14() {
        return filter(50, 0.6f, 0, 0f, 0f, 0f);
    }

    public static Filter effectFilter15() {
        return filter(-20, 1.5f, 30, 0.5f, 0.2f, 0.2f);
    }
}
