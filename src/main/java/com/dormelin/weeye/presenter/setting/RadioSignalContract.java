/*
 * Pairs the wireless chime switch request with the view callback that reports whether the device
 * accepted it.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface RadioSignalContract {

    interface View extends BaseView {

        void showSwitchRadioCharmEnable(boolean success);

    }

    interface Presenter {

        void switchRadioCharmEnable(int enable);
    }
}
