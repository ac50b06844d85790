/*
 * Declares the contract for a voice-bell call screen. The presenter side starts and stops voice
 * recording, mute, voice changing and the microphone state, and releases resources in finish. The
 * view side shows recording state, elapsed talk time, microphone volume and battery level, and
 * enables or disables its controls.
 */
package com.dormelin.weeye.presenter.device;

import com.dormelin.weeye.presenter.BaseView;

public interface VoiceBellCallContract {
    /**
     * Extends BaseView, so implementers also supply its members.
     */
    interface View extends BaseView {
        /**
         * 录音中的一些UI状态
         */
        void showRecordView(boolean recordStatus);

        /**
         * 更新录音的进度时间
         */
        void updateSpeakTime(String time);

        /**
         * 恢复初始化
         */
        void updateControlView();

        /**
         * 更新当前麦克风大小
         */
        void updateIntercomVolume(int volume);

        /**
         * 展示低电量界面
         */
        void showBatteryPercent(boolean isLowBattery, boolean isCharging, int batteryCapacity);

        /**
         * 强制关闭中断操作
         */
        void showStopVoiceTalk(boolean isRun);

        /**
         * 设置所有按钮不可用
         */
        void invalidAllView();

        /**
         * 设置所有按钮可用
         */
        void activationAllView();
    }


    /**
     * The presenter interface names no base type. Its setMicrophoneEnable argument is an int type
     * code rather than a boolean.
     */
    interface Presenter {

        /**
         * 录音管理器的准备
         */
        void startRecordVoice();

        /**
         * 停止录音和发送音频
         */
        void stopRecordVoice();

        /**
         * 停止打电话
         */
        void stopVoiceTalk();

        /**
         * 是否禁言
         */
        void setMute(boolean isMute);

        /**
         * 开始变声
         */
        void startChangeVoice(int voiceId);

        /**
         * 停止变声
         */
        void stopChangeVoice();
        /**
         * 关闭所有的一些资源和连接
         */
        void finish();

        /**
         * VoiceBell设置挂断和关机状态
         */
        void setMicrophoneEnable(int type);
    }
}
