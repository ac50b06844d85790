package com.dormelin.weeye.play;

import android.content.Context;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

/**
 * Base of the players of the live-view screen (live and SD-card playback: PlayVideoControlMode, cloud playback:
 * PlaybackCloudControlMode). The presenter holds the played device, day and time; the view shows the states.
 */
public abstract class PlayVideoMode extends AbstractPlayer {
    private final SingleVideoPlayPresenter controlCallback;
    private final SingleVideoPlayContract.View viewCallback;

    public PlayVideoMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context) {
        super(context);
        this.controlCallback = presenter;
        this.viewCallback = view;
    }

    public SingleVideoPlayPresenter getControlCallback() {
        return controlCallback;
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }
}
