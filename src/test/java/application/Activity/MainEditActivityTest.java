/*
 * Drives the photo editor under Robolectric. Each test starts from a plain 200-pixel square photo
 * of one colour and the first frame. It then taps tabs, list items, dialogs and menu items as a
 * user would, and checks the views, the flattened picture or the files and intents left behind.
 * Main-looper tasks run only when the test idles the looper, so most steps are followed by idle or
 * idleFor. The save tests also check which thread draws, and what happens after the ad closes or
 * fails to show.
 */
package application.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dark.nightphoto.nightphotoeditor.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import lunach.AppState;
import lunach.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainEditActivityTest {
    /**
     * A single known colour makes pixel checks exact: any pixel still equal to it shows the photo
     * untouched.
     */
    static final int PHOTO_COLOR = Color.rgb(90, 120, 150);
    private Main_Edit_Activity activity;

    /** Sets the photo and frame as the start screen does. */
    static void pickPhotoAndFrame() {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        // Both fields are set, as the start screen sets them after a pick; the list previews read
        // selectedBitmap.
        AppState.bitmap = AppUtils.selectedBitmap = photo;
        AppState.framePreview = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), AppState.frameIds[0]);
    }

    static void idle() {
        // Runs every task on the paused main looper that is due now; delayed tasks wait for
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts exact ARGB matches only, so blended edge pixels are not counted.
     */
    static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == color)
                    count++;
        return count;
    }

    @Before
    public void setUp() {
        pickPhotoAndFrame();
        activity = Robolectric.buildActivity(Main_Edit_Activity.class).setup().get();
        idle();
    }

    /**
     * A tab click may post work, so the looper is idled before the list is looked up.
     */
    private RecyclerView openTab(int tab, int list) {
        activity.findViewById(tab).performClick();
        idle();
        return activity.findViewById(list);
    }

    private void tapItem(RecyclerView list, int position) {
        // Works only for laid-out items; findViewHolderForAdapterPosition returns null for a
        // position that has no view yet.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * getViewBitmap renders the whole editing container, so checks see every layer drawn in it at
     * once.
     */
    private Bitmap flattened() {
        return Main_Edit_Activity.getViewBitmap(activity.findViewById(R.id.mainframe_relative));
    }

    private Bitmap shownPhoto() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.select_image)).getDrawable()).getBitmap();
    }

    @Test
    public void frameTapLaysThatFrameOverThePhoto() {
        RecyclerView frames = openTab(R.id.txt_frame, R.id.frame_recyclerview);
        assertEquals(AppState.frameIds.length, frames.getAdapter().getItemCount());
        ImageView frame = activity.findViewById(R.id.select_frame);
        assertEquals(AppState.framePreview, ((BitmapDrawable) frame.getDrawable()).getBitmap());
        // At first the photo view shows the picked bitmap unfiltered.
        assertEquals(PHOTO_COLOR, shownPhoto().getPixel(0, 0));

        tapItem(frames, 2);
        // The frame is checked by the resource its drawable was created from rather than by its
        // pixels.
        assertEquals(AppState.frameIds[2], shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stickerTapAddsThatSticker() {
        RecyclerView stickers = openTab(R.id.txt_sticker, R.id.sticker_recyclerview);
        assertEquals(AppState.stickerIds.length, stickers.getAdapter().getItemCount());
        // No magenta before the tap; more than 100 magenta pixels afterwards shows that the first
        // sticker's drawing was added.
        assertEquals(0, countPixels(flattened(), Color.MAGENTA));

        tapItem(stickers, 0);
        assertTrue(countPixels(flattened(), Color.MAGENTA) > 100);
    }

    @Test
    public void effectTapShowsThePhotoThroughThatFilter() {
        RecyclerView effects = openTab(R.id.txt_effect, R.id.effect_recyclerview);
        assertEquals(16, effects.getAdapter().getItemCount());
        Bitmap unfilteredPreview = ((BitmapDrawable) ((ImageView) effects.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap();
        Bitmap firstPreview = ((BitmapDrawable) ((ImageView) effects.getChildAt(1).findViewById(R.id.image)).getDrawable()).getBitmap();
        // Entry 0 previews the photo unchanged, while entry 1 already changes its colour.
        assertEquals(PHOTO_COLOR, unfilteredPreview.getPixel(5, 5));
        assertNotEquals(PHOTO_COLOR, firstPreview.getPixel(5, 5));

        tapItem(effects, 3);
        // Applying an effect shows one toast; the filtered photo is checked only after the clock
        // moves on by 500 ms.
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The expected colour comes from running processor 3, the one for the tapped item, on a
        // mutable 1x1 bitmap of the photo colour. Because the photo is uniform, every shown pixel
        // should equal that result.
        Bitmap expected = Main_Edit_Activity.filterProcessors[3].processFilter(Bitmap.createBitmap(new int[]{PHOTO_COLOR}, 1, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true));
        assertNotEquals(PHOTO_COLOR, shownPhoto().getPixel(10, 10));
        assertEquals(expected.getPixel(0, 0), shownPhoto().getPixel(10, 10));

        tapItem(effects, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Still one toast: tapping entry 0 restores the original colour without showing another.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(PHOTO_COLOR, shownPhoto().getPixel(10, 10));
    }

    @Test
    public void alphaSeekBarSetsTheFrameAlpha() {
        activity.findViewById(R.id.txt_brightness).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek_relative).getVisibility());
        SeekBar seekBar = activity.findViewById(R.id.alpha_seekbar);
        // The bar spans 0 to 255, the range of ImageView.setImageAlpha, and its progress becomes
        // the frame's alpha unchanged.
        assertEquals(255, seekBar.getMax());

        seekBar.setProgress(100);
        assertEquals(100, ((ImageView) activity.findViewById(R.id.select_frame)).getImageAlpha());
    }

    @Test
    public void textDialogAddsATextStickerInTheChosenFontAndColour() {
        activity.findViewById(R.id.txt_text).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edittextview_text);
        RecyclerView fonts = dialog.findViewById(R.id.font_recyclerview);
        assertEquals(Main_Edit_Activity.fontFileNames.length, fonts.getAdapter().getItemCount());

        // Pressing Done with an empty field keeps the dialog open and asks for text.
        dialog.findViewById(R.id.done_text).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        android.graphics.Typeface before = input.getTypeface();
        tapItem(fonts, 2);
        assertNotEquals(before, input.getTypeface());

        View picker = dialog.findViewById(R.id.picker_colorpicker);
        // The picker is taken to hold 11 equal segments, so x = 1.5 segments is the middle of the
        // second one. LineColorPicker selects only on ACTION_UP, so a down followed by an up is
        // sent.
        int segment = picker.getWidth() / 11;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, segment * 1.5f, 5, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, segment * 1.5f, 5, 0));
        int red = Color.parseColor("#F44336");
        assertEquals(red, input.getCurrentTextColor());

        input.setText("Hello");
        dialog.findViewById(R.id.done_text).performClick();
        assertFalse(dialog.isShowing());
        // After Done, more than 20 pixels of the chosen red in the flattened area show that the
        // text was drawn in that colour.
        assertTrue(countPixels(flattened(), red) > 20);
    }

    /**
     * Builds a MotionEvent with one pointer per x,y pair in xy, with pointer ids 0, 1 and so on in
     * order; the simple obtain overload can make only single-pointer events.
     */
    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchScalesThePhoto() {
        View frame = activity.findViewById(R.id.mainframe_relative);
        ImageView photo = activity.findViewById(R.id.select_image);
        float[] start = new float[9];
        new Matrix(photo.getImageMatrix()).getValues(start);

        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 120));
        float[] moved = new float[9];
        photo.getImageMatrix().getValues(moved);
        // Dragging from (100,100) to (130,120) must shift the translation by exactly (30,20) and
        // leave the scale unchanged.
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01);
        assertEquals(start[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.001);

        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The pointer-down action carries index 1 in its upper bits, as a real second-finger event
        // does. Fingers 100 apart that spread to 200 apart should double the scale; the drag left
        // the scale at start's value.
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        frame.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        float[] scaled = new float[9];
        photo.getImageMatrix().getValues(scaled);
        assertEquals(start[Matrix.MSCALE_X] * 2, scaled[Matrix.MSCALE_X], 0.001);
    }

    @Test
    public void saveWritesThePictureShowsTheAdAndOpensTheShareScreen() {
        // The background step runs on its own thread, as on a phone; the view tree is drawn on
        // the main thread only.
        ShadowPausedAsyncTask.overrideExecutor(step -> {
            // Each background step runs on a new thread and the caller waits for it, so its
            // effects are in place before the next step.
            Thread thread = new Thread(step);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The child view added below records the thread of its latest draw, and drawing the
        // editing area for the save reaches it too.
        final Thread[] drawnOn = new Thread[1];
        ((ViewGroup) activity.findViewById(R.id.mainframe_relative)).addView(new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        }, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idle();
        shadowOf(activity).clickMenuItem(R.id.app_save);
        idle();
        assertEquals(Looper.getMainLooper().getThread(), drawnOn[0]);
        File saved = new File(AppState.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("pic_\\d+\\.jpg"));
        // More than 1024 bytes rules out an empty or near-empty file.
        assertTrue(saved.length() > 1024);
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // JPEG keeps the photo's colour to within a step or two.
        int center = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        assertEquals(Color.red(PHOTO_COLOR), Color.red(center), 2);
        assertEquals(Color.green(PHOTO_COLOR), Color.green(center), 2);
        assertEquals(Color.blue(PHOTO_COLOR), Color.blue(center), 2);
        // The save asks the media scanner to index the new file through a broadcast that carries
        // its file Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // The ad shows after its progress dialog; its dismissal opens the share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the clock on two seconds lets the delayed steps around the ad run; after that the
        // share screen has been started and the editor is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SoicalShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adThatFailsToShowStillOpensTheShareScreen() throws Exception {
        // Uses reflection to reach the activity's private ad and the callback stored on it, then
        // fires the failure path directly.
        Field adField = Main_Edit_Activity.class.getDeclaredField("interstitialAd");
        adField.setAccessible(true);
        Field callbackField = InterstitialAd.class.getDeclaredField("callback");
        callbackField.setAccessible(true);
        ((FullScreenContentCallback) callbackField.get(adField.get(activity))).onAdFailedToShowFullScreenContent(new AdError());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A failed show must end the same way as a dismissal.
        assertEquals(SoicalShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedWriteSaysSoAndStaysInTheEditor() throws Exception {
        // A plain file where the app's folder belongs makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)).createNewFile());
        // Runnable::run executes the background step at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.app_save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On a failed write the user sees a toast, no scan broadcast is sent, and the editor
        // neither moves on nor finishes.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeGoesBack() {
        // The home item is handled like back, which finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
