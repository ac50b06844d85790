/*
 * Declares the power-management view callback that reports whether fetching device parameters
 * succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface PowerManagerContract {

    interface View extends BaseView {

        void ShowGetDeviceParams(boolean success);

    }

    interface Presenter {


    }
}
