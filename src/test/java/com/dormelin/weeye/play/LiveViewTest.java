/*
 * Two tests of a camera's live view, each opened through PlayUi.openLiveView, which only returns
 * once the bit rate shows. The first takes a snapshot, records twice (too short, then long
 * enough), talks while holding the button, then unplugs and replugs the camera. The second toggles
 * sound, switches resolution and drives the PTZ pad, reading the camera's answer from its
 * properties in the cloud.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.DevicePower;

/** Live view of a camera opened from the device list: the device stand-in streams, the tools act on it. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {

    @Test
    public void liveViewStreamsThenSnapshotRecordAndTalk() throws Exception {
        // Talking needs the recording permission and a microphone that produces samples, so both
        // are set before the view opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayUi.microphone();
        SingleVideoPlayActivity play = PlayUi.openLiveView("play-live@example.com", "SNP8LIVE",
                "{\"devTypeID\":2,\"vtk\":3,\"ver\":28}", "{}");
        View screen = play.getWindow().getDecorView();
        // Snapshots and recordings both land in this per-device directory, so later counts are per
        // suffix.
        File dir = new File(FileUtil.getInstance().getScreenshotPath(play.getPresenter().getCameraInfo().getDeviceID()));

        PlayUi.tap(play, "Snapshot");
        AppDriver.until(() -> PlayUi.files(dir, ".bmp", ".jpg", ".png") == 1);

        // a recording stopped within 2 s is not kept; a longer one is
        PlayUi.tap(play, "Record");
        AppDriver.until(() -> AppDriver.findText(screen, "REC") != null);
        // Stopping right after starting is under 2 s, so no .mp4 may appear.
        PlayUi.tap(play, "Record");
        AppDriver.until(() -> "Recording failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PlayUi.files(dir, ".mp4"));
        PlayUi.tap(play, "Record");
        AppDriver.until(() -> AppDriver.findText(screen, "REC") != null);
        // 2.5 s passes the 2 s limit, so this recording is kept.
        AppDriver.settle(2500);
        PlayUi.tap(play, "Record");
        AppDriver.until(() -> AppDriver.findText(screen, "REC") == null && PlayUi.files(dir, ".mp4") == 1);

        // talk while the button is held: the speech dialog shows the voice level
        TextView talk = AppDriver.findText(screen, "Talk");
        // A long click opens the speech dialog. The ACTION_UP at (1,1) inside the button is the
        // release that closes it.
        talk.performLongClick();
        AppDriver.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AppDriver.press(talk, 1, 1, MotionEvent.ACTION_UP);
        AppDriver.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        // unplugged: the stream stops and the refresh button shows; a new live view cannot connect until plugged in again
        DevicePower.unplug("SNP8LIVE");
        AppDriver.until(() -> play.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        play.finish();
        // AppDriver's own liveViewFromList does not wait for streaming, which would never come
        // while unplugged.
        SingleVideoPlayActivity again = AppDriver.liveViewFromList();
        AppDriver.until(() -> "Failed to connect to the device".equals(ShadowToast.getTextOfLatestToast()));
        DevicePower.plugIn("SNP8LIVE");
        // Only the refresh after plugging back in makes the stream return.
        AppDriver.click(again, R.id.btn_refresh);
        PlayUi.awaitStreaming(again);
    }

    @Test
    public void muteResolutionAndPtzOfTheLiveView() throws Exception {
        SingleVideoPlayActivity play = PlayUi.openLiveView("play-liveptz@example.com", "SNP8PTZ",
                "{\"devTypeID\":2,\"ptz\":2,\"ver\":28}", "{}");
        View screen = play.getWindow().getDecorView();
        // Read first, so the test holds whichever sound state the view starts in.
        boolean sound = play.getPresenter().isEnableSound();
        PlayUi.click(play.findViewById(R.id.iv_voice));
        assertEquals(!sound, play.getPresenter().isEnableSound());

        // resolution: picking the one playing changes nothing, the other one restarts the stream in it
        TextView mode = AppDriver.findText(screen, "SD");
        PlayUi.click(mode);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Picking the playing resolution leaves the label as SD.
        PlayUi.click(AppDriver.findText(pop.getContentView(), "SD"));
        assertEquals("SD", mode.getText().toString());
        PlayUi.click(mode);
        PlayUi.click(AppDriver.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "HD"));
        assertEquals("HD", mode.getText().toString());
        // The switch to HD restarts the stream, so the test waits for the bit rate again.
        PlayUi.awaitStreaming(play);

        // PTZ (ptz 2: up and down only): pressing down turns the camera, letting go stops it; left does nothing
        PlayUi.tap(play, "PTZ");
        PTZRoundView pad = PlayUi.shown(screen, PTZRoundView.class);
        // 35% of the pad's smaller side. On a 400 by 300 pad, r is 105, and the down press lands
        // at (200, 255), below the centre.
        float r = Math.min(pad.getWidth(), pad.getHeight()) * 0.35f;
        AppDriver.press(pad, pad.getWidth() / 2f, pad.getHeight() / 2f + r, MotionEvent.ACTION_DOWN);
        AppDriver.until(() -> "down".equals(ptz()));
        AppDriver.press(pad, pad.getWidth() / 2f, pad.getHeight() / 2f + r, MotionEvent.ACTION_UP);
        AppDriver.until(() -> "stop".equals(ptz()));
        // Left of the centre. ptz 2 has no left and right, so after 500 s the property stays
        // "stop".
        AppDriver.press(pad, pad.getWidth() / 2f - r, pad.getHeight() / 2f, MotionEvent.ACTION_DOWN);
        AppDriver.settle(500);
        assertEquals("stop", ptz());
        assertFalse(play.isFinishing());
    }

    /**
     * The last PTZ command the cloud holds for the camera, or null when none was ever sent.
     */
    private static String ptz() {
        JsonElement ptz = JsonParser.parseString(Standins.cloud().deviceProperties("SNP8PTZ")).getAsJsonObject().get("ptz");
        return ptz == null ? null : ptz.getAsString();
    }
}
