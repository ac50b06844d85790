/*
 * From a camera's live view, checks the sensor readings shown, then the music screen with and
 * without an SD card. With a card, each control (volume, play, next, previous, mode, list tap) is
 * checked by the change it makes to the device's properties in the cloud, which state() reads each
 * time. The device first reports no card, then a card through reportDeviceState, and the music
 * screen is opened again after that.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.device.MusicPlayActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Lullabies a camera plays from its SD card, and its temperature and humidity, from its live view. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Escaped twice: once for Java, and once because the list is put inside the state JSON as the
     * string value of musicList. It holds three songs, ids 1 to 3, all fully downloaded.
     */
    private static final String SONGS = "[{\\\"musicID\\\":\\\"1\\\",\\\"musicName\\\":\\\"Brahms\\\",\\\"downloadPercent\\\":100},"
            + "{\\\"musicID\\\":\\\"2\\\",\\\"musicName\\\":\\\"Mozart\\\",\\\"downloadPercent\\\":100},"
            + "{\\\"musicID\\\":\\\"3\\\",\\\"musicName\\\":\\\"Twinkle\\\",\\\"downloadPercent\\\":100}]";

    @Test
    public void songsFromTheDevicePlayPauseSkipAndChangeMode() throws Exception {
        // The state starts with no card, volume 40, song 1 stopped and sensor values 23 and 55.
        SingleVideoPlayActivity play = PlayUi.openLiveView("play-music@example.com", "SNP8MUSIC", "{\"devTypeID\":2,\"mpc\":1,\"tmpr\":1,\"hmd\":1,\"ver\":28}",
                "{\"sdStatus\":0,\"musicVolume\":40,\"musicID\":\"1\",\"musicPlaying\":0,\"musicList\":\"" + SONGS + "\","
                        + "\"haveSensor\":true,\"temperature\":23,\"humidity\":55}");
        PlayUi.tap(play, "Temperature & humidity");
        AppDriver.until(() -> "23°C".equals(String.valueOf(play.findViewById(R.id.scale_thermometer).getContentDescription())));
        assertEquals("55%", String.valueOf(play.findViewById(R.id.scale_humidity).getContentDescription()));

        // without an SD card the device has no songs to play
        PlayUi.tap(play, "Music");
        MusicPlayActivity noCard = AppDriver.follow(play);
        AppDriver.until(() -> noCard.getString(R.string.toast_detect_no_sd).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.until(() -> AppDriver.shows(noCard, "Mozart"));
        PlayUi.click(noCard.findViewById(R.id.btn_play_click));
        AppDriver.settle(500);
        assertEquals(0, state().get("musicPlaying").getAsInt());
        noCard.finish();

        // The device now has a card. The music screen is opened again so it reads this state.
        Standins.cloud().reportDeviceState("SNP8MUSIC", "{\"sdStatus\":1}");
        PlayUi.tap(play, "Music");
        MusicPlayActivity music = AppDriver.follow(play);
        AppDriver.until(() -> AppDriver.shows(music, "Mozart"));

        // the volume bar shows the device's volume; sliding it sets the device's
        android.widget.SeekBar bar = music.findViewById(R.id.sound_bar);
        AppDriver.until(() -> bar.isEnabled() && bar.getProgress() == 40);
        // A tap at 80% of the bar's width must move the progress above the device's 40.
        AppDriver.press(bar, bar.getWidth() * 0.8f, bar.getHeight() / 2f, android.view.MotionEvent.ACTION_DOWN);
        AppDriver.press(bar, bar.getWidth() * 0.8f, bar.getHeight() / 2f, android.view.MotionEvent.ACTION_UP);
        String shown = ((android.widget.TextView) music.findViewById(R.id.text_sound_bar)).getText().toString();
        AppDriver.until(() -> state().get("musicVolume").getAsInt() == bar.getProgress() && bar.getProgress() > 40);
        assertEquals(String.valueOf(bar.getProgress()), shown);

        PlayUi.click(music.findViewById(R.id.btn_play_click));
        AppDriver.until(() -> state().get("musicPlaying").getAsInt() == 1);
        assertEquals("1", state().get("musicID").getAsString());
        // Next goes from song 1 to 2, and previous brings back 1.
        PlayUi.click(music.findViewById(R.id.btn_right_click));
        AppDriver.until(() -> "2".equals(state().get("musicID").getAsString()));
        AppDriver.until(() -> "Mozart".contentEquals(((android.widget.TextView) music.findViewById(R.id.btn_song_name)).getText()));
        PlayUi.click(music.findViewById(R.id.btn_left_click));
        AppDriver.until(() -> "1".equals(state().get("musicID").getAsString()));
        AppDriver.until(() -> music.findViewById(R.id.btn_song_mode).isEnabled());   // once the device told its state
        PlayUi.click(music.findViewById(R.id.btn_song_mode));
        AppDriver.until(() -> state().has("musicPlayMode"));
        String mode = state().get("musicPlayMode").getAsString();
        // 7 s of the screen's status polling must not reset the mode just chosen.
        AppDriver.settle(7000);   // the status polls between the clicks keep the chosen mode
        PlayUi.click(music.findViewById(R.id.btn_song_mode));
        // A second click must move to a different mode from the first one.
        AppDriver.until(() -> !mode.equals(state().get("musicPlayMode").getAsString()));
        PlayUi.click(music.findViewById(R.id.btn_play_click));
        AppDriver.until(() -> state().get("musicPlaying").getAsInt() == 0);

        // a song picked in the list plays
        PlayUi.tap(music, "Twinkle");
        AppDriver.until(() -> "3".equals(state().get("musicID").getAsString()) && state().get("musicPlaying").getAsInt() == 1);
    }

    /**
     * Parsed again on each call, so every check sees the device's latest properties.
     */
    private static JsonObject state() {
        return JsonParser.parseString(Standins.cloud().deviceProperties("SNP8MUSIC")).getAsJsonObject();
    }
}
