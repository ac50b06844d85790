/*
 * Drives the cloud tab of a camera's live view before and after the camera has a cloud service.
 * First the tab says storage is not activated. Then a free trial is taken through the SDK
 * callback, and a clip of today is stored in the cloud. A new live view from the list must start
 * at the clip's minute and then show the time moving.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.fenrofen.sdk.FenrofenUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Playback of the recordings a camera keeps in the cloud, from its live view. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {

    @Test
    public void withoutServiceTheCloudPageSaysSoWithItTheDaysRecordingPlays() throws Exception {
        // Any source the app gives the media player decodes as 60 s, so the playlist it saves for
        // the clip can play.
        PlayUi.mediaPlayer();
        SingleVideoPlayActivity play = PlayUi.openLiveView("play-cloudplay@example.com", "SNP8CLOUD", "{\"devTypeID\":2,\"cst\":1,\"ver\":28}", "{}");
        PlayUi.tap(play, "Cloud");
        AppDriver.until(() -> AppDriver.shows(play, "Cloud storage is not activated"));
        // Read before finish, because the trial call below needs it.
        String deviceID = play.getPresenter().getCameraInfo().getDeviceID();
        play.finish();

        // the user takes the free trial (cloud-service screens), the camera uploads a clip of today
        AppDriver.call(cb -> FenrofenUser.getInstance().freeTrialCloudService(deviceID, cb));
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // today is the number of milliseconds since local midnight.
        long now = System.currentTimeMillis(), today = now - midnight.getTimeInMillis();
        // Midway through the elapsed day. The clip lasts at most 60 s and at most a quarter of
        // today, so it always ends before now. At 00:02, for example, today is 120 s, the clip
        // starts at 00:01 and ends at 00:01:30.
        long start = now - today / 2;
        Standins.cloud().storeCloudClip("SNP8CLOUD", start, start + Math.min(60_000, today / 4), "ali", new byte[188 * 10]);

        SingleVideoPlayActivity again = PlayUi.liveViewFromList();
        PlayUi.tap(again, "Cloud");
        TextView time = again.findViewById(R.id.tv_time);
        // Uses the same default time zone as the Calendar above, so it matches the clock the app
        // shows.
        String minute = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(start));
        AppDriver.until(() -> time.getText().toString().startsWith(minute));
        String first = time.getText().toString();
        // Playback is shown by the time text changing after it first reached the clip's minute.
        AppDriver.until(() -> !first.equals(time.getText().toString()));
        assertNotEquals("", time.getText().toString());
    }
}
