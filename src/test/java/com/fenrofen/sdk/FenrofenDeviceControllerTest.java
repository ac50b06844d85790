/*
 * Exercises FenrofenDeviceController end to end: connecting with a device UUID and host key, live
 * preview into a PPSGLSurfaceView, snapshot, MP4 recording, two-way voice and reboot. It also
 * covers listing, playing, seeking and pausing SD-card recordings. Every controller call reports
 * once through a FenrofenDeviceListener; call turns that into an "ok:" or "failed:" string, and
 * code reads the JSON error code out of a failure. await polls a condition while idling the main
 * looper, because results and stream events arrive asynchronously. Within each test the steps must
 * run in order, since each relies on the connection, stream or recording state the earlier steps
 * left.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The live and SD-card playback jobs through the real controller, against the device stand-in (libPPSPlayer). */
@RunWith(RobolectricTestRunner.class)
public class FenrofenDeviceControllerTest {

    @Test
    public void liveViewConnectsStreamsSnapshotsAndRecords() throws Exception {
        FenrofenDeviceController controller = new FenrofenDeviceController(camera("LIVE-1", "pw1"));
        assertTrue(call(controller::startConnect).startsWith("ok"));   // first contact sets the device's password
        assertTrue(controller.isConnected());
        // Bit 0x01 is set once connected; later checks find 0x08 while recording, 0x10 while
        // talking, and no bits after stopConnect.
        assertEquals(1, controller.getStatus() & 0x01);

        FenrofenDeviceController stranger = new FenrofenDeviceController(camera("LIVE-1", "other"));
        assertEquals(-2, code(call(stranger::startConnect)));       // the app then retries with hostKey1
        controller.freeP2P();   // closes every session until initP2P
        assertFalse(controller.isConnected());
        // After freeP2P, even the controller that connected before gets -1 until initP2P is
        // called.
        assertEquals(-1, code(call(controller::startConnect)));
        controller.initP2P();
        assertTrue(call(controller::startConnect).startsWith("ok"));

        PPSGLSurfaceView view = new PPSGLSurfaceView(RuntimeEnvironment.getApplication());
        List<Integer> events = new ArrayList<>();
        String snap = tempPath("snap.jpg");
        assertTrue(call(l -> controller.snapshot(snap, l)).startsWith("failed"));   // no picture before the video
        // The last argument receives integer stream events; the list is never cleared, so later
        // waits only look for a value appearing in it.
        assertTrue(call(l -> controller.startPreview(view, 0, l, events::add)).startsWith("ok"));
        await(() -> events.contains(10));                                          // the video plays
        PPSGLSurfaceView.PPSRenderer renderer = view.getRender();
        // Waits for a decoded 320x180 frame with a non-zero byte at index 1000 of the renderer's y
        // buffer, so the snapshot has a picture to save.
        await(() -> renderer.videoWidth == 320 && renderer.videoHeight == 180 && renderer.y.get(1000) != 0);

        // Despite the .jpg name, the file written is a bitmap that starts with "BM".
        assertEquals("ok:" + snap, call(l -> controller.snapshot(snap, l)));
        byte[] bmp = read(snap);
        assertEquals("BM", new String(bmp, 0, 2, StandardCharsets.US_ASCII));
        // A 54-byte header plus 3 bytes per pixel gives 54 + 320*180*3 = 172854 bytes; a row of
        // 320*3 = 960 bytes is a multiple of 4, so there is no row padding.
        assertEquals(54 + 320 * 180 * 3, bmp.length);

        String mp4 = tempPath("rec.mp4");
        List<Integer> interrupts = new ArrayList<>();
        // The last argument collects recording interruptions, which must stay empty for an
        // uninterrupted recording.
        assertTrue(call(l -> controller.startRecordMP4(mp4, l, interrupts::add)).startsWith("ok"));
        assertEquals(0x08, controller.getStatus() & 0x08);
        await(() -> new File(mp4).length() > 28);   // frames after the ftyp and mdat headers
        String saved = call(controller::stopRecordMP4);
        // substring(3) drops "ok:", and the number left must be positive.
        assertTrue(Integer.parseInt(saved.substring(3)) > 0);
        byte[] file = read(mp4);
        assertEquals("ftyp", new String(file, 4, 4, StandardCharsets.US_ASCII));
        // The whole file is decoded as ISO-8859-1, so each byte maps to one char and the "moov"
        // box can be found by plain text search.
        assertTrue(new String(file, StandardCharsets.ISO_8859_1).contains("moov"));
        assertTrue(interrupts.isEmpty());

        // one talker at a time: another user is refused while the first one talks
        controller.setVoiceParams("127.0.0.1", "11", "tp", "v1");
        List<Integer> volumes = new ArrayList<>();
        assertTrue(call(l -> controller.startVoiceTalk(2, l, volumeListener(volumes))).startsWith("ok"));
        assertEquals(0x10, controller.getStatus() & 0x10);
        FenrofenDeviceController other = new FenrofenDeviceController(camera("LIVE-1", "pw1"));
        other.setVoiceParams("127.0.0.1", "22", "tp", "v1");
        assertTrue(call(other::startConnect).startsWith("ok"));
        // While the first controller talks, the second is refused with -4; once the first has
        // stopped, the same call succeeds.
        assertEquals(-4, code(call(l -> other.startVoiceTalk(2, l, volumeListener(volumes)))));
        call(controller::stopVoiceTalk);
        assertFalse(controller.isStopVoicing());
        assertTrue(call(l -> other.startVoiceTalk(2, l, volumeListener(volumes))).startsWith("ok"));
        // The second controller is disconnected and released so that only the first takes part in
        // the reboot.
        call(other::stopConnect);
        other.release();

        // the device reboots: the video closes and the device is offline for a while
        assertTrue(call(controller::reboot).startsWith("ok"));
        await(() -> events.contains(3));
        assertFalse(controller.isConnected());
        // Right after the reboot, reconnecting fails with -6.
        assertEquals(-6, code(call(controller::startConnect)));
        call(controller::stopConnect);
        assertEquals(0, controller.getStatus());
    }

