/*
 * Draws a palette as a horizontal strip and maps a touch's x position to an index in it. selected
 * is an index into colors: it resets to 0 whenever the palette is replaced, and setSelectedColor
 * finds it by colour value. Both changes trigger a redraw.
 */
package application.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A line of equal colour segments. Lifting a finger over a segment selects its colour and tells
 * the listener; the selected segment is drawn at full height, the others inset.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selected = 0;
        invalidate();
    }

    public void setSelectedColor(int color) {
        // If no colour matches, the selection stays as it was; if the colour appears more than
        // once, the last match wins.
        for (int i = 0; i < colors.length; i++)
            if (colors[i] == color)
                selected = i;
        invalidate();
    }

    public int getColor() {
        return colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) colors.length;
        float inset = getHeight() / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * width, i == selected ? 0 : inset, (i + 1) * width, i == selected ? getHeight() : getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && colors.length > 0) {
            // x is scaled to a segment index and clamped, so touches left of the strip or past its
            // end pick the first or last colour. With 11 colours on a 440-pixel strip, x = 60
            // gives 60 * 11 / 440 = 1.5, truncated to 1.
            selected = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth())));
            invalidate();
            if (listener != null)
                listener.onColorChanged(colors[selected]);
        }
        return true;
    }
}
