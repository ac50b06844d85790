/*
 * Draws a circular pad split into equal sectors, one per added RoundMenu, each with a turned icon,
 * and an optional round core on top. onTouchEvent uses hit to find the part under the first touch
 * and stores it in pressed, which also picks the highlight colour in onDraw. A sector calls its
 * downListener at once and its upListener on release or cancel. The core posts a long-press
 * runnable and, unless that consumed the gesture, clicks on a release still over the core.
 */
package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The round PTZ pad: a ring cut into sectors (the first one at the bottom, then clockwise: down, left, up, right
 * when there are four) whose icon points outwards, and a core button in the middle. Pressing a sector calls its
 * downListener, releasing it its upListener; the core is clicked or long-clicked.
 */
public class PTZRoundView extends View {

    public interface MenuListener {
        void onAction();
    }

    /** One sector of the ring. */
    public static class RoundMenu {
        /**
         * A disabled sector ignores touches and draws its icon faded.
         */
        public boolean isEnable = true;
        public int solidColor;
        public int selectSolidColor;
        public int strokeColor;
        /** Drawn pointing right; it is turned to point out of its sector. */
        public Bitmap icon;
        public MenuListener downListener;
        public MenuListener upListener;
    }

    /**
     * Values for pressed besides sector indexes, which are 0 or more.
     */
    private static final int NONE = -2;
    private static final int CORE = -1;

    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Matrix matrix = new Matrix();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasCore;
    private int coreSolidColor;
    private int coreSelectColor;
    private int coreStrokeColor;
    private int strokeSize = 1;
    private double coreRadiusRatio;
    private Bitmap coreIcon;
    private OnClickListener coreClickListener;
    private OnLongClickListener coreLongClickListener;
    private int pressed = NONE;
    private boolean longClicked;
    /**
     * Runs after the system long-press timeout; the pressed check skips it if the core was let go
     * meanwhile, and its return value decides whether the release still clicks.
     */
    private final Runnable longPress = () -> {
        if (pressed == CORE && coreLongClickListener != null) {
            longClicked = coreLongClickListener.onLongClick(this);
        }
    };

    public PTZRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu menu) {
        menus.add(menu);
        invalidate();
    }

    /**
     * @param radiusRatio the core's radius as a part of the pad's
     */
    public void setCoreMenu(int solidColor, int selectColor, int strokeColor, int strokeSize, double radiusRatio,
                            Bitmap icon, OnClickListener clickListener, OnLongClickListener longClickListener) {
        hasCore = true;
        coreSolidColor = solidColor;
        coreSelectColor = selectColor;
        coreStrokeColor = strokeColor;
        this.strokeSize = strokeSize;
        coreRadiusRatio = radiusRatio;
        coreIcon = icon;
        coreClickListener = clickListener;
        coreLongClickListener = longClickListener;
        invalidate();
    }

    private float radius() {
        // Half the smaller padded side, minus the stroke width so the outline stays inside the
        // view.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - strokeSize;
    }

    private float sweep() {
        return 360f / menus.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0) {
            return;
        }
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(strokeSize);
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu menu = menus.get(i);
            // Sector i is centred at 90 + i * sweep degrees, clockwise from the right; with four
            // sectors the centres are 90 (bottom), 180 (left), 270 (top) and 360 (right).
            float center = 90 + i * sweep();
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed == i ? menu.selectSolidColor : menu.solidColor);
            canvas.drawArc(oval, center - sweep() / 2, sweep(), true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(menu.strokeColor);
            canvas.drawArc(oval, center - sweep() / 2, sweep(), true, paint);
            if (menu.icon != null) {
                double rad = Math.toRadians(center);
                // With a core the icon sits midway between core edge and rim: r 100 and ratio 0.4
                // give 70. Without one it sits at 0.6 r.
                float ring = hasCore ? (float) (r * (1 + coreRadiusRatio) / 2) : r * 0.6f;
                // Centres the bitmap on the origin, turns it by the sector angle so an icon
                // pointing right points outwards, then moves it to the ring point.
                matrix.setTranslate(-menu.icon.getWidth() / 2f, -menu.icon.getHeight() / 2f);
                matrix.postRotate(center);
                matrix.postTranslate(cx + (float) (ring * Math.cos(rad)), cy + (float) (ring * Math.sin(rad)));
                // Disabled sectors draw the icon at alpha 80 of 255.
                paint.setAlpha(menu.isEnable ? 255 : 80);
                canvas.drawBitmap(menu.icon, matrix, paint);
            }
        }
        if (hasCore) {
            float core = (float) (r * coreRadiusRatio);
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed == CORE ? coreSelectColor : coreSolidColor);
            canvas.drawCircle(cx, cy, core, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, core, paint);
            if (coreIcon != null) {
                canvas.drawBitmap(coreIcon, cx - coreIcon.getWidth() / 2f, cy - coreIcon.getHeight() / 2f, paint);
            }
        }
    }

    /** The part under a point: a sector index, CORE, or NONE outside the pad. */
    private int hit(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        // The core is tested first because it lies over the inner ends of the sectors.
        if (hasCore && distance <= r * coreRadiusRatio) {
            return CORE;
        }
        if (distance > r || menus.isEmpty()) {
            return NONE;
        }
        // Shifts the angle so sector 0 starts at 0: with four sectors a touch straight left has
        // atan2 180, giving (180 - 90 + 45 + 720) % 360 = 135, and 135 / 90 truncates to 1, the
        // left sector; straight right gives 315, sector 3.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - 90 + sweep() / 2 + 720) % 360;
        return (int) (angle / sweep()) % menus.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int part = hit(event.getX(), event.getY());
                // Returning false outside the pad or on a disabled sector leaves the rest of the
                // gesture to other views.
                if (part == NONE || (part >= 0 && !menus.get(part).isEnable)) {
                    return false;
                }
                pressed = part;
                longClicked = false;
                if (part == CORE) {
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                } else if (menus.get(part).downListener != null) {
                    menus.get(part).downListener.onAction();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drops a long press that has not fired yet.
                handler.removeCallbacks(longPress);
                int released = pressed;
                pressed = NONE;
                invalidate();
                // A sector hears its upListener on UP and on CANCEL, so every press gets a
                // matching release; the core clicks only on a real UP that is still over the core
                // and was not taken by a long click.
                if (released >= 0 && menus.get(released).upListener != null) {
                    menus.get(released).upListener.onAction();
                } else if (released == CORE && !longClicked && event.getActionMasked() == MotionEvent.ACTION_UP
                        && hit(event.getX(), event.getY()) == CORE && coreClickListener != null) {
                    coreClickListener.onClick(this);
                }
                return true;
            default:
                // Keeps the gesture's other events while a part is pressed.
                return pressed != NONE;
        }
    }
}
