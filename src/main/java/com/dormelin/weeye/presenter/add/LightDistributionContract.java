/*
 * Contract for a distribution step: the view can open an AP connection screen, and the presenter
 * exposes the device and distribution types.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface LightDistributionContract {

    interface View extends BaseView {
        void goApConnectActivity(Bundle bundle);
    }

    interface Presenter extends BasePresenter {

        void goApActivity();

        int getDeviceTypeId();

        int getDistributionType();

    }
}
