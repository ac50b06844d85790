/*
 * Asks the SDK singleton for device parameters and reports success or failure to the view. The SDK
 * callback never calls the view itself. It posts a message code to a Handler, and the Handler's
 * callback calls the view, so the view is called on the Handler's thread. Results are dropped once
 * the view reports itself closed.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;

import javax.inject.Inject;

public class PowerManagerPresenter extends SettingPresenter implements PowerManagerContract.Presenter {

    PowerManagerContract.View view;


    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 1003;
    private final int MSG_GET_DEVICE_PARAMS_FAILED = 1004;

    @Inject
    public PowerManagerPresenter(PowerManagerContract.View v) {
        this.view = v;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this presenter, so that
     * thread needs a Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_DEVICE_PARAMS_SUCCESS:
                    view.ShowGetDeviceParams(true);
                    break;
                case MSG_GET_DEVICE_PARAMS_FAILED:
                    view.ShowGetDeviceParams(false);
                    break;
            }
            return false;
        }
    });

    @Override
    public void getDeviceParams() {
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                // The returned DeviceParams is not kept here; only the outcome reaches the view.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
            }
        });
    }


}
