/*
 * Draws a gray track with a coloured segment between two round thumbs and turns touches into a
 * start and end value between 0 and maxValue. toX maps a value to a pixel and toValue maps a pixel
 * back, both inset by the thumb radius so the thumbs stay inside the view. A touch down picks the
 * nearer thumb; moves and the final up drag it through the clamping setters, and every setter call
 * redraws and reports the range to the listener.
 */
package com.video.converterandroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track over 0..max with two thumbs that select a range. Dragging a thumb, or setting either
 * end, tells the listener the new range.
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void onRangeChanged(int startValue, int endValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten dp, e.g. 20 px at density 2; the track's stroke is half of it.
     */
    private final float thumbRadius;
    private int maxValue = 100;
    private int leftProgress = 0;
    private int rightProgress = 100;
    /** 1 while the left thumb is dragged, 2 for the right one, 0 otherwise. */
    private int selectedThumb = 0;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // Kept at least 1 so toX and toValue never divide by zero.
        this.maxValue = Math.max(maxValue, 1);
        invalidate();
    }

    public void setLeftProgress(int progress) {
        // Clamped between 0 and the right thumb, so the thumbs can meet but not cross.
        leftProgress = Math.max(0, Math.min(progress, rightProgress));
        changed();
    }

    public void setRightProgress(int progress) {
        // Clamped between the left thumb and maxValue.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress));
        changed();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    private void changed() {
        invalidate();
        // The listener hears every call, even when the clamped value did not change.
        if (listener != null)
            listener.onRangeChanged(leftProgress, rightProgress);
    }

    private float toX(int value) {
        // With width 220, radius 10 and maxValue 100, value 50 lands at 10 + 200 * 50 / 100 = 110
        // px.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / maxValue;
    }

    private int toValue(float x) {
        // The usable width is at least 1 px, so a zero-width view does not divide by zero.
        float width = Math.max(getWidth() - 2 * thumbRadius, 1);
        // The fraction is clamped to 0..1 before scaling, so with the example above x = 5 gives 0
        // and x = 300 gives 100.
        return Math.round(Math.max(0, Math.min(1, (x - thumbRadius) / width)) * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Equal distances go to the left thumb, so when both thumbs sit on one point a
                // drag moves the left one.
                selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress)) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (selectedThumb == 1)
                    setLeftProgress(toValue(x));
                else if (selectedThumb == 2)
                    setRightProgress(toValue(x));
                // The up event applies its position before the thumb is released.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    selectedThumb = 0;
                return true;
            default:
                // Other actions, such as cancel, release the thumb without moving it.
                selectedThumb = 0;
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
        // The thumb being dragged is drawn in the highlight colour.
        paint.setColor(selectedThumb == 1 ? Color.rgb(255, 143, 0) : Color.rgb(21, 101, 192));
        canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
        paint.setColor(selectedThumb == 2 ? Color.rgb(255, 143, 0) : Color.rgb(21, 101, 192));
        canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
    }
}
