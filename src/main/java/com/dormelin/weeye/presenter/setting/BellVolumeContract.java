/*
 * Declares the bell volume contract: one setter that takes a volume level and one view callback
 * that reports whether the level was applied.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface BellVolumeContract {

    interface View extends BaseView{

        void showSetBellVolume(boolean isSuccess);
    }

    interface Presenter {

        void setBellVolume(int speak_volume);
    }
}
