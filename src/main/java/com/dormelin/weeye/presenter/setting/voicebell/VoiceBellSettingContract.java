/*
 * Declares the doorbell settings screen's contract, where each Presenter action reports back
 * through a matching View method.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import com.dormelin.weeye.presenter.BaseView;

/**
 * 门铃设置列表
 */
public interface VoiceBellSettingContract {
    interface View extends BaseView {
        /**
         * 显示设置的设备昵称
         *
         * @param flag true设置成功，false设置失败
         */
        void showSetNickname(boolean flag);

        /**
         * 显示删除设备的结果
         *
         * @param flag true删除成功，false删除设备失败
         */
        void showDeleteDevice(boolean flag);

        /**
         * Takes no flag: the presenter calls it directly after saving the floating preference.
         */
        void showSwitchFloating();
    }

    interface Presenter {
        void setNickname(String nickname);

        void deleteDevice();

        void switchFloating(boolean isFloat);
    }
}
