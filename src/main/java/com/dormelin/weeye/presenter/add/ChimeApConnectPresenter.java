/*
 * Drives the step where the phone joins the chime's own hotspot and the chime is told to set its
 * access point, with a spoken prompt played alongside. initData reads the user's Wi-Fi name,
 * password, device type and the expected hotspot name, then requests an access token. clickNext or
 * setApConnect check the phone's current network and post setApRunnable on mEventHandle. The SDK
 * callbacks report back through handler message 0 (success, which opens SmartWiFiActivity) or 1
 * (failure), and retryNumber is shared by token and setAp retries. The sound methods share
 * soundPool, soundID and streamID with the stored play preference.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.WifiConnectHelper;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

public class ChimeApConnectPresenter implements ApConnectContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private final ApConnectContract.View view;
    private WifiConnectHelper wifiHelper;

    private String mSsid, mPwd;
    private int mDeviceTypeID;
    private boolean isGetchimeToken;
    private FenrofenDeviceController deviceController;
    private String chimeWifiName;
    /**
     * Fixed credentials sent to the chime by setApRunnable in place of the user's mSsid and mPwd,
     * which only travel on to SmartWiFiActivity.
     */
    private static final String CHIME_DEFAULT_WIFI_NAME = "null#relay", CHIME_DEFAULT_WIFI_PWD = "null";


    private Context context;
    private SoundPool soundPool;
    private boolean isPlay = true;
    private int soundID, streamID, soundResId;
    /**
     * Retries left, shared by token failures and setAp failures; starting at 2, a run gets three
     * attempts before message 1 is sent, and both handler cases reset it to 2.
     */
    private int retryNumber = 2;

    private String SOURCEAPP = "36";

    public ChimeApConnectPresenter( ApConnectContract.View view) {
        this.view = view;
    }

    @Override
    public void initData( Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            mSsid = bundle.getString("wifi_name");
            mPwd = bundle.getString("wifi_pwd");
            // Falls back to type 2 when the key is absent; with no bundle at all it stays 0, and
            // that value is also passed to getToken.
            mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
        }
        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();
        if (bundle != null) {
            // Hotspot name the phone must be on; if it is null, clickNext and setAp never match
            // and go to Wi-Fi settings or resetConnect instead.
            chimeWifiName = bundle.getString("DEVICE_SNNUM");
        }
        // Started here so that isGetchimeToken can already be set when setApConnect runs; the
        // result arrives asynchronously.
        getChimeToken();
    }

    @Override
    public void initSoundPlay() {
        soundResId = getSoundResId();
        // The preference is read before initSoundPool, because that method attaches the
        // play-on-load listener only when isPlay is true.
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            if (soundPool == null) {
                initSoundPool();
            } else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void clickNext() {
        Logger.i(TAG, "APConnect--clickNext--调用");
        WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
        if (info != null) {
            Logger.i(TAG, "APConnect--clickNext--info不为空");
            String ssid = info.getSSID();
            // Strips one pair of surrounding double quotes, so a reported "\"ABC\"" becomes ABC
            // before the comparison; an unquoted name passes unchanged.
            String sid = ssid.replaceAll("^\"(.*)\"$", "$1");
            if (sid.equals(chimeWifiName)) {
                view.showLoadView();
                Logger.i(TAG, "APConnect--clickNext--setAp--start");
                // Delayed by 1000 ms, whereas setAp posts the same runnable at once.
                mEventHandle.postDelayed(setApRunnable, 1000);
            } else {
                view.goWifiSetting();
            }
        } else {
            view.goWifiSetting();
        }
    }
    private void getChimeToken() {
        getChimeToken(null);
    }

    private void getChimeToken( ChimeTokenCallback callback) {
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String accessToken, int tokenExpire, int refreshTokenExpire) {
                // The token is saved before the flag is set because setApRunnable reads it from
                // Preference rather than from this callback.
                Preference.getPreference().setToken(accessToken);
                FenrofenDeviceController controller = new FenrofenDeviceController();
                controller.updateToken(accessToken);
                isGetchimeToken = true;
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onError(int code, String error) {
                isGetchimeToken = false;
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }, mDeviceTypeID);
    }

    private void setAp() {
        // When no connection info is available, nothing is posted and the view is left as it is.
        WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
        if (info != null) {
            String ssid = info.getSSID();
            String sid = ssid.replaceAll("^\"(.*)\"$", "$1");
            Logger.i(TAG, "APConnect--setApConnect--sid: "+sid);
            if (sid.equals(chimeWifiName)) {
                view.showLoadView();
                Logger.i(TAG, "APConnect--setApConnect--setAp--start");
                mEventHandle.post(setApRunnable);
            }else {
                Logger.i(TAG, "APConnect--setApConnect--setAp--未连接STRN的wifi");
                view.resetConnect();
            }
        }
    }

    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void releaseHandler() {
        // After this, the SDK callbacks and the token retry path find the handler null and return,
        // so no result message reaches the view.
        mEventHandle = null;
    }

    @Override
    public void setApConnect() {
        Logger.i(TAG, "APConnect--setApConnect--调用");
        // Skips a new token request when the earlier one succeeded; otherwise a failed request is
        // retried up to retryNumber times, one second apart, each time re-entering this method.
        if (isGetchimeToken) {
            setAp();
        } else {
            getChimeToken(new ChimeTokenCallback() {
                @Override
                public void onSuccess() {
                    setAp();
                }

                @Override
                public void onFailed() {
                    if (mEventHandle == null) return;
                    if (retryNumber <= 0) {
                        mEventHandle.sendEmptyMessage(1);
                    } else {
                        retryNumber--;
                        mEventHandle.postDelayed(()->setApConnect(), 1000);
                    }
                }
            });
        }
    }

    @Override
    public String getSourceApp() {
        return SOURCEAPP;
    }

    public void initSoundPool() {
        // From API 21 the builder is used with music-stream attributes; older devices use the
        // legacy constructor on the system stream. Either way only one stream can play at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // Loading is asynchronous, so playback starts in the completion listener rather than
        // straight after load; the play arguments mean full volume on both channels, priority 0,
        // no loop and normal rate.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                streamID = pool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }

    private int getSoundResId() {
        return R.raw.voice_0007_select_hotspot;
    }

    /**
     * Built on the current thread's Looper, so the presenter must be created on a thread that has
     * one, and the messages are handled on that thread.
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage( Message msg) {

            switch (msg.what) {
                // 设置配网结果
                case 0:
                    retryNumber = 2;
                    // Skips navigation when the view reports that it is closed, but retryNumber is
                    // still reset.
                    if (!view.isViewClose()) {
                        view.showConnectSuccess();
                        Intent intent = new Intent(context, SmartWiFiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("wifi_name", mSsid);
                        bundle.putString("wifi_pwd", mPwd);
                        bundle.putInt("wifi_mode", 0);
                        bundle.putBoolean("smartConfig", false);
                        bundle.putInt("deviceTypeID", mDeviceTypeID);
                        bundle.putInt("DistributionType", 2);
                        intent.putExtras(bundle);
                        // Forwards the user's network name and password with fixed mode flags; the
                        // result comes back to the view under request code 35.
                        view.startActivityForResult(intent, 35);
                    }
                    break;
                case 1:
                    retryNumber = 2;
                    view.showConnectFailed();
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    private Runnable setApRunnable = new Runnable() {
        @Override
        public void run() {
            // Created once and reused across retries, while the token is copied from Preference on
            // every run.
            if (deviceController == null) {
                deviceController = new FenrofenDeviceController();
            }
            deviceController.updateToken(Preference.getPreference().getToken());
            Logger.i(TAG, "APConnect--setApRunnable--setAp--start");
            deviceController.setAp(CHIME_DEFAULT_WIFI_NAME, CHIME_DEFAULT_WIFI_PWD, new FenrofenDeviceListener() {
                @Override
                public void onSuccess( String msg) {
                    if (mEventHandle != null) {
                        mEventHandle.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onFailed( String code) {
                    Logger.i(TAG, "APConnect--setApRunnable--setAp--failed: "+code);
                    if (mEventHandle == null) return;
                    if (retryNumber <= 0) {
                        mEventHandle.sendEmptyMessage(1);
                    } else {
                        retryNumber--;
                        // Reposts this same runnable, so each retry repeats the whole setAp call
                        // with a fresh token read.
                        mEventHandle.postDelayed(setApRunnable, 1000);
                    }
                }
            });
        }
    };
    /**
     * Lets setApConnect learn the outcome of getChimeToken; the no-argument overload passes null
     * and ignores the result.
     */
    public interface ChimeTokenCallback {
        void onSuccess();

        void onFailed();
    }

}
