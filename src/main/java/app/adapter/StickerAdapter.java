/*
 * Lists stickers as square cells a fifth of the screen wide, and Glide loads each cell's drawable
 * resource id from the int array into its image. A tap reports the view and the holder's current
 * adapter position to the OnItemClickListener supplied at construction.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Context context;
    OnItemClickListener listener;
    int[] stickers;

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        private final RelativeLayout mainLayout;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vid_catImg);
            mainLayout = itemView.findViewById(R.id.main_rela);
        }
    }

    public StickerAdapter(Context context, int[] stickers, OnItemClickListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        // On a 1080 px wide screen this gives 216 px cells. Only the outer layout is resized here.
        int widthHeight = AppUtils.getScreenWidth(context) / 5;
        stickerViewHolder.mainLayout.getLayoutParams().width = widthHeight;
        stickerViewHolder.mainLayout.getLayoutParams().height = widthHeight;
        // stickers holds resource ids, and Glide loads the one at this position into the cell's
        // image view.
        Glide.with(context).load(stickers[position]).into(stickerViewHolder.image);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        final StickerViewHolder stickerViewHolder = new StickerViewHolder(view);
        // The listener is attached once, at creation. The position is read on each click, so it
        // stays right after recycling and may be NO_POSITION for a removed item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, stickerViewHolder.getAdapterPosition());
            }
        });
        return stickerViewHolder;
    }
}
