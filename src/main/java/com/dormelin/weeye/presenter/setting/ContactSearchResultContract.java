/*
 * Pairs the presenter and view of the contact search result screen: the presenter shares a device
 * with a given permission type, and the view shows the found user, errors and the outcome of the
 * share request.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface ContactSearchResultContract {
    interface Presenter{
        void shareDevice(int type);
    }
    interface View extends BaseView{
        void loadSuccess(ShareUserInfo userInfo, String deviceName);
        void showError(String errorMessage);
        void shareRequestSuccess();
        void shareRequestFail(String errorMessage);
        void setShareContactInfo(ShareUserInfo shareUserInfo, String deviceName);
    }
}
