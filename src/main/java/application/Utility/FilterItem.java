package application.Utility;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One entry of the effect list: the filter that its preview and a tap apply.
 */
public class FilterItem {
    private final Filter filter;

    public FilterItem(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