    @Test
    public void sdCardPlaybackListsDaysAndRecordsAndPlaysThem() throws Exception {
        FenrofenDeviceController controller = new FenrofenDeviceController(camera("SD-1", "pw"));
        // Calendar months are 0-based, so 1 is added to get the month as the controller expects
        // it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);   // a day whose recordings are all over
        int y = day.get(Calendar.YEAR);
        int m = day.get(Calendar.MONTH) + 1;
        int d = day.get(Calendar.DAY_OF_MONTH);
        // Before startConnect, asking for a day's records fails.
        assertTrue(call(l -> controller.getPlaybackVideoTimesInDay(y, m, d, 0, l)).startsWith("failed"));
        assertTrue(call(controller::startConnect).startsWith("ok"));

        AtomicReference<ArrayList<Integer>> days = new AtomicReference<>();
        // onFailed stores an empty list, so a failure ends the wait but then fails the contains
        // check.
        controller.getPlaybackVideoDaysInMonth(y, m, 0, new IPlaybackDaysCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> list) {
                days.set(list);
            }

            @Override
            public void onFailed(String errorMsg) {
                days.set(new ArrayList<>());
            }
        });
        await(() -> days.get() != null);
        assertTrue(days.get().contains(d));

        // substring(3) drops "ok:"; the rest is a JSON array of "start-end" strings, and each part
        // is a 6-digit HHmmss time added to the yyyyMMdd date below.
        JSONArray records = new JSONArray(call(l -> controller.getPlaybackVideoTimesInDay(y, m, d, 0, l)).substring(3));
        assertTrue(records.length() > 0);
        String[] first = records.getString(0).split("-");
        assertEquals(6, first[0].length());

        PPSGLSurfaceView view = new PPSGLSurfaceView(RuntimeEnvironment.getApplication());
        String date = String.format(Locale.US, "%04d%02d%02d", y, m, d);
        List<Integer> events = new ArrayList<>();
        // The start time is the 14-digit yyyyMMddHHmmss string made from the date and the first
        // clip's start.
        assertTrue(call(l -> controller.startPlaybackSDCard(view, 0, date + first[0], l, events::add)).startsWith("ok"));
        assertTrue(controller.isPlaybacking());
        await(() -> events.contains(10));
        long start = stamp(date + first[0]);
        await(() -> controller.getPlaybackTime() >= start);
        // Right after starting, the playback position lies in the first clip, from its start up to
        // before its end.
        assertTrue(controller.getPlaybackTime() < stamp(date + first[1]));

        String[] last = records.getString(records.length() - 1).split("-");
        List<Boolean> seeks = new ArrayList<>();
        // The last argument runs separately from the listener, and the test waits for it before
        // checking the new position.
        assertTrue(call(l -> controller.seekPlaybackSDCard(date + last[0], l, () -> seeks.add(true))).startsWith("ok"));
        await(() -> !seeks.isEmpty());
        long lastStart = stamp(date + last[0]);
        await(() -> controller.getPlaybackTime() >= lastStart);

        assertTrue(call(controller::pausePlaybackSDCard).startsWith("ok"));
        call(controller::stopPlaybackSDCard);
        assertFalse(controller.isPlaybacking());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The pattern turns tomorrow into yyyyMMdd and appends 120000 for noon.
        String future = String.format(Locale.US, "%1$tY%1$tm%1$td120000", tomorrow);
        // nothing is recorded after the last clip of the SD card
        assertEquals(-14, code(call(l -> controller.startPlaybackSDCard(view, 0, future, l, events::add))));
        call(controller::stopConnect);
    }

    private static FenrofenDeviceTalkVolumeListener volumeListener(List<Integer> volumes) {
        return new FenrofenDeviceTalkVolumeListener() {
            @Override
            public void onTalkVolume(int volume) {
                volumes.add(volume);
            }

            @Override
            public void onFailed(String error) {
                volumes.add(-1);
            }
        };
    }

    /**
     * Only the UUID and host key are set.
     */
    private static CameraInfo camera(String id, String key) {
        CameraInfo info = new CameraInfo();
        info.setDeviceUUID(id);
        info.setHostKey(key);
        return info;
    }

    /**
     * Lets any controller method that takes a listener be passed as a method reference or lambda,
     * checked exceptions included.
     */
    interface Call {
        void run(FenrofenDeviceListener l) throws Exception;
    }

    /** Runs a controller call and waits for its listener: "ok:" + result or "failed:" + error. */
    private static String call(Call call) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        call.run(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                result.set("ok:" + s);
            }

            @Override
            public void onFailed(String s) {
                result.set("failed:" + s);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * Parses the JSON after the first colon, so "failed:{\"code\":-2}" gives -2; a result without
     * a JSON code throws.
     */
    private static int code(String result) throws Exception {
        return new JSONObject(result.substring(result.indexOf(':') + 1)).getInt("code");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep followed by idling the main looper, about ten
        // seconds; the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static long stamp(String time) throws Exception {
        // Parses in the default time zone and divides by 1000, giving the seconds that
        // getPlaybackTime is compared with.
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime() / 1000;
    }

    private static String tempPath(String name) {
        // Files go in the application's cache directory.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name).getPath();
    }

    private static byte[] read(String path) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);
            assertNotNull(b);
            return b;
        }
    }
}
