/*
 * Drives the sound-and-light alarm settings screen. initData builds the list of selectable alarm
 * types from resource arrays and records the current enable state and type from the cached device
 * parameters. Each of the three setters sends enable, type or volume through the SDK. Its callback
 * posts a success or failure code to the Handler, which passes a boolean to the matching view
 * method. Only a successful type change updates the selection held here.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SoundLightAlarmPresenter extends SettingPresenter implements SoundLightAlarmContract.Presenter {
    /**
     * These codes are read only by this class's own Handler, so their overlap with codes in other
     * presenters does not matter.
     */
    private final int MSG_SET_SOUND_LIGHT_ENABLE_SUCCESS = 2001;
    private final int MSG_SET_SOUND_LIGHT_ENABLE_FAILED = 2002;
    private final int MSG_SET_SOUND_LIGHT_TYPE_SUCCESS = 2003;
    private final int MSG_SET_SOUND_LIGHT_TYPE_FAILED = 2004;
    private final int MSG_SET_SOUND_LIGHT_VOLUME_SUCCESS = 2005;
    private final int MSG_SET_SOUND_LIGHT_VOLUME_FAILED = 2006;
    SoundLightAlarmContract.View view;
    /**
     * Current enable state and type value; the view reads it through getSettingItemInfo.
     */
    private SettingItemInfo settingItemInfo;
    /**
     * Selectable types, one entry per name in R.array.alarm_type_name.
     */
    private List<SettingItemInfo> settingItemInfoList;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    @Inject
    public SoundLightAlarmPresenter(SoundLightAlarmContract.View view) {
        super();
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Both are created once, so if the cache is null the view still gets an empty non-null
        // list and a default item.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        DeviceParams deviceParams = getCacheDeviceParams();
        // The list is not cleared before filling, so each call with a cached device appends
        // another full set of types.
        if (deviceParams != null) {
            String[] typeName = context.getResources().getStringArray(R.array.alarm_type_name);
            String[] typeDes = context.getResources().getStringArray(R.array.alarm_type_des);
            int[] typeValue = context.getResources().getIntArray(R.array.com_setting_value);
            // The loop runs over typeName's length and indexes typeDes and typeValue with the same
            // i, so those arrays need at least as many entries or an
            // ArrayIndexOutOfBoundsException is thrown; for example, three names need three
            // descriptions and three values.
            for (int i = 0; i < typeName.length; i++) {
                // This local shadows the field inside the loop, and every item gets the device's
                // current enable flag.
                SettingItemInfo settingItemInfo = new SettingItemInfo();
                settingItemInfo.setEnable(deviceParams.getSoundLightEnable());
                settingItemInfo.setName(typeName[i]);
                settingItemInfo.setDes(typeDes[i]);
                settingItemInfo.setValue(typeValue[i]);
                settingItemInfoList.add(settingItemInfo);
            }
            // Outside the loop this is the field again; it takes the enable flag and the type
            // value the device currently reports.
            settingItemInfo.setEnable(deviceParams.getSoundLightEnable());
            settingItemInfo.setValue(deviceParams.getSoundLightType());
        }
    }

    @Override
    public void setSoundLightEnable(int enable) {
        FenrofenUser.getInstance().setFloodCameraVoiceLightAlarmEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_ENABLE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_ENABLE_FAILED);
                }
            }
        });
    }

    @Override
    public void setSoundLightType(SettingItemInfo info) {
        FenrofenUser.getInstance().setFloodCameraVoiceLightAlarmType(info.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    settingItemInfo = info;
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_TYPE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_TYPE_FAILED);
                }
            }
        });
    }

    @Override
    public void setSoundLightVolume(int volume) {
        // Volume goes through the SDK's speaker-volume setter, and no volume is stored in this
        // presenter.
        FenrofenUser.getInstance().setSpeakVolume(volume, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_VOLUME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SOUND_LIGHT_VOLUME_FAILED);
                }
            }
        });
    }

    /**
     * Reads view only when a message arrives, after the constructor has set it; each code maps to
     * one view method with true or false.
     */
    private Handler handler = new Handler(msg -> {
        // Drops results for a screen that closed after the message was posted.
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SET_SOUND_LIGHT_ENABLE_SUCCESS:
                view.showSetSoundLightEnable(true);
                break;
            case MSG_SET_SOUND_LIGHT_ENABLE_FAILED:
                view.showSetSoundLightEnable(false);
                break;
            case MSG_SET_SOUND_LIGHT_TYPE_SUCCESS:
                view.showSetSoundLightType(true);
                break;
            case MSG_SET_SOUND_LIGHT_TYPE_FAILED:
                view.showSetSoundLightType(false);
                break;
            case MSG_SET_SOUND_LIGHT_VOLUME_SUCCESS:
                view.showSetSoundLightVolume(true);
                break;
            case MSG_SET_SOUND_LIGHT_VOLUME_FAILED:
                view.showSetSoundLightVolume(false);
                break;
        }
        return false;
    });
}
