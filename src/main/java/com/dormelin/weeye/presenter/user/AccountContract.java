/*
 * Pairs a view that shows a profile photo, nickname, account name and a loading indicator with a
 * presenter whose init methods fill those fields.
 */
package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.presenter.BasePresenter;

public interface AccountContract {
    interface View {

        void setProfilePhoto(String path);

        void setNickname(String nickname);

        void setUserAccount(String userName);

        void showLoading();

        void dismissLoading();
    }

    interface Presenter extends BasePresenter {

        void initProfilePhoto();

        void initNickname();

        void initAccount();
    }
}
