/*
 * Sends a bell volume level to the device through FenrofenUser.setSpeakVolume and relays success
 * or failure to the view through a Handler message. The SDK callback and the Handler each check
 * isViewClose, so a view closed at either point gets no result. The SDK's error code and message
 * are dropped, and only a boolean reaches showSetBellVolume.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class BellVolumePresenter extends SettingPresenter implements BellVolumeContract.Presenter {

    /**
     * Public, but it is assigned only by the injected constructor, and every result path reads it.
     */
    public BellVolumeContract.View view;
    /**
     * These codes only need to be unique within this handler, so matching values in other
     * presenters do not clash.
     */
    private final int MSG_SET_SPEAK_VOLUME_SUCCESS = 2003;
    private final int MSG_SET_SPEAK_VOLUME_FAILED = 2004;
    /**
     * The handler binds to the Looper of the thread that constructs the presenter, so
     * showSetBellVolume runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (view.isViewClose()) {
                return false;
            }
            switch (message.what){
                case MSG_SET_SPEAK_VOLUME_SUCCESS:
                    view.showSetBellVolume(true);
                    break;
                case MSG_SET_SPEAK_VOLUME_FAILED:
                    view.showSetBellVolume(false);
                    break;
            }
            return false;
        }
    });
    @Inject
    public BellVolumePresenter(BellVolumeContract.View view) {
        this.view=view;
    }


    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        super.initData(context, savedInstanceState);
    }

    @Override
    public void setBellVolume(int speak_volume) {
        FenrofenUser.getInstance().setSpeakVolume(speak_volume, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_SPEAK_VOLUME_FAILED);
                }
            }
        });
    }

}
