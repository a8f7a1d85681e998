/*
 * Lists the JPEG images saved in the app-named folder on external storage as a two-column grid,
 * with a placeholder view when there are none. loadImagePaths fills a static list that onCreate
 * hands to ImageGalleryAdapter, and both the first load and the adapter's delete callback show or
 * hide the placeholder based on that list's size. Tapping an item decodes the file, records its
 * path in AppState.savedPath and shows it in a square dialog.
 */
package application.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageGalleryAdapter;

import application.Utility.OnItemClickListener;

import com.dark.nightphoto.nightphotoeditor.R;

import java.io.File;
import java.util.ArrayList;

import lunach.AppState;

public class PhotoImageSaveActivity extends AppCompatActivity {
    private RecyclerView storageRecycler;
    /**
     * Static and reused: loadImagePaths clears and refills this same object, so the adapter and
     * the callbacks all see one list.
     */
    private static ArrayList<String> imagePaths = new ArrayList<>();
    private ImageGalleryAdapter imageAdapter;
    private ImageView noImageView;


    /**
     * Cancelable dialog with a 0.70 dim, its image sized to the same square photoSize used by the
     * editor.
     */
    private void showFullImage(Bitmap bitmap) {
        Dialog fullImageDialog = new Dialog(PhotoImageSaveActivity.this, R.style.NewDialog);
        fullImageDialog.setContentView(R.layout.dilaog_imageshow);
        fullImageDialog.setCancelable(true);
        WindowManager.LayoutParams windowParams = fullImageDialog.getWindow().getAttributes();
        windowParams.dimAmount = 0.70f;
        fullImageDialog.getWindow().setAttributes(windowParams);
        ImageView fullImageView = fullImageDialog.findViewById(R.id.full_image);
        int photoSize = AppState.getPhotoSize(this);
        fullImageView.getLayoutParams().height = photoSize;
        fullImageView.getLayoutParams().width = photoSize;
        fullImageView.setImageBitmap(bitmap);

        fullImageDialog.show();
    }

    /**
     * Scans only the top level of the folder and keeps files whose name contains .jpg anywhere and
     * that are larger than 1024 bytes, so a 500-byte file is skipped. A missing folder makes
     * listFiles return null and yields an empty list.
     */
    public static ArrayList<String> loadImagePaths(String fileName) {
        imagePaths.clear();
        File checkRootLink = new File(Environment.getExternalStorageDirectory()
                .toString(), "/" + fileName);
        File listFile[] = checkRootLink.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isFile()) {
                    System.out.println("File " + listFile[i].getName());
                    if (listFile[i].getName().contains(".jpg")) {
                        if (listFile[i].length() > 1024) {
                            imagePaths.add(listFile[i].getPath());
                        }
                    }
                } else if (listFile[i].isDirectory()) {
                    System.out.println("Directory " + listFile[i].getName());
                }
            }
        }
        return imagePaths;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_imagesave);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        storageRecycler = findViewById(R.id.storage_recyclerview);
        storageRecycler.setLayoutManager(new GridLayoutManager(this, 2,RecyclerView.VERTICAL,false));

        noImageView = findViewById(R.id.no_image);
        imagePaths.clear();
        // Assigns the very list that loadImagePaths just cleared and refilled, so the reference
        // does not change.
        imagePaths = loadImagePaths(getResources().getString(R.string.app_name));

        imageAdapter = new ImageGalleryAdapter(this, imagePaths, new ImageGalleryAdapter.ItemDeletedCallback() {
            @Override
            public void onItemDeleted() {
                // Runs after the adapter reports a deletion, checking the shared list to show or
                // hide the placeholder.
                if (imagePaths.size() == 0) {
                    noImageView.setVisibility(View.VISIBLE);
                } else {
                    noImageView.setVisibility(View.GONE);
                }
            }
        }, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppState.savedPath = imagePaths.get(position);
                // Decodes the whole file on the main thread; decodeFile returns null for a file it
                // cannot decode, and the dialog then shows no image.
                Bitmap myBitmap = BitmapFactory.decodeFile(AppState.savedPath);
                showFullImage(myBitmap);
            }
        });

        storageRecycler.setAdapter(imageAdapter);

        // Same placeholder rule as the delete callback, applied once to the initial load.
        if (imagePaths.size() == 0) {
            noImageView.setVisibility(View.VISIBLE);
        } else {
            noImageView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
