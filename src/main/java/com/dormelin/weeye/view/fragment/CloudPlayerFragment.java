/*
 * Drives cloud-recording playback on an IjkVideoView passed in as a root view; it is a plain
 * holder, not an Android fragment. The constructor loads the native player libraries and starts
 * native profiling, and onStop ends that profiling after either moving the view to background play
 * or releasing it. play sets the callback, the start time and the source, then starts the view.
 * Track queries satisfy TracksFragment.ITrackHolder, and the snapshot, mute, pause and recording
 * methods forward to the view's media player, mostly only when one exists.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 说明：云回放视频播放
 */

public class CloudPlayerFragment implements TracksFragment.ITrackHolder {

    /**
     * Assumed to be an Activity, because play casts it to finish the screen when there is nothing
     * to play.
     */
    private Context mContext;
    private IjkVideoView mVideoView;
    private Uri mVideoUri;
    private String mVideoPath;
    /**
     * Never set in this class, so onStop's branch depends on isBackgroundPlayEnabled.
     */
    private boolean mBackPressed = false;
    private IjkVideoView.MediaCallback mCallback;

    public CloudPlayerFragment(Context context, View rootView, IjkVideoView.MediaCallback mediaCallback) {
        mContext = context;
        mCallback = mediaCallback;
        mVideoView = (IjkVideoView) rootView;
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * A null path falls back to mVideoUri; if both are null, the hosting activity is finished and
     * start is never reached.
     */
    public void play(String path, String startTime) {
        mVideoPath = path;
        mVideoView.setMediaCallback(mCallback);
        mVideoView.setStartTime(startTime);
        // prefer mVideoPath
        if (mVideoPath != null)
            mVideoView.setVideoPath(mVideoPath);
        else if (mVideoUri != null)
            mVideoView.setVideoURI(mVideoUri);
        else {
            ((Activity) mContext).finish();
            return;
        }
        mVideoView.start();
    }

    public void onStop() {
        if (mVideoView != null) {
            // The background branch keeps the player alive, while the other branch stops playback,
            // releases the view and ends background play.
            if (!mBackPressed && mVideoView.isBackgroundPlayEnabled()) {
                Logger.i("CloudPlayerFragment", "cameraPlayer-停止云回放--enterBackground");
                mVideoView.enterBackground();
            } else {
                Logger.i("CloudPlayerFragment", "cameraPlayer-停止云回放--释放资源");
                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
            }
            IjkMediaPlayer.native_profileEnd();
        }
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Returns null before a view exists, just as getSelectedTrack returns −1 in that case.
        if (mVideoView == null)
            return null;

        return mVideoView.getTrackInfo();
    }

    @Override
    public void selectTrack(int stream) {
        mVideoView.selectTrack(stream);
    }

    @Override
    public void deselectTrack(int stream) {
        mVideoView.deselectTrack(stream);
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (mVideoView == null)
            return -1;

        return mVideoView.getSelectedTrack(trackType);
    }


    private void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 视频截屏
     *
     * @param picPath
     */
    public void onScreenshotClick(String picPath) {
        // A snapshot is taken only while playing; otherwise the call does nothing and reports
        // nothing.
        if (mVideoView != null && mVideoView.getMediaPlayer() != null && mVideoView.getMediaPlayer().isPlaying()) {
            mVideoView.getMediaPlayer().snapShotJepg(picPath);
        }

    }

    /**
     * 视频播放时的静音
     *
     * @param voiceMute
     */
    public void onVoiceClick(boolean voiceMute) {
        if (mVideoView != null) {
            // The mute state is set on the view even when no player exists yet, and on the player
            // as well when it does.
            mVideoView.audioMute(voiceMute);
            if (mVideoView.getMediaPlayer() != null) {
                mVideoView.getMediaPlayer().audioMute(voiceMute);
            }
        }
    }

    /**
     * 视频播放时的暂停和播放
     */
    public void onPauseClick(boolean isPasue) {
        if (mVideoView != null && mVideoView.getMediaPlayer() != null) {
            // The pause flag is stored on the view before the player is started or paused.
            mVideoView.setPasue(isPasue);
            if (isPasue) {
                mVideoView.getMediaPlayer().start();
            } else {
                mVideoView.getMediaPlayer().pause();
            }
        }
    }

    /**
     * 视频录制
     */
    public boolean onRecordClick(String videoPath) {
        // The boolean tells the caller whether a player was there to begin recording.
        if (mVideoView.getMediaPlayer() != null) {
            mVideoView.getMediaPlayer().recordMp4Start(videoPath);
            return true;
        }
        return false;
    }

    /**
     * 视频停止录制
     */
    public boolean onStopRecordClick() {
        // Returns false when there is no view or no player, so nothing was stopped.
        if (mVideoView != null && mVideoView.getMediaPlayer() != null) {
            mVideoView.getMediaPlayer().recordMp4Stop();
            return true;
        }
        return false;
    }

}
