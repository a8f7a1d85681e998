/*
 * Lists filter previews of the shared AppUtils.selectedBitmap, one square cell per FilterItem, and
 * sends the position of a tapped cell to Main_Edit_Activity.applyFilter. The activity is kept in a
 * static field so the static holder class can reach it, which means constructing another
 * EffectAdapter replaces it for every existing holder. Previews are computed during each bind, so
 * AppUtils.selectedBitmap must be set before the list is shown.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import application.Activity.Main_Edit_Activity;
import application.Utility.FilterItem;

import com.dark.nightphoto.nightphotoeditor.R;

import java.util.ArrayList;

import lunach.AppUtils;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private static Activity activity;
    private ArrayList<FilterItem> effects;

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        private final RelativeLayout mainLayout;

        public EffectViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mainLayout = itemView.findViewById(R.id.main_rela);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing unless the stored activity is a Main_Edit_Activity. The
                    // position is read at tap time, so it follows any moves made after binding.
                    if (activity instanceof Main_Edit_Activity) {
                        ((Main_Edit_Activity) activity).applyFilter(getAdapterPosition());
                    }
                }
            });
        }
    }

    public EffectAdapter(ArrayList<FilterItem> effects, Activity activity, Bitmap bitmap, float fontSize) {
        EffectAdapter.activity = activity;
        this.effects = effects;
        // Loads the native NativeImageProcessor library when the adapter is built, before any cell
        // is bound.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public void onBindViewHolder(EffectViewHolder viewHolder, int position) {
        // The cell is a fifth of the screen width, so a 1080 px wide screen gives 216 px squares.
        int widthHeight = AppUtils.getScreenWidth(activity) / 5;
        viewHolder.mainLayout.getLayoutParams().width = widthHeight;
        viewHolder.mainLayout.getLayoutParams().height = widthHeight;
        // Every position other than 0 rescales the selected bitmap to 600x600 and reruns its
        // filter on each bind. Nothing is cached, so each rebind repeats that work.
        ImageView imageView = viewHolder.image;
        // The first item shows the image without a filter
        Bitmap bitmap = position == 0 ? AppUtils.selectedBitmap : effects.get(position).getFilter().processFilter(Bitmap.createScaledBitmap(AppUtils.selectedBitmap, 600, 600, false));
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effectselect, parent, false));
    }
}
