/*
 * Pairs the network-info screen with its presenter: the presenter fetches network details and
 * switches forced-4G mode, and the view receives each result as a boolean.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface NetInfoContract {
    interface View extends BaseView {
        void showNetInfo(boolean b);
        void showSwitchForce4G(boolean enable);
    }
    interface Presenter extends BasePresenter{
        void switchForce4G(int enable);
        void getNetInfo();
    }
}
