/*
 * Drives the app end to end under Robolectric. A new account gets an audio doorbell, and the main
 * screen's chime entry opens VoiceBellCallActivity. The answer button starts a call whose status
 * text shows a running timer, the voice changer toggles its selected state twice, and tapping the
 * hang-up label leaves the activity finishing.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.VoiceBellCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Talking through an audio doorbell (no video) opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBellCallTest {

    @Test
    public void talkThroughTheVoiceBellThenHangUp() throws Exception {
        // The permission is granted on the Robolectric application before the app is launched, so
        // any permission check the call screen makes already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayUi.microphone();
        AppDriver.signUpAndLogIn("play-voicebell@example.com");
        PlayUi.addDevice("SNP8VOICE", "{\"devTypeID\":6,\"ver\":28}");
        Activity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.settle(1000);
        PlayUi.click(main.findViewById(R.id.layout_chime));
        VoiceBellCallActivity voice = AppDriver.follow(main);
        TextView status = voice.findViewById(R.id.tv_voice_bell_status);
        AppDriver.until(() -> status.getText().toString().equals(voice.getString(R.string.voice_bell_tap_to_talk)));

        PlayUi.click(voice.findViewById(R.id.btn_answer));
        // Only the prefix is matched because the timer keeps changing: "Talking 00:0" accepts any
        // moment in the first ten seconds, 00:00 to 00:09.
        AppDriver.until(() -> status.getText().toString().startsWith("Talking 00:0"));

        // the voice changer disguises the voice while talking, until tapped again
        TextView changer = AppDriver.findText(voice.getWindow().getDecorView(), "Voice changer");
        PlayUi.click(changer);
        // Tapping twice shows that the selected state toggles both on and off.
        assertTrue(changer.isSelected());
        PlayUi.click(changer);
        assertFalse(changer.isSelected());

        PlayUi.tap(voice, "挂断");
        AppDriver.until(voice::isFinishing);
        assertTrue(voice.isFinishing());
    }
}
