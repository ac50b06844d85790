/*
 * Runs two doorbell set-up flows through the UI. The first starts at the chime-kind choice, where
 * a wireless chime is turned back by a dialog and a mechanical chime leads through the wiring list
 * and a preparation step. The voice-prompt toggle flipped on that step must carry into the guide,
 * which is tapped through until it opens the done screen and then the doorbell's Wi-Fi
 * configuration. The second rejects a malformed chime code with a toast. It then takes a valid
 * code through reset, Wi-Fi and hotspot steps until the chime is announced and listed.
 */
package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.view.activity.add.ChimeApConnectActivity;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity;
import com.dormelin.weeye.view.activity.add.DoneInstallBellActivity;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Installing a doorbell with the app's guide, and adding a chime by the code on its label through its hotspot. */
@RunWith(RobolectricTestRunner.class)
public class InstallBellTest {

    @Test
    public void theGuideLeadsFromTheChimeKindThroughTheWiringStepsToTheDoorbellsWifiSetUp() throws Exception {
        Activity main = Phone.loggedIn("bellguide@example.com");
        Activity chimeKind = AppDriver.open(Phone.kind(main, "Doorbell"), R.id.tv_install_guide);

        // a wireless chime needs no wiring: the app says so and, cancelled, stays on the choice
        chimeKind.findViewById(R.id.layout_wireless_bell).performClick();
        // Idling the looper after Cancel lets any pending screen start happen, so the null peek
        // proves the choice screen really stayed.
        AppDriver.answer(chimeKind.getString(R.string.com_cancel));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(chimeKind).peekNextStartedActivity());

        Activity wiring = AppDriver.open(chimeKind, R.id.layout_mechanical_bell);
        RecyclerView list = wiring.findViewById(R.id.recyclerView);
        // Laid out by hand so the list's rows exist as views and clickText can find the wiring
        // option.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Activity prep = Phone.clickText(wiring, "Wired to a mechanical chime");

        // the spoken prompts, turned off on one step, stay off on the next
        boolean voice = Preference.getPreference().isPlay();
        // The preference is read before the tap, so the test holds either way it starts. For
        // example, from true the tap makes it false, and the guide must then show sound_img_off.
        AppDriver.click(prep, R.id.iv_sound_img);
        assertEquals(!voice, Preference.getPreference().isPlay());
        Activity guide = AppDriver.open(prep, R.id.next_step);
        // getCreatedFromResId tells which drawable resource the guide's sound icon was set from.
        assertEquals(voice ? R.mipmap.sound_img_off : R.mipmap.sound_img_on,
                shadowOf(((ImageView) guide.findViewById(R.id.iv_play_sound)).getDrawable()).getCreatedFromResId());
        assertTrue(guide instanceof GuideInstallBellActivity);
        assertTrue(AppDriver.shows(guide, guide.getString(R.string.add_install_steps)));
        Activity done = null;
        // Next is tapped at most five times, and the loop stops at the first tap after which the
        // guide has started a screen. If none starts, done stays null and the assert below fails.
        for (int step = 0; step < 5 && done == null; step++) {
            AppDriver.click(guide, R.id.tv_next);
            if (shadowOf(guide).peekNextStartedActivity() != null) {
                done = AppDriver.follow(guide);
            }
        }
        assertTrue(done instanceof DoneInstallBellActivity);
        Activity config = AppDriver.open(done, R.id.tv_next);
        assertTrue(config instanceof ConfigWifiActivity);
        assertTrue(AppDriver.shows(config, config.getString(R.string.add_doorbell)));
    }

    @Test
    public void aChimeIsCheckedByItsCodeThenGetsTheWifiOnItsHotspotAndIsAdded() throws Exception {
        Activity main = Phone.loggedIn("chimeadd@example.com");
        Activity code = Phone.kind(main, "Gateway");
        ((EditText) code.findViewById(R.id.et_code)).setText("12-3");
        AppDriver.click(code, R.id.tv_next);
        assertEquals(code.getString(R.string.chime_code_invalid), AppDriver.toast());

        ((EditText) code.findViewById(R.id.et_code)).setText("chime0042");
        // After a valid code, two Next taps are needed: the code screen opens one step, and that
        // step opens the reset step.
        Activity reset = AppDriver.open(AppDriver.open(code, R.id.tv_next), R.id.tv_next);
        Activity wifi = Phone.confirm(reset);
        // false: on this path the Wi-Fi step shows no confirming dialog.
        Phone.wifiPassword(wifi, "wifipass", false);
        Activity ap = Phone.confirm(AppDriver.follow(wifi));
        assertTrue(ap instanceof ChimeApConnectActivity);
        // the hotspot to join is named after the chime's code
        assertTrue(((TextView) ap.findViewById(R.id.tv_des)).getText().toString().contains("CHIME0042"));
        Activity connecting = Phone.viaHotspot(ap, "CHIME0042");
        assertTrue(connecting instanceof SmartWiFiActivity);
        // The serial matches the hotspot name, and kind 9 is the same kind number the chime tests
        // use for chimes.
        Phone.deviceOn("CHIME0042", 9, "Hall chime", null);
        assertTrue(AppDriver.shows(Phone.waitNext(connecting), "Hall chime"));
    }
}
