/*
 * From a camera's live view, opens the SD card tab: first with no card (a toast), then with a card
 * after the device reports one. Yesterday is picked in the calendar dialog, and playback must
 * start at the first recording. Pause and resume are then checked through the shown time, which is
 * read every 2 s. Last, the ruler is dragged by the pixel distance that matches the time to 12:31.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.base.view.CalendarView;
import com.hdl.ruler.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Playback of what a camera recorded on its SD card (its last three days: 08:00, 12:30, 18:45), from its live view. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void sdCardDayFromTheCalendarPlaysThenPauseResumeAndSeekOnTheRuler() throws Exception {
        SingleVideoPlayActivity play = PlayUi.openLiveView("play-sdplay@example.com", "SNP8SDCARD", "{\"devTypeID\":2,\"ver\":28}", "{\"sdStatus\":0}");
        PlayUi.tap(play, "SD card");
        AppDriver.until(() -> "No SD card".equals(ShadowToast.getTextOfLatestToast()));

        // with a card in, yesterday's recordings come from the device once picked in the calendar
        Standins.cloud().reportDeviceState("SNP8SDCARD", "{\"sdStatus\":1}");
        PlayUi.tap(play, "Live");
        PlayUi.tap(play, "SD card");
        AppDriver.settle(1000);
        PlayUi.tap(play, "Calendar");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // When yesterday is in the previous month, the dialog is moved back one month first.
        if (yesterday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            PlayUi.tap(dialog.getWindow().getDecorView(), "‹");
        }
        CalendarView days = PlayUi.shown(dialog.getWindow().getDecorView(), CalendarView.class);
        AppDriver.settle(1000);
        Calendar first = (Calendar) yesterday.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Index of yesterday in the date grid: the weekday offset of the 1st plus the day minus
        // one. For example, the 1st on a Wednesday with weeks from Sunday gives 3, and the 10th is
        // then cell 12.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + yesterday.get(Calendar.DAY_OF_MONTH) - 1;
        // Cell 12 gives column 5 and row 1. The extra 1.5 rows skip one row above the dates in a
        // grid seven rows high.
        float x = days.getWidth() / 7f * (cell % 7 + 0.5f), y = days.getHeight() / 7f * (cell / 7 + 1.5f);
        AppDriver.press(days, x, y, MotionEvent.ACTION_DOWN);
        AppDriver.press(days, x, y, MotionEvent.ACTION_UP);
        TextView time = play.findViewById(R.id.tv_time);
        // Yesterday's first recording is at 08:00, so playback must start there.
        AppDriver.until(() -> time.getText().toString().startsWith("08:00:0"));

        // pause and resume from the button a tap on the video shows
        View video = play.findViewById(R.id.ll_video_view);
        CheckBox playing = play.findViewById(R.id.chk_playback_playing);
        // A tap toggles the tools, so two tries at most bring the play button up.
        for (int i = 0; i < 2 && !playing.isShown(); i++) {   // a tap shows the tools (or hides them when they were up)
            AppDriver.press(video, video.getWidth() / 2f, video.getHeight() / 2f, MotionEvent.ACTION_DOWN);
            AppDriver.press(video, video.getWidth() / 2f, video.getHeight() / 2f, MotionEvent.ACTION_UP);
            AppDriver.settle(500);
        }
        assertTrue(playing.isShown() && playing.isChecked());
        PlayUi.click(playing);
        String[] shown = {null};
        // Waits 2.5 s, longer than the 2 s between reads, and repeats until two readings match,
        // which means the device has paused.
        AppDriver.until(() -> {   // the time shown (read every 2 s) holds once the device has paused and a read came after
            String before = time.getText().toString();
            AppDriver.settle(2500);
            return before.equals(shown[0] = time.getText().toString());
        });
        String paused = shown[0];
        AppDriver.settle(2000);
        assertEquals(paused, time.getText().toString());
        PlayUi.click(playing);
        AppDriver.until(() -> !paused.equals(time.getText().toString()));

        // dragging the ruler to 12:31 plays the 12:30 recording from there
        RulerView ruler = play.findViewById(R.id.tr_line);
        String[] hms = time.getText().toString().split(":");
        // Milliseconds from the shown time to 12:31. From 08:00:05 that is 16,255,000.
        long forward = (12 * 3600 + 31 * 60) * 1000L - (Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2])) * 1000L;
        // The ruler scale is 15 dp times (zoom + 400) / 100 per hour. At density 1 and zoom 0 that
        // is 60 px per hour, so 16,255,000 ms is about 271 px.
        float px = forward * 15 * play.getResources().getDisplayMetrics().density * (ruler.getZoom() + 400) / 100f / 3600000f;
        // The drag runs from the right edge leftward in ten moves, which moves the ruler forward
        // in time.
        float from = ruler.getWidth() - 1, cy = ruler.getHeight() / 2f;
        AppDriver.press(ruler, from, cy, MotionEvent.ACTION_DOWN);
        for (int i = 1; i <= 10; i++) {
            AppDriver.press(ruler, from - px * i / 10, cy, MotionEvent.ACTION_MOVE);
        }
        AppDriver.press(ruler, from - px, cy, MotionEvent.ACTION_UP);
        AppDriver.until(() -> time.getText().toString().startsWith("12:3"));
        // No refresh button, so the seek did not end in a failure.
        assertNotEquals(View.VISIBLE, play.findViewById(R.id.btn_refresh).getVisibility());
    }
}
