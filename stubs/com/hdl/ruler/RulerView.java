// Stand-in for the unserved RulerView library (com.hdl.ruler): a time ruler of one day, [86400000, 172800000) ms as
// the app counts it, centred on the current time; it draws hour/minute ticks, the recorded spans (video, alarm,
// visitor) and a cursor, scrolls with a drag and zooms with a pinch, and reports through OnBarMoveListener.
package com.hdl.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RulerView extends View {
    private static final long DAY = 86400000L;
    /** Alarm spans of this type are a visitor's (the app's VideoTimeRecord.TYPE_VISIT). */
    private static final int TYPE_VISITOR = 3;
    /** The zoom range, the one of the app's zoom control: -300 shows 15dp an hour, each 100 more adds as much. */
    private static final int MIN_ZOOM = -300, MAX_ZOOM = 9600;
    private static final long[] STEPS = {60000L, 300000L, 600000L, 1800000L, 3600000L, 7200000L, 14400000L};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final float density;
    private final int touchSlop;
    private List<TimeSlot> videoSlots = new ArrayList<>();
    private List<TimeSlot> alarmSlots = new ArrayList<>();
    private int videoBg = 0xff4a90e2, alarmBg = 0xffff3b30, visitorBg = 0xffff9500;
    private int zoom = MIN_ZOOM;
    private long currentTime = DAY;
    private OnBarMoveListener listener;
    private float downX, lastX;
    private boolean dragging, scaling;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                int z = (int) ((zoom + 400) * detector.getScaleFactor() - 400);
                if (z >= MAX_ZOOM) {
                    zoom = MAX_ZOOM;
                    if (listener != null) listener.onMaxScale();
                } else if (z <= MIN_ZOOM) {
                    zoom = MIN_ZOOM;
                    if (listener != null) listener.onMinScale();
                } else {
                    zoom = z;
                }
                invalidate();
                return true;
            }
        });
    }

    public void setVideoTimeSlot(List<TimeSlot> slots) {
        videoSlots = new ArrayList<>(slots);
        invalidate();
    }

    public void setAlarmTimeSlot(List<TimeSlot> slots) {
        alarmSlots = new ArrayList<>(slots);
        invalidate();
    }

    public void setVideoBg(int color) {
        videoBg = color;
        invalidate();
    }

    public void setAlarmBg(int color) {
        alarmBg = color;
        invalidate();
    }

    public void setVisitorBg(int color) {
        visitorBg = color;
        invalidate();
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        invalidate();
    }

    public int getZoom() {
        return zoom;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    /** Moves the ruler to the time of day of the given ms (ignored while the user drags it). */
    public void setCurrentTimeMillis(long time) {
        if (dragging) return;
        currentTime = DAY + Math.floorMod(time, DAY);
        invalidate();
    }

    private float pxPerMs() {
        return 15 * density * (zoom + 400) / 100f / 3600000f;
    }

    private float x(long time) {
        return getWidth() / 2f + (time - currentTime) * pxPerMs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float scale = pxPerMs();
        long from = Math.max(DAY, currentTime - (long) (w / 2f / scale));
        long to = Math.min(2 * DAY, currentTime + (long) (w / 2f / scale));
        paint.setColor(videoBg);
        for (TimeSlot s : videoSlots) canvas.drawRect(x(s.getStartTime()), h * 0.5f, x(s.getEndTime()), h, paint);
        for (TimeSlot s : alarmSlots) {
            paint.setColor(s.getType() == TYPE_VISITOR ? visitorBg : alarmBg);
            canvas.drawRect(x(s.getStartTime()), h * 0.75f, x(s.getEndTime()), h, paint);
        }
        long step = STEPS[STEPS.length - 1];
        for (long s : STEPS) {
            if (s * scale >= 70 * density) {
                step = s;
                break;
            }
        }
        long minor = step / 5;
        paint.setColor(0xff888888);
        paint.setStrokeWidth(density);
        for (long t = (from + minor - 1) / minor * minor; t <= to; t += minor) {
            float x = x(t);
            boolean major = t % step == 0;
            canvas.drawLine(x, 0, x, h * (major ? 0.25f : 0.12f), paint);
            if (major) {
                long m = (t - DAY) / 60000;
                canvas.drawText(String.format(Locale.US, "%02d:%02d", m / 60, m % 60), x, h * 0.25f + paint.getTextSize(), paint);
            }
        }
        paint.setColor(0xff333333);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling) return true;
                if (!dragging && Math.abs(e.getX() - downX) < touchSlop) return true;
                float slack = getWidth() / 4f / pxPerMs();
                currentTime -= (long) ((e.getX() - lastX) / pxPerMs());
                currentTime = Math.max(DAY - (long) slack, Math.min(2 * DAY + (long) slack, currentTime));
                lastX = e.getX();
                if (listener != null) {
                    if (!dragging) listener.onDragBar(true, currentTime);
                    else listener.onBarMoving(currentTime);
                }
                dragging = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = dragging;
                dragging = false;
                scaling = false;
                if (dragged && listener != null) {
                    if (currentTime < DAY) listener.onMoveExceedStartTime();
                    else if (currentTime >= 2 * DAY) listener.onMoveExceedEndTime();
                    else listener.onBarMoveFinish(currentTime);
                }
                return true;
        }
        return super.onTouchEvent(e);
    }
}
