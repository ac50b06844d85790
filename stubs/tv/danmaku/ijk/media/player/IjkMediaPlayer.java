// Stand-in for the unserved ijkplayer library (and its vendor additions: snapshot, mute, MP4 recording):
// IjkMediaPlayer over android.media.MediaPlayer, only what this app calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * A plain class here: the library's IjkMediaPlayer extends AbstractMediaPlayer and implements
 * IMediaPlayer, so this cannot stand where those types are expected.
 */
public class IjkMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";
    private static boolean sLibrariesLoaded;
    private static final Map<String, Long> sProfiles = new HashMap<>();

    public interface IjkLibLoader {
        void loadLibrary(String libName);
    }

    /** Tells where a snapshot or a recording was written; the path is "" when it failed. */
    public interface OnCaptureListener {
        void onSnapshot(String path);

        void onRecordEnd(String path);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private Uri mSource;
    private OnCaptureListener mCaptureListener;
    private String mRecordPath;
    private long mRecordStartMs;

    /** android.media.MediaPlayer decodes here: there is no native library to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        // The loader argument is ignored and nothing is loaded, whereas the library loads its
        // native players through it, or through System.loadLibrary when it is null.
        synchronized (IjkMediaPlayer.class) {
            if (!sLibrariesLoaded) {
                sLibrariesLoaded = true;
                Log.i(TAG, "decoding through android.media.MediaPlayer");
            }
        }
    }

    public static void native_profileBegin(String libName) {
        // The library passes this to native code; here only the start time per name is kept, and
        // native_profileEnd logs and clears them all.
        synchronized (sProfiles) {
            sProfiles.put(libName, SystemClock.elapsedRealtime());
        }
    }

    public static void native_profileEnd() {
        synchronized (sProfiles) {
            long now = SystemClock.elapsedRealtime();
            for (Map.Entry<String, Long> e : sProfiles.entrySet()) {
                Log.i(TAG, "profile " + e.getKey() + ": " + (now - e.getValue()) + " ms");
            }
            sProfiles.clear();
        }
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        mContext = context.getApplicationContext();
        mSource = uri;
        mPlayer.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        mSource = Uri.parse(path);
        mPlayer.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Takes android.media.MediaPlayer listeners, not the library's IMediaPlayer ones, so
        // callbacks receive the inner MediaPlayer rather than this object.
        mPlayer.setOnPreparedListener(l);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mPlayer.setOnCompletionListener(l);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mPlayer.setOnErrorListener(l);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mPlayer.setOnInfoListener(l);
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        mPlayer.setOnVideoSizeChangedListener(l);
    }

    public void setOnCaptureListener(OnCaptureListener l) {
        mCaptureListener = l;
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        // Narrowed to int for MediaPlayer, unlike the library's long seek: positions beyond
        // Integer.MAX_VALUE ms, about 24.8 days, wrap around.
        mPlayer.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = mPlayer.getTrackInfo();
        ITrackInfo[] infos = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            final MediaPlayer.TrackInfo t = tracks[i];
            infos[i] = new ITrackInfo() {
                public int getTrackType() {
                    return t.getTrackType();
                }

                public String getLanguage() {
                    return t.getLanguage();
                }

                public String getInfoInline() {
                    return t.getTrackType() + ", " + t.getLanguage() + (t.getFormat() != null ? ", " + t.getFormat() : "");
                }
            };
        }
        return infos;
    }

    public void selectTrack(int index) {
        mPlayer.selectTrack(index);
    }

    public void deselectTrack(int index) {
        mPlayer.deselectTrack(index);
    }

    public int getSelectedTrack(int trackType) {
        return mPlayer.getSelectedTrack(trackType);
    }

    public void audioMute(boolean mute) {
        mPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    /** Writes the frame at the current position as a JPEG (in the background) and tells the capture listener. */
    public void snapShotJepg(final String path) {
        final long atUs = mPlayer.getCurrentPosition() * 1000L;
        new Thread(() -> {
            boolean ok = false;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try (OutputStream out = new FileOutputStream(path)) {
                setRetrieverSource(r);
                Bitmap frame = r.getFrameAtTime(atUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                ok = frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                Log.w(TAG, "snapshot failed", e);
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
            final String result = ok ? path : "";
            mMainHandler.post(() -> {
                if (mCaptureListener != null) mCaptureListener.onSnapshot(result);
            });
        }).start();
    }

    public boolean isRecording() {
        return mRecordPath != null;
    }

    public void recordMp4Start(String path) {
        mRecordPath = path;
        mRecordStartMs = mPlayer.getCurrentPosition();
    }

    /** Copies what was played since recordMp4Start from the source into the MP4 (in the background). */
    public void recordMp4Stop() {
        final String path = mRecordPath;
        if (path == null) return;
        final long startUs = mRecordStartMs * 1000L;
        final long endUs = mPlayer.getCurrentPosition() * 1000L;
        mRecordPath = null;
        new Thread(() -> {
            boolean ok = false;
            try {
                ok = copyRange(path, startUs, endUs);
            } catch (Exception e) {
                Log.w(TAG, "recording failed", e);
            }
            final String result = ok ? path : "";
            mMainHandler.post(() -> {
                if (mCaptureListener != null) mCaptureListener.onRecordEnd(result);
            });
        }).start();
    }

    private void setRetrieverSource(MediaMetadataRetriever r) {
        if (mContext != null) r.setDataSource(mContext, mSource);
        else if (mSource.getScheme() != null && mSource.getScheme().startsWith("http")) r.setDataSource(mSource.toString(), new HashMap<>());
        else r.setDataSource(mSource.toString());
    }

    private boolean copyRange(String path, long startUs, long endUs) throws IOException {
        MediaExtractor ex = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            if (mContext != null) ex.setDataSource(mContext, mSource, null);
            else ex.setDataSource(mSource.toString());
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] map = new int[ex.getTrackCount()];
            int maxSize = 1 << 20;
            for (int i = 0; i < map.length; i++) {
                MediaFormat f = ex.getTrackFormat(i);
                ex.selectTrack(i);
                map[i] = muxer.addTrack(f);
                if (f.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) maxSize = Math.max(maxSize, f.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
            ex.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buf = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int samples = 0;
            while (true) {
                info.size = ex.readSampleData(buf, 0);
                if (info.size < 0 || ex.getSampleTime() > endUs) break;
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, ex.getSampleTime() - startUs);
                info.flags = (ex.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(map[ex.getSampleTrackIndex()], buf, info);
                samples++;
                ex.advance();
            }
            muxer.stop();
            return samples > 0;
        } finally {
            ex.release();
            if (muxer != null) muxer.release();
        }
    }
}
