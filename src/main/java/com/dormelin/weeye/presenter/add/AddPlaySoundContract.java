/*
 * Links a presenter that sets up, toggles and releases sound playback with a view that switches
 * the sound icon to match the on or off state.
 */
package com.dormelin.weeye.presenter.add;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface AddPlaySoundContract {

    interface View extends BaseView {
        void switchSoundIcon(boolean b);
    }

    interface Presenter extends BasePresenter {
        // 初始化播放模块
        public void initSoundPlay();
        // 切换声音的开启和关闭
        public void clickSoundIcon();
        // 初始化声音模块的开启和控件的关闭
        public void initSoundIcon();
        // 释放播放池的资源
        public void releasePool();
    }
}
