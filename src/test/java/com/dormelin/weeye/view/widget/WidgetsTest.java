/*
 * Tests the app's own dialog and progress widgets on a plain activity built by Robolectric.
 * Dialogs are driven by clicking their views by id. The timed widgets are driven by advancing the
 * main looper's clock with ShadowLooper, so their delays run without real waiting. Listeners
 * record into lists, and each test compares the whole list, so both missing and extra calls fail.
 */
package com.dormelin.weeye.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and no
     * dialog carries over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void customDialogButtonsCallTheirOwnListener() {
        List<Integer> clicks = new ArrayList<>();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("Title").setMessage("Message");
        // The positive listener leaves the dialog open and the negative one dismisses it, so the
        // showing checks below tell which path ran.
        builder.setPositiveButton("OK", (dialog, which) -> clicks.add(which));
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            clicks.add(which);
            dialog.dismiss();
        });
        CustomDialog dialog = builder.create();
        dialog.show();
        // a tip set after create() still reaches the shown dialog
        List<String> tipClicks = new ArrayList<>();
        builder.setMessageTips("Help");
        builder.setMessageClick(v -> tipClicks.add("help"));

        assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        // The positive listener did not dismiss, so the dialog must still be showing; a builder
        // that closed dialogs on its own would fail here.
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_message_tips);
        assertEquals("Help", tips.getText().toString());
        tips.performClick();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        // which is the DialogInterface button constant, so this order proves positive and then
        // negative each ran once.
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertEquals(Arrays.asList("help"), tipClicks);

        // one button, no listener: it only closes the dialog; the other one is not shown
        CustomDialog info = new CustomDialog.Builder(activity).setMessage("Done").setPositiveButton("OK", null).create();
        info.show();
        assertEquals(View.GONE, info.findViewById(R.id.negativeButton).getVisibility());
        info.findViewById(R.id.positiveButton).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void editDialogEditsItsMessageAndInputDialogReturnsTheTypedText() {
        CustomEditDialog.Builder editBuilder = new CustomEditDialog.Builder(activity);
        editBuilder.setTitle("Name").setMessage("Front door");
        CustomEditDialog edit = editBuilder.create();
        assertEquals("Front door", edit.getMessage());
        // The trailing space is typed on purpose: getMessage must return the text trimmed.
        edit.inputView.setText("Back door ");
        assertEquals("Back door", edit.getMessage());

        CustomInputDialog.Builder inputBuilder = new CustomInputDialog.Builder(activity);
        inputBuilder.setMessageTips("Code");
        CustomInputDialog input = inputBuilder.create();
        // With nothing typed, the input dialog returns an empty string, not null.
        assertEquals("", input.getMessage());
        input.inputView.setText("ABC123");
        assertEquals("ABC123", input.getMessage());
    }

    @Test
    public void roundProgressCompletesOnlyWhenTheLimitReaches100() {
        RoundProgressDialog dialog = RoundProgressDialog.createDialog(activity);
        List<String> done = new ArrayList<>();
        dialog.addOnProgressListener(() -> done.add("done"));
        // A limit of 98 lets the progress climb but stop short of 100, so five seconds of looper
        // time must not complete it.
        dialog.setUpperLimitProgress(98);
        dialog.setInterval(10);
        dialog.show();
        dialog.startProgress();
        // Running the main looper for 5 seconds of clock time runs every task posted within that
        // span, at the interval of 10 set above.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(done.isEmpty());
        assertTrue(dialog.isShowing());

        // Raising the limit while running lets the same progress go on to 100 within one more
        // second, which calls the listener once and closes the dialog.
        dialog.setUpperLimitProgress(100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("done"), done);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingViewTimesOutUnlessLoadOver() {
        LoadingView loading = new LoadingView(activity, null);
        List<String> timeouts = new ArrayList<>();
        loading.setCompleteListener(() -> timeouts.add("timeout"));
        loading.startAnim();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Calling loadOver 10 seconds in stops the timeout, so 30 more seconds pass without a
        // call.
        loading.loadOver();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(timeouts.isEmpty());

        // Started again and left running, the same 30 seconds now end in exactly one timeout.
        loading.startAnim();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("timeout"), timeouts);
    }
}
