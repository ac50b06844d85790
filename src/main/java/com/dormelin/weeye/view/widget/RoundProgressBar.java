/*
 * Draws a ring whose coloured arc and centred percentage follow progress out of max. The setters
 * are synchronized and repaint through postInvalidate, so a worker thread can update the value
 * while onDraw runs on the UI thread.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/** Ring progress: a grey ring, the done part in the main colour from the top clockwise, the percentage inside. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private final int color;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = ContextCompat.getColor(context, R.color.color_main);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized void setMax(int max) {
        // At least 1, so the divisions in onDraw never divide by zero.
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** May be called from any thread; the value is kept within 0..max. */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 60 dp square, used unless the parent's measure spec demands otherwise.
        int size = Math.round(60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the shorter side, and the radius leaves one stroke width from
        // the edge, so the ring stays inside the view.
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawOval(oval, paint);
        paint.setColor(color);
        // Starts at -90 degrees (12 o'clock); e.g. progress 25 of 100 sweeps 90 degrees to 3
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        // Integer division rounds down, e.g. 2 of 3 shows 66%; subtracting half of descent plus
        // ascent centres the text vertically on cy.
        canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
