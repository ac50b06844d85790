package com.dormelin.weeye.play;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.Standins;
import com.fenrofen.sdk.bean.CameraInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** What a user does on the screens of this area: open what the app starts, let time pass, look at the screen. */
final class PlayUi {
    private PlayUi() {
    }

    /** Starts the activity of this class that {@code from} started last (the permission requests it also makes pass by). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        AppDriver.await(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        T a = Robolectric.buildActivity(cls, found[0]).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * A device of the signed-in user with what it can do (its CameraInfo fields: devTypeID, vtk, ptz, tmpr...), added as
     * the add-device flow adds it and reporting in (online); returns its deviceID.
     */
    static String addDevice(String sn, String capabilities) {
        String id = AppDriver.addDevice(sn, capabilities);
        Standins.cloud().reportDeviceState(sn, "{}");
        return id;
    }

    /**
     * Signs a new account up and in, gives it a device with these capabilities reporting this state (JSON of its
     * properties) and opens its live view from the list.
     */
    static SingleVideoPlayActivity openLiveView(String account, String sn, String capabilities, String state) throws Exception {
        AppDriver.signUp(account, "secret1");
        AppDriver.logIn(account, "secret1");
        addDevice(sn, capabilities);
        Standins.cloud().reportDeviceState(sn, state);
        return liveViewFromList();
    }

    /** Starts the app again (signed in) and opens the live view of the first device of its list. */
    static SingleVideoPlayActivity liveViewFromList() throws Exception {
        Activity main = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> main.findViewById(R.id.layout_camera_preview) != null);
        main.findViewById(R.id.layout_camera_preview).performClick();
        SingleVideoPlayActivity play = follow(main, SingleVideoPlayActivity.class);
        // the live view now covers the main screen, which Android stops
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        awaitStreaming(play);
        return play;
    }

    /** Waits until the video streams (the bit rate shows). */
    static void awaitStreaming(Activity play) {
        TextView rate = play.findViewById(R.id.tv_bitrate);
        until(() -> rate.getText().toString().matches("[1-9]\\d*KB/s"));
    }

    /** The files in dir whose names end with one of the suffixes. */
    static int files(File dir, String... suffixes) {
        int n = 0;
        for (String name : dir.list() == null ? new String[0] : dir.list()) {
            for (String suffix : suffixes) {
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
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(i * 0.3));
                }
                return size;
            }
        });
    }

    /** The phone's media player decodes what it is given (a cloud playlist saved by the app) as a minute of video. */
    static void mediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** Clicks a view, then lets the main looper run (ButterKnife ignores a click until the one before was handled). */
    static void click(View v) {
        assertTrue("a disabled view cannot be clicked", v.isEnabled());
        v.performClick();
        settle(40);
    }

    /** The first view of this class that is on screen. */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(View root, Class<V> cls) {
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

    /** A finger touches (ACTION_DOWN) or leaves (ACTION_UP) the view at x, y. */
    static void press(View v, float x, float y, int action) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        settle(40);
    }

    /** Taps the text (the nearest clickable view holding it). */
    static void tap(View root, String text) {
        TextView t = AppDriver.findText(root, text);
        assertNotNull("no \"" + text + "\" on screen", t);
        View v = t;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Lets time pass on the main looper (animations, posted work) while background threads run. */
    static void settle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets time pass (up to 15 s of it) until the condition holds: for what the app does on timers. */
    static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            settle(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
