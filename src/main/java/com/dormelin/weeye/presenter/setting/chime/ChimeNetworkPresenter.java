package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import javax.inject.Inject;

public class ChimeNetworkPresenter extends SettingPresenter implements ChimeNetworkContract.Presenter {
    @Inject
    public ChimeNetworkPresenter(ChimeNetworkContract.View view) {
        this.view = view;
    }

    private ChimeNetworkContract.View view;

    @Override
    public void getWifiList() {
        FenrofenUser.getInstance().getChimeAdditableSubDevices(new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Logger.i(TAG, s);
                } catch (Exception e) {
                    Logger.i(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                Logger.i(TAG, errorCode + errorReason);
            }
        });
    }

    @Override
    public void setWifi() {

    }
}
