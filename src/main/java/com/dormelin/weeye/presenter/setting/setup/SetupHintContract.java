/*
 * Declares a view that can close its activity and receives either a video path on success or a
 * failure notice, plus an empty presenter based on BasePresenter.
 */
package com.dormelin.weeye.presenter.setting.setup;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public class SetupHintContract {

    interface Presenter extends BasePresenter{

    }

    public interface View extends BaseView {

        void finishActivity();

        void getVideoPathSuccess(String path);

        void getVideoPathFail();
    }
}
