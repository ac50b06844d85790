/*
 * Sends a wireless chime on/off value to the device through the SDK singleton and reports the
 * outcome to the view. SDK callbacks post a message code to a Handler bound to the constructing
 * thread's Looper. The Handler's callback then calls the view with true or false. Outcomes that
 * arrive after the view reports itself closed are dropped.
 */
package com.dormelin.weeye.presenter.setting;

import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class RadioSignalPresenter extends SettingPresenter implements RadioSignalContract.Presenter {

    RadioSignalContract.View view;

    private final int MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED = 2002;

    @Inject
    public RadioSignalPresenter(RadioSignalContract.View v) {
        this.view = v;
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS:
                    view.showSwitchRadioCharmEnable(true);
                    break;
                case MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED:
                    view.showSwitchRadioCharmEnable(false);
                    break;
            }
            return false;
        }
    });

    @Override
    public void switchRadioCharmEnable(int enable) {
        // The int is passed to the SDK unchanged; no range check is done here.
        FenrofenUser.getInstance().setWirelessChimeEnable(enable, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_RADIO_CHARM_ENABLE_SUCCESS;
                    // enable is effectively final, so the anonymous callback can capture it; here
                    // it is boxed into an Integer.
                    msg.obj = enable;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SWITCH_RADIO_CHARM_ENABLE_FAILED);
                }
            }
        });
    }
}
