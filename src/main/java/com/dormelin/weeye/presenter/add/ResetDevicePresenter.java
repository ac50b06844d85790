package com.dormelin.weeye.presenter.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

/**
 * The reset step of adding a device. Next: a chime goes to its Wi-Fi step (distribution type 4); a battery camera to
 * its wake-up step; with the Wi-Fi already known (another set-up way chosen after a failure) the QR code or smart Wi-Fi
 * step follows at once; otherwise the Wi-Fi step.
 */
public class ResetDevicePresenter extends BaseAddPresenter implements ResetDeviceContract.Presenter {

    private final ResetDeviceContract.View view;
    /** The chime's Wi-Fi was entered already: the phone now joins the chime's access point by hand. */
    public boolean isInsertReticle;
    private int bellTypeID;
    private SoundPool soundPool;
    private boolean isPlay;
    private int soundID, streamID;
    private BroadcastReceiver wifiReceiver;

    @Inject
    public ResetDevicePresenter(ResetDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle == null ? new Bundle() : bundle);
        bellTypeID = this.bundle.getInt("bellTypeID", 1);
        isInsertReticle = this.bundle.containsKey("CHIME_WIFI_NAME");
        if (isInsertReticle) {
            this.bundle.putString("wifi_name", this.bundle.getString("CHIME_WIFI_NAME"));
            this.bundle.putString("wifi_pwd", this.bundle.getString("CHIME_WIFI_PWD"));
        }
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    @Override
    public void clickNext() {
        boolean hasWifi = bundle.getString("wifi_name") != null;
        if (deviceTypeID == 9) {
            bundle.putInt("DistributionType", 4);
            bundle.putBoolean("CHIME_FLAG_WIFI_INFO", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
            view.goRouterWiFiActivity(bundle);
        } else if (deviceTypeID == 5 && !hasWifi) {
            view.goConfigWifiActivity(bundle);
        } else if (hasWifi && distributionType == 1) {
            view.goDeviceOperationActivity(bundle);
        } else if (hasWifi && distributionType == 0) {
            view.goSmartWiFiActivity(bundle);
        } else {
            view.goRouterWiFiActivity(bundle);
        }
    }

    @Override
    public void registerWifi() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!NetUtil.isWifi(context)) {
                    view.showToast(context.getString(R.string.add_nvr_connect_wifi_des));
                }
            }
        };
        context.registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unRegisterWifi() {
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override
    public void initSoundPlay() {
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
        isPlay = !isPlay;
        Preference.getPreference().setPlay(isPlay);
        view.switchSoundIcon(isPlay);
        if (!isPlay) {
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else if (soundPool == null) {
            initSoundPool();
        } else {
            streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private void initSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundID = soundPool.load(context, deviceTypeID == 4 ? R.raw.voice_0008_press_bell_button
                : deviceTypeID == 5 ? R.raw.voice_0017_press_battery_camera_button : R.raw.voice_0018_press_camera_reset_button, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> streamID = pool.play(soundID, 1, 1, 0, 0, 1));
        }
    }
}
