/*
 * Declares the chime plan screen's presenter, which loads sleep plans and adds a plan, and its
 * view, which shows them.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.BaseView;

public interface ChimePlanContract {
    interface Presenter {
        void getSleepPlans();

        void addPlan();
    }

    interface View extends BaseView {
        void showSleepPlans();
    }
}
