/*
 * Checks under Robolectric that the share screen shows the picture whose path is in
 * AppState.savedPath. It also checks that the share button starts a chooser wrapping a JPEG send
 * intent for that same file, and that the home menu item finishes the screen.
 */
package application.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dark.nightphoto.nightphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import lunach.AppState;

@RunWith(RobolectricTestRunner.class)
public class SoicalShareActivityTest {

    @Test
    public void showsTheSavedPictureAndSharesIt() throws Exception {
        // The file gets a .jpg name but holds PNG bytes; PNG ignores the quality argument 10, so
        // the blue is stored exactly and the pixel check at 15,15 can compare for equality.
        File saved = File.createTempFile("pic_", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(saved)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
        }
        // Set before the activity is built, since the shown bitmap is read right after setup.
        AppState.savedPath = saved.getPath();
        SoicalShareActivity activity = Robolectric.buildActivity(SoicalShareActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_image)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(15, 15));

        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser's EXTRA_INTENT, so it is read from there
        // rather than from the chooser itself.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the file: URI of the very file written above.
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
