/*
 * Switches a camera's ONVIF service on or off and changes its password through the FenrofenUser
 * singleton. Both actions call setOnvif, which takes the enable flag and the password together, so
 * each action resends the other value from the cached device params. With no cache, an action
 * sends nothing and the view gets no result. Each callback, if the view is still open, posts a
 * code to the handler, which reports true or false to the matching view method.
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

public class OnvifSettingPresenter extends SettingPresenter implements OnvifSettingContact.Presenter {

    OnvifSettingContact.View view;

    private final int MSG_SWITCH_ONVIF_ENABLE_SUCCESS = 2001;
    private final int MSG_SWITCH_ONVIF_ENABLE_FAILED = 2002;
    private final int MSG_CHANGE_ONVIF_PWD_SUCCESS = 2003;
    private final int MSG_CHANGE_ONVIF_PWD_FAILED = 2004;

    @Inject
    public OnvifSettingPresenter(OnvifSettingContact.View view){
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Only the parent setup runs; this presenter keeps no option lists of its own.
        super.initData(context, bundle);
    }

    @Override
    public void switchOnvifEnable(int enable) {
        com.fenrofen.sdk.bean.DeviceParams deviceParams  = getCacheDeviceParams();
        if(deviceParams == null){
            return;
        }
        // The cached password is resent so that only the enable flag changes.
        FenrofenUser.getInstance().setOnvif(enable, deviceParams.getOnvifPwd(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ONVIF_ENABLE_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ONVIF_ENABLE_FAILED);
            }
        });
    }

    @Override
    public void changeOnvifPwd(String newPassword) {
        com.fenrofen.sdk.bean.DeviceParams deviceParams  = getCacheDeviceParams();
        if(deviceParams == null){
            return;
        }
        // The cached enable flag is resent so that only the password changes.
        FenrofenUser.getInstance().setOnvif(deviceParams.getOnvifEnable(), newPassword, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_CHANGE_ONVIF_PWD_SUCCESS);
            }

            @Override
            public void onFailed(int code, String error) {
                if(handler == null || view.isViewClose()){
                    return;
                }
                handler.sendEmptyMessage(MSG_CHANGE_ONVIF_PWD_FAILED);
            }
        });
    }


    /**
     * Runs on the looper of the thread that built the presenter. Returning false lets Handler's
     * own handleMessage run too, which does nothing for a plain Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SWITCH_ONVIF_ENABLE_SUCCESS:
                    view.showSwitchOnvifEnable(true);
                    break;
                case MSG_SWITCH_ONVIF_ENABLE_FAILED:
                    view.showSwitchOnvifEnable(false);
                    break;
                case MSG_CHANGE_ONVIF_PWD_SUCCESS:
                    view.showChangeOnvifPwd(true);
                    break;
                case MSG_CHANGE_ONVIF_PWD_FAILED:
                    view.showChangeOnvifPwd(false);
                    break;
            }
            return false;
        }
    });
}
