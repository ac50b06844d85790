package com.dormelin.weeye.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** What a user does on the screens of this area: count a text, pull a list down. */
public final class Ui {
    private Ui() {
    }

    /** How many visible views show exactly this text. */
    public static int count(View root, String text) {
        // A view that is not visible hides its whole subtree: nothing below it counts.
        if (root.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // contentEquals also matches styled text, but only an exact, whole-text match counts.
        int n = root instanceof TextView && text.contentEquals(((TextView) root).getText()) ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                n += count(g.getChildAt(i), text);
            }
        }
        return n;
    }

    /** Drags a finger down over the view, as a pull to refresh. */
    public static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Starts 10 px down, then 25 moves in 40 px steps to 1000 px, with event times spaced to
        // match, and lifts at 1100 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        // Runs what the gesture queued on the main looper, such as the start of the refresh.
        ShadowLooper.idleMainLooper();
    }
}
