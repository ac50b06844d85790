/*
 * Records a doorbell voice message on the host message page. A long-press on the centre button
 * starts recording and release() ends it with an ACTION_UP touch. A press held for 300 ms is
 * refused as too short. A press held for 3000 ms writes a file into the voice mail directory, and
 * that message is then named, listed and deleted.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doorbell's voice messages: record one (too short is refused), name and upload it, see it listed, delete it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailTest {

    /**
     * Sends only the finger lift at (1, 1), ending the press that performLongClick began.
     */
    private static void release(View v) {
        AppDriver.press(v, 1, 1, MotionEvent.ACTION_UP);
    }

    @Test
    public void recordUploadListAndDelete() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5voicemail@example.com", "SNB5vm001", "{\"devTypeID\":4,\"hms\":1}", "{}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity mail = AppDriver.open(basic, R.id.layout_host_message);
        View record = mail.findViewById(R.id.iv_center);

        record.performLongClick();
        // 300 ms is held before the release, short enough to be refused.
        AppDriver.settle(300);
        release(record);
        assertEquals("Recording too short", AppDriver.toast());

        record.performLongClick();
        AppDriver.settle(3000);
        File dir = new File(FileUtil.getInstance().getVoiceMailPath());
        // Polls until the directory holds a file; list() gives null while the path is not a
        // directory.
        AppDriver.await(() -> dir.list() != null && dir.list().length > 0);   // the microphone is recording
        release(record);
        // The release opens a naming dialog, and the text typed there is the name the page lists.
        AppDriver.typeInDialog("Back soon");
        AppDriver.confirm();
        AppDriver.until(() -> AppDriver.shows(mail, "Back soon"));
        assertEquals("Message saved", AppDriver.toast());

        // The first custom message's delete button removes it once confirmed.
        AppDriver.click(mail, R.id.iv_delete_custom_voice1);
        AppDriver.confirm();
        AppDriver.await(() -> !AppDriver.shows(mail, "Back soon"));
        assertTrue(AppDriver.toast().equals("Deleted"));
    }
}
