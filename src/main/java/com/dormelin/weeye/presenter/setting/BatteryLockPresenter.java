/*
 * Asks the device SDK to unlock the battery and shows the result on the view two seconds after the
 * SDK answers, by posting a delayed Handler message. onDestroy clears any pending messages, so
 * calling it when the screen closes stops a late result from reaching the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class BatteryLockPresenter extends SettingPresenter implements BatteryLockContract.Presenter {

    BatteryLockContract.View view;
    private final int MSG_UNLOCK_BATTERY_SUCCESS = 2001;
    private final int MSG_UNLOCK_BATTERY_FAILED = 2002;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Unlike the other setting presenters, this handler does not check isViewClose.
            // Dropping pending messages in onDestroy is what stops late delivery.
            switch (msg.what){
                case MSG_UNLOCK_BATTERY_SUCCESS:
                    view.showUnlockBattery(true);
                    break;
                case MSG_UNLOCK_BATTERY_FAILED:
                    view.showUnlockBattery(false);
                    break;
            }
            return false;
        }
    });

    @Inject
    public BatteryLockPresenter(BatteryLockContract.View view) {
        this.view=view;

    }


    @Override
    public void unlockBattery() {
        FenrofenUser.getInstance().unlockBattery(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // The delay is 2 * 1000 = 2000 ms. Even an immediate SDK success appears on the
                // view only two seconds later, and the failure path uses the same delay.
                handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_SUCCESS,2 * 1000);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                handler.sendEmptyMessageDelayed(MSG_UNLOCK_BATTERY_FAILED,2 * 1000);
            }
        });
    }

    public void onDestroy() {
        // A null token removes every pending callback and message for this handler, including a
        // result still waiting out its 2000 ms delay.
        handler.removeCallbacksAndMessages(null);
    }
}
