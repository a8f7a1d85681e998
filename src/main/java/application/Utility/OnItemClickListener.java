package application.Utility;

import android.view.View;

/**
 * Receives taps on list items by their adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
