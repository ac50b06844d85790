/*
 * Runs the power-on step of device setup: it picks a guide video URL and a voice prompt from the
 * device type, plays the prompt through a one-stream SoundPool, and sends the Next action to a
 * screen chosen by that type. initData must run first, because deviceTypeID (set by the base
 * class) and bellTypeID drive every later choice. initSoundPlay reads the stored play preference
 * and builds the pool. releasePool frees the pool and puts back the audio mode that initSoundPool
 * saved. The play on/off choice is kept in Preference and mirrored in isPlay.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import javax.inject.Inject;

public class PowerOnPresenter extends BaseAddPresenter implements PowerOnContract.Presenter {

    private final PowerOnContract.View view;
    private int bellTypeID;
    private String path;
    /**
     * Built lazily and set back to null by releasePool, so the next play request builds a new
     * pool.
     */
    private SoundPool soundPool;
    private boolean isPlay;
    private int streamID;
    private int soundID;
    private int soundResId;
    /**
     * MODE_INVALID means no mode has been saved yet; this keeps the saved mode from being restored
     * twice or overwritten.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;

    @Inject
    public PowerOnPresenter(PowerOnContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        if (bundle != null) {
            // Falls back to 2 when the key is absent; a null bundle leaves the field at 0.
            bellTypeID = bundle.getInt("bellTypeID", 2);
        }

        // Needs deviceTypeID from super.initData; any type other than 2, 4, 5 or 8 leaves path
        // null.
        initVideoUrl();
    }

    private void initVideoUrl() {
        switch (deviceTypeID) {
            case 2:
                path = AddSeriesTypePresenter.cameraUrl;
                break;
            case 4:
                path = AddSeriesTypePresenter.doorbellUrl;
                break;
            case 8:
                path = AddSeriesTypePresenter.flightUrl;
                break;
            case 5:
                path = AddSeriesTypePresenter.batteryUrl;
                break;
        }
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                // Stops only the stream from the most recent play call, tracked in streamID.
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            if (soundPool == null) {
                // isPlay is already true here, so the load-complete listener set up in
                // initSoundPool starts playback once loading ends; the sound it loads is
                // soundResId from initSoundPlay.
                initSoundPool();
            } else {
                // Full volume on both channels, priority 0, no loop, normal rate; this works
                // because the sample was loaded when the pool was built.
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    public String getVideoPath() {
        return path;
    }

    @Override
    public void clickNext() {
        // Type 1 uses the phone's current Wi-Fi network, so the phone must be connected to Wi-Fi
        // first.
        if (deviceTypeID == 1) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                WifiInfo wifiInfo = NetUtil.getConnectWifiInfo(context);
                if (wifiInfo == null) {
                    view.showToast(R.string.alert_push_location);
                    return;
                }
                String wifiSSID = wifiInfo.getSSID();
                // Removes the quotes Android puts around SSIDs, so "\"Home\"" becomes "Home"; a
                // name with no quotes is left unchanged.
                String wifiName = wifiSSID.replaceAll("^\"(.*)\"$", "$1");
                String message = context.getString(R.string.add_nvr_wifi_des).replace("xxxx", wifiName);
                CommonUtils.showDlg(context, context.getString(R.string.tip_tips), message, context.getString(R.string.com_ok),
                        (dialog, which) -> {
                            // Only writes into the shared bundle when the user confirms, then
                            // passes it on with an empty password and smartConfig off.
                            bundle.putString("wifi_name", wifiName);
                            bundle.putString("wifi_pwd", "");
                            bundle.putInt("wifi_mode", 1);
                            bundle.putBoolean("smartConfig", false);
                            bundle.putInt("deviceTypeID", deviceTypeID);
                            view.goSmartWiFiActivity(bundle);
                            dialog.dismiss();
                        }, context.getString(R.string.com_cancel),
                        (dialog, which) -> dialog.dismiss(), true);
            } else {
                // When Wi-Fi is not connected, offers to open the system Wi-Fi settings instead of
                // going on.
                CommonUtils.showDlg(context, context.getString(R.string.device_nrv_network_set),
                        context.getString(R.string.add_nvr_connect_wifi_des), context.getString(R.string.com_ok),
                        (dialog, which) -> {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }, context.getString(R.string.com_cancel),
                        (dialog, which) -> dialog.dismiss(), true);
            }
        } else {
            // Every other type skips the Wi-Fi check and goes straight to the next screen for its
            // type.
            if (deviceTypeID == 4 || deviceTypeID == 6) {
                view.goConfigWifiActivity(bundle);
            } else if (deviceTypeID == 9) {
                view.goChimeProActivity(bundle);
            } else {
                view.goResetDeviceActivity(bundle);
            }
        }
    }

    @Override
    public void initSoundPlay() {
        soundResId = getSoundResId();
        // Only reads the stored choice; the icon is updated separately in initSoundIcon.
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
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Puts back the mode that was in use before initSoundPool switched to in-call mode.
        if (savedAudioMode != AudioManager.MODE_INVALID) {
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(savedAudioMode);
            savedAudioMode = AudioManager.MODE_INVALID;
        }
    }

    private int getSoundResId() {
        // Default prompt; type 9 keeps it, and so do the remaining types unless bellTypeID is 3.
        int resId = R.raw.voice_0001_power_on;
        if (deviceTypeID == 1) {
            resId = R.raw.voice_0019_press_nvr_reset_button;
        } else if (deviceTypeID == 5) {
            resId = R.raw.voice_0021_power_start_device;
        } else if (deviceTypeID == 9) {

        } else {
            if (bellTypeID == 3) {
                resId = R.raw.voice_0020_install_battery;
            }
        }
        return resId;
    }

    public void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        // Loading is asynchronous, so playback waits for the load-complete listener. When play is
        // off, nothing plays until clickSoundIcon.
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> streamID = soundPool.play(soundID, 1, 1, 0, 0, 1));
        }

        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        try {
            // Saves the mode only the first time, so a second call does not record the in-call
            // mode as the one to restore.
            if (savedAudioMode == AudioManager.MODE_INVALID) {
                savedAudioMode = audioManager.getMode();
            }
            // Routes the prompt as call audio through the speakerphone, with the voice-call stream
            // at its maximum volume.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        AudioManager.FX_KEY_CLICK);
            }
        } catch (Exception e) {
            // Audio-mode errors are only logged, so the pool stays usable even if the mode change
            // fails.
            e.printStackTrace();
        }
    }
}
