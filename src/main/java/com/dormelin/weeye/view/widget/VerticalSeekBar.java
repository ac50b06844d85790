/*
 * Draws a vertical track, a filled part from the bottom up to the progress, and a round thumb.
 * Touch turns the finger's y into a progress of 0..100 through setProgress and reports it: DOWN
 * and MOVE as changes, UP as the stop. trackTop and trackLength are shared by drawing and touch,
 * so the thumb follows the finger.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Vertical slider, progress 0 (bottom) to 100 (top). Dragging reports each new value to
 * OnSlideChangeListener.OnSlideChangeListener and the final one, on release, to onSlideStopTouch.
 */
public class VerticalSeekBar extends View {

    public interface OnSlideChangeListener {
        void OnSlideChangeListener(View view, float progress);

        void onSlideStopTouch(View view, float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    /**
     * 10 dp; the track is inset by this at both ends so the thumb circle stays inside the view.
     */
    private final float thumbRadius;
    private float progress;
    private OnSlideChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.color_main);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        // Clamped so drags beyond either end give 0 or 100; this setter does not call the
        // listener.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    private float trackTop() {
        return getPaddingTop() + thumbRadius;
    }

    private float trackLength() {
        // Zero or negative when the view is shorter than its padding plus the thumb; onTouchEvent
        // ignores touches then.
        return getHeight() - getPaddingTop() - getPaddingBottom() - 2 * thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(40 * density), widthMeasureSpec),
                resolveSize(Math.round(200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, top = trackTop(), bottom = top + trackLength();
        // e.g. progress 25 on a 200 px track puts the thumb 50 px above the bottom.
        float thumbY = bottom - trackLength() * progress / 100;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(0x66FFFFFF);
        canvas.drawLine(cx, top, cx, bottom, paint);
        paint.setColor(color);
        canvas.drawLine(cx, thumbY, cx, bottom, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, thumbY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also guards the division by trackLength below.
        if (!isEnabled() || trackLength() <= 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Disallowing interception during the drag keeps a scrolling parent from taking over
            // the gesture; UP releases it.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            // y is inverted because 0 is at the bottom; e.g. a finger at trackTop gives 100, at
            // the bottom end 0.
            setProgress((trackTop() + trackLength() - event.getY()) * 100 / trackLength());
            if (listener != null) {
                if (action == MotionEvent.ACTION_UP) {
                    // Gets the clamped progress, not the raw touch value.
                    listener.onSlideStopTouch(this, progress);
                } else {
                    listener.OnSlideChangeListener(this, progress);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
