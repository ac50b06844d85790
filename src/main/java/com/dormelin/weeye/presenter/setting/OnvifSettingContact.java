/*
 * Pairs the ONVIF settings screen with its presenter, which switches ONVIF and changes its
 * password; the view gets each result as a boolean.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface OnvifSettingContact {

    interface View extends BaseView {

        void showSwitchOnvifEnable(boolean b);

        void showChangeOnvifPwd(boolean isSuccess);

        void showPwdDialog();
    }

    interface Presenter{

        void switchOnvifEnable(int enable);

        void changeOnvifPwd(String newPassword);

    }
}
