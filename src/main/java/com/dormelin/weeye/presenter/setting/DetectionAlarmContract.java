/*
 * Declares the two toggles of a detection-alarm screen and the matching view callbacks, each
 * receiving true on success and false on failure.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface DetectionAlarmContract {
    interface Presenter {
        /**
         * 切换声音异常检测
         *
         */
        void switchCryDet(int status);

        /**
         * 设置移动保护提醒
         *
         */
        void switchRemoveProtectAlert(int status);
    }

    interface View extends BaseView {

        /**
         * 声音异常检测设置结果
         */
        void showSwitchCryDet(boolean result);

        /**
         * 移动保护提醒设置结果
         */
        void showSwitchRemoveProtectAlert(boolean result);
    }
}
