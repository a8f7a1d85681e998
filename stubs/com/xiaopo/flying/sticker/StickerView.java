// Stand-in for the sticker-view library (not served here): a FrameLayout that draws its stickers
// over its children. A finger on a sticker drags it (kept inside the view when constrained); the
// handling sticker gets a border, a delete handle at its top-left corner and a zoom handle at its
// bottom-right one. A locked view shows no border and leaves touches to its children.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int CENTER = 1, TOP = 2, LEFT = 4, RIGHT = 8, BOTTOM = 16;
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float touchSlop;
    private float iconRadius;
    private boolean constrained, locked, moved;
    private int mode = NONE;
    private float downX, downY;
    private Sticker handlingSticker;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    /**
     * Turns on the delete and zoom handles of the handling sticker.
     */
    public void configDefaultIcons() {
        // The library's own configDefaultIcons also adds a flip handle at the top-right corner;
        // this stub gives only the delete and zoom handles, drawn as plain circles.
        iconRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, CENTER);
    }

    /**
     * Adds the sticker at the given side(s) of the view, centred along the others, shrunk to at
     * most half the view when it is larger, and makes it the handling sticker.
     */
    public void addSticker(Sticker sticker, int position) {
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        if (getWidth() == 0 || getHeight() == 0)
            scale = 1f;
        float w = sticker.getWidth() * scale, h = sticker.getHeight() * scale;
        float x = (position & LEFT) != 0 ? 0 : (position & RIGHT) != 0 ? getWidth() - w : (getWidth() - w) / 2;
        float y = (position & TOP) != 0 ? 0 : (position & BOTTOM) != 0 ? getHeight() - h : (getHeight() - h) / 2;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate(x, y);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null)
            listener.onStickerAdded(sticker);
        invalidate();
    }

    /**
     * Puts the given sticker in the handling sticker's place, with its placement.
     */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null)
            return false;
        sticker.matrix.set(handlingSticker.matrix);
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers)
            sticker.draw(canvas);
        if (locked || handlingSticker == null)
            return;
        RectF bound = handlingSticker.getMappedBound();
        canvas.drawRect(bound, borderPaint);
        if (iconRadius > 0) {
            iconPaint.setColor(Color.RED);
            canvas.drawCircle(bound.left, bound.top, iconRadius, iconPaint);
            iconPaint.setColor(Color.BLUE);
            canvas.drawCircle(bound.right, bound.bottom, iconRadius, iconPaint);
        }
    }

    private boolean onIcon(float x, float y, float iconX, float iconY) {
        return iconRadius > 0 && Math.hypot(x - iconX, y - iconY) <= iconRadius;
    }

    /**
     * The mode that a finger coming down at x,y starts; it picks the sticker it lands on.
     */
    private int modeAt(float x, float y) {
        if (handlingSticker != null) {
            RectF bound = handlingSticker.getMappedBound();
            if (onIcon(x, y, bound.left, bound.top))
                return DELETE;
            if (onIcon(x, y, bound.right, bound.bottom))
                return ZOOM;
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBound().contains(x, y)) {
                handlingSticker = stickers.get(i);
                return DRAG;
            }
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN && modeAt(event.getX(), event.getY()) != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = modeAt(x, y);
                if (mode == NONE)
                    return false;
                downX = x;
                downY = y;
                moved = false;
                downMatrix.set(handlingSticker.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (mode == DRAG) {
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                    if (constrained)
                        keepInside(handlingSticker);
                } else if (mode == ZOOM) {
                    RectF bound = new RectF(0, 0, handlingSticker.getWidth(), handlingSticker.getHeight());
                    downMatrix.mapRect(bound);
                    // The library's zoom handle also rotates the sticker to follow the finger;
                    // this stub only scales it about its centre.
                    float scale = (float) (Math.hypot(x - bound.centerX(), y - bound.centerY()) / Math.hypot(downX - bound.centerX(), downY - bound.centerY()));
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postScale(scale, scale, bound.centerX(), bound.centerY());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Sticker sticker = handlingSticker;
                if (mode == DELETE && onIcon(x, y, downX, downY)) {
                    stickers.remove(sticker);
                    handlingSticker = null;
                    if (listener != null)
                        listener.onStickerDeleted(sticker);
                } else if (listener != null && mode == ZOOM) {
                    listener.onStickerZoomFinished(sticker);
                } else if (listener != null && mode == DRAG) {
                    if (moved)
                        listener.onStickerDragFinished(sticker);
                    else
                        listener.onStickerClicked(sticker);
                }
                mode = NONE;
                invalidate();
                return true;
        }
        return true;
    }

    private void keepInside(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        float dx = bound.left < 0 ? -bound.left : bound.right > getWidth() ? getWidth() - bound.right : 0;
        float dy = bound.top < 0 ? -bound.top : bound.bottom > getHeight() ? getHeight() - bound.bottom : 0;
        sticker.matrix.postTranslate(dx, dy);
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        /**
         * This stub never calls onStickerFlipped or onStickerDoubleTapped, which the library
         * reports on a flip-handle tap and on two quick clicks.
         */
        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
