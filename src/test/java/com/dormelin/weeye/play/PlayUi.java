package com.dormelin.weeye.play;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.Standins;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** What a user does on the screens of this area: open a live view, tap, touch, look at the screen and the files. */
final class PlayUi {
    private PlayUi() {
    }

    /**
     * A device of the signed-in user with what it can do (its CameraInfo fields: devTypeID, vtk, ptz, tmpr...), added as
     * the add-device flow adds it and reporting in (online); returns its deviceID.
     */
    static String addDevice(String sn, String capabilities) {
        String id = AppDriver.addDevice(sn, capabilities);
        // An empty state: the device is online with no property set.
        Standins.cloud().reportDeviceState(sn, "{}");
        return id;
    }

    /**
     * Signs a new account up and in, gives it a device with these capabilities reporting this state (JSON of its
     * properties) and opens its live view from the list.
     */
    static SingleVideoPlayActivity openLiveView(String account, String sn, String capabilities, String state) {
        AppDriver.signUpAndLogIn(account);
        AppDriver.addDevice(sn, capabilities);
        // The given state, not an empty one, so the live view opens with it.
        Standins.cloud().reportDeviceState(sn, state);
        return liveViewFromList();
    }

    /** Starts the app again (signed in) and opens the live view of the first device of its list. */
    static SingleVideoPlayActivity liveViewFromList() {
        SingleVideoPlayActivity play = AppDriver.liveViewFromList();
        awaitStreaming(play);
        return play;
    }

    /** Waits until the video streams (the bit rate shows). */
    static void awaitStreaming(Activity play) {
        TextView rate = play.findViewById(R.id.tv_bitrate);
        // "0KB/s" does not match and "12KB/s" does, so the wait ends only once data flows.
        AppDriver.until(() -> rate.getText().toString().matches("[1-9]\\d*KB/s"));
    }

    /** The files in dir whose names end with one of the suffixes. */
    static int files(File dir, String... suffixes) {
        int n = 0;
        // File.list() is null when the folder does not exist yet, and that counts as no files.
        for (String name : dir.list() == null ? new String[0] : dir.list()) {
            for (String suffix : suffixes) {
                // A name counts once for each suffix it ends with.
                n += name.endsWith(suffix) ? 1 : 0;
            }
        }
        return n;
    }

    /** The phone's microphone picks up a tone in real time: a read lasts as long as its samples (8 kHz), as on a phone. */
    static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    // 8 samples last 1 ms at 8 kHz, so a read of 1600 samples sleeps 200 ms.
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag so the reading thread can still see it and stop.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // Amplitude 8000 is well inside the short range. The phase restarts at 0 on
                    // each read.
                    buffer[offset + i] = (short) (8000 * Math.sin(i * 0.3));
                }
                return size;
            }
        });
    }

    /** The phone's media player decodes what it is given (a cloud playlist saved by the app) as a minute of video. */
    static void mediaPlayer() {
        // A 60_000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Clicks a view, then lets the main looper run (ButterKnife ignores a click until the one before was handled). */
    static void click(View v) {
        assertTrue("a disabled view cannot be clicked", v.isEnabled());
        v.performClick();
        AppDriver.settle(40);
    }

    /** The first view of this class that is on screen. */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(View root, Class<V> cls) {
        // Depth first, in child order. isShown also checks the ancestors, so a view under a hidden
        // parent is skipped. Returns null when no view matches.
        if (cls.isInstance(root) && root.isShown()) {
            return (V) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = shown(g.getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the text (the nearest clickable view holding it). */
    static void tap(View root, String text) {
        click(AppDriver.clickable(root, text));
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }
}
