/*
 * Draws one month as a seven-column grid. A header row holds the short weekday names of the
 * default locale, starting at its first day of the week, and six rows below hold the weeks.
 * setMonth chooses the month and clears the marks, setSelectedDay fills one day, and setMarkedDays
 * marks the days that have records. onTouchEvent maps touches with the same cell geometry as
 * onDraw.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Month grid: a row of week-day names, then the days of one month. Days that have records are marked, the picked
 * day is filled; touching a day (not after today) picks it and reports it to the OnItemClickListener.
 */
public class CalendarView extends View {

    public interface OnItemClickListener {
        void onItemClick(Date date);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> markedDays = new HashSet<>();
    private final String[] weekDays = new String[7];
    /**
     * Calendar's numbering of the week, where 1 is Sunday; used both for the header and for the
     * blanks before day 1.
     */
    private final int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private final int accentColor;
    private int year, month; // month 1..12
    private int selectedYear, selectedMonth, selectedDay;
    private OnItemClickListener listener;

    CalendarView(Context context, int accentColor) {
        super(context);
        this.accentColor = accentColor;
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1..7 from Sunday. With firstDayOfWeek 2 (Monday), i = 0
            // gives index 2 (Monday), and i = 6 gives (1 + 6) % 7 + 1 = 1 (Sunday).
            weekDays[i] = names[(firstDayOfWeek - 1 + i) % 7 + 1];
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Marks belong to the previous month, so they are dropped.
        markedDays.clear();
        invalidate();
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    void setSelectedDay(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
    }

    void setMarkedDays(Collection<Integer> days) {
        markedDays.clear();
        if (days != null) {
            markedDays.addAll(days);
        }
        // the days may arrive on a network thread
        postInvalidate();
    }

    boolean isMarked(int day) {
        return markedDays.contains(day);
    }

    private Calendar firstOfMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() zeroes the time fields, so this is midnight of the 1st; Calendar months count
        // from 0.
        c.set(year, month - 1, 1);
        return c;
    }

    private int leadingBlanks() {
        // Number of empty cells before day 1. Example: a month starting on Wednesday (4) with
        // Monday first (2) gives (4 - 2 + 7) % 7 = 2.
        return (firstOfMonth().get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    private float cellHeight() {
        // Seven rows: the header and six weeks.
        return getHeight() / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width, the screen width is used, and the height asks for 4/5 of the
        // width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // header row and six week rows, each a bit flatter than a square cell
        setMeasuredDimension(width, resolveSize(width * 4 / 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = cellHeight();
        // Shifts the baseline so the text is centred vertically on the cell centre.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i], cw * (i + 0.5f), ch / 2 - textOffset, paint);
        }
        int blanks = leadingBlanks();
        int days = firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int cell = blanks + day - 1;
            // Row 0 is the header, hence the + 1; the 0.5 moves to the cell centre. Example: 2
            // blanks and day 10 give cell 11, column 4, and cy = ch * 2.5.
            float cx = cw * (cell % 7 + 0.5f), cy = ch * (cell / 7 + 1.5f);
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            if (selected) {
                paint.setColor(accentColor);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, paint);
            }
            boolean marked = isMarked(day);
            // Selected days are white on the filled circle, marked days take the accent colour,
            // future days are light grey, and all other days are dark.
            paint.setColor(selected ? 0xFFFFFFFF : marked ? accentColor : isAfterToday(day) ? 0xFFCCCCCC : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, paint);
            if (marked && !selected) {
                // A small dot under the number shows records on a day that is not selected.
                canvas.drawCircle(cx, cy + ch * 0.3f, ch * 0.05f, paint);
            }
        }
    }

    private boolean isAfterToday(int day) {
        Calendar c = firstOfMonth();
        c.set(Calendar.DAY_OF_MONTH, day);
        // Midnight of the day is compared with now, so today is never after today.
        return c.after(Calendar.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event makes the matching up event arrive here.
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Subtracting 1 skips the header row. Example: with ch = 50, y = 120 gives row 1, the
            // second week.
            int row = (int) (event.getY() / cellHeight()) - 1;
            int column = (int) (event.getX() / (getWidth() / 7f));
            int day = row * 7 + column - leadingBlanks() + 1;
            // Header touches, blanks, days past the end of the month and future days are ignored.
            if (row >= 0 && column < 7 && day >= 1 && day <= firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH)
                    && !isAfterToday(day)) {
                setSelectedDay(year, month, day);
                performClick();
                if (listener != null) {
                    Calendar c = firstOfMonth();
                    c.set(Calendar.DAY_OF_MONTH, day);
                    // Reports midnight of the picked day.
                    listener.onItemClick(c.getTime());
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
