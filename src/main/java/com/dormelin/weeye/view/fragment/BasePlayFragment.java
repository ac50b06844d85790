/*
 * Gives every player page default behaviour for all PlayControlImp actions: each one only shows
 * the feature-unavailable toast, and startTwoWayIntercom also returns false, so a page overrides
 * just the actions it supports. The record button is the one feature reached directly. It is
 * looked up by tag among featuresViews each time it is needed, and on a page without one the
 * record query answers false and the display call does nothing. featuresViews and views are filled
 * by subclasses; nothing here assigns them.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.RecordVideoView;

import java.util.List;

/**
 * A page of the player (live, playback, voice chat) with its feature buttons ({@link #featuresViews}) laid out
 * on pages ({@link #views}). The buttons call back through {@link PlayControlImp}; a feature that a page's
 * buttons do not offer answers that it is not available.
 */
public abstract class BasePlayFragment extends BaseFragment implements PlayControlImp {
    /**
     * Searched by tag for the record button on every record query or display call.
     */
    protected List<BasePlayControlView> featuresViews;
    protected List<View> views;

    public abstract void activationAllView();

    public abstract void activationCommonView();

    public abstract void invalidAllView();

    /**
     * Returns null both when no view carries the record tag and when the tagged view is not a
     * RecordVideoView, so callers test a single null.
     */
    private RecordVideoView recordView() {
        BasePlayControlView view = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, BasePlayControlView.RECORD_VIDEO);
        return view instanceof RecordVideoView ? (RecordVideoView) view : null;
    }

    /**
     * False whenever the page has no record button.
     */
    public boolean isRecording() {
        RecordVideoView view = recordView();
        return view != null && view.isRecording();
    }

    /** Record button state: {@code isEnable} usable, {@code isRecording} shown as recording. */
    public void showRecordView(boolean isEnable, boolean isRecording) {
        // Without a record button the call does nothing.
        RecordVideoView view = recordView();
        if (view != null) {
            view.showCheckView(isEnable, isRecording);
        }
    }

    private void unavailable() {
        showToast(R.string.play_feature_unavailable);
    }

    /**
     * The false result tells the caller that the intercom did not start.
     */
    @Override
    public boolean startTwoWayIntercom() {
        unavailable();
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {
        unavailable();
    }

    @Override
    public void startVoiceChanger() {
        unavailable();
    }

    @Override
    public void stopVoiceChanger() {
        unavailable();
    }

    @Override
    public void startOneWayIntercom() {
        unavailable();
    }

    @Override
    public void stopOneWayIntercom() {
        unavailable();
    }

    @Override
    public void startMusicPlay() {
        unavailable();
    }

    @Override
    public void startRecordVideo() {
        unavailable();
    }

    @Override
    public void stopRecordVoice() {
        unavailable();
    }

    @Override
    public void startRecordVoice() {
        unavailable();
    }

    @Override
    public void showPtzControlView() {
        unavailable();
    }

    /**
     * The flag is ignored; only the toast shows and no state changes.
     */
    @Override
    public void setFlightSwitch(boolean isOpen) {
        unavailable();
    }

    @Override
    public void showLightBrightnessView() {
        unavailable();
    }

    @Override
    public void setMotionAlarm(boolean isOpen) {
        unavailable();
    }

    @Override
    public void startLightSchedule() {
        unavailable();
    }

    @Override
    public void onCloseSirenClick() {
        unavailable();
    }

    @Override
    public void startScreenshot() {
        unavailable();
    }

    @Override
    public void showAlarmEventList() {
        unavailable();
    }

    @Override
    public void showCalendarView() {
        unavailable();
    }

    @Override
    public void showHumitureView() {
        unavailable();
    }

    @Override
    public void updateControlView() {
        unavailable();
    }

    @Override
    public void stopVoiceTalk() {
        unavailable();
    }

    @Override
    public void startSiren() {
        unavailable();
    }

    /**
     * The enable value is ignored; only the toast shows.
     */
    @Override
    public void setMicrophoneEnable(int enable) {
        unavailable();
    }

    @Override
    public void stopRecordVideo() {
        unavailable();
    }

    /**
     * isOpen is ignored here and in sendChimeReminderData below; both only show the toast.
     */
    @Override
    public void sendPirAlarmData(boolean isOpen) {
        unavailable();
    }

    @Override
    public void sendChimeReminderData(boolean isOpen) {
        unavailable();
    }
}
