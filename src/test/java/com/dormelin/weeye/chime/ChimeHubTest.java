package com.dormelin.weeye.chime;

import static org.junit.Assert.assertEquals;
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
        Activity main = ChimeFlow.mainWith("chimehub@example.com", "SNCHCH21", 9, "SNDBDB21", 4);
        Activity hub = ChimeFlow.openHub(main, "SNCHCH21");
        AppDriver.await(() -> AppDriver.findText(hub.getWindow().getDecorView(), hub.getString(R.string.chime_no_devices)) != null);

        hub.findViewById(R.id.tv_add_device).performClick();
        BaseActivity net = AppDriver.follow(hub);
        AppDriver.await(() -> AppDriver.findText(net.getWindow().getDecorView(), "SNDBDB21") != null);
        net.rightText.performClick(); // Join with nothing chosen
        assertEquals(net.getString(R.string.chime_choose_device), AppDriver.toast());
        net.findViewById(R.id.checkbox).performClick();
        net.rightText.performClick();
        AppDriver.await(net::isFinishing);

        ChimeFlow.resume(hub);
        AppDriver.await(() -> AppDriver.findText(hub.findViewById(R.id.recycler_view), "SNDBDB21") != null);
        hub.findViewById(R.id.layout_window).performLongClick();
        AppDriver.confirm();
        AppDriver.await(() -> hub.getString(R.string.toast_delete_success).equals(AppDriver.toast()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_empty).getVisibility());

        // the device is free again: the chime's network offers it once more
        ChimeFlow.resume(hub);
        assertNull(AppDriver.findText(hub.findViewById(R.id.recycler_view), "SNDBDB21"));
        hub.findViewById(R.id.tv_add_device).performClick();
        Activity again = AppDriver.follow(hub);
        AppDriver.await(() -> AppDriver.findText(again.getWindow().getDecorView(), "SNDBDB21") != null);
        again.finish();

        // the chime itself is removed in its settings: the next start lists only the doorbell
        hub.findViewById(R.id.iv_submit).performClick();
        Activity set = AppDriver.follow(hub);
        set.findViewById(R.id.btn_remove).performClick();
        AppDriver.confirm();
        AppDriver.await(set::isFinishing);
        Activity next = AppDriver.follow(Launcher.startLauncher());
        AppDriver.await(() -> AppDriver.findText(next.getWindow().getDecorView(), "SNDBDB21") != null);
        assertNull(AppDriver.findText(next.getWindow().getDecorView(), "SNCHCH21"));
    }
}
