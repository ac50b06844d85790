/*
 * Tests three base views on a Robolectric activity: the switch button, the pull-to-refresh
 * recycler view and the calendar dialog. Helpers lay views out at fixed sizes and send them
 * synthetic touch events, so touches land at known coordinates. After a gesture the main looper is
 * idled, so scrolls and posted callbacks finish before the asserts. Listeners record into lists
 * whose full contents are compared.
 */
package com.fenrofen.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a one-pointer event using the current uptime as both down time and event time, with
     * meta state 0. It is recycled back to the pool after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for, so touch coordinates map to
     * known positions inside it.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void switchTogglesOnClickAndReportsEveryChange() {
        SwitchButton button = new SwitchButton(activity, null);
        List<String> reports = new ArrayList<>();
        button.setOnCheckedChangeListener((view, checked) -> reports.add(checked + "/" + view.isEnabled()));

        button.performClick();
        assertTrue(button.isChecked());
        // the setSwitch pattern of the screens: a change from code comes while disabled, so they can ignore it
        button.setEnabled(false);
        // The first setChecked(false) changes the state while disabled and reports "false/false".
        // The second changes nothing and reports nothing, so the list holds exactly two entries.
        button.setChecked(false);
        button.setEnabled(true);
        button.setChecked(false);
        assertEquals(Arrays.asList("true/true", "false/false"), reports);

        // While disabled, a tap on the right half must neither toggle nor report: the switch stays
        // unchecked and the list stays at two entries.
        button.setEnabled(false);
        layout(button, 200, 100);
        touch(button, MotionEvent.ACTION_DOWN, 150, 50);
        touch(button, MotionEvent.ACTION_UP, 150, 50);
        assertFalse(button.isChecked());
        assertEquals(2, reports.size());
    }

    private static void pull(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, 100, from);
        // A short first move of 40 px in the pull's direction comes before the jump to the target.
        // Idling after release lets the spring-back or refresh scroll settle.
        touch(view, MotionEvent.ACTION_MOVE, 100, from + Math.signum(to - from) * 40);
        touch(view, MotionEvent.ACTION_MOVE, 100, to);
        touch(view, MotionEvent.ACTION_UP, 100, to);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pullBeyondTheHeaderRefreshesOnceUntilComplete() {
        PullToRefreshRecyclerView ptr = new PullToRefreshRecyclerView(activity, null);
        // With no items the list is at both its start and its end, so pulls in either direction
        // can reach it.
        ptr.getRefreshableView().setLayoutManager(new LinearLayoutManager(activity));
        ptr.getRefreshableView().setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        layout(ptr, 480, 1600);
        List<String> calls = new ArrayList<>();
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                calls.add("up");
            }
        });

        pull(ptr, 100, 140); // too short: springs back
        assertEquals(0, ptr.getScrollY());
        // An 800 px pull is a full pull. The repeat comes during the refresh and must not call the
        // listener again, and the view stays scrolled up (negative scrollY) to show the header.
        pull(ptr, 100, 900);
        pull(ptr, 100, 900); // still refreshing
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(ptr.getScrollY() < 0);

        ptr.onRefreshComplete();
        // onRefreshComplete scrolls back, and idling lets that scroll finish before the check for
        // 0.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ptr.getScrollY());
        pull(ptr, 1500, 700); // PULL_FROM_START only: a pull up does nothing
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        // In BOTH mode, the upward pull from 1500 to 700 calls onPullUpToRefresh and sets the
        // current mode to PULL_FROM_END.
        pull(ptr, 1500, 700);
        assertEquals(Arrays.asList("down", "up"), calls);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ptr.getCurrentMode());

        ptr.onRefreshComplete();
        // After the refresh completes, DISABLED mode ignores a full pull, so the count stays at
        // two.
        ptr.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(ptr, 100, 900);
        assertEquals(2, calls.size());
    }

    @Test
    public void calendarMarksRecordDaysAsksForUnknownMonthsAndReportsThePickedDay() {
        // Keys are "year-month" with January as 1, the numbering the dialog passes back. Only
        // January 2020 has record days, 3 and 15.
        Map<String, ArrayList<Integer>> days = new HashMap<>();
        days.put("2020-1", new ArrayList<>(Arrays.asList(3, 15)));
        List<String> searches = new ArrayList<>();
        List<Date> picked = new ArrayList<>();
        CalendarDialog dialog = new CalendarDialog(activity, new CalendarDialog.CalendarDayInterface() {
            @Override
            public ArrayList<Integer> getDaysOfMonth(int year, int month) {
                return days.get(year + "-" + month);
            }

            @Override
            public void searchVideoByMonth(int year, int month) {
                searches.add(year + "-" + month);
            }
        }, picked::add, false);
        // Opens January 2020 at day 15. Its days are known, so no search is asked for.
        dialog.initCustomDialog(2020, 1, 15);
        dialog.show();
        CalendarView calendar = find(dialog.getWindow().getDecorView());
        assertTrue(calendar.isMarked(3) && calendar.isMarked(15) && !calendar.isMarked(4));
        assertTrue(searches.isEmpty());

        // tap on 20 January 2020
        layout(calendar, 700, 560);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2020, 0, 1);
        // The cell of 1 January is its weekday counted from the locale's first day of the week (0
        // to 6), and adding 19 gives 20 January. Sunday-first example: 1 January 2020 was a
        // Wednesday, so (4 - 1 + 7) % 7 = 3, and 3 + 19 = 22.
        int cell = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7 + 19;
        // On a 700 by 560 layout, cells are taken as 100 by 80 px, with dates starting one row
        // down; the point is the cell's centre. For cell 22: x = 100 * 1 + 50 = 150, y = 80 * 4 +
        // 40 = 360.
        float x = 100 * (cell % 7) + 50, y = 80 * (cell / 7 + 1) + 40;
        touch(calendar, MotionEvent.ACTION_DOWN, x, y);
        touch(calendar, MotionEvent.ACTION_UP, x, y);
        c.set(Calendar.DAY_OF_MONTH, 20);
        // The picked date is 20 January 2020 at midnight, since c was cleared and only the date
        // was set.
        assertEquals(Arrays.asList(c.getTime()), picked);

        // December 2019 is not known yet: asked for, then marked when it arrives
        dialog.previousView.performClick();
        assertEquals(Arrays.asList("2019-12"), searches);
        days.put("2019-12", new ArrayList<>(Arrays.asList(24)));
        // Once the days arrive, refreshVideoDay reads them again: 24 is marked, and January's 3 no
        // longer is.
        dialog.refreshVideoDay();
        assertTrue(calendar.isMarked(24) && !calendar.isMarked(3));

        // no month after the current one
        Calendar now = Calendar.getInstance();
        // Adding 1 turns Calendar's zero-based month into the dialog's one-based month. From the
        // current month, next must stay put and ask for no search.
        dialog.initCustomDialog(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1);
        dialog.nextView.performClick();
        assertEquals(now.get(Calendar.MONTH) + 1, calendar.getMonth());
        assertEquals(1, searches.size());
    }

    /**
     * Depth-first search of the view tree for the first CalendarView; returns null if there is
     * none.
     */
    private static CalendarView find(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
