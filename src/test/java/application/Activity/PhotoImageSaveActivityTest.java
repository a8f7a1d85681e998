/*
 * Tests the saved-pictures gallery against files written into the app-named folder on external
 * storage. A minimal media provider, registered under MediaStore.AUTHORITY, records only paths, so
 * deletes can be checked without a real media database. Each test writes the pictures it needs,
 * opens the activity, idles the main looper, and then acts on the grid's tiles, dialogs and
 * intents. The static path list is cleared before each test because it outlives the provider
 * instances.
 */
package application.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dark.nightphoto.nightphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lunach.AppState;

@RunWith(RobolectricTestRunner.class)
public class PhotoImageSaveActivityTest {
    private File folder;

    @Before
    public void setUp() {
        MediaIndex.paths.clear();
        // Registering under MediaStore.AUTHORITY sends the activity's media deletes to MediaIndex.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** The phone's media index as far as the gallery uses it: one entry a file path. */
    public static class MediaIndex extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Only a delete by _data equal to an indexed path counts as one row removed; anything
            // else reports 0. Removing the path from the list lets tests check afterwards that
            // each deleted picture left the index.
            return "_data=?".equals(selection) && paths.remove(selectionArgs[0]) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Writes a picture of varied pixels, over 1024 bytes, indexed as after the editor's save. */
    private File picture(String name) throws Exception {
        folder.mkdirs();
        int[] pixels = new int[64 * 64];
        // The multiplier makes neighbouring pixels differ, so compression cannot bring the file
        // under the 1024-byte check below; the mask keeps every pixel opaque.
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xFF000000 | i * 40503;
        File file = new File(folder, name);
        // The bytes are PNG under a .jpg name, since PNG ignores the quality argument. The listing
        // goes by file name, and the full-size dialog still decodes the picture.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 10, out);
        }
        assertTrue(file.length() > 1024);
        // The delete handler compares this exact string with its selection argument.
        MediaIndex.paths.add(file.getCanonicalPath());
        return file;
    }

    private PhotoImageSaveActivity open() {
        // setup runs the activity through resume; idling then lets posted list work finish before
        // tiles are looked up.
        PhotoImageSaveActivity activity = Robolectric.buildActivity(PhotoImageSaveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View tile(PhotoImageSaveActivity activity, int position) {
        // An unbound position yields a null holder and fails here, so call this only after open
        // has idled.
        return ((RecyclerView) activity.findViewById(R.id.storage_recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsOnlyJpgFilesOverTheFloor() throws Exception {
        String name = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // Before anything is written the folder may not exist, and the result is still an empty
        // list.
        assertTrue(PhotoImageSaveActivity.loadImagePaths(name).isEmpty());

        File kept = picture("pic_1.jpg");
        picture("pic_2.png");
        new File(folder, "pic_3.jpg").createNewFile();
        new File(folder, "pic_4.jpg").mkdir();
        // Of four candidates only pic_1.jpg qualifies: pic_2 has the wrong extension, pic_3 is an
        // empty file and pic_4 is a directory.
        assertEquals(Collections.singletonList(kept.getPath()), PhotoImageSaveActivity.loadImagePaths(name));
    }

    @Test
    public void emptyGalleryShowsThePlaceholder() {
        PhotoImageSaveActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.storage_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void tapShowsThePictureFullSize() throws Exception {
        File file = picture("pic_1.jpg");
        PhotoImageSaveActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.no_image).getVisibility());
        // With a picture present the placeholder hides and the grid uses two columns.
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.storage_recyclerview)).getLayoutManager()).getSpanCount());

        tile(activity, 0).performClick();
        // The tap stores the tile's path in AppState.savedPath, which the share screen reads, and
        // opens a dialog showing the picture at its own 64-pixel width.
        assertEquals(file.getPath(), AppState.savedPath);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.full_image)).getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
    }

    @Test
    public void deleteAsksThenRemovesThePicture() throws Exception {
        picture("pic_1.jpg");
        picture("pic_2.jpg");
        PhotoImageSaveActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.storage_recyclerview);

        tile(activity, 0).findViewById(R.id.delete_imageview).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Declining closes the dialog and keeps both pictures.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());

        // Each pass deletes whatever tile is now first, so two passes empty the grid; the
        // placeholder returns only when nothing is left.
        for (int left = 1; left >= 0; left--) {
            tile(activity, 0).findViewById(R.id.delete_imageview).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
            assertEquals(left, list.getAdapter().getItemCount());
            assertEquals(left == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.no_image).getVisibility());
        }
        // Both deletes also reached the media index.
        assertTrue(MediaIndex.paths.isEmpty());
    }

    @Test
    public void shareSendsAndSetAsAttachesThePicture() throws Exception {
        Uri uri = Uri.fromFile(picture("pic_1.jpg"));
        PhotoImageSaveActivity activity = open();

        // Share starts ACTION_SEND directly, with no chooser, and carries the file Uri as the
        // stream extra.
        tile(activity, 0).findViewById(R.id.share_imageview).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        tile(activity, 0).findViewById(R.id.wallpaper_imageview).performClick();
        // Set-as goes through a chooser: the started intent wraps the ATTACH_DATA intent in
        // EXTRA_INTENT, with the file Uri as its data.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(uri, attach.getData());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
