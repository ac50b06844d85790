package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

/**
 * Tool bar of a player mode (snapshot, record, talk, sound, full screen) shown over the video of
 * SingleVideoPlayActivity, which drives it through these methods.
 */
public abstract class BasePlayToolFragment extends BaseFragment {
    /** Player mode of this tool bar: 0 live, 1 SD-card playback, 2 cloud playback. */
    protected int playMode;
    private SingleVideoPlayPresenter playPresenter;
    private SingleVideoPlayContract.View viewContract;

    public SingleVideoPlayPresenter getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(SingleVideoPlayPresenter playPresenter) {
        this.playPresenter = playPresenter;
    }

    public SingleVideoPlayContract.View getViewContract() {
        return viewContract;
    }

    public void setViewContract(SingleVideoPlayContract.View viewContract) {
        this.viewContract = viewContract;
    }

    public abstract boolean isRecording();

    /** Stream (resolution) shown now. */
    public abstract int getCurVideoId();

    /** Enables the buttons once the video plays. */
    public abstract void activationView();

    /** Shows or hides the tool bar after a tap on the video. */
    public abstract void dealToolsView();

    public abstract void hideToolView();

    public abstract void onVoiceClick();

    public abstract void setVoiceTalkView(boolean isEnable, boolean isSelected);

    public abstract void showRecordView(boolean isEnable, boolean isRecording);
}
