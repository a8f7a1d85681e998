/*
 * Exercises three pieces the editor uses, each on a view or bitmap built by hand. The first is
 * LineColorPicker's touch selection and its listener. The second is ImageTouchListener given two
 * fingers that start 5 pixels apart. The third is the filter table in Main_Edit_Activity. Each
 * test checks the resulting colour, image matrix or pixels.
 */
package application.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import application.Activity.Main_Edit_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void colorPickerSelectsTheTouchedSegmentAndTellsOnce() {
        LineColorPicker picker = new LineColorPicker(RuntimeEnvironment.getApplication(), null);
        int[] colors = {0xFF000000, 0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        picker.setColors(colors);
        picker.setSelectedColor(colors[1]);
        assertEquals(colors[1], picker.getColor());
        // The layout width is what the picker shares among its colours: 400 / 4 gives 100-pixel
        // bands, so x 250 and 260 fall in the third band, index 2.
        picker.layout(0, 0, 400, 40);
        List<Integer> told = new ArrayList<>();
        picker.setOnColorChangedListener(told::add);

        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 260, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 260, 20, 0));
        assertEquals(colors[2], picker.getColor());
        // Down, move and up all stay in one band, and the listener must be told exactly once, with
        // colors[2], not once per event.
        assertEquals(List.of(colors[2]), told);

        // An UP with no DOWN before it still selects, and x 400, equal to the width, must map to
        // the last colour rather than past the array.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 20, 0));
        assertEquals(colors[3], picker.getColor());
    }

    @Test
    public void fingersCloserThanTenPixelsDoNotPinch() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        float[] start = new float[9];
        view.getImageMatrix().getValues(start);
        ImageTouchListener listener = new ImageTouchListener();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs its own id; both start at x 100 and the second at y 5, so they
        // are 5 pixels apart.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = coords[1].x = 100;
        coords[1].y = 5;
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // Pointer index 1 is packed into the action's upper bits so the listener sees the second
        // finger go down.
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        coords[0].x = 120;
        coords[1].x = 300;
        // A real pinch would zoom here, as the fingers spread from 5 to about 180 apart; the test
        // instead expects only a 20-pixel pan, the first finger's move from 100 to 120, with the
        // scale unchanged.
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(start[Matrix.MSCALE_X], values[Matrix.MSCALE_X], 0.001);
        assertEquals(start[Matrix.MTRANS_X] + 20, values[Matrix.MTRANS_X], 0.001);
    }

    @Test
    public void filterZeroKeepsThePixelsAndTheOthersAllDiffer() {
        System.loadLibrary("NativeImageProcessor"); // as EffectAdapter does before any filter runs
        int[] pixels = new int[256];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xFF000000 | i << 16 | (255 - i) << 8 | (i * 7 & 255);
        Set<String> outputs = new HashSet<>();
        for (int f = 0; f < Main_Edit_Activity.filterProcessors.length; f++) {
            // A fresh bitmap each round, because a filter may write into the bitmap it is given.
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, 16, 0, 0, 16, 16);
            int[] out = new int[256];
            Main_Edit_Activity.filterProcessors[f].processFilter(bitmap).getPixels(out, 0, 16, 0, 0, 16, 16);
            if (f == 0)
                assertArrayEquals(pixels, out);
            // Every filter, index 0 included, must give output unlike all earlier ones; two
            // filters with the same effect fail here, naming the later index.
            assertTrue("filter " + f, outputs.add(java.util.Arrays.toString(out)));
        }
    }
}
