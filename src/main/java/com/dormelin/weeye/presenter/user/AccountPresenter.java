/*
 * Reads the signed-in user's info from the FenrofenUser singleton and passes the photo, nickname
 * and account to the view. initData stores the context and runs all three init methods.
 * setPushSound uses that context, so it must be called after initData. On success, it stores the
 * returned flag on the cached user and reloads preferences.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.ToastUtils;

import javax.inject.Inject;

public class AccountPresenter implements AccountContract.Presenter {
    private AccountContract.View view;
    private Context context;

    @Inject
    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        this.context = context;
        initProfilePhoto();
        initNickname();
        initAccount();
    }

    @Override
    public void initProfilePhoto() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // The photo is skipped when its URL is null, but the nickname and account are passed to
        // the view even when they are null.
        if (userInfo != null && userInfo.getImageUrl() != null) {
            view.setProfilePhoto(userInfo.getImageUrl());
        }
    }

    @Override
    public void initAccount() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setUserAccount(userInfo.getUserAccount());
        }
    }

    @Override
    public void initNickname() {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            view.setNickname(userInfo.getNickName());
        }
    }

    public void setPushSound(int pushSoundStatus) {
        // Offline, no request is sent and only a network-error toast is shown; context stays null
        // until initData has run.
        if (NetUtil.isConnected(context)) {
            view.showLoading();
            FenrofenUser.getInstance().setPushSound(pushSoundStatus, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    view.dismissLoading();
                    // The same result string is saved for auto-login and set as the user's sound
                    // flag, then the user is saved and shared preferences are reloaded.
                    CommonUtils.saveAutoLoginDataSound(result);
                    UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                    userInfo.setSoundFlag(result);
                    FenrofenUser.getInstance().saveUser(userInfo);
                    Preference.getPreference().freshSharedPreferences();
                }

                @Override
                public void onError(int code, String error) {
                    view.dismissLoading();
                    ToastUtils.getInstance().showToast(error);
                }
            });
        } else {
            ToastUtils.getInstance().showToast(R.string.toast_network_error);
        }
    }
}
