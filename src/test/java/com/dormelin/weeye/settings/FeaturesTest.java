/*
 * Toggles a camera's feature settings and checks each one against the device properties the cloud
 * stores. Each test gets its settings screen from Ui.openSettings, with capability flags naming
 * the features under test and a state JSON of starting values. Several tests reopen a page to see
 * that the saved value is shown again, not only the one just clicked.
 */
package com.dormelin.weeye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Basic features (status light, day/night, wireless chime, speaker volume), advanced settings (H.265, ONVIF), network info. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /**
     * A plain substring check on the raw properties text, so a fragment must match the stored
     * spacing exactly, e.g. "ledEnable":1 with no space after the colon.
     */
    private static boolean stored(String sn, String json) {
        return Standins.cloud().deviceProperties(sn).contains(json);
    }

    @Test
    public void basicFeaturesAreWrittenAndShownAgain() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5basic@example.com", "SNB5bas01", "{\"devTypeID\":2,\"led\":1,\"dnm\":1}",
                "{\"ledEnable\":0,\"dayNightMode\":0}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        AppDriver.click(basic, R.id.switch_led);
        Ui.awaitLoaded();
        assertTrue(stored("SNB5bas01", "\"ledEnable\":1"));
        Activity dayNight = AppDriver.open(basic, R.id.layout_day_night);
        AppDriver.tap(dayNight, "Night");
        Ui.awaitLoaded();
        // Choosing Night stores dayNightMode 2, not 1.
        assertTrue(stored("SNB5bas01", "\"dayNightMode\":2"));
        AppDriver.back(dayNight, basic);
        assertTrue(AppDriver.shows(basic, "Night"));
        basic.finish();

        // A fresh instance of the page must show the LED switch checked and Night, so the values
        // did not live only in the finished page.
        Activity again = AppDriver.open(set, R.id.layout_base_features);
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.switch_led)).isChecked());
        assertTrue(AppDriver.shows(again, "Night"));
    }

    @Test
    public void advancedSettingsH265AndOnvif() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5advanced@example.com", "SNB5adv01", "{\"devTypeID\":2,\"svc\":1,\"ovf\":1}",
                "{\"h265Enable\":0,\"onvifEnable\":0,\"onvifUrl\":\"http://192.168.1.30:8000/onvif\"}");
        Activity advanced = AppDriver.open(set, R.id.layout_advanced_features);
        AppDriver.click(advanced, R.id.switch_h265);
        AppDriver.await(() -> stored("SNB5adv01", "\"h265Enable\":1"));

        Activity onvif = AppDriver.open(advanced, R.id.layout_onvif);
        AppDriver.click(onvif, R.id.switch_onvif);
        AppDriver.await(() -> AppDriver.shows(onvif, "http://192.168.1.30:8000/onvif"));
        AppDriver.click(onvif, R.id.layout_onvif_pwd);
        // Held before typing, so the same dialog can still be checked after the too-short
        // password.
        Dialog input = ShadowDialog.getLatestDialog();
        AppDriver.typeInDialog("123");
        AppDriver.confirm();
        // The 3-character password leaves the dialog open; the 8-character one is then accepted
        // and stored on the cloud.
        assertTrue(input.isShowing());   // too short: refused
        AppDriver.typeInDialog("secret12");
        AppDriver.confirm();
        Ui.awaitLoaded();
        assertTrue(stored("SNB5adv01", "\"onvifEnable\":1") && stored("SNB5adv01", "secret12"));
        // The saved password is masked as six asterisks, which do not match its length of eight.
        assertEquals("******", ((android.widget.TextView) onvif.findViewById(R.id.tv_onvif_pwd)).getText().toString());
    }

    @Test
    public void networkInfoAndForcing4G() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5netinfo@example.com", "SNB5net01", "{\"devTypeID\":7}",
                "{\"wifiName\":\"Home\",\"wifiStrength\":66,\"netMode\":0}");
        Activity info = AppDriver.open(set, R.id.layout_device_info);
        Activity net = AppDriver.open(info, R.id.layout_net_info);
        AppDriver.await(() -> AppDriver.shows(net, "66%"));
        assertTrue(AppDriver.shows(net, "Home"));
        AppDriver.click(net, R.id.switch_force_4g);
        Ui.awaitLoaded();
        // Forcing 4G stores netMode 2, up from 0 in the starting state.
        assertTrue(stored("SNB5net01", "\"netMode\":2"));
        assertEquals("Settings saved", AppDriver.toast());
        net.finish();
        Activity again = AppDriver.open(info, R.id.layout_net_info);
        AppDriver.await(() -> ((android.widget.CompoundButton) again.findViewById(R.id.switch_force_4g)).isChecked());
    }

    @Test
    public void wirelessChimeAndSpeakerVolumeOfADoorbell() throws Exception {
        CameraSettingActivity set = Ui.openSettings("b5chime@example.com", "SNB5chm01", "{\"devTypeID\":4,\"che\":11,\"vtk\":1}",
                "{\"wirelessChimeEnable\":0,\"wirelessChimeVolume\":3,\"wirelessChimeSongList\":[\"Ding dong\",\"Westminster\"],"
                        + "\"wirelessChimeSelectSong\":\"Ding dong\"}");
        Activity basic = AppDriver.open(set, R.id.layout_base_features);
        Activity chime = AppDriver.open(basic, R.id.layout_wireless_bell);
        // the first visit offers to pair a chime
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pair).performClick();
        // The pair button is taken from the latest dialog, not from the chime activity, and
        // pressing it must store wirelessChimeBind 1.
        AppDriver.await(() -> stored("SNB5chm01", "\"wirelessChimeBind\":1"));
        AppDriver.click(chime, R.id.switch_chime_reminder);
        AppDriver.await(() -> stored("SNB5chm01", "\"wirelessChimeEnable\":1"));
        // the doorbell's ring tones (a list the device reports) are offered; the one chosen reaches it
        AppDriver.tap(chime, "Westminster");
        // Westminster is the second entry of wirelessChimeSongList, so the choice differs from the
        // preselected Ding dong and the stored value must change.
        AppDriver.await(() -> stored("SNB5chm01", "\"wirelessChimeSelectSong\":\"Westminster\""));

        AppDriver.back(chime, basic);   // the doorbell's speaker takes 0~10
        Activity volume = AppDriver.open(basic, R.id.layout_speaker_volume);
        // Dragging the seek bar to its end must store the maximum, 10.
        Ui.dragToEnd(volume.findViewById(R.id.sb_volume));
        AppDriver.await(() -> stored("SNB5chm01", "\"speakVolume\":10"));
    }
}
