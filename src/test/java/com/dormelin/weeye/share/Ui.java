package com.dormelin.weeye.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;

import org.robolectric.shadows.ShadowDialog;

/** What a user reads on the screens of this area. */
final class Ui {
    private Ui() {
    }

    /** Waits until the activity (or its dialog) shows the text. */
    static void awaitText(Activity a, String text) {
        // Matches anywhere in the joined texts, so one string can span rows, as "Pending\nView
        // only" does.
        AppDriver.await(() -> texts(a).contains(text));
    }

    /** All visible texts of the activity (and of the dialog shown last, while it shows). */
    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        // Only the dialog shown last is read; dialogs behind it are not.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible hides its whole subtree, even children marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so no blank lines enter the result.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
