/*
 * Shows frame choices as square cells a fifth of the screen wide. Each cell puts the shared
 * AppUtils.selectedBitmap in placeImage and has Glide load a frame drawable resource from the int
 * array into image. Taps go to the OnItemClickListener given at construction, with the holder's
 * current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import application.Utility.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.dark.nightphoto.nightphotoeditor.R;

import lunach.AppUtils;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    Context context;
    OnItemClickListener listener;
    int[] frames;

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView placeImage;
        private final RelativeLayout mainLayout;

        public FrameViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vid_catImg);
            placeImage = itemView.findViewById(R.id.place_image);
            mainLayout = itemView.findViewById(R.id.main_rela);
        }
    }

    public FrameAdapter(Context context, int[] frames, OnItemClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int position) {
        // A 1080 px wide screen gives 216 px cells, and the outer layout and the photo view get
        // the same size.
        int widthHeight = AppUtils.getScreenWidth(context) / 5;
        frameViewHolder.mainLayout.getLayoutParams().width = widthHeight;
        frameViewHolder.mainLayout.getLayoutParams().height = widthHeight;
        frameViewHolder.placeImage.getLayoutParams().width = widthHeight;
        frameViewHolder.placeImage.getLayoutParams().height = widthHeight;
        // The photo is read from AppUtils.selectedBitmap at each bind, so a rebind picks up a
        // changed selection.
        frameViewHolder.placeImage.setImageBitmap(AppUtils.selectedBitmap);
        // frames holds resource ids, which Glide loads asynchronously into the frame view.
        Glide.with(context).load(frames[position]).into(frameViewHolder.image);
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_framselection, parent, false);
        final FrameViewHolder frameViewHolder = new FrameViewHolder(view);
        // The listener is attached once per created holder. getAdapterPosition is read at click
        // time, so it follows recycling, and it can be RecyclerView.NO_POSITION if the item has
        // been removed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, frameViewHolder.getAdapterPosition());
            }
        });
        return frameViewHolder;
    }
}
