/*
 * Shows saved images from a list of file paths as square thumbnails, each with its file name and
 * share, set-as and delete controls. A thumbnail tap goes to the OnItemClickListener, while share
 * and set-as start system intents on a file URI. Delete opens a confirm dialog whose positive
 * button removes the file's MediaStore row, drops the path from the list, refreshes all rows and
 * then calls ItemDeletedCallback. The per-row button listeners capture the position at bind time,
 * so the list has to be fully rebound after any removal.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import application.Utility.OnItemClickListener;

import com.bumptech.glide.Glide;
import com.dark.nightphoto.nightphotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lunach.AppUtils;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder> {
    Context context;
    ItemDeletedCallback callback;
    OnItemClickListener listener;
    ArrayList<String> images;

    /**
     * Called after a confirmed delete has removed the path from the list and refreshed the
     * adapter.
     */
    public interface ItemDeletedCallback {
        void onItemDeleted();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteButton;
        private final ImageView shareButton;
        private final ImageView wallpaperButton;
        TextView nameText;
        private final LinearLayout shareLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.myImage);
            deleteButton = itemView.findViewById(R.id.delete_imageview);
            shareButton = itemView.findViewById(R.id.share_imageview);
            wallpaperButton = itemView.findViewById(R.id.wallpaper_imageview);
            nameText = itemView.findViewById(R.id.textview);
            shareLayout = itemView.findViewById(R.id.share_linerlayout);
        }
    }

    public ImageGalleryAdapter(Context context, ArrayList<String> images, ItemDeletedCallback callback, OnItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    // Removes the file's MediaStore entry; falls back to the absolute path when the canonical one matched nothing.
    public void deleteFromMediaStore(ContentResolver resolver, File file) {
        // getCanonicalPath resolves symbolic links and ".." segments. If it throws, the absolute
        // path is used instead, and the retry below is then skipped because both paths are the
        // same.
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The path is matched against the "_data" column and passed as a bound selection argument
        // rather than being spliced into the selection string.
        Uri contentUri = MediaStore.Files.getContentUri("external");
        // A count of zero can happen when the entry was indexed under the other form of the path,
        // so the absolute path is tried once, and only if it differs.
        if (resolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        // Thumbnails are half the screen width, for example 540 px on a 1080 px screen, and the
        // share strip matches the thumbnail height.
        int widthHeight = AppUtils.getScreenWidth(context) / 2;
        holder.image.getLayoutParams().width = widthHeight;
        holder.image.getLayoutParams().height = widthHeight;
        holder.shareLayout.getLayoutParams().height = widthHeight;
        String name = new File(this.images.get(position)).getName();
        holder.nameText.setText(name);
        Glide.with(this.context).load(new File(this.images.get(position))).into(holder.image);
        // The delete listener keeps the position from this bind. It stays valid only because
        // deletion calls notifyDataSetChanged, which rebinds every row.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(images.get(position))));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "No app to share with", Toast.LENGTH_LONG).show();
                }
            }
        });
        holder.wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ATTACH_DATA, shown in a chooser titled "Set As", asks the user which app
                    // should receive the image. Any failure to start it is caught and shown as a
                    // toast.
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(Uri.fromFile(new File(images.get(position))), "image/jpg");
                    intent.putExtra("mimeType", "image/jpg");
                    context.startActivity(Intent.createChooser(intent, "Set As"));
                } catch (Exception e) {
                    Toast.makeText(context, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * A new instance is built on every bind with the row's position at that moment. Its onClick
     * only asks for confirmation; the removal itself happens in ConfirmDeleteListener.
     */
    static class DeleteClickListener implements View.OnClickListener {
        final ImageGalleryAdapter adapter;
        final int position;

        DeleteClickListener(ImageGalleryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Sure to Delete ?");
            builder.setCancelable(true);
            builder.setPositiveButton(adapter.context.getString(R.string.some_dialog_title_btn_positive), new ConfirmDeleteListener(this));
            builder.setNegativeButton(adapter.context.getString(R.string.some_dialog_title_btn_negative), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create();
            builder.show();
        }

        /**
         * Keeps its DeleteClickListener so it can reach the adapter and the captured position when
         * the positive button is pressed.
         */
        static class ConfirmDeleteListener implements DialogInterface.OnClickListener {
            final DeleteClickListener deleteListener;

            ConfirmDeleteListener(DeleteClickListener deleteListener) {
                this.deleteListener = deleteListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // If the file no longer exists, nothing is removed from the list. Any
                    // exception, such as a stale index, is printed, and the dialog still closes.
                    if (new File(deleteListener.adapter.images.get(deleteListener.position)).exists()) {
                        deleteListener.adapter.deleteFromMediaStore(deleteListener.adapter.context.getContentResolver(), new File(deleteListener.adapter.images.get(deleteListener.position)));
                        Toast.makeText(deleteListener.adapter.context, "Image deleted", Toast.LENGTH_SHORT).show();
                        // remove(int) drops the path at that index. The full refresh that follows
                        // rebinds every row, so later delete, share and set-as listeners get
                        // current positions.
                        deleteListener.adapter.images.remove(deleteListener.position);
                        deleteListener.adapter.notifyDataSetChanged();
                        deleteListener.adapter.callback.onItemDeleted();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_storge, viewGroup, false));
        // The thumbnail listener is attached once per holder and reads the adapter position when
        // clicked, unlike the button listeners, which are set on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
