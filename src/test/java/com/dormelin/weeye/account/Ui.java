package com.dormelin.weeye.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** What a user of the account screens does and reads: taps on texts, fields, toasts, dialogs, pickers. */
final class Ui {

    private Ui() {
    }

    /** The log-in screen the app opens from its start. */
    static LoginActivity loginScreen() throws Exception {
        Activity a = Launcher.startLauncher();
        return a instanceof LoginActivity ? (LoginActivity) a : AppDriver.follow(a);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The content of the dialog shown last. */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Whether the dialog shown last (if any) shows a text containing this part. */
    static boolean dialogShows(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && showsPart(d.getWindow().getDecorView(), part);
    }

    /** Whether a visible text of the tree contains this part. */
    static boolean showsPart(View v, String part) {
        return findPart(v, part) != null;
    }

    /** The first visible text of the tree containing this part, or null. */
    static TextView findPart(View v, String part) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findPart(((ViewGroup) v).getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        return w.getContentView();
    }

    /** On a screen with a region row: opens the region screen, searches, picks the region and hands it back. */
    static void chooseRegion(Activity from, String search, String name) {
        click(from, R.id.layout_region);
        Activity region = AppDriver.follow(from);
        type(region, R.id.et_search, search);
        ShadowLooper.idleMainLooper();
        ListView list = region.findViewById(R.id.lv_region);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), name) != null) {
                shadowOf(list).performItemClick(list.getFirstVisiblePosition() + i);
                break;
            }
        }
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(region).getResultCode(),
                shadowOf(region).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Answers the picture picker the screen opened last with a picture of the phone's gallery. */
    static void pickPicture(Activity a, int color) throws Exception {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        File file = new File(a.getCacheDir(), "gallery_" + System.nanoTime() + ".png");
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }
}
