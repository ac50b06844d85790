/*
 * Pairs the sleep-mode screen's callbacks, each reporting whether a get or set succeeded, with the
 * presenter operations that drive them.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface SleepModeContract {
    interface View extends BaseView {
        void showGetSleepMode(boolean isSuccess);

        void showSetSleepMode(boolean isSuccess);
    }

    interface Presenter {
        void setSleepMode(int sleepMode);

        void getSleepModeData();
    }

}
