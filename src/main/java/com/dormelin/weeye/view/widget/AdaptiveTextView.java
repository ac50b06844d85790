/*
 * Fits its text before each measure: onMeasure works out the room left after compound padding, fit
 * picks a size, and super.onMeasure then measures with it.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** Single-line TextView that shrinks its text (down to half of its size) until the text fits its width. */
public class AdaptiveTextView extends AppCompatTextView {
    private final float maxTextSize;

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML size, in pixels, is the ceiling for every later fit.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fit(MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fit(int available) {
        String text = getText().toString();
        // No room or no text leaves the current size as it is, even a shrunk one.
        if (available <= 0 || text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(getPaint());
        paint.setTextSize(maxTextSize);
        float width = paint.measureText(text);
        // Example: a full size of 40 px, text 500 px wide and room of 300 px give 24 px; room of
        // 200 px would give 16, raised to the floor of 20.
        float size = width <= available ? maxTextSize : Math.max(maxTextSize / 2, maxTextSize * available / width);
        // setTextSize is called only on a real change, which keeps onMeasure from looping.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
