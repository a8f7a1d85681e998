/*
 * Lists the fonts of a FontItem list, drawing each label in its own asset typeface and naming it
 * after its file. A tap sends the position and the label to Main_Edit_Activity.setFont. The
 * activity is kept in a static field that the static holder reads, so the most recently
 * constructed FontAdapter sets it for all holders.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import application.Activity.Main_Edit_Activity;
import application.Utility.FontItem;

import com.dark.nightphoto.nightphotoeditor.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    private static Activity activity;
    private ArrayList<FontItem> fonts;

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.cuttxt);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does nothing unless the stored activity is a Main_Edit_Activity. The
                    // position is taken at tap time, not bind time.
                    if (activity instanceof Main_Edit_Activity) {
                        ((Main_Edit_Activity) activity).setFont(getAdapterPosition(), label);
                    }
                }
            });
        }
    }

    public FontAdapter(ArrayList<FontItem> fonts, Activity activity, Bitmap bitmap, float fontSize) {
        FontAdapter.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(FontViewHolder viewHolder, int i) {
        TextView textView = viewHolder.label;
        textView.setTextColor(Color.parseColor("#c8a324"));
        // The font path is resolved against the app's assets, and a new Typeface is created on
        // every bind.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fonts.get(i).getFontPath()));
        // Display name: file name without its four-character extension, dashes as spaces
        String str = fonts.get(i).getFontPath();
        // For example, "Great-Vibes.ttf" becomes "Great Vibes". A path shorter than four
        // characters makes substring throw.
        textView.setText(str.substring(0, str.length() - 4).replaceAll("-", " "));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_textfont, viewGroup, false));
    }
}
