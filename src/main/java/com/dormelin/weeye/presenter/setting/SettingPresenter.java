/*
 * Holds the camera and device context that the setting screens share. initData takes the
 * CameraInfo from the bundle's "cameraInfo" entry, or else from the SDK user singleton, and caches
 * the device type id and low-power flag derived from it. The remaining getters read live from the
 * singleton (cached device params, user info, current camera) instead of from stored fields.
 * Subclasses call initData first and then read cameraInfo and the cached params.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.presenter.BasePresenter;

public class SettingPresenter implements BasePresenter {
    public String TAG = getClass().getSimpleName();

    public CameraInfo cameraInfo;

    public Context context;
    private Bundle bundle;
    private int deviceTypeId;
    private boolean isLowPowerDevice;

    /**
     * Starts at -1, so getErrorCode returns -1 until setErrorCode has been called.
     */
    private int errorCode = -1;

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // A CameraInfo in the bundle wins over every other source.
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
        // The field may already hold a value from setCameraInfo or an earlier initData, and then
        // the singleton is not consulted.
        if (cameraInfo == null){
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }

        // When no camera is found, deviceTypeId stays 0 and isLowPowerDevice stays false.
        if (cameraInfo != null) {
            deviceTypeId = cameraInfo.getDevTypeID();
            isLowPowerDevice = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
        }
    }


    public void getDeviceParams() {
    }

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Returns only what setBundle stored, because initData does not keep its bundle argument.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Prefers the singleton's current camera and falls back to the field, so the result can differ
     * from reading cameraInfo directly.
     */
    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfoTemp = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfoTemp != null){
            return cameraInfoTemp;
        }
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }

    public boolean isLowPowerDevice() {
        return isLowPowerDevice;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

}
