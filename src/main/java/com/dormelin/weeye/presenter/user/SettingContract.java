/*
 * Declares an empty presenter interface and the settings view's two toggle results, each given
 * true on success and false on failure.
 */
package com.dormelin.weeye.presenter.user;

import com.dormelin.weeye.presenter.BaseView;

public class SettingContract {
    interface Presenter {
    }

    public interface View extends BaseView {

        void showSwitchTimeFormat(boolean b);

        void showSwitchCallRing(boolean b);

    }
}
