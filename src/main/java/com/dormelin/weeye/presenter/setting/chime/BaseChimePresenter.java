/*
 * Base presenter that adds, on top of SettingPresenter, a conversion from SDK camera records to
 * chime sub-device entries.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class BaseChimePresenter extends SettingPresenter {

    /**
     * Copies fields one to one and keeps the source order. The device icon goes into the type-name
     * field. The string device ID is parsed with Long.parseLong, so a non-numeric ID throws
     * NumberFormatException and no list is returned. An empty source gives an empty list.
     */
    public List<ChimeSubDeviceResult.SubDevice> convertSubDevices(List<CameraInfo> source) {
        List<ChimeSubDeviceResult.SubDevice> target = new ArrayList<>();
        for (CameraInfo info : source) {
            ChimeSubDeviceResult.SubDevice device = new ChimeSubDeviceResult.SubDevice();
            device.setDeviceTypeName(info.getDeviceIcon());
            device.setSnNum(info.getSnNum());
            device.setRng(info.getRng());
            device.setDeviceID(Long.parseLong(info.getDeviceID()));
            device.setDeviceName(info.getDeviceName());
            device.setLowPowerDevice(info.isLowPowerDevice());
            target.add(device);
        }
        return target;
    }
}
