package com.dormelin.weeye.play;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A visitor rings the doorbell: the call is pushed, its screen opens, the user answers, talks and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class BellCallTest {

    @Test
    public void ringOpensTheCallScreenThenAnswerAndHangUpReachTheCloud() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayUi.microphone();
        AppDriver.signUpAndLogIn("play-bell@example.com");
        PlayUi.addDevice("SNP8BELL", "{\"devTypeID\":4,\"vtk\":4,\"ver\":28}");
        // the main screen keeps the service that rings for calls running
        boolean ringer = false;
        // Drains every service started so far; any one of them being the call service passes.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ringer |= started.getComponent() != null && BellCallService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(ringer);

        // the visitor presses the button (again, until the app's push subscription is in place)
        Intent[] call = new Intent[1];
        // Each press may go unheard until subscribed. The check drains started activities, looking
        // for the call screen.
        AppDriver.repeatUntil(() -> Standins.cloud().pressDoorbell("SNP8BELL"), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(BellCallActivity.class.getName())) {
                call[0] = next;
            }
            return call[0] != null;
        });
        assertNotNull("no call screen", call[0]);
        BellCallActivity bell = AppDriver.start(call[0]);
        assertTrue(AppDriver.shows(bell, "SNP8BELL"));
        AppDriver.settle(1000);

        // swiped away, the call's notification comes back while the call lasts
        NotificationManager notifications = (NotificationManager) bell.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling and then firing deleteIntent is what a swipe does; the notice must be posted
        // again under the same id.
        Notification shown = shadowOf(notifications).getNotification(BellCallActivity.NOTICE_ID);
        notifications.cancel(BellCallActivity.NOTICE_ID);
        shown.deleteIntent.send();
        AppDriver.settle(100);
        assertNotNull(shadowOf(notifications).getNotification(BellCallActivity.NOTICE_ID));

        // no quick reply recorded yet: the app says so
        PlayUi.click(bell.findViewById(R.id.btn_message));
        assertTrue(AppDriver.dialogShows(bell.getString(R.string.toast_hostmsg_notset)));

        PlayUi.click(bell.findViewById(R.id.btn_accept));
        // has() keeps get() from running on a missing field until the cloud records who answered.
        AppDriver.until(() -> "play-bell@example.com".equals(state().has("answeredBy") ? state().get("answeredBy").getAsString() : null));
        // answered: the call time runs over the doorbell's video
        AppDriver.until(() -> AppDriver.shows(bell, "00:02"));

        PlayUi.click(bell.findViewById(R.id.iv_hangup));
        // Hanging up must reach the cloud as lastHangUp and also close the call screen.
        AppDriver.until(() -> state().has("lastHangUp"));
        assertTrue(bell.isFinishing());
    }

    private static JsonObject state() {
        return JsonParser.parseString(Standins.cloud().deviceProperties("SNP8BELL")).getAsJsonObject();
    }
}
