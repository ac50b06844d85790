/*
 * Builds a dialog in code: a bar with previous and next arrows around a month title, above a
 * CalendarView drawn in an accent colour. initCustomDialog shows the month of a picked day. The
 * arrows call showMonth, which wraps the month across years, refuses months after the current one,
 * and asks dayInterface to search a month whose days are not known. After a search answers, the
 * caller calls refreshVideoDay to mark the days.
 */
package com.fenrofen.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog picking a day of the recordings: a month title with previous/next arrows over a CalendarView. The days
 * that have records come from the CalendarDayInterface; a month not known yet is asked for with searchVideoByMonth,
 * and refreshVideoDay() shows the days once they arrived.
 */
public class CalendarDialog extends Dialog {

    public interface CalendarDayInterface {
        /** Days (1..31) of the month (1..12) that have records, null while unknown. */
        ArrayList<Integer> getDaysOfMonth(int year, int month);

        /**
         * Starts the lookup of a month's records; refreshVideoDay reads the answer back through
         * getDaysOfMonth.
         */
        void searchVideoByMonth(int year, int month);
    }

    private final CalendarDayInterface dayInterface;
    private final CalendarView calendarView;
    private final TextView titleView;
    final TextView previousView;
    final TextView nextView;

    public CalendarDialog(Context context, CalendarDayInterface dayInterface, CalendarView.OnItemClickListener listener,
                          boolean isBabyMonitor) {
        super(context, R.style.PPSDialog);
        this.dayInterface = dayInterface;
        // The baby-monitor flavour uses yellow, and the others use the main colour, for both the
        // arrows and the calendar.
        int accent = ContextCompat.getColor(context, isBabyMonitor ? R.color.com_yellow : R.color.color_main);
        calendarView = new CalendarView(context, accent);
        calendarView.setOnItemClickListener(listener);

        // 12 dp in pixels, used for the arrow and bottom padding.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        previousView = arrow(context, "\u2039", pad, accent);
        nextView = arrow(context, "\u203A", pad, accent);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(17);
        // month - 1 or month + 1 can reach 0 or 13; showMonth wraps it.
        previousView.setOnClickListener(v -> showMonth(calendarView.getYear(), calendarView.getMonth() - 1));
        nextView.setOnClickListener(v -> showMonth(calendarView.getYear(), calendarView.getMonth() + 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(previousView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextView);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, pad);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static TextView arrow(Context context, String text, int pad, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(26);
        view.setTextColor(color);
        view.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        return view;
    }

    /** Shows the month of the given day (month 1..12) with that day picked. */
    public void initCustomDialog(int year, int month, int day) {
        calendarView.setSelectedDay(year, month, day);
        calendarView.setMonth(year, month);
        // Shows a four-digit year and a two-digit month, separated by a hyphen.
        titleView.setText(String.format(Locale.getDefault(), "%04d-%02d", year, month));
        // Marks only the days already known; unlike showMonth, this does not start a search.
        refreshVideoDay();
    }

    private void showMonth(int year, int month) {
        // Example: month 0 of year Y becomes December of Y - 1, and month 13 becomes January of Y
        // + 1.
        if (month < 1) {
            year--;
            month = 12;
        } else if (month > 12) {
            year++;
            month = 1;
        }
        Calendar now = Calendar.getInstance();
        // Compares months as year * 12 + month. Calendar.MONTH counts from 0, hence the + 1. Any
        // month after the current one is refused, so the next arrow then does nothing.
        if (year * 12 + month > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return; // no records in the future
        }
        calendarView.setMonth(year, month);
        titleView.setText(String.format(Locale.getDefault(), "%04d-%02d", year, month));
        ArrayList<Integer> days = dayInterface.getDaysOfMonth(year, month);
        // An empty list also counts as unknown, so a month without records is searched again on
        // each visit.
        if (days == null || days.isEmpty()) {
            dayInterface.searchVideoByMonth(year, month);
        }
        // Null days leave no mark until refreshVideoDay brings the answer.
        calendarView.setMarkedDays(days);
    }

    /** Marks again the days of the shown month that have records (after a search answered). */
    public void refreshVideoDay() {
        calendarView.setMarkedDays(dayInterface.getDaysOfMonth(calendarView.getYear(), calendarView.getMonth()));
    }
}
