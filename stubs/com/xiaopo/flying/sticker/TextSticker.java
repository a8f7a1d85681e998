// Stand-in for the sticker-view library (not served here): a sticker that shows lines of text in
// one typeface and colour.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextSticker extends Sticker {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] lines = {""};
    private float maxTextSize = 25;
    private int width, height;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().scaledDensity;
        resizeText();
    }

    public void setText(String text) {
        lines = text.split("\n");
        resizeText();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /**
     * Text size in sp; the sticker grows or shrinks to fit the text at that size.
     */
    public void setMaxTextSize(float size) {
        maxTextSize = size;
        resizeText();
    }

    /**
     * Measures the text again at the text size, setting the sticker's width and height.
     */
    public void resizeText() {
        paint.setTextSize(maxTextSize * density);
        width = 1;
        for (String line : lines)
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        height = (int) Math.ceil(lines.length * paint.getFontSpacing());
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], 0, i * paint.getFontSpacing() - paint.ascent(), paint);
    }
}
