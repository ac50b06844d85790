/*
 * Draws a horizontal track with three evenly spaced steps named low, medium and high, plus a
 * larger thumb. While a finger is down the thumb follows its x position, clamped to the track. On
 * release it snaps to the nearest step, and the listener hears the step index and name only when
 * the step changed. setIndicatorPos moves the thumb silently.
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
 * Three-step slider (low, medium, high) with the step names under the track. The indicator follows a drag and snaps
 * to the nearest step on release; a new step is reported with its name to the OnIndicatorChangeListener.
 */
public class IndicatorView extends View {

    public interface OnIndicatorChangeListener {
        void onIndicatorChange(int pos, String buttomValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] values;
    private final int color;
    private final float density;
    private int pos;
    /**
     * -1 means no drag is in progress; otherwise it is the thumb's x while dragging.
     */
    private float dragX = -1;
    private OnIndicatorChangeListener listener;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        values = new String[]{context.getString(R.string.device_setting_motion_low),
                context.getString(R.string.device_setting_motion_medium), context.getString(R.string.device_setting_motion_high)};
        color = ContextCompat.getColor(context, R.color.color_main);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the labels follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnIndicatorChangeListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the indicator to a step without reporting it. */
    public void setIndicatorPos(int pos) {
        this.pos = Math.max(0, Math.min(values.length - 1, pos));
        invalidate();
    }

    private float left() {
        return getPaddingLeft() + 16 * density;
    }

    private float stepWidth() {
        // With width 240 dp, no padding and density 1, left() is 16 and each step is (240 - 16 -
        // 16) / 2 = 104, placing the steps at 16, 120 and 224.
        return (getWidth() - getPaddingRight() - 16 * density - left()) / (values.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.round(240 * density), widthMeasureSpec),
                resolveSize(Math.round(56 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.35f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(left(), y, left() + stepWidth() * (values.length - 1), y, paint);
        for (int i = 0; i < values.length; i++) {
            float x = left() + stepWidth() * i;
            paint.setColor(i == pos ? color : 0xFF999999);
            canvas.drawCircle(x, y, 4 * density, paint);
            canvas.drawText(values[i], x, getHeight() - 6 * density, paint);
        }
        paint.setColor(color);
        canvas.drawCircle(dragX >= 0 ? dragX : left() + stepWidth() * pos, y, 9 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = Math.max(left(), Math.min(left() + stepWidth() * (values.length - 1), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An UP with no drag recorded is ignored.
                if (dragX < 0) {
                    return true;
                }
                // Nearest step: in the example above, a release at x 180 gives 164 / 104 = 1.58,
                // which rounds to step 2, high.
                int step = Math.round((dragX - left()) / stepWidth());
                dragX = -1;
                // Compared before setIndicatorPos overwrites pos.
                boolean changed = step != pos;
                setIndicatorPos(step);
                if (changed && listener != null) {
                    listener.onIndicatorChange(pos, values[pos]);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag and shows the old step again without
                // reporting.
                dragX = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
