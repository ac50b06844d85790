package com.dormelin.weeye.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.DevicePower;

/** The main screen's tabs and its device list, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    @Test
    public void devicesShowWithTheirStateFollowRefreshAndDelete() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2list@example.com");
        AppDriver.addDevice("SNB2L1", 2);
        AppDriver.addDevice("SNB2L2", "{\"devTypeID\":2,\"iotType\":3}");   // a device on the IoT platform
        // Reported before the pull-down, so the refreshed list already carries this device's
        // state, including property 118 read below.
        Standins.cloud().reportDeviceState("SNB2L2", "{\"118\":1}");
        Ui.pullDown(main.findViewById(R.id.rv_content));
        AppDriver.await(() -> AppDriver.shows(main, "SNB2L1") && AppDriver.shows(main, "SNB2L2"));
        AppDriver.await(() -> AppDriver.shows(main, "Online"));
        DevicePower.unplug("SNB2L2");   // the list follows what the device does
        AppDriver.until(() -> AppDriver.shows(main, "Offline"));
        DevicePower.plugIn("SNB2L2");
        AppDriver.until(() -> AppDriver.shows(main, "Online"));
        // each device's sleep mode (property 118) comes with the list: the geofence keeps to it
        String sleep = null;
        // Scans every camera, and the last match wins. If SNB2L2 is not listed, sleep stays null
        // and the assertion fails.
        for (CameraInfo info : FenrofenUser.getInstance().getFenrofenDevice().getIpcs()) {
            sleep = "SNB2L2".equals(info.getSnNum()) ? info.getSleep() : sleep;
        }
        assertEquals("on", sleep);

        // the tabs: messages, then back to devices
        AppDriver.tap(main, "Messages");
        assertEquals("Messages", main.title.getText().toString());
        assertTrue(AppDriver.shows(main, "Alarm messages"));
        AppDriver.tap(main, "Devices");
        assertEquals("Devices", main.title.getText().toString());

        // the simple list shows the same devices
        main.ivSwitchList.performClick();
        // Runs what the click queued on the main looper before the rows are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(AppDriver.shows(main, "SNB2L1") && AppDriver.shows(main, "SNB2L2"));
        // Back to the first list, where the long-press rows below are looked up.
        main.ivSwitchList.performClick();
        ShadowLooper.idleMainLooper();

        // long press: delete? cancel keeps the device, OK removes it from the cloud and the list
        AppDriver.row(main, "SNB2L1", R.id.parent_view).findViewById(R.id.layout_status).performLongClick();
        // Cancel first, so the device is known to survive it before OK removes it.
        AppDriver.answer("Cancel");
        assertTrue(AppDriver.shows(main, "SNB2L1"));
        AppDriver.row(main, "SNB2L1", R.id.parent_view).findViewById(R.id.layout_status).performLongClick();
        AppDriver.answer("OK");
        AppDriver.await(() -> !AppDriver.shows(main, "SNB2L1"));
        assertTrue(AppDriver.shows(main, "SNB2L2"));
        // the cloud no longer holds it: a refresh keeps it away
        Ui.pullDown(main.findViewById(R.id.rv_content));
        // Waits on the device that stays, because the removed one is absent even before the
        // refresh lands.
        AppDriver.await(() -> AppDriver.shows(main, "SNB2L2"));
        assertFalse(AppDriver.shows(main, "SNB2L1"));
    }

    @Test
    public void aDraggedRowKeepsItsPlaceAfterARefreshAndARestart() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2drag@example.com");
        String[] sns = {"SNB2D1", "SNB2D2", "SNB2D3"};
        for (String sn : sns) {
            AppDriver.addDevice(sn, 2);
        }
        Ui.pullDown(main.findViewById(R.id.rv_content));
        AppDriver.await(() -> AppDriver.shows(main, "SNB2D1"));
        main.ivSwitchList.performClick(); // the simple list: rows move with a long press
        AppDriver.await(() -> AppDriver.shows(main, "SNB2D1") && AppDriver.shows(main, "SNB2D2") && AppDriver.shows(main, "SNB2D3"));
        // Sorts by on-screen y, so sns[0..2] is top to bottom whatever order the cloud returned.
        java.util.Arrays.sort(sns, (a, b) -> y(main, a) - y(main, b));
        // Expected order after the drag: for A,B,C on screen it is A,C,B.
        String moved = String.join(",", sns[0], sns[2], sns[1]);   // the bottom row goes above the middle one

        // long press on the bottom row, then drag it up over the middle one and let go
        View decor = main.getWindow().getDecorView();
        // Events go to the decor view in window coordinates, the same space getLocationInWindow
        // gives y in.
        float x = decor.getWidth() / 2f;
        int from = y(main, sns[2]);
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Holding 800 ms passes the long-press timeout, so ItemTouchHelper starts a drag rather
        // than a scroll.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // Twelve 8 px steps lift the row 96 px. The up event is sent at that same final position.
        for (int dy = 8; dy <= 96; dy += 8) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from - dy, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, from - 96, 0));
        // Lets the drop and any reorder it queued run before the frame is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the frame after the drop ends the row's move (ItemTouchHelper clears its animation while drawing; until then a
        // touch at the top would grab that row again)
        Launcher.drawFrame(decor);
        assertEquals(moved, order(main, sns));

        // a refresh, then a new start of the app, keep the moved order
        Object before = FenrofenUser.getInstance().getFenrofenDevice();
        Ui.pullDown(main.findViewById(R.id.rv_content));
        AppDriver.await(() -> FenrofenUser.getInstance().getFenrofenDevice() != before);
        assertEquals(moved, order(main, sns));
        // The order is read from the newly started activity, not from the old one.
        Activity again = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> AppDriver.shows(again, "SNB2D1") && AppDriver.shows(again, "SNB2D2") && AppDriver.shows(again, "SNB2D3"));
        assertEquals(moved, order(again, sns));
    }

    /** The devices as the screen lists them, top to bottom. */
    private static String order(Activity a, String[] sns) {
        // Sorts a copy so the caller's array keeps its order.
        String[] sorted = sns.clone();
        java.util.Arrays.sort(sorted, (p, q) -> y(a, p) - y(a, q));
        return String.join(",", sorted);
    }

    /**
     * Top edge of the view showing the text, in window pixels.
     */
    private static int y(Activity a, String text) {
        int[] at = new int[2];
        AppDriver.findText(a.getWindow().getDecorView(), text).getLocationInWindow(at);
        return at[1];
    }
}
