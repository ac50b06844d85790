/*
 * Sends the H265 setting to the device through the FenrofenUser singleton and relays the outcome
 * to the view. The SDK callbacks only post a message code to the handler, and the handler turns
 * each code into showSwitchH265Enable(true or false). After a successful switch to status 1, if
 * the cached device parameters show Onvif at 1, a second SDK call turns Onvif off using the cached
 * password, and its result is ignored.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class AdvancedSettingsPresenter extends SettingPresenter implements AdvancedSettingsContract.Presenter {
     AdvancedSettingsContract.View view;

     private final int MSG_SWITCH_H265_ENABLE_SUCCESS=1001;
     private final int MSG_SWITCH_H265_ENABLE_FAILED=1002;

    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
     * presenter, and view updates from SDK callbacks run on that thread; unknown codes are
     * ignored.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SWITCH_H265_ENABLE_SUCCESS:
                    view.showSwitchH265Enable(true);
                    break;
                case MSG_SWITCH_H265_ENABLE_FAILED:
                    view.showSwitchH265Enable(false);
                    break;
                    default:
                        break;
            }
            // Returning false lets Handler's own handleMessage run afterwards, which here is the
            // default no-op.
            return false;
        }
    });

    @Inject
    public AdvancedSettingsPresenter(AdvancedSettingsContract.View view){
        this.view=view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void switchH265Enable(final int status) {
        FenrofenUser.getInstance().setVideoEncoding(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler!=null){
                    // When the view reports closed, nothing is posted and the Onvif follow-up is
                    // skipped as well.
                    if (!view.isViewClose()){
                        handler.sendEmptyMessage(MSG_SWITCH_H265_ENABLE_SUCCESS);
                        DeviceParams cacheDeviceParams = getCacheDeviceParams();
                        if (cacheDeviceParams==null) return;
                        // Status 1 with Onvif at 1 triggers closeOnvif; status 0, or Onvif at 0,
                        // leaves Onvif unchanged.
                        if (status==1&&cacheDeviceParams.getOnvifEnable()==1){
                           closeOnvif();
                        }
                    }
                }
            }
            @Override
            public void onFailed(int errorCode, String error) {
                if (handler!=null){
                    if (!view.isViewClose()) {
                        handler.sendEmptyMessage(MSG_SWITCH_H265_ENABLE_FAILED);
                    }
                }
            }
        });
    }

    private void closeOnvif() {
        // Reads the cache again rather than reusing the caller's copy, so a cache cleared in
        // between stops the call.
        DeviceParams cacheDeviceParams = getCacheDeviceParams();
        if (cacheDeviceParams==null){
            return;
        }
        // Both callbacks are empty, so a failed Onvif change never reaches the view.
        FenrofenUser.getInstance().setOnvif(0, cacheDeviceParams.getOnvifPwd(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode, String error) {
            }
        });
    }
}
