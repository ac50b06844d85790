package com.dormelin.weeye.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The placement guide opened from the settings: the signal check over the live picture, the set-up video. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void placementGuideChecksTheSignal() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5guide@example.com", "SNB5gui01", "{\"devTypeID\":2,\"tp\":\"B5CAM\"}",
                "{\"wifiStrength\":75,\"netMode\":0}");
        Activity guide = AppDriver.open(set, R.id.layout_install_guide);
        assertTrue(AppDriver.shows(guide, "Camera placement guide"));

        Activity check = AppDriver.open(guide, R.id.tv_network_diagnostic);
        // 75% is the reported wifiStrength 75, rated as a good place.
        AppDriver.until(() -> AppDriver.shows(check, "75%"));
        assertTrue(AppDriver.shows(check, "Good signal. This is a good place for the camera."));
        check.finish();

        // no installation video published for this type: the page says so
        Activity video = AppDriver.open(guide, R.id.tv_setup_video);
        // Waits for the loading text to go. Checking the failure text earlier would race the
        // lookup.
        AppDriver.await(() -> !AppDriver.shows(video, video.getString(R.string.com_device_loading)));
        assertTrue(AppDriver.shows(video, video.getString(R.string.device_setting_setup_video_fail)));
    }
}
