/*
 * Draws a ring of twelve spokes and, while animated, moves the brightest spoke on one place every
 * 80 ms, so the brightness seems to turn clockwise. The step runnable reposts itself on the view's
 * own message queue. startAnimation and stopAnimation start and end that loop, and the attach and
 * detach callbacks pause it while the view is off a window and resume it if animating is still
 * set.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** "Chrysanthemum" busy indicator: twelve spokes of fading brightness turning while animated. */
public class ChrysanthemumView extends View {
    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFFFFFFFF;
    private int head;
    private boolean animating;
    /**
     * Each run moves head on one spoke, wrapping from 11 to 0, redraws and posts itself again, so
     * the loop lasts until removeCallbacks takes it off the queue.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            head = (head + 1) % SPOKES;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void startAnimation() {
        // The flag keeps a second call from queueing a second copy of step, which would double the
        // speed.
        if (!animating) {
            animating = true;
            postDelayed(step, STEP_MS);
        }
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            removeCallbacks(step);
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36 dp square; resolveSize keeps this unless the parent's spec is exact or
        // smaller.
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 6);
        for (int i = 0; i < SPOKES; i++) {
            // the head spoke is brightest, the ones behind it fade out
            int age = (head - i + SPOKES) % SPOKES;
            // setColor also sets alpha, so it must come before setAlpha on every spoke.
            paint.setColor(color);
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.45f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
    }
}
