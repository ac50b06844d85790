/*
 * Implements the plan contract on SettingPresenter; getSleepPlans and addPlan have empty bodies.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.setting.SettingPresenter;

public class ChimeSleepPlanPresenter extends SettingPresenter implements ChimePlanContract.Presenter{


    @Override
    public void getSleepPlans() {

    }

    @Override
    public void addPlan() {

    }
}
