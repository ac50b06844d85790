/*
 * Plays an HLS playlist through IjkMediaPlayer on a SurfaceView child and converts between player
 * positions and wall-clock times. setVideoURI reads the dated segments of a local playlist into
 * mSegments. It then calls openVideo, which replaces any earlier player with a new one. When the
 * new player is prepared, it seeks to the position of mStartTime and starts if start() or
 * setPasue(true) asked for playback. While playing, mProgressTask on the main-thread handler
 * reports the wall-clock time every PROGRESS_PERIOD. Completion, errors, snapshots and recording
 * ends go to the MediaCallback, and surface callbacks attach or detach the player's display.
 */
package com.dormelin.weeye.widget.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The cloud playback view: plays an HLS playlist (a local .m3u8 whose segments carry #EXT-X-PROGRAM-DATE-TIME)
 * through {@link IjkMediaPlayer} on a surface, starts at a wall-clock time, and reports the wall-clock time of the
 * frame shown, its snapshots and recordings to a {@link MediaCallback}.
 */
public class IjkVideoView extends FrameLayout {

    public interface MediaCallback {
        void mediaPlayingCallback();

        void mediaPauseCallback();

        /** The frame shown, in ms since the epoch. */
        void upDateProgress(long progress);

        void mediaPlayFailedCallback();

        /** The playlist played to its end. */
        void playNext();

        /** A recording ended: its file, or "" when it failed. */
        void showStopRecordVideoView(String path);

        void screenshotSuccess(String path);
    }

    /** The surface the video is drawn on. */
    public static class SurfaceRenderView extends SurfaceView {
        public SurfaceRenderView(Context context) {
            super(context);
        }

        public View getView() {
            return this;
        }
    }

    /**
     * Interval in ms between two progress reports.
     */
    private static final long PROGRESS_PERIOD = 1000;

    public SurfaceRenderView mRenderView;
    private IjkMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private MediaCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Uri mUri;
    private String mStartTime;
    /** Wall-clock start (ms) and playlist position (ms) of each segment. */
    private final List<long[]> mSegments = new ArrayList<>();
    /**
     * True only from the current player's onPrepared until release; every call that needs a
     * prepared player checks it.
     */
    private boolean mPrepared;
    /**
     * Whether the caller wants playback. openVideo keeps it, through release(false), so a start()
     * issued before preparation still takes effect in onPrepared.
     */
    private boolean mTargetPlaying;
    private boolean mMute;
    /**
     * Set by enterBackground and cleared when a surface is created again; stopBackgroundPlay acts
     * only while it is set.
     */
    private boolean mInBackground;

    /**
     * Reposts itself every PROGRESS_PERIOD but reports only while playing. Release, pause,
     * completion and error remove it, and startPlayer removes it before posting so that only one
     * chain runs.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mCallback != null) {
                mCallback.upDateProgress(getWallClockTime(mMediaPlayer.getCurrentPosition()));
            }
            mHandler.postDelayed(this, PROGRESS_PERIOD);
        }
    };

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new SurfaceRenderView(context);
        mRenderView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so that a player opened later in openVideo gets the display;
                // a new surface also ends background mode.
                mSurfaceHolder = holder;
                mInBackground = false;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player is detached from the surface that is going away, and a later
                // openVideo gets no holder.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setMediaCallback(MediaCallback callback) {
        mCallback = callback;
    }

    /** Where to start, yyyyMMddHHmmss (null: at the start of the playlist). */
    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Segment dates can only be read from a local file (no scheme, or file:). For other URIs
        // mSegments stays empty, so the reported times are plain positions.
        readSegments(uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null);
        openVideo();
    }

    private void readSegments(String path) {
        // Cleared first, so a missing file leaves no segments from the previous video.
        mSegments.clear();
        if (path == null || !new File(path).exists()) {
            return;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        long position = 0;
        // -1 means that no date tag has been seen since the last segment.
        long wall = -1;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#EXT-X-PROGRAM-DATE-TIME:")) {
                    // The date belongs to the next #EXTINF segment.
                    wall = iso.parse(line.substring(line.indexOf(':') + 1).trim()).getTime();
                } else if (line.startsWith("#EXTINF:")) {
                    // The duration is the text after the 8 characters of "#EXTINF:", up to the
                    // first comma or the end of the line. For example, "#EXTINF:4.5," gives "4.5",
                    // which adds 4500 ms to position.
                    String duration = line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(','));
                    // Only dated segments get an entry, but every segment advances position, so
                    // each entry holds its true offset in the playlist.
                    if (wall >= 0) {
                        mSegments.add(new long[]{wall, position});
                    }
                    position += (long) (Float.parseFloat(duration.trim()) * 1000);
                    // Reset so that a date applies only to the segment right after it.
                    wall = -1;
                }
            }
        } catch (IOException | ParseException | NumberFormatException e) {
            // One bad line drops the whole table, and times fall back to plain positions.
            mSegments.clear();
        }
    }

    /** Wall-clock time of a playlist position (the position itself when the playlist has no dates). */
    private long getWallClockTime(long position) {
        // Keeps the last segment that starts at or before position; the list is in ascending
        // position order. Example: entries {W1, 0} and {W2, 10000} with position 12500 give W2 +
        // 2500.
        long[] found = null;
        for (long[] segment : mSegments) {
            if (segment[1] <= position) {
                found = segment;
            }
        }
        // A position before the first dated segment is returned unchanged.
        return found == null ? position : found[0] + position - found[1];
    }

    /** Playlist position of a wall-clock time; a time between two segments goes to the later one. */
    private long getPosition(long wallClock) {
        // Scans backwards for the last segment whose wall-clock start is at or before wallClock.
        // Example: segment {1000, 0}, next segment at position 4000, wallClock 9000 gives 8000,
        // which is capped at 4000.
        for (int i = mSegments.size() - 1; i >= 0; i--) {
            long[] segment = mSegments.get(i);
            if (segment[0] <= wallClock) {
                long end = i + 1 < mSegments.size() ? mSegments.get(i + 1)[1] : Long.MAX_VALUE;
                long position = segment[1] + wallClock - segment[0];
                return position < end ? position : end;
            }
        }
        // A time before every segment, or an empty table, starts at 0.
        return 0;
    }

    private void openVideo() {
        if (mUri == null) {
            return;
        }
        // Drops any earlier player without clearing mTargetPlaying.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            // Callbacks from a player that a later openVideo replaced are ignored.
            if (player != mMediaPlayer) {
                return;
            }
            mPrepared = true;
            // The seek runs before start, so playback begins at mStartTime; 0 means the start of
            // the playlist, and no seek is needed.
            long start = startPosition();
            if (start > 0) {
                player.seekTo(start);
            }
            // Without a pending start, the player waits prepared until start() is called.
            if (mTargetPlaying) {
                startPlayer();
            }
        });
        player.setOnCompletionListener(mp -> {
            // Reports stop at the end of the playlist, and the callback chooses what comes next.
            mHandler.removeCallbacks(mProgressTask);
            if (mCallback != null) {
                mCallback.playNext();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            mHandler.removeCallbacks(mProgressTask);
            if (mCallback != null) {
                mCallback.mediaPlayFailedCallback();
            }
            return true;
        });
        player.setOnCaptureListener(new IjkMediaPlayer.OnCaptureListener() {
            @Override
            public void onSnapshot(String path) {
                // An empty path means the snapshot failed. The user sees a toast, and the callback
                // is not called.
                if (TextUtils.isEmpty(path)) {
                    CommonUtils.showToast(R.string.totsa_snapshot_fail);
                } else if (mCallback != null) {
                    mCallback.screenshotSuccess(path);
                }
            }

            @Override
            public void onRecordEnd(String path) {
                if (mCallback != null) {
                    mCallback.showStopRecordVideoView(path);
                }
            }
        });
        try {
            player.setDataSource(getContext(), mUri);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            // audioMute only stores the flag, so it takes effect here, at the next open.
            player.audioMute(mMute);
            // Preparation continues asynchronously in the onPrepared listener.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failed setup leaves no player and mPrepared false, and it is reported like a
            // playback failure.
            release(false);
            if (mCallback != null) {
                mCallback.mediaPlayFailedCallback();
            }
        }
    }

    private long startPosition() {
        // A null, empty or unparsable start time plays from position 0. The time is parsed in the
        // device's default time zone and then mapped with getPosition.
        if (TextUtils.isEmpty(mStartTime)) {
            return 0;
        }
        try {
            return getPosition(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(mStartTime).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Needs a prepared mMediaPlayer; start() and onPrepared check this before calling.
     */
    private void startPlayer() {
        mMediaPlayer.start();
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        if (mCallback != null) {
            mCallback.mediaPlayingCallback();
        }
    }

    public void start() {
        mTargetPlaying = true;
        // If the player is not prepared yet, only the intent is recorded, and onPrepared starts
        // the player.
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            startPlayer();
        }
    }

    /** Play ({@code play} true) or pause, as the pause button of the cloud playback asks. */
    public void setPasue(boolean play) {
        // Changes the target state, the progress reports and the pause callback; this method does
        // not call start or pause on the player.
        mTargetPlaying = play;
        if (!play) {
            mHandler.removeCallbacks(mProgressTask);
            if (mCallback != null) {
                mCallback.mediaPauseCallback();
            }
        } else if (mPrepared) {
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public IjkMediaPlayer getMediaPlayer() {
        // Null until prepared, so callers cannot reach a player that is still opening.
        return mPrepared ? mMediaPlayer : null;
    }

    public void audioMute(boolean mute) {
        mMute = mute;
    }

    /** A recording keeps the player going when the screen stops, so that it is not cut. */
    public boolean isBackgroundPlayEnabled() {
        // True only while the current player is recording.
        return mMediaPlayer != null && mMediaPlayer.isRecording();
    }

    /** Goes on playing without the surface (the recording goes on). */
    public void enterBackground() {
        mInBackground = true;
        if (mMediaPlayer != null) {
            // Only the display is detached; the player and its recording keep running.
            mMediaPlayer.setDisplay(null);
        }
    }

    /** Ends a play that went on in the background. */
    public void stopBackgroundPlay() {
        // Acts only after enterBackground, and only if no surface has come back since.
        if (mInBackground) {
            mInBackground = false;
            stopPlayback();
        }
    }

    public void stopPlayback() {
        mTargetPlaying = false;
        if (mMediaPlayer != null) {
            // A running recording is ended before the player stops.
            if (mMediaPlayer.isRecording()) {
                mMediaPlayer.recordMp4Stop();
            }
            mMediaPlayer.stop();
        }
        release(true);
    }

    public void release(boolean clearTargetState) {
        // Removing the progress chain first means no report chain outlives the player.
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        // openVideo passes false to keep a pending start; stopPlayback passes true.
        if (clearTargetState) {
            mTargetPlaying = false;
        }
    }

    public ITrackInfo[] getTrackInfo() {
        // The track methods return null or -1, or do nothing, until the player is prepared.
        return mMediaPlayer == null || !mPrepared ? null : mMediaPlayer.getTrackInfo();
    }

    public void selectTrack(int stream) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.selectTrack(stream);
        }
    }

    public void deselectTrack(int stream) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.deselectTrack(stream);
        }
    }

    public int getSelectedTrack(int trackType) {
        return mMediaPlayer == null || !mPrepared ? -1 : mMediaPlayer.getSelectedTrack(trackType);
    }
}
