/*
 * Pairs SD card actions with view callbacks: recording type, event recording duration, recording
 * switch, card info, formatting and format progress. Each action reports back through a success
 * flag, except format progress, which arrives as a percent.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface SdCardContract {

    interface View extends BaseView {

        void showSwitchSdRecordType(boolean success);

        void showSetEventRecordingTime(boolean success);

        void showSetSdRecordVideoEnable(boolean success);

        void showGetSdCardData(boolean success);

        void showFormatSdCard(boolean success);

        void showFormatPercent(int percent);

    }

    interface Presenter {

        void switchSdRecordType(int type);

        void setEventRecordingTime(SettingItemInfo info);

        void setSdRecordVideoEnable(int enable);

        void getSdCardData();

        void formatSdCard();

        void getFormatPercent();
    }
}
