/*
 * Shared base for add-device presenters that keeps the context and bundle passed to initData and
 * reads the device type and distribution type from that bundle. Callers read these values through
 * the getters and can replace them with the setters.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.common.DistributionType;
import com.dormelin.weeye.presenter.BasePresenter;

public class BaseAddPresenter implements BasePresenter {
    public int distributionType;
    public Bundle bundle;
    public Context context;
    public int deviceTypeID;

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // With a null bundle both ids keep their current values, which start at 0.
        if(bundle != null){
            // A missing "deviceTypeID" key gives 2, and a missing "DistributionType" key gives
            // DistributionType.TYPE_NONE.
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", DistributionType.TYPE_NONE);
        }
    }

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public void setDeviceTypeID(int deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public int getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(int distributionType) {
        this.distributionType = distributionType;
    }
}
