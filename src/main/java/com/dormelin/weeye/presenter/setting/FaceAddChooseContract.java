/*
 * Pairs a view that can close its screen with an empty presenter contract.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface FaceAddChooseContract {

    interface View extends BaseView {
        void finishActivity();
    }

    interface Presenter {
    }
}
