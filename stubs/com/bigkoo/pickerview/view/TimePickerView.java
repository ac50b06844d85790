// Stand-in for the unserved Android-PickerView library: a year/month/day picker that slides over the bottom of the
// decor view; wheels scroll by dragging and stay within the range date; the confirm button reports the date.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private final ViewGroup decorView;
    private final FrameLayout root;
    private final Wheel year, month, day;
    private final Calendar start, end;
    private final Calendar date;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        decorView = options.decorView != null ? options.decorView : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        start = options.startDate != null ? options.startDate : yearStart(1900);
        end = options.endDate != null ? options.endDate : yearStart(2100);
        Calendar given = options.date != null ? options.date : Calendar.getInstance();
        date = (Calendar) (given.before(start) ? start : given.after(end) ? end : given).clone();

        root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(v -> dismiss());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(options.textContentCancel, options.textColorCancel, v -> dismiss()),
                new LinearLayout.LayoutParams(0, dp(44), 1));
        bar.addView(button(options.textContentConfirm, options.textColorConfirm, v -> {
                    // The picker is dismissed before the listener is called; the library's picker
                    // calls the listener first and dismisses afterwards.
                    dismiss();
                    options.timeSelectListener.onTimeSelect(selected(), v);
                }),
                new LinearLayout.LayoutParams(0, dp(44), 1));
        ((TextView) bar.getChildAt(0)).setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        ((TextView) bar.getChildAt(1)).setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        content.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        year = new Wheel(context, options.labelYear);
        month = new Wheel(context, options.labelMonth);
        day = new Wheel(context, options.labelDay);
        for (Wheel w : new Wheel[]{year, month, day}) {
            wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            w.onChange = this::updateRanges;
        }
        content.addView(wheels);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        year.value = date.get(Calendar.YEAR);
        month.value = date.get(Calendar.MONTH) + 1;
        day.value = date.get(Calendar.DAY_OF_MONTH);
        updateRanges();
    }

    /**
     * The overlay is added at once with no animation, unlike the library's picker, which animates
     * in.
     */
    public void show() {
        if (root.getParent() == null) decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The overlay is removed at once, whereas the library's picker animates it out before removing
     * it.
     */
    public void dismiss() {
        decorView.removeView(root);
    }

    private java.util.Date selected() {
        Calendar c = (Calendar) date.clone();
        c.set(year.value, month.value - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, day.value);
        return c.getTime();
    }

    /** Keeps month and day within the range date and the month's length. */
    private void updateRanges() {
        year.setRange(start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        boolean firstYear = year.value == start.get(Calendar.YEAR), lastYear = year.value == end.get(Calendar.YEAR);
        month.setRange(firstYear ? start.get(Calendar.MONTH) + 1 : 1, lastYear ? end.get(Calendar.MONTH) + 1 : 12);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.value, month.value - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean firstMonth = firstYear && month.value == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month.value == end.get(Calendar.MONTH) + 1;
        day.setRange(firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1, lastMonth ? end.get(Calendar.DAY_OF_MONTH) : days);
    }

    private TextView button(String text, int color, View.OnClickListener l) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(dp(16), 0, dp(16), 0);
        tv.setOnClickListener(l);
        return tv;
    }

    private int dp(float v) {
        return Math.round(v * options.context.getResources().getDisplayMetrics().density);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    /** One wheel of numbers: the centre one is the chosen value. */
    private class Wheel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String label;
        private final float itemHeight;
        int value, min, max;
        Runnable onChange;
        private float offset, lastY;

        Wheel(Context context, String label) {
            super(context);
            this.label = label == null ? "" : label;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    context.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            itemHeight = paint.getFontSpacing() * options.lineSpacingMultiplier;
        }

        void setRange(int min, int max) {
            this.min = min;
            this.max = max;
            value = Math.max(min, Math.min(max, value));
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = (int) paint.measureText("0000" + label) + getPaddingLeft() + getPaddingRight();
            int h = (int) (itemHeight * Math.max(1, options.itemsVisibleCount));
            setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cy = getHeight() / 2f, cx = getWidth() / 2f;
            int half = options.itemsVisibleCount / 2 + 1;
            float textOffset = -(paint.ascent() + paint.descent()) / 2f;
            for (int k = -half; k <= half; k++) {
                int v = value + k;
                if (v < min || v > max) continue;
                float y = cy + k * itemHeight - offset;
                paint.setColor(Math.abs(y - cy) < itemHeight / 2 ? options.textColorCenter : options.textColorOut);
                // The label is drawn after every number, whereas the library by default draws it
                // only once, beside the centre item.
                canvas.drawText((v < 10 ? "0" : "") + v + label, cx, y + textOffset, paint);
            }
            paint.setColor(options.textColorOut);
            canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
            canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = e.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset += lastY - e.getY();
                    lastY = e.getY();
                    // Dragging up moves to higher numbers; there is no fling or inertia as in the
                    // library's wheel, so scrolling stops when the finger stops.
                    while (offset >= itemHeight / 2 && value < max) {
                        value++;
                        offset -= itemHeight;
                    }
                    while (offset <= -itemHeight / 2 && value > min) {
                        value--;
                        offset += itemHeight;
                    }
                    if ((value == max && offset > 0) || (value == min && offset < 0)) offset = 0;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    offset = 0;
                    onChange.run();
                    invalidate();
                    return true;
            }
            return super.onTouchEvent(e);
        }
    }
}
