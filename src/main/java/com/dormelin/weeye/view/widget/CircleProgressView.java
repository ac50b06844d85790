/*
 * Draws a 270-degree track from the lower left clockwise to the lower right, a filled arc and
 * thumb up to the current position, and that position as a percentage in the middle. A touch that
 * starts within the ring band drags the position through positionAt and setPosition. The
 * ChangeListener hears only on release, and only if the position differs from where the touch
 * began. A touch that starts off the band does nothing until release, which calls the
 * DismissListener.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Brightness dial: a 270-degree ring of seven steps (position 1..7). Dragging along the ring moves the thumb; on
 * release a new position is reported to the ChangeListener. A tap off the ring asks the DismissListener to close.
 */
public class CircleProgressView extends View {

    public interface ChangeListener {
        void change(int position);
    }

    public interface DismissListener {
        void dismiss();
    }

    private static final int POSITIONS = 7;
    /**
     * Canvas angles run clockwise from the right-hand side, so 135 is lower left and the arc ends
     * at 45, lower right, leaving a 90-degree gap at the bottom.
     */
    private static final float START = 135f, SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int color;
    private int position = 1;
    private int touchStartPosition;
    private boolean onRing;
    private ChangeListener changeListener;
    private DismissListener dismissListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.color_main);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPosition(int position) {
        // Clamped to 1..7 whatever the caller passes.
        this.position = Math.max(1, Math.min(POSITIONS, position));
        invalidate();
    }

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(r / 8);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, START, SWEEP, false, paint);
        // Each step is 270 / 6 = 45 degrees; position 4 gives a 135-degree arc ending straight up,
        // at 270.
        float sweep = SWEEP * (position - 1) / (POSITIONS - 1);
        paint.setColor(color);
        canvas.drawArc(oval, START, sweep, false, paint);
        double angle = Math.toRadians(START + sweep);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), r / 7, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(r / 3);
        // Integer percentage: position 2 shows 16%, position 4 shows 50%. Subtracting the mean of
        // ascent and descent centres the text vertically on cy.
        canvas.drawText((position - 1) * 100 / (POSITIONS - 1) + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /** Position under a touch point, or 0 when the point is off the ring. */
    private int positionAt(float x, float y, boolean anywhere) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f, r = radius();
        double distance = Math.hypot(dx, dy);
        // Only the first touch must fall in the band from 0.6 to 1.4 times the ring radius; drags
        // pass anywhere as true so the thumb keeps following a finger that strays off the ring.
        if (!anywhere && (distance < r * 0.6 || distance > r * 1.4)) {
            return 0;
        }
        // Angle measured from the arc start, kept non-negative by adding 720. A touch straight up
        // has atan2 -90 degrees, so (-90 - 135 + 720) % 360 = 135, and round(135 / 270 * 6) + 1 =
        // 4.
        double relative = (Math.toDegrees(Math.atan2(dy, dx)) - START + 720) % 360;
        if (relative > SWEEP) {
            // in the gap at the bottom: the nearer end
            relative = relative > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
        }
        return (int) Math.round(relative / SWEEP * (POSITIONS - 1)) + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int at = positionAt(event.getX(), event.getY(), false);
                onRing = at > 0;
                // Remembered so the release can tell whether the position changed.
                touchStartPosition = position;
                if (onRing) {
                    setPosition(at);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (onRing) {
                    setPosition(positionAt(event.getX(), event.getY(), true));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (onRing) {
                    if (position != touchStartPosition && changeListener != null) {
                        changeListener.change(position);
                    }
                } else if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
