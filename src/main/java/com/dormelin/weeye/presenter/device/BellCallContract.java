/*
 * Declares the view and presenter pair for a call screen: the view exposes its call states
 * (prepare, accept, talking, quick voice reply, image, repeat call), loading toggles, the video
 * surface and its sound and talk switch states, and the presenter adds only a voice-mail list
 * request.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface BellCallContract {
    interface View extends BaseView {

        void showAcceptView();

        void showRefreshView();

        /**
         * Restated from BaseView so this contract lists it among the call screen's states.
         */
        @Override
        void showLoading();

        /*显示通话中界面*/
        void showTalkingView(boolean soundStatus, boolean isTalkStatus);

        /*等待时*/
        void showPrepareView(boolean is4G, String connectMode);

        /*显示图片界面*/
        void showImageContent(String imageUrl);

        /*快速应答显示*/
        void showVoiceView(boolean isPhone);

        /*重置界面*/
        void resetCallView();

        /*开启listen模式*/
        void goVoiceBellTalk();

        /*隐藏接听界面*/
        void hideCallCallView();

        /*显示二次呼叫*/
        void showReceiveAgain(BaseJSONObject eventObject);

        void hideLoadingView();

        // 隐藏等待时界面
        void hideVideoLoadingView();

        //关闭页面
        void closeActivity();

        //获取视频窗口
        PPSGLSurfaceView getVideoView();

        //刷新语音消息
        void updateSpeakTime(String startTime);

        // 获取当前免打扰和监听状态
        boolean isSoundCheck();
        /**
         * Read with isSoundCheck so the presenter gets both switch states from the view.
         */
        boolean isTalkCheck();
    }

    interface Presenter extends BasePresenter {

        /**
         * The only method this presenter adds to BasePresenter.
         */
        void getVoiceMailList();
    }
}
