package com.dormelin.weeye.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** What a user of the account screens does: types in fields, picks a region, a picture, an item of a popup. */
final class Ui {

    private Ui() {
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The content of the popup window shown last. */
    static View popup() {
        // Robolectric keeps the last popup shown; null means the tap opened none.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        return w.getContentView();
    }

    /** On a screen with a region row: opens the region screen, searches, picks the region and hands it back. */
    static void chooseRegion(Activity from, String search, String name) {
        Activity region = AppDriver.open(from, R.id.layout_region);
        type(region, R.id.et_search, search);
        // Idling lets the search filter the list before its rows are read.
        ShadowLooper.idleMainLooper();
        ListView list = region.findViewById(R.id.lv_region);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.findText(list.getChildAt(i), name) != null) {
                // Only laid-out rows are children, so the row's adapter position adds the first
                // visible position.
                shadowOf(list).performItemClick(list.getFirstVisiblePosition() + i);
                break;
            }
        }
        // Robolectric returns no result by itself. The region screen's result is handed to the
        // screen that asked for it, as the system would.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(region).getResultCode(),
                shadowOf(region).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Answers the picture picker the screen opened last with a picture of the phone's gallery. */
    static void pickPicture(Activity a, int color) throws Exception {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker was also recorded as an ordinary start. Taking it off that list keeps a later
        // follow from landing on it.
        shadowOf(a).getNextStartedActivity();
        // nanoTime keeps two picks in one test from writing the same file.
        File file = new File(a.getCacheDir(), "gallery_" + System.nanoTime() + ".png");
        // This makes a plain 64 by 48 picture in the given color. PNG is lossless, so the quality
        // value of 100 is ignored.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }
}
