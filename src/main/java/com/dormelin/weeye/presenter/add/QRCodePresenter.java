/*
 * Builds the QR code a camera scans to join Wi-Fi. initData makes sure there is a bundle and
 * records the system brightness. getQRCodeToken then asks the SDK for a set-up token for the
 * device type. On success it stores the token, encodes the Wi-Fi name, password, token and user id
 * as JSON into a bitmap, shows it, and schedules the expiry on the main thread. onActivityDestory
 * cancels a pending expiry, and onSaveInstanceState copies the bundle, token included, into the
 * saved state.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The QR code a camera reads to join the Wi-Fi: {"ssid", "pwd", "token", "user"} (the Wi-Fi the user typed, the set-up
 * token the device announces itself with, and the user's id). It shows until the token expires.
 */
public class QRCodePresenter extends BaseAddPresenter implements QRCodeContract.Presenter {

    /**
     * The requested side in pixels; the code below uses the matrix's actual width and height to
     * build the bitmap.
     */
    private static final int QR_SIZE = 480;

    private final QRCodeContract.View view;
    /**
     * Bound to the main looper, so the expiry runnable touches the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted validityPeriod seconds after a code shows; it hides the code and brings back the
     * refresh button.
     */
    private final Runnable expired = new Runnable() {
        @Override
        public void run() {
            view.showGetQRCodeToken(false);
        }
    };
    private int myBrightness;

    @Inject
    public QRCodePresenter(QRCodeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (this.bundle == null) {
            this.bundle = new Bundle();
        }
        // The -1 default applies when the system has no brightness value.
        myBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Override
    public void getQRCodeToken() {
        // Cancels any earlier expiry so an old timer cannot hide a freshly fetched code.
        handler.removeCallbacks(expired);
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int validityPeriod, int restDay) {
                // The answer may arrive after the screen closed; it is then dropped without
                // touching the view.
                if (view.isViewClose()) {
                    return;
                }
                view.dismissLoading();
                Preference.getPreference().setToken(token);
                // Kept in the bundle so onSaveInstanceState carries the token across recreation.
                bundle.putString("token", token);
                Bitmap bitmap = createQRCode(content(token));
                // Null means encoding failed, and the refresh button shows instead of a code.
                if (bitmap == null) {
                    view.showGetQRCodeToken(false);
                    return;
                }
                view.showQRCode(bitmap);
                view.showGetQRCodeToken(true);
                // A period of zero or less schedules no expiry, so the code stays. For example,
                // 300 becomes 300000 ms, and the long multiply keeps large periods from
                // overflowing int.
                if (validityPeriod > 0) {
                    handler.postDelayed(expired, validityPeriod * 1000L);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view.isViewClose()) {
                    return;
                }
                view.dismissLoading();
                view.showGetQRCodeToken(false);
                view.showToast(CommonUtils.getRequestDesc(context, code));
            }
        }, deviceTypeID);
    }

    private String content(String token) {
        // A missing Wi-Fi name or password becomes an empty string and the user id a string, so a
        // Wi-Fi named "Home" gives {"ssid":"Home","pwd":"","token":"…","user":"42"}. put throws
        // only for a null key or an invalid number, neither of which occurs here, so the exception
        // is rethrown unchecked.
        try {
            return new JSONObject()
                    .put("ssid", bundle.getString("wifi_name", ""))
                    .put("pwd", bundle.getString("wifi_pwd", ""))
                    .put("token", token)
                    .put("user", String.valueOf(Preference.getPreference().getID()))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone instead of ZXing's default wider margin.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major fill: a set module becomes black and every other pixel white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    @Override
    public int getMyBrightness() {
        return myBrightness;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Relies on initData having run; otherwise bundle may still be null.
        outState.putAll(bundle);
    }

    @Override
    public void onActivityDestory() {
        handler.removeCallbacks(expired);
    }
}
