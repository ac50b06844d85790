package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;
import com.dormelin.weeye.view.activity.add.ScanQRFailedActivity;
import com.dormelin.weeye.view.activity.add.SearchDeviceFailedActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** Adding a camera by QR code (the add button's own way), smart Wi-Fi after a set-up that found nothing, the kinds offered. */
@RunWith(RobolectricTestRunner.class)
public class AddByQrCodeTest {

    /** From the add button to the QR code the camera reads (the Wi-Fi typed, the set-up token); returns the QR screen. */
    private static Activity qrCode(Activity main, JSONObject[] code) throws Exception {
        Activity powerOn = AppDriver.open(main, R.id.iv_submit);   // "Add camera"
        Activity wifi = Phone.confirm(AppDriver.open(powerOn, R.id.tv_next));
        Phone.wifiPassword(wifi, "wifipass", true);
        Activity qr = AppDriver.open(AppDriver.follow(wifi), R.id.tv_next);
        ImageView image = qr.findViewById(R.id.qr_code_image);
        AppDriver.await(() -> image.getDrawable() != null);   // once the cloud gave the set-up token
        Bitmap bmp = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // the image holds the code alone (a quiet zone of one module): read as such, whatever the code's content
        code[0] = new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        return qr;
    }

    @Test
    public void theCameraReadsTheWifiFromTheQrCodeAndIsAddedToTheList() throws Exception {
        Activity main = Phone.loggedIn("qrcode@example.com");
        JSONObject[] code = new JSONObject[1];
        Activity qr = qrCode(main, code);
        assertEquals("HomeNet", code[0].getString("ssid"));
        assertEquals("wifipass", code[0].getString("pwd"));
        Activity help = AppDriver.open(qr, R.id.tv_help);   // "No tone? Get help"
        assertTrue(help instanceof ScanQRFailedActivity);
        assertTrue(AppDriver.shows(help, help.getString(R.string.add_scan_qr_help_des)));

        // the camera joins the Wi-Fi and announces itself with the token it read
        Phone.deviceOn("SNADDQR1", 2, "Porch", code[0].getString("token"));
        Activity search = Phone.waitNext(AppDriver.open(qr, R.id.tv_next));
        assertTrue(AppDriver.shows(search, "Porch"));

        // the search goes on: another free camera on the LAN is listed and added as well
        Phone.deviceOn("SNADDQR3", 2, "Attic", null);
        AppDriver.until(() -> AppDriver.shows(search, "Attic"));
        search.findViewById(R.id.pps_back_home).performClick();
        AppDriver.await(() -> AppDriver.shows(main, "Porch") && AppDriver.shows(main, "Attic"));
    }

    @Test
    public void anEmptyWifiNameIsAskedForAndANeverSeenDeviceEndsOnTheFailedScreenThenSmartWifi() throws Exception {
        Activity main = Phone.loggedIn("qrfail@example.com");
        Activity wifi = Phone.confirm(AppDriver.open(AppDriver.open(main, R.id.iv_submit), R.id.tv_next));
        ((EditText) wifi.findViewById(R.id.wifi_name_et)).setText("");
        AppDriver.click(wifi, R.id.btn_connect);
        assertEquals(wifi.getString(R.string.toast_ssid_null), AppDriver.toast());

        Activity qr = qrCode(main, new JSONObject[1]);
        Activity connecting = AppDriver.open(qr, R.id.tv_next);
        assertTrue(connecting instanceof SmartWiFiActivity);
        ShadowLooper.idleMainLooper(SmartWiFiPresenter.SEARCH_MAX_TIME + 1, TimeUnit.SECONDS);
        Activity failed = AppDriver.follow(connecting);
        assertTrue(failed instanceof SearchDeviceFailedActivity);
        assertTrue(AppDriver.shows(failed, failed.getString(R.string.add_search_failed)));

        // another way: smart Wi-Fi sends the Wi-Fi from the phone, the camera joins and shows up on the LAN
        Activity ways = AppDriver.open(failed, R.id.tv_other_method);
        assertFalse(AppDriver.shows(ways, ways.getString(R.string.add_way_qrcode)));   // the way that failed is not offered
        Activity wifi2 = Phone.confirm(Phone.clickText(ways, ways.getString(R.string.add_way_smart)));
        Phone.wifiPassword(wifi2, "wifipass", true);
        Activity smart = AppDriver.follow(wifi2);
        Phone.deviceOn("SNADDQR2", 2, "Garage", null);
        Activity search = Phone.waitNext(smart);
        assertTrue(AppDriver.shows(search, "Garage"));
    }

    /** The kinds offered are those the vendor's configuration sets, each by its own bit (camera 1, wired camera 256). */
    @Test
    public void theKindsOfferedAreThoseTheVendorsConfigurationSets() throws Exception {
        Standins.cloud().publishAppCloudConfig("{\"layout\":{\"608\":257}}", new HashMap<>());
        try {
            Activity main = Phone.loggedIn("kinds@example.com");
            AppDriver.await(() -> CustomUiManager.getSupportDeviceList(main).containsKey("wiredcamera"));
            Activity kinds = AppDriver.open(AppDriver.open(main, R.id.iv_submit), R.id.tv_right_text);
            assertTrue(AppDriver.shows(kinds, "Camera"));
            assertFalse(AppDriver.shows(kinds, "Battery camera"));
        } finally {
            Standins.cloud().publishAppCloudConfig("{}", new HashMap<>());
        }
    }
}
