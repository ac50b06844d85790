/*
 * Declares the wake-up duration screen's contract: the presenter sets the sleep delay, and the
 * view reports whether fetching the parameters and setting the delay succeeded.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import com.dormelin.weeye.presenter.BaseView;

/**
 * 唤醒持续时间设置
 */

public interface WakeUpTimeContract {
    interface View extends BaseView {
        void showGetDeviceParams(boolean flag);

        void showSetSleepDelay(boolean flag);
    }

    interface Presenter {
        void setSleepDelay(int time);
    }
}
