/*
 * Draws an on/off switch whose thumb slides between the two ends of a rounded track. One float,
 * position, links the parts: setChecked moves it, with a 200 ms animation once the view is laid
 * out and at once otherwise, and onDraw reads it to blend the track colour and place the thumb.
 * onMeasure asks for a 51 by 31 dp box plus padding, and onDraw fits those proportions into
 * whatever box it is given.
 */
package com.fenrofen.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * iOS-style toggle: a rounded track and a round thumb. A click toggles it; every change of the checked state
 * (by click or by setChecked) is reported to the OnCheckedChangeListener, as CompoundButton does.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Opaque light grey track colour at position 0; blend moves from it towards onColor as the
     * thumb slides right.
     */
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int onColor;
    private final float density;
    // thumb position: 0 off, 1 on
    private float position;
    /**
     * The running thumb animation, kept so that a new toggle can cancel it; the next one starts
     * from the current position, so a toggle mid-slide reverses smoothly.
     */
    private ValueAnimator animator;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = ContextCompat.getColor(context, R.color.color_main);
        density = getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
        // setChecked returned early during super's constructor because density was still 0, so
        // position is synced here with whatever checked state super set.
        position = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // Taken before super.setChecked, which changes isChecked(); afterwards the two would
        // always be equal.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // the super constructor may call this before our fields exist
        if (!changed || density == 0) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // Animates only when on screen and laid out; during inflation or before layout the thumb
        // jumps straight to its end.
        if (isAttachedToWindow() && getWidth() > 0) {
            animator = ValueAnimator.ofFloat(position, target).setDuration(200);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours the parent's constraints; with no constraint and density 2 the wish
        // is 102 x 62 px plus padding.
        setMeasuredDimension(resolveSize(Math.round(51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.round(31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // keep the switch proportions inside a larger box, placed at its end and centred vertically
        float th = Math.min(h, 31 * density);
        // Worked example at density 2 in a 200 x 62 px content box: th = 62, tw = min(200, 62 * 51
        // / 31 = 102) = 102, and left = paddingLeft + 98, so the switch hugs the right edge.
        float tw = Math.min(w, th * 51 / 31);
        float left = getPaddingLeft() + w - tw;
        float top = getPaddingTop() + (h - th) / 2;
        track.set(left, top, left + tw, top + th);
        paint.setColor(blend(OFF_COLOR, onColor, position));
        // Paint.setColor also sets alpha from the colour, so the dimming for a disabled view must
        // come after it.
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(track, th / 2, th / 2, paint);

        float inset = 2 * density;
        float radius = th / 2 - inset;
        // With th = 62, tw = 102 and inset 4, the radius is 27 and the thumb centre moves from
        // left + 31 at position 0 to left + 71 at position 1.
        float cx = left + inset + radius + (tw - 2 * inset - 2 * radius) * position;
        paint.setColor(Color.WHITE);
        paint.setAlpha(isEnabled() ? 255 : 200);
        canvas.drawCircle(cx, top + th / 2, radius, paint);
    }

    /**
     * Linear blend per channel, with the result always opaque. For example, a red channel of 221
     * blending to 21 at f = 0.5 gives 121.
     */
    private static int blend(int from, int to, float f) {
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
