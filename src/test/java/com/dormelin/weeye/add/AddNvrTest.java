/*
 * Drives the NVR add flow through the UI. A logged-in user picks the NVR kind and is first stopped
 * by a network dialog while the phone has no Wi-Fi. Back on HomeNet, the user reaches the result
 * screen, where a device announced on the cloud is listed, added with its row's button and
 * confirmed by a success toast.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding an NVR: it is searched on the phone's Wi-Fi (it has a cable to the router) and added from the result list. */
@RunWith(RobolectricTestRunner.class)
public class AddNvrTest {

    @Test
    public void theNvrOnTheLanIsListedAndAddedWithItsButton() throws Exception {
        Activity main = Phone.loggedIn("nvradd@example.com");
        Activity powerOn = Phone.kind(main, "NVR");

        // off the Wi-Fi, the app asks to join the router's network first
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null Wi-Fi network info makes the phone look off Wi-Fi, so Next shows the network
        // dialog instead of moving on, and Cancel leaves the screen where it is.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        powerOn.findViewById(R.id.tv_next).performClick();
        AppDriver.await(() -> AppDriver.dialogShows(powerOn.getString(R.string.device_nrv_network_set)));
        AppDriver.answer(powerOn.getString(R.string.com_cancel));

        // Phone.onWifi restores a connected Wi-Fi, location and the permissions, so this second
        // Next gets past the dialog once OK is answered.
        Phone.onWifi("HomeNet");
        powerOn.findViewById(R.id.tv_next).performClick();
        AppDriver.answer(powerOn.getString(R.string.com_ok));
        // Two hops: the screen that powerOn opens starts another one, which is the result list.
        Activity result = AppDriver.follow(AppDriver.follow(powerOn));
        assertTrue(result instanceof AddNvrResultActivity);

        Phone.deviceOn("SNADDNVR1", 1, "Recorder", null);
        AppDriver.until(() -> AppDriver.shows(result, "Recorder"));
        RecyclerView list = ((PullToRefreshRecyclerView) result.findViewById(R.id.ptr_recycler_view)).getRefreshableView();
        // By hand the RecyclerView is measured and laid out at 1000 by 2000, so that its rows
        // exist as child views and findText can reach a row's Add button.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        AppDriver.findText(list, result.getString(R.string.com_add)).performClick();
        // The row's button text turning to "added" marks the end of the add, and only then is the
        // toast read.
        AppDriver.await(() -> AppDriver.shows(result, result.getString(R.string.com_added)));
        assertEquals(result.getString(R.string.add_device_success), AppDriver.toast());
    }
}
