/*
 * Declares the registration screen's view hook for a countdown in seconds, plus the presenter's
 * setup call, restated from BasePresenter, and its teardown call.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface RegisterContract {
    interface View extends BaseView {
        void setCodeEffectiveTimeView(int second);
    }

    interface Presenter extends BasePresenter {

        @Override
        void initData(Context context, Bundle extras);

        void onDestroy();
    }
}
