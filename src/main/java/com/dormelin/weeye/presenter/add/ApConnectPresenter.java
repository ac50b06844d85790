/*
 * Drives the step where the phone joins a device's own Wi-Fi hotspot and hands that device the
 * credentials of another network. initData takes the SSID and password from the bundle and calls
 * openWifi on a WifiConnectHelper. clickNext or setApConnect then check that the current network
 * name starts with wifiPrefix and post setApRunnable to mEventHandle, which calls setAp on the SDK
 * controller. Failures retry through the same handler until retryNumber runs out, and success
 * starts PPSAPModel, which rejoins the given network in the background and then opens
 * SmartWiFiActivity. A SoundPool plays a spoken prompt, gated by the stored play preference.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.WifiConnectHelper;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;

import javax.inject.Inject;

public class ApConnectPresenter implements ApConnectContract.Presenter {


    private final ApConnectContract.View view;
    private SoundPool soundPool;
    private final String TAG = getClass().getSimpleName();
    private int soundResId;
    private int soundID;
    private int streamID;
    private boolean isPlay = true;
    private String wifiPrefix = "STRN_";
    private Context context;
    private WifiConnectHelper wifiHelper;
    private PPSAPModel apModelTask;
    private FenrofenDeviceController deviceController;

    private String mSsid;
    private String mPwd;

    public Handler mEventHandle;
    /**
     * Remaining setAp retries, set back to 2 whenever the handler receives a final result.
     * Starting at 2, a device that keeps failing is tried three times: the first call plus two
     * retries spaced 1000 ms apart, after which message 1 is sent.
     */
    private int retryNumber = 2;
    private String SOURCEAPP = "36";
    private Runnable setApRunnable;
    private int mDeviceTypeID;

    @Inject
    public ApConnectPresenter(ApConnectContract.View view) {
        this.view = view;
        // SOURCEAPP is fixed at "36" here, so wifiPrefix stays "STRN_" unless that value is
        // changed to "3".
        if("3".equals(SOURCEAPP)) {
            this.wifiPrefix = "GOCLEVER-";
        }

        // Built with the Handler(Callback) constructor, so messages and the posted runnable run on
        // the looper of the thread that constructs the presenter. what 0 means setAp succeeded and
        // 1 means it failed with no retries left.
        mEventHandle = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:// set ap success
                        retryNumber = 2;
                        // A cancelled AsyncTask skips onPostExecute, so cancelling any earlier
                        // task keeps two rejoin tasks from both opening the next screen.
                        if (apModelTask != null) {
                            apModelTask.cancel(true);
                        }
                        apModelTask = null;
                        apModelTask = new PPSAPModel();
                        apModelTask.execute();

                        break;
                    case 1:// set ap failed
                        retryNumber = 2;
                        view.showConnectFailed();
                        break;
                }
                return false;
            }
        });

        setApRunnable = new Runnable() {

            @Override
            public void run() {
                // The controller is created on the first attempt and reused by retries, but the
                // token is refreshed from Preference before every attempt.
                if (deviceController == null){
                    deviceController = new FenrofenDeviceController();
                }

                deviceController.updateToken(Preference.getPreference().getToken());
                Logger.i(TAG, "APConnect--setApRunnable--setAp--start");
                deviceController.setAp(mSsid, mPwd, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String data) {
                        Logger.i(TAG, "APConnect--setApRunnable--setAp--success: " + data);
                        if (mEventHandle != null) {
                            mEventHandle.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Logger.i(TAG, "APConnect--setApRunnable--setAp--failed: " + error);
                        // releaseHandler sets mEventHandle to null, so a callback that arrives
                        // after release stops here without retrying or reporting.
                        if (mEventHandle == null) {
                            return;
                        }

                        // Example: retryNumber 2 fails and becomes 1 with a retry, then 0 with a
                        // retry, and the third failure sends message 1.
                        if (retryNumber <= 0) {
                            mEventHandle.sendEmptyMessage(1);
                        } else {
                            retryNumber--;
                            mEventHandle.postDelayed(setApRunnable, 1000);
                        }
                    }
                });
            }
        };


    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;

        if (bundle != null) {
            mSsid = bundle.getString("wifi_name");
            mPwd = bundle.getString("wifi_pwd");
            mDeviceTypeID = bundle.getInt("deviceTypeID", 2);
        }

        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();
    }


    @Override
    public void initSoundPlay() {
        soundResId = getSoundResId();
        // isPlay must be read before initSoundPool, because that method only registers the
        // autoplay listener when isPlay is true.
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
            // After releasePool the pool is null, so turning sound back on rebuilds it and the
            // load listener plays the prompt. Otherwise the already loaded sample is replayed
            // directly.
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
            String sid = info.getSSID();
            // Android reports SSIDs wrapped in double quotes, and the regex strips one surrounding
            // pair so the prefix test sees the raw name: "\"STRN_ab\"" becomes STRN_ab.
            sid = sid.replaceAll("^\"(.*)\"$", "$1");
            if (sid.startsWith(wifiPrefix)) {
                view.showLoadView();
                Logger.i(TAG, "APConnect--clickNext--setAp--start");
                mEventHandle.post(setApRunnable);
                return;
            }
        }

        // Reached when there is no connection info or the name lacks the prefix, so the user is
        // sent to choose the hotspot.
        view.goWifiSetting();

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
        mEventHandle = null;
    }

    @Override
    public void setApConnect() {
        Logger.i(TAG, "APConnect--setApConnect--调用");
        // Does nothing unless NetUtil reports a connection and info is present. Unlike clickNext,
        // a name without the prefix calls resetConnect instead of opening Wi-Fi settings.
        if (NetUtil.isConnected(context)) {
            WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
            if (info != null) {
                String sid = info.getSSID();
                if (!TextUtils.isEmpty(sid)) {
                    if (sid.length() > 1) {
                        sid = sid.replaceAll("^\"(.*)\"$", "$1");
                    }
                }
                Logger.i(TAG, "APConnect--setApConnect--sid: " + sid);
                if (sid.startsWith(wifiPrefix)) {
                    view.showLoadView();
                    Logger.i(TAG, "APConnect--setApConnect--setAp--start");
                    mEventHandle.post(setApRunnable);
                } else {
                    Logger.i(TAG, "APConnect--setApConnect--setAp--未连接STRN的wifi");
                    view.resetConnect();
                }
            }
        }
    }

    @Override
    public String getSourceApp() {
        return SOURCEAPP;
    }

    public void initSoundPool() {
        // API 21 and later use the builder with the legacy music stream, and older versions use
        // the deprecated constructor. Both allow one stream, so each play replaces the last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);

            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            //第一个参数：最大流数；第二个参数：流类型（STREAM_SYSTEM）；第三个参数：采样率转换质量
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // load is asynchronous, so playback is started from the load-complete listener rather than
        // right after this call, once the sample is ready.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) ->
                    streamID = soundPool.play(soundID, 1, 1, 0, 0, 1));
        }
    }

    private int getSoundResId() {
        return R.raw.voice_0007_select_hotspot;
    }

    /**
     * Runs after the device accepts the credentials. It adds a configuration for mSsid and mPwd,
     * then polls every 2 s up to 10 times, about 20 s, until NetUtil reports a connection and the
     * current SSID equals the quoted mSsid. doInBackground returns null, so onPostExecute proceeds
     * the same way whether or not the loop matched.
     */
    public class PPSAPModel extends AsyncTask<Void, Void, Boolean> {
        /**
         * 连回原wifi
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Logger.i(TAG, "APConnect--PPSAPModel--连回原来wifi--start");
            wifiHelper.addNetwork(wifiHelper.CreateWifiInfo(mSsid, mPwd, 3));

            for (int k = 0; k < 10; k++) {
                try {
                    Thread.sleep(2000);

                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(),e.getMessage());
                }

                WifiInfo info = wifiHelper.getWifiManager().getConnectionInfo();
                // getSSID returns the name in quotes, so the comparison target is quoted the same
                // way.
                String sid = "\"" + mSsid + "\"";

                if (NetUtil.isConnected(context) && info != null) {
                    if (info.getSSID().equals(sid)) {
                        break;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean linkSuccess) {
            super.onPostExecute(linkSuccess);
            // The task can finish after the screen has closed, so success is shown and the next
            // screen opened only while the view is still open.
            if (view.isViewClose()) {
                return;
            }
            view.showConnectSuccess();

            // Passes the same credentials and deviceTypeID on with fixed mode flags, and the
            // result returns to the view under request code 35.
            Intent intent = new Intent(context, SmartWiFiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", mSsid);
            bundle.putString("wifi_pwd", mPwd);
            bundle.putInt("wifi_mode", 0);
            bundle.putBoolean("smartConfig", false);
            bundle.putInt("deviceTypeID", mDeviceTypeID);
            bundle.putInt("DistributionType", 2);
            intent.putExtras(bundle);
            view.startActivityForResult(intent, 35);
        }
    }
}
