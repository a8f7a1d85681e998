package lunach;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The photo that the frame, sticker and effect lists preview, and the screen width their tiles are
 * measured from.
 */
public class AppUtils {
    public static Bitmap selectedBitmap;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
