package lunach;

import android.content.Context;
import android.graphics.Bitmap;

import com.dark.nightphoto.nightphotoeditor.R;

/**
 * What the screens hand on to each other: the picked photo, the chosen frame, the last saved file,
 * and the frames and stickers that the lists offer.
 */
public class AppState {
    public static Bitmap bitmap;
    public static Bitmap framePreview;
    public static String savedPath;
    public static int[] frameIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    public static int[] stickerIds = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};

    /**
     * Side of the square editing canvas in pixels: the screen's width.
     */
    public static int getPhotoSize(Context context) {
        return AppUtils.getScreenWidth(context);
    }
}
