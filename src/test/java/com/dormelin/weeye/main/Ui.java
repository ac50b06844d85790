package com.dormelin.weeye.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.dormelin.weeye.AppDriver;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** What a user does on the screens of this area: tap a text, pull a list down, answer a dialog. */
public final class Ui {
    private Ui() {
    }

    /** The nearest clickable view holding the text. */
    public static View clickable(View root, String text) {
        TextView t = AppDriver.findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", t);
        View v = t;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The next screen the app opened itself, past what it asked of the system (the main screen's permission request). */
    public static <T extends Activity> T follow(Activity from) {
        ShadowLooper.idleMainLooper();
        while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return AppDriver.follow(from);
    }

    /** The ancestor of the text with this id (a list row). */
    public static View row(Activity a, String text, int rowId) {
        View v = AppDriver.findText(a.getWindow().getDecorView(), text);
        while (v != null && v.getId() != rowId) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("no row of \"" + text + "\"", v);
        return v;
    }

    public static void tap(View root, String text) {
        clickable(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(Activity a, String text) {
        return AppDriver.findText(a.getWindow().getDecorView(), text) != null;
    }

    /** How many visible views show exactly this text. */
    public static int count(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += count(g.getChildAt(i), text);
            }
        }
        return n;
    }

    /** Taps a button of the dialog shown last. */
    public static void answer(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        tap(d.getWindow().getDecorView(), button);
    }

    /** Drags a finger down over the view, as a pull to refresh. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        ShadowLooper.idleMainLooper();
    }
}
