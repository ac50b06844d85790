/*
 * Declares the presenter and view roles for a wireless chime. Bind, unbind, enable, volume and
 * song selection each have a presenter action and a matching view callback that takes a success
 * flag.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

public interface WirelessChimeSettingContract {
    interface View extends BaseView {
        void showBindWirelessChime(boolean success);

        void showUnbindWirelessChime(boolean success);

        void showSetWirelessChimeEnable(boolean success);

        void showSetWirelessChimeVolume(boolean success);

        void showSetWirelessChimeSelectSong(boolean success);
    }

    interface Presenter {
        void bindWirelessChime();

        void unbindWirelessChime();

        void setWirelessChimeEnable(int volume);

        void setWirelessChimeVolume(int volume);

        /**
         * Song choice arrives as a SettingItemInfo entry rather than a number.
         */
        void setWirelessChimeSelectSong(SettingItemInfo settingItemInfo);
    }
}
