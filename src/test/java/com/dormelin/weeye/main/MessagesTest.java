/*
 * Robolectric tests of the messages tab, each on a new account. Devices, messages or shares are
 * placed in Standins.cloud() before the screens open, so the app reads them on its first load. The
 * tests go from the tab into each list through AppDriver.tap and follow, and check edit and delete
 * with and without a selection. OtherPhone acts as a second account over HTTP. PushTest.alarm
 * delivers a push to the signed-in phone.
 */
package com.dormelin.weeye.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.push.PushTest;
import com.dormelin.weeye.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The messages tab: alarm messages by device and day, system, share and customer-service messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void alarmMessagesOfADeviceShowForTheDayAndDelete() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2alarm@example.com");
        AppDriver.addDevice("SNB2A1", 2);
        long now = System.currentTimeMillis();
        // Two alarm messages from one and two minutes before now give the day screen two Motion
        // detection rows, so one should remain after a delete.
        Standins.cloud().storeDeviceMessage("alarm", "SNB2A1", now - 60000, "{\"imageAlertType\":1}");
        Standins.cloud().storeDeviceMessage("alarm", "SNB2A1", now - 120000, "{\"imageAlertType\":1}");

        AppDriver.tap(main, "Messages");
        // The dot shows that unread alarm messages exist before any list is opened.
        AppDriver.await(() -> main.findViewById(R.id.iv_alarm_dot).getVisibility() == View.VISIBLE);   // unread alarms
        AppDriver.tap(main, "Alarm messages");
        Activity devices = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(devices, "SNB2A1"));
        AppDriver.tap(devices, "SNB2A1");
        Activity day = AppDriver.follow(devices);
        AppDriver.await(() -> AppDriver.shows(day, "Motion detection"));

        // edit: delete with nothing selected is refused, then one selected message goes
        AppDriver.tap(day, "Edit");
        // With nothing selected, delete shows a toast and asks no confirmation, so no dialog
        // answer is given here.
        day.findViewById(R.id.btn_delete).performClick();
        AppDriver.await(() -> "No messages selected".equals(ShadowToast.getTextOfLatestToast()));
        ((View) AppDriver.clickable(day.getWindow().getDecorView(), "Motion detection").getParent()).performClick();
        day.findViewById(R.id.btn_delete).performClick();
        AppDriver.answer("OK");
        // Ui.count counts the views showing the text: one of the two rows must be left.
        AppDriver.await(() -> Ui.count(day.getWindow().getDecorView(), "Motion detection") == 1);

        // its picture opens full screen, and the message is read from then on
        Activity picture = AppDriver.open(day, R.id.img_pre);
        // The position indicator 1/1 shows that the viewer holds a single picture.
        assertTrue(AppDriver.shows(picture, "1/1"));
        picture.finish();
        TextView time = (TextView) day.findViewById(R.id.txt_time_v);
        // After its picture is viewed, the row's time text is light gray, which the test takes as
        // the read state.
        assertEquals(ContextCompat.getColor(day, R.color.light_gray), time.getCurrentTextColor());
    }

    @Test
    public void systemAndCustomerMessagesList() throws Exception {
        AppDriver.signUp("b2sys@example.com", "secret1");
        long now = System.currentTimeMillis();
        // Stored between sign-up and log-in, so the first load after logging in already holds both
        // messages.
        Standins.cloud().storeUserMessage("system", "b2sys@example.com", now - 1000, "{\"title\":\"Maintenance\",\"content\":\"Cloud down tonight\"}");
        Standins.cloud().storeUserMessage("system", "b2sys@example.com", now - 2000, "{\"title\":\"News\",\"content\":\"New doorbell out\"}");
        MainActivity main = AppDriver.logIn("b2sys@example.com", "secret1");
        AppDriver.tap(main, "Messages");
        AppDriver.tap(main, "System messages");
        Activity sys = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(sys, "Cloud down tonight"));
        // edit: delete with nothing checked is refused, then the checked message goes
        AppDriver.tap(sys, "Edit");
        // Unlike the alarm day screen, this delete asks for confirmation first, and only after OK
        // reports that nothing is selected.
        sys.findViewById(R.id.tv_delete).performClick();
        AppDriver.answer("OK");
        AppDriver.await(() -> "No messages selected".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.clickable(sys.getWindow().getDecorView(), "Cloud down tonight").performClick();
        sys.findViewById(R.id.tv_delete).performClick();
        AppDriver.answer("OK");
        AppDriver.await(() -> !AppDriver.shows(sys, "Cloud down tonight"));
        assertTrue(AppDriver.shows(sys, "New doorbell out"));
        sys.finish();

        AppDriver.tap(main, "Customer service");
        Activity customer = AppDriver.follow(main);
        // No customer-service messages were stored, so the screen shows its empty text.
        AppDriver.await(() -> AppDriver.shows(customer, "No customer service messages"));
    }

    @Test
    public void sharedDeviceAcceptedJoinsTheListRefusedGoes() throws Exception {
        AppDriver.signUp("b2owner@example.com", "secret1");
        AppDriver.signUp("b2guest@example.com", "secret1");
        // The owner logs in over its own HTTP session, so the app stays logged in as the guest.
        OtherPhone owner = new OtherPhone("b2owner@example.com", "secret1");
        // addDevice returns the deviceID that share needs.
        owner.share(owner.addDevice("SNB2S1", 2), "b2guest@example.com");
        owner.share(owner.addDevice("SNB2S2", 2), "b2guest@example.com");
        MainActivity main = AppDriver.logIn("b2guest@example.com", "secret1");
        AppDriver.tap(main, "Messages");
        AppDriver.tap(main, "Share messages");
        Activity shares = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(shares, "b2owner@example.com shared SNB2S1 with you"));
        AppDriver.tap(shares, "b2owner@example.com shared SNB2S1 with you");
        AppDriver.answer("Accept");
        // Accepting turns the offer row into the accepted form.
        AppDriver.await(() -> AppDriver.shows(shares, "b2owner@example.com accepted sharing of SNB2S1"));
        AppDriver.tap(shares, "b2owner@example.com shared SNB2S2 with you");
        AppDriver.answer("Decline");
        AppDriver.await(() -> AppDriver.shows(shares, "b2owner@example.com declined sharing of SNB2S2"));
        // A long press on the declined row asks to delete it, and confirm agrees.
        AppDriver.row(shares, "b2owner@example.com declined sharing of SNB2S2", R.id.layout_item).performLongClick();
        AppDriver.confirm();
        // Requiring the accepted row as well shows that the list was read again rather than
        // emptied.
        AppDriver.await(() -> AppDriver.shows(shares, "b2owner@example.com accepted sharing of SNB2S1")   // the list read again
                && !AppDriver.shows(shares, "b2owner@example.com declined sharing of SNB2S2"));
        shares.finish();

        AppDriver.tap(main, "Devices");
        // After a refresh, the accepted device joins the guest's list and the declined one does
        // not.
        Ui.pullDown(main.findViewById(R.id.rv_content));
        AppDriver.await(() -> AppDriver.shows(main, "SNB2S1"));
        assertFalse(AppDriver.shows(main, "SNB2S2"));

        // the shared doorbell sees motion: the guest gets the push, and its View lists the alarm among the guest's messages
        PushTest.alarm("SNB2S1", 1, () -> AppDriver.dialogShows("Motion at SNB2S1"));
        // View in that dialog opens the alarm messages, which are followed from main.
        AppDriver.answer("View");
        Activity alarms = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(alarms, "Motion detection"));
    }

    @Test
    public void visitsOfAVoiceDoorbellShow() throws Exception {
        MainActivity main = AppDriver.signUpAndLogIn("b2visit@example.com");
        AppDriver.addDevice("SNB2V1", 6);
        // A visitor message stored for the type 6 device; tapping its row in the device list must
        // show it as a visit.
        Standins.cloud().storeDeviceMessage("visitor", "SNB2V1", System.currentTimeMillis() - 60000, "{\"msgTypeID\":3}");
        Ui.pullDown(main.findViewById(R.id.rv_content));
        AppDriver.await(() -> AppDriver.shows(main, "SNB2V1"));
        AppDriver.tap(main, "SNB2V1");
        Activity visits = AppDriver.follow(main);
        AppDriver.await(() -> AppDriver.shows(visits, "Visitor at SNB2V1"));
    }
}
