/*
 * Pairs the profile screen's view callbacks with the presenter calls that fill them. The presenter
 * reads user data and pushes photo URL, account, nickname and region into the View, and reports a
 * finished logout through logoutSuccess.
 */
package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface MyInformationContract {
    interface View extends BaseView {
        void setProfilePhoto(String url);

        void logoutSuccess();

        void setUserAccount(String userText);

        void setNickname(String userNickname);

        void setRegion(String region);

        void hideRegionLayout();
    }

    interface Presenter extends BasePresenter {

        void initProfilePhoto();

        void initNickname();

        void initAccount();

        void logout();
    }
}
