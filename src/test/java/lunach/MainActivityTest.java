package lunach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import application.Activity.Main_Edit_Activity;
import application.Activity.PhotoImageSaveActivity;

import com.dark.nightphoto.nightphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Activity start;
    /**
     * The intent the launcher sent for a result; each test answers it through receiveResult.
     */
    private Intent pick;

    /** Starts the app as Android does, from the manifest's launcher entry, and taps Pick Photo. */
    @Before
    public void launchAndPick() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent's component, so the test follows whichever
        // activity the manifest marks as launcher; asSubclass throws if that class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        start = Robolectric.buildActivity(launcher, launch).setup().get();
        start.findViewById(R.id.pick_photo).performClick();
        // The pick must be started for a result, since the tests hand the answer back by matching
        // this intent.
        pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void pickedPhotoShowsTheFramesAndAFrameTapOpensTheEditor() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // A 60x40 yellow image, so the editor can be checked for both size and colour; quality 100
        // is moot for PNG.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered as if the picker had answered with the temp file's URI.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs whatever the result handling posted to the main thread before the list's visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView frames = start.findViewById(R.id.frame_recyclerview);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(AppState.frameIds.length, frames.getAdapter().getItemCount());

        // Taps the second frame.
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Main_Edit_Activity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the launcher sent, so whatever it carries reaches the editor.
        Activity editor = Robolectric.buildActivity(Main_Edit_Activity.class, next).setup().get();
        Bitmap shownPhoto = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.select_image)).getDrawable()).getBitmap();
        // The editor must show the photo at its full 60-pixel width, and 30,20 is its centre.
        assertEquals(60, shownPhoto.getWidth());
        assertEquals(Color.YELLOW, shownPhoto.getPixel(30, 20));
        Bitmap shownFrame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.select_frame)).getDrawable()).getBitmap();
        // Same instance, not just equal pixels: the editor must show the bitmap AppState holds.
        assertSame(AppState.framePreview, shownFrame);
        assertEquals(Color.rgb(0, 160, 0), shownFrame.getPixel(0, 0));
    }

    @Test
    public void cancelledPickLeavesTheFramesHiddenAndMyPhotosOpensTheGallery() {
        // A cancelled pick comes back with no data intent, and the list must stay hidden.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, start.findViewById(R.id.frame_recyclerview).getVisibility());

        start.findViewById(R.id.my_photos).performClick();
        // The gallery must also be started for a result, with PhotoImageSaveActivity as its
        // target.
        ShadowActivity.IntentForResult gallery = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PhotoImageSaveActivity.class.getName(), gallery.intent.getComponent().getClassName());
    }
}
