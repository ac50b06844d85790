/*
 * Draws a labelled horizontal bar scale for a subclass that fixes min, max, step and unit in its
 * constructor and passes readings through setValue. value is null until a reading arrives and
 * again after init. While it is null a dash is drawn instead of the fill. Both setValue and init
 * update the content description and repaint.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * A horizontal scale from {@link #min} to {@link #max} with a tick every {@link #step}, a bar filled up to the value
 * read and the value written above it (a dash while there is no reading).
 */
abstract class ScaleView extends View {
    private final int min;
    private final int max;
    private final int step;
    private final String unit;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Boxed so that null can mean "no reading".
     */
    private Integer value;

    ScaleView(Context context, AttributeSet attrs, int min, int max, int step, String unit) {
        super(context, attrs);
        this.min = min;
        this.max = max;
        this.step = step;
        this.unit = unit;
    }

    /** Back to "no reading". */
    public void init() {
        value = null;
        setContentDescription(null);
        invalidate();
    }

    void setValue(int value) {
        // Clamped into min..max so the fill never leaves the bar; e.g. -30 on a -20..50 scale is
        // shown as -20.
        this.value = Math.max(min, Math.min(max, value));
        // the reading drawn, for accessibility services
        setContentDescription(this.value + unit);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 72 dp; the width takes what the parent offers.
        int height = (int) (getResources().getDisplayMetrics().density * 72);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // A 16 dp inset on each side leaves room for the centred labels of the end ticks.
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float barY = getHeight() * 0.55f;
        float barHeight = 8 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        canvas.drawRect(left, barY, right, barY + barHeight, paint);
        // Ticks run from min in steps; e.g. -20..50 by 10 gives eight ticks. A tick lands on max
        // only when step divides the range.
        for (int v = min; v <= max; v += step) {
            float x = left + (right - left) * (v - min) / (max - min);
            canvas.drawLine(x, barY + barHeight, x, barY + barHeight + 6 * density, paint);
            canvas.drawText(String.valueOf(v), x, barY + barHeight + 20 * density, paint);
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_main));
        paint.setTextSize(16 * density);
        if (value == null) {
            canvas.drawText("--" + unit, (left + right) / 2, barY - 10 * density, paint);
            return;
        }
        // Linear map of the value to x; e.g. 15 on -20..50 lies 35/70 along, halfway across the
        // bar. The value text is centred on the end of the fill.
        float x = left + (right - left) * (value - min) / (max - min);
        canvas.drawRect(left, barY, x, barY + barHeight, paint);
        canvas.drawText(value + unit, x, barY - 10 * density, paint);
    }
}
