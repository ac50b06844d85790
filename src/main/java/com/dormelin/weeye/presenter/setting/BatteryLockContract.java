/*
 * Declares the battery unlock screen contract: one presenter request, unlockBattery, and view
 * callbacks for its result, an unlock animation and an unlock dialog.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface BatteryLockContract {


    interface View extends BaseView {

        void showUnlockBattery(boolean isSuccess);

        void showUnlockAnimation();

        void showUnlockDialog();
    }

    interface Presenter {

        void unlockBattery();
    }
}
