/*
 * Pairs the presenter's H265 switch request with the view callback that reports whether the switch
 * succeeded.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface AdvancedSettingsContract {
     interface Presenter{
         void switchH265Enable(int status);
     }

     interface View extends BaseView {
         void showSwitchH265Enable(boolean enable);

     }
}
