/*
 * Declares how the snooze screen works: the presenter loads, describes and saves a slider
 * progress, and the view shows that progress, tip text and save results.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.BaseView;

public interface ChimeSnoozeContract {
    interface View extends BaseView {

        void saveSnoozeSuccess();

        void saveSnoozeFailed();

        void showSnooze(int snoozeProgress);

        void showTips(String tips);
    }

    interface Presenter {
        void saveSnooze(int progress);

        void getTips(int progress);

        void getSnooze();

    }

}
