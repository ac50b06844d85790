/*
 * Extends the general settings presenter with user-level toggles sent through the FenrofenUser
 * singleton. setPushSound shows a loading state and, on success, saves the returned sound flag to
 * auto-login data and the stored user, then reloads Preference. switchTimeFormat and
 * switchCallRing post the new value and turn the SDK callback into a message code; the Handler
 * then calls the view with true or false. Those callbacks return early when the view reports
 * itself closed, and the Handler checks again before touching the view.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.ToastUtils;

public class SettingPresenter extends com.dormelin.weeye.presenter.setting.SettingPresenter implements SettingContract.Presenter {
    SettingContract.View view;
    /**
     * Message codes are 2003/2004 for time format and 3003/3004 for call ring. Only this Handler
     * reads them.
     */
    private final int MSG_SWITCH_TIME_FORMAT_SUCCESS = 2003;
    private final int MSG_SWITCH_TIME_FORMAT_FAILED = 2004;
    private final int MSG_SWITCH_CALL_RING_SUCCESS = 3003;
    private final int MSG_SWITCH_CALL_RING_FAILED = 3004;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs it, so
     * the presenter must be created on the main thread for view calls to run there.
     */
    private Handler handler = new Handler((Handler.Callback) msg -> {
        // Messages that arrive after the view has closed are dropped.
        if (view.isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SWITCH_TIME_FORMAT_FAILED:
                view.showSwitchTimeFormat(false);
                break;
            case MSG_SWITCH_TIME_FORMAT_SUCCESS:
                view.showSwitchTimeFormat(true);
                break;
            case MSG_SWITCH_CALL_RING_SUCCESS:
                view.showSwitchCallRing(true);
                break;
            case MSG_SWITCH_CALL_RING_FAILED:
                view.showSwitchCallRing(false);
                break;

        }
       // Returning false also lets Handler.handleMessage run, which does nothing in a plain
       // Handler.
       return false;
    });

    public SettingPresenter(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);
    }

    public void setPushSound(int type) {
        // context is inherited from the superclass.
        if (NetUtil.isConnected(context)) {
            view.showLoading();
            FenrofenUser.getInstance().setPushSound(type, new IStringResultCallback() {
                @Override
                public void onSuccess(String soundFlag) {
                    view.dismissLoading();
                    // The flag goes into auto-login data and the SDK's saved user, and then
                    // Preference is reloaded.
                    CommonUtils.saveAutoLoginDataSound(soundFlag);
                    UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                    userInfo.setSoundFlag(soundFlag);
                    FenrofenUser.getInstance().saveUser(userInfo);
                    Preference.getPreference().freshSharedPreferences();
                }

                @Override
                public void onError(int errorCode, String error) {
                    view.dismissLoading();
                    // The SDK's error text is shown as it is.
                    ToastUtils.getInstance().showToast(error);
                }
            });
        } else {
            // When offline, nothing is sent and no loading state is shown.
            ToastUtils.getInstance().showToast(R.string.toast_network_error);
        }

    }

    /**
     * The requested value b is not kept here, and the view is told only success or failure. For
     * example, success calls showSwitchTimeFormat(true) whatever b was.
     */
    public void switchTimeFormat(boolean b) {
        FenrofenUser.getInstance().postTimeFormat(b, new IResultCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // The Handler repeats the closed-view check when it handles the message, because
                // the view can close in between.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_TIME_FORMAT_FAILED);

            }

            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }

                handler.sendEmptyMessage(MSG_SWITCH_TIME_FORMAT_SUCCESS);
            }
        });
    }

    /**
     * Same flow as switchTimeFormat, using the call-ring codes 3003 and 3004.
     */
    public void switchCallRing(boolean b) {
        FenrofenUser.getInstance().postCallRing(b, new IResultCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_CALL_RING_FAILED);
            }

            @Override
            public void onSuccess() {
                if (handler == null || view.isViewClose()) {
                    return;
                }

                handler.sendEmptyMessage(MSG_SWITCH_CALL_RING_SUCCESS);
            }
        });
    }
}
