/*
 * Holds the injected device-info view and adds no behaviour of its own; its initData only passes
 * the call to the SettingPresenter base class.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

public class DeviceInfoPresenter extends SettingPresenter implements DeviceInfoContract.Presenter {

    DeviceInfoContract.View view;

    @Inject
    public DeviceInfoPresenter(DeviceInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }
}
