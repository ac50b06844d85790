/*
 * Fills the profile screen from the user info held by the FenrofenUser singleton, and handles
 * logout. initData stores the context, then pushes photo, nickname, account and region to the view
 * in that order; each value is read from getUserInfo() at the time of the call. logout passes a
 * callback to the SDK. On success it reports a statistic, disconnects MQTT, clears auto-login data
 * and notifies the view; on failure it shows a toast built from the error code with the stored
 * context, so initData must run before logout.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class MyInformationPresenter implements MyInformationContract.Presenter {
    private final MyInformationContract.View view;
    /**
     * Set only in initData. The logout error path needs it to turn an error code into text.
     */
    private Context context;

    @Inject
    public MyInformationPresenter(MyInformationContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        initProfilePhoto();
        initNickname();
        initAccount();
        initRegion();
    }

    @Override
    public void initProfilePhoto() {
        view.setProfilePhoto(FenrofenUser.getInstance().getUserInfo().getImageUrl());
    }

    @Override
    public void initAccount() {
        view.setUserAccount(FenrofenUser.getInstance().getUserInfo().getUserAccount());
    }

    @Override
    public void initNickname() {
        view.setNickname(FenrofenUser.getInstance().getUserInfo().getNickName());
    }

    /**
     * Turns the stored country code into a country name, shown in the device language when
     * CommonUtils.isSupportLanguage() is true and in English otherwise. A null or empty code hides
     * the region row instead of setting text.
     */
    public void initRegion() {
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode() == null || FenrofenUser.getInstance().getUserInfo().getCountryCode().isEmpty()) {
            view.hideRegionLayout();
        } else {
            Locale locale = null;
            if (CommonUtils.isSupportLanguage()) {
                locale = new Locale(Locale.getDefault().getLanguage(), FenrofenUser.getInstance().getUserInfo().getCountryCode());
            } else {
                locale = new Locale(Locale.US.getLanguage(), FenrofenUser.getInstance().getUserInfo().getCountryCode());
            }
            // For TW, HK and MO, the display name of CN is appended in parentheses. For example,
            // code HK in English becomes the English name of HK followed by " (China)".
            if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("TW")
                    || FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("HK")
                    || FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("MO")) {
                Locale locale1 = null;
                if (CommonUtils.isSupportLanguage()) {
                    locale1 = new Locale(Locale.getDefault().getLanguage(), "CN");
                } else {
                    locale1 = new Locale("en", "CN");
                }
                // The locale names its own country in its own language, so the text follows the
                // chosen language rather than the JVM default.
                String name = locale.getDisplayCountry(locale);
                name = name + " (" + locale1.getDisplayCountry(locale1) + ")";
                view.setRegion(name);
            } else {
                String name = locale.getDisplayCountry(locale);
                view.setRegion(name);
            }

        }
        if (!TextUtils.isEmpty("DE")) {
            view.hideRegionLayout();
        }
    }


    @Override
    public void logout() {
        FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int resultCode) {
                // The result code goes into a one-entry map, which is added under event id
                // "010301" and reported at once.
                Map<String, String> map = new HashMap<>();
                map.put("resultcode", String.valueOf(resultCode));
                StatInterface.getInstance().addData(map, "010301");
                StatInterface.getInstance().reportData();
                // The MQTT connection is dropped and saved auto-login data is cleared before the
                // view is told that logout succeeded.
                FenrofenUser.getInstance().disConnectMqttService();
                CommonUtils.clearAutoLoginData();
                view.logoutSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure only a toast is shown; the view gets no callback.
                ToastUtils.getInstance().showToast(CommonUtils.getRequestDesc(context, errorCode));
            }
        });
    }
}
