/*
 * Links the local storage settings screen with its presenter: the presenter reads and changes
 * event recording, and the view gets one boolean per request saying whether it succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

/**
 * 功能描述: 本地存储设置
 */
public interface PlaybackSettingContract {
    interface View extends BaseView {
        void showGetEventRecordingData(boolean result);

        void showSwitchEventRecording(boolean result);

        void showSetEventRecordingTime(boolean result);
    }

    interface Presenter {
        void getEventRecordingData();

        void switchEventRecording(int status);

        void setEventRecordingTime(SettingItemInfo info);
    }
}
