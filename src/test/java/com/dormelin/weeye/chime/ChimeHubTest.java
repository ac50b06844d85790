package com.dormelin.weeye.chime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.Launcher;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chime hub, from the chime in the device list: the devices under the chime, brought under it and taken out. */
@RunWith(RobolectricTestRunner.class)
public class ChimeHubTest {

    @Test
    public void hubBringsADeviceUnderTheChimeTakesItOutAndTheChimeIsRemoved() throws Exception {
        // Type 9 is the chime and type 4 the doorbell, as in the other chime tests.
        Activity main = ChimeFlow.mainWith("chimehub@example.com", "SNCHCH21", 9, "SNDBDB21", 4);
        Activity hub = ChimeFlow.openHub(main, "SNCHCH21");
        // A new chime has nothing under it, so the hub starts with its empty text.
        AppDriver.await(() -> AppDriver.shows(hub, hub.getString(R.string.chime_no_devices)));

        BaseActivity net = AppDriver.open(hub, R.id.tv_add_device);
        AppDriver.await(() -> AppDriver.shows(net, "SNDBDB21"));
        net.rightText.performClick(); // Join with nothing chosen
        assertEquals(net.getString(R.string.chime_choose_device), AppDriver.toast());
        // The doorbell is the only device offered, so the first checkbox is the doorbell's.
        net.findViewById(R.id.checkbox).performClick();
        net.rightText.performClick();
        // The network screen closes only once the join went through.
        AppDriver.await(net::isFinishing);

        // The hub reloads its list only when shown again.
        ChimeFlow.resume(hub);
        AppDriver.await(() -> AppDriver.findText(hub.findViewById(R.id.recycler_view), "SNDBDB21") != null);
        // A long press on the device's row asks to remove it, and confirm() answers that dialog.
        hub.findViewById(R.id.layout_window).performLongClick();
        AppDriver.confirm();
        AppDriver.await(() -> hub.getString(R.string.toast_delete_success).equals(AppDriver.toast()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_empty).getVisibility());

        // the device is free again: the chime's network offers it once more
        ChimeFlow.resume(hub);
        // A resume with an idled looper is enough here, so the row is checked without waiting.
        assertNull(AppDriver.findText(hub.findViewById(R.id.recycler_view), "SNDBDB21"));
        Activity again = AppDriver.open(hub, R.id.tv_add_device);
        AppDriver.await(() -> AppDriver.shows(again, "SNDBDB21"));
        // Closing this screen leaves the hub on top for the settings tap below.
        again.finish();

        // the chime itself is removed in its settings: the next start lists only the doorbell
        Activity set = AppDriver.open(hub, R.id.iv_submit);
        set.findViewById(R.id.btn_remove).performClick();
        AppDriver.confirm();
        AppDriver.await(set::isFinishing);
        // A fresh start reads the device list from the cloud again, so the removed chime must be
        // gone.
        Activity next = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> AppDriver.shows(next, "SNDBDB21"));
        assertFalse(AppDriver.shows(next, "SNCHCH21"));
    }
}
