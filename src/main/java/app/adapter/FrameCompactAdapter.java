/*
 * Shows frame choices as large square cells, each half the screen width. Each cell layers the
 * shared AppUtils.selectedBitmap in placeImage with a frame drawable resource that Glide loads
 * into image. The OnItemClickListener passed in receives the tapped view and the holder's adapter
 * position as it stands at tap time.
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

public class FrameCompactAdapter extends RecyclerView.Adapter<FrameCompactAdapter.FrameCompactViewHolder> {
    Context context;
    int[] frames;
    OnItemClickListener listener;

    public static class FrameCompactViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView placeImage;
        private final RelativeLayout mainLayout;

        public FrameCompactViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vid_catImg);
            placeImage = itemView.findViewById(R.id.place_image);
            mainLayout = itemView.findViewById(R.id.main_rela);
        }
    }

    public FrameCompactAdapter(Context context, int[] frames, OnItemClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    @Override
    public void onBindViewHolder(FrameCompactViewHolder frameCompactViewHolder, int position) {
        // Each cell is half the screen width, so on a 1080 px screen each cell and its photo view
        // are 540 px square.
        int widthHeight = AppUtils.getScreenWidth(context) / 2;
        frameCompactViewHolder.mainLayout.getLayoutParams().width = widthHeight;
        frameCompactViewHolder.mainLayout.getLayoutParams().height = widthHeight;
        frameCompactViewHolder.placeImage.getLayoutParams().width = widthHeight;
        frameCompactViewHolder.placeImage.getLayoutParams().height = widthHeight;
        // selectedBitmap is read on every bind, so after a rebind the preview follows the current
        // selection.
        frameCompactViewHolder.placeImage.setImageBitmap(AppUtils.selectedBitmap);
        // Each int in frames is a resource id handed to Glide, which fills the frame view
        // asynchronously.
        Glide.with(context).load(frames[position]).into(frameCompactViewHolder.image);
    }

    @Override
    public FrameCompactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_framselection, parent, false);
        final FrameCompactViewHolder frameCompactViewHolder = new FrameCompactViewHolder(view);
        // The listener is registered once, when the holder is created, not on every bind. The
        // position is looked up on click, so it stays correct after recycling and can be
        // NO_POSITION if the item is gone.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, frameCompactViewHolder.getAdapterPosition());
            }
        });
        return frameCompactViewHolder;
    }
}
