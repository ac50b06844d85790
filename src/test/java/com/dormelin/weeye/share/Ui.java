package com.dormelin.weeye.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What a user does on the screens of this area: tap a text or a view, answer a dialog, read the screen. */
final class Ui {
    private Ui() {
    }

    /** The activity is covered by the one it started: the system pauses and stops it. */
    static void cover(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        ShadowLooper.idleMainLooper();
    }

    /** The activities it started have finished: the system brings it back to the front. */
    static void uncover(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the input of the dialog shown last. */
    static void typeInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
    }

    /**
     * The activity has finished: the system hands its result to the one under it (which started it for a result) and
     * brings that one back; returns it.
     */
    static <T extends Activity> T back(Activity finished, T under, Intent started) {
        AppDriver.await(finished::isFinishing);
        shadowOf(under).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
        return under;
    }

    /** Waits until the activity (or its dialog) shows the text. */
    static void awaitText(Activity a, String text) {
        AppDriver.await(() -> texts(a).contains(text));
    }

    /** All visible texts of the activity (and of the dialog shown last, while it shows). */
    static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
