/*
 * Drives one native device session: public methods queue their library calls on a single worker
 * thread, so the calls run one at a time in the order they were made, and each call reports its
 * outcome to its listener from that thread. The library's stream thread calls back into
 * onVideoFrame, onAudioFrame and onNativeEvent. Those callbacks read the volatile view and
 * listener fields that worker tasks set just before starting video, seeking or recording. The
 * monitor on the player guards the speaker player and the released flag, so no native call that
 * checks the flag runs after release. The microphone capture is shared by talk and voice mail;
 * starting one replaces the other.
 */
package com.dormelin.ppsplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One session with a device through the P2P library (libPPSPlayer): connection, live and SD-card video drawn into a
 * {@link PPSGLSurfaceView}, the device's audio, talk, recordings and device commands. Library calls run in order on
 * the player's own thread and report to the listeners from there; frames, audio and stream events come from the
 * library's stream thread.
 */
public class CameraPlayer {

    /**
     * Values of kind for startRecord and stopRecord. Only an MP4 recording keeps an end listener,
     * so only MP4 recordings report an interruption.
     */
    public static final int RECORD_MP4 = 0;
    public static final int RECORD_WAV = 1;
    // events of the library's stream thread (onNativeEvent)
    private static final int EV_PLAYING = 10;
    /**
     * EV_PLAYING and EV_CLOSED both reach the stop listener. For EV_PLAYING the listener gets 10
     * itself; for EV_CLOSED it gets the library's code.
     */
    private static final int EV_CLOSED = 3;
    private static final int EV_SEEK = 20;
    private static final int EV_RECORD_END = 21;

    /**
     * Holds a single thread, so a task queued later, such as disconnect after startVideo, always
     * sees the earlier one finished. After release shuts it down, execute rejects new tasks with
     * RejectedExecutionException.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Native handle from nativeOpen; it is passed to every native call and freed by nativeClose at
     * the end of release.
     */
    private final long session;
    /**
     * Set on the worker thread, read by the stream thread and by zoom and move. After disconnect
     * it is null, so frames are dropped and zoom and move return -1.
     */
    private volatile PPSGLSurfaceView view;
    /**
     * Read only when a startVideo task begins, so a change applies from the next startVideo on.
     */
    private volatile boolean hardDecode;
    /**
     * These three listeners pass between the worker and stream threads. The seek and record
     * listeners are taken and cleared on use, so each fires at most once.
     */
    private volatile CameraPlayerVideoStopListener stopListener;
    private volatile CameraPlayerVideoSeekListener seekListener;
    private volatile CameraPlayerRecordMp4Listener recordListener;
    /**
     * Overwritten by every video frame's time and by setPlaybackTime, whichever comes last.
     */
    private volatile int playbackTime;
    /**
     * Guarded by the monitor; created once by openAudio and freed only by release.
     */
    private AudioTrackPlayer audioPlayer;
    /**
     * These three settings are applied when openAudio creates the speaker player. Mute starts
     * true, so the device's audio stays silent until setMute(false).
     */
    private int audioStreamType = AudioManager.STREAM_MUSIC;
    private boolean mute = true;
    private float volume = 1f;
    /**
     * Used only from worker tasks; at most one microphone capture exists at a time.
     */
    private UtilRecord recorder;
    /**
     * Volatile because the recorder's callbacks read these values while other threads change them.
     */
    private volatile boolean micEnabled = true;
    private volatile int voiceChange;
    private volatile int noiseSuppression;
    private volatile int talkVolume;
    /**
     * Opened by startVoiceMail and closed by closeVoiceMail, both on the worker thread.
     */
    private OutputStream voiceMailPcm;
    private OutputStream voiceMailG711;
    /**
     * Guarded by the monitor; once true, the native calls that check it are skipped.
     */
    private boolean released;

    public CameraPlayer() {
        // The native library has already been loaded by the static block, since it runs before any
        // constructor.
        session = nativeOpen();
    }

    /** Starts or releases the P2P library of the whole app; while released no device can be reached. */
    public static void setP2PEnabled(boolean enabled) {
        // Static: it affects every player, not only this session.
        nativeSetP2P(enabled);
    }

    /** False once the device dropped the session (reboot) or the P2P library was released. */
    public boolean isConnected() {
        synchronized (this) {
            // Holding the monitor makes release's block that sets released wait for this call.
            // Because nativeClose runs only after that block, this never touches a closed session.
            return !released && nativeConnected(session);
        }
    }

    /**
     * Connects to device {@code uid} with its password; {@code mode} 0 for live view, 1 for SD-card playback;
     * {@code servers}: the device's P2P init string or where to look it up. Success carries the connection type.
     */
    public void connect(String uid, String key, int mode, String servers, CameraPlayerListener listener) {
        // The listener is called on the worker thread, not the caller's thread.
        worker.execute(() -> {
            int rc = nativeConnect(session, uid, key, mode, servers);
            // Any non-negative rc counts as success, and its value is reported as the code.
            if (rc >= 0) {
                listener.PPSuccessHandler(CameraMsg.createMsg("connected", rc));
            } else {
                listener.PPFailureError(CameraMsg.createMsg(connectError(rc), rc));
            }
        });
    }

    private static String connectError(int rc) {
        // Any negative code not listed, for example -3, is reported as an invalid device id.
        switch (rc) {
            case -1: return "P2P not initialised";
            case -2: return "wrong device password";
            case -6: return "device offline";
            default: return "invalid device id";
        }
    }

    public void disconnect(CameraPlayerListener listener) {
        worker.execute(() -> {
            // The microphone is stopped first, so no talk audio is sent during the teardown.
            stopMic();
            // The stop result goes to finishRecord, so a running MP4 recording's listener hears
            // RecordMp4Interrupt.
            finishRecord(nativeStopVideo(session));
            // The state is read before nativeDisconnect; afterwards it would always read false.
            boolean was = isConnected();
            nativeDisconnect(session);
            // Clearing the view makes frames that still arrive get dropped.
            view = null;
            if (was) {
                listener.PPSuccessHandler(CameraMsg.createMsg("disconnected", 0));
            } else {
                listener.PPFailureError(CameraMsg.createMsg("not connected", -1));
            }
        });
    }

    public void setHardDecode(boolean enable) {
        hardDecode = enable;
    }

    /**
     * Live video when {@code playbackStart} is null, else the device's SD-card recordings from that time
     * (yyyyMMddHHmmss) of camera channel {@code channel}; quality 0 is HD, 1 SD.
     */
    public void startVideo(PPSGLSurfaceView surface, int quality, String playbackStart, int channel,
                           CameraPlayerListener listener, CameraPlayerVideoStopListener stop) {
        worker.execute(() -> {
            if (!hardDecode) {
                // the renderer starts on the hardware-decoder path; without it, frames are drawn as YUV
                useYuvProgram(surface);
            }
            // Both fields are set before nativeStartVideo, so frames and events that arrive as
            // soon as the stream starts find them.
            view = surface;
            stopListener = stop;
            int rc = nativeStartVideo(session, quality, playbackStart, channel);
            if (rc == 0) {
                // The speaker player is created only on success. Later calls keep the existing
                // player.
                openAudio();
                // On success the message is "live", or the playback start time echoed back.
                listener.PPSuccessHandler(CameraMsg.createMsg(playbackStart == null ? "live" : playbackStart, 0));
            } else {
                listener.PPFailureError(videoError(rc));
            }
        });
    }

    /** Like CameraMsg, with the library's "errorcode" too (-14: nothing recorded there). */
    private static String videoError(int rc) {
        try {
            // Parses createMsg's JSON and adds "errorcode". If the text can't be parsed, a plain
            // message without errorcode is returned instead. Example: rc -14 gives "no recording"
            // with errorcode -14.
            return new JSONObject(CameraMsg.createMsg(rc == -14 ? "no recording" : "video failed", rc))
                    .put("errorcode", rc).toString();
        } catch (JSONException e) {
            return CameraMsg.createMsg("video failed", rc);
        }
    }

    public void stopVideo(CameraPlayerListener listener) {
        worker.execute(() -> {
            // The listener hears success whatever rc is; rc only decides whether finishRecord
            // reports an interruption.
            int rc = nativeStopVideo(session);
            finishRecord(rc);
            // Cleared after the stop, so a closed event that arrives later reaches no listener.
            stopListener = null;
            listener.PPSuccessHandler(CameraMsg.createMsg("stopped", 0));
        });
    }

    public void pause(boolean pause, CameraPlayerListener listener) {
        worker.execute(() -> {
            // Any non-zero rc is reported as "not playing back".
            int rc = nativePause(session, pause);
            if (rc == 0) {
                listener.PPSuccessHandler(CameraMsg.createMsg(pause ? "paused" : "resumed", 0));
            } else {
                listener.PPFailureError(CameraMsg.createMsg("not playing back", rc));
            }
        });
    }

    public void seek(String time, CameraPlayerListener listener, CameraPlayerVideoSeekListener seek) {
        worker.execute(() -> {
            // Set before nativeSeek so an EV_SEEK that arrives at once is delivered. A seek
            // listener still pending from an earlier seek is replaced and never called.
            seekListener = seek;
            int rc = nativeSeek(session, time);
            if (rc == 0) {
                listener.PPSuccessHandler(CameraMsg.createMsg(time, 0));
            } else {
                listener.PPFailureError(CameraMsg.createMsg("no recording at " + time, rc));
            }
        });
    }

    /** Time (epoch seconds) of the last SD-card frame shown, or the one set while a seek is on its way. */
    public int getPlaybackTime() {
        // Read directly without going through the worker, so a value set by setPlaybackTime can be
        // replaced by the next frame at any time.
        return playbackTime;
    }

    public void setPlaybackTime(int seconds) {
        playbackTime = seconds;
    }

    /** KB received from the device in the last second. */
    public int getBitRate() {
        synchronized (this) {
            // Synchronized like isConnected; it returns 0 after release without calling the
            // library.
            return released ? 0 : nativeBitRate(session);
        }
    }

    /** Days of the month with recordings on the SD card, as a JSON array. */
    public void getRecordDays(int year, int month, int channel, CameraPlayerListener listener) {
        // A null result from the library is reported as "not connected".
        worker.execute(() -> answer(nativeRecordDays(session, year, month, channel), listener));
    }

    /** Recordings of one day as a JSON array of "HHmmss-HHmmss". */
    public void getRecordsOfDay(int year, int month, int day, int channel, CameraPlayerListener listener) {
        worker.execute(() -> answer(nativeRecordsOfDay(session, year, month, day, channel), listener));
    }

    private static void answer(String result, CameraPlayerListener listener) {
        // Null means the library had no answer; the failure carries code -1.
        if (result != null) {
            listener.PPSuccessHandler(result);
        } else {
            listener.PPFailureError(CameraMsg.createMsg("not connected", -1));
        }
    }

    /** Writes the current picture to {@code path}. */
    public void snapshot(String path, CameraPlayerListener listener) {
        worker.execute(() -> {
            // The parent folder is created so the library can write the file. A path with no
            // parent skips this step, and if mkdirs fails, that shows up as a non-zero rc.
            File dir = new File(path).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            int rc = nativeSnapshot(session, path);
            if (rc == 0) {
                listener.PPSuccessHandler(path);
            } else {
                // -1 means no picture; any other non-zero rc is a write failure.
                listener.PPFailureError(CameraMsg.createMsg(rc == -1 ? "no picture" : "cannot write " + path, rc));
            }
        });
    }

    public void startRecord(String path, int kind, CameraPlayerListener listener, CameraPlayerRecordMp4Listener end) {
        worker.execute(() -> {
            File dir = new File(path).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            int rc = nativeStartRecord(session, path, kind);
            if (rc == 0) {
                // An end listener passed for a WAV recording is ignored.
                if (kind == RECORD_MP4) {
                    recordListener = end;
                }
                listener.PPSuccessHandler(path);
            } else {
                // -3 means already recording; any other failure is reported as not playing.
                listener.PPFailureError(CameraMsg.createMsg(rc == -3 ? "already recording" : "not playing", rc));
            }
        });
    }

    public void stopRecord(int kind, CameraPlayerListener listener) {
        worker.execute(() -> {
            // A positive result is reported as its decimal text, 0 as "nothing recorded", and a
            // negative one as "not recording". Every failure carries code -1.
            long saved = nativeStopRecord(session, kind);
            if (kind == RECORD_MP4) {
                // Cleared before the result is reported, so a later EV_RECORD_END or stopVideo
                // can't fire it.
                recordListener = null;
            }
            if (saved > 0) {
                listener.PPSuccessHandler(String.valueOf(saved));
            } else {
                listener.PPFailureError(CameraMsg.createMsg(saved == 0 ? "nothing recorded" : "not recording", -1));
            }
        });
    }

    private void finishRecord(int mp4Result) {
        // The listener is taken and cleared first, so it fires at most once even if stopVideo and
        // EV_RECORD_END both arrive. A negative result clears it without a call.
        CameraPlayerRecordMp4Listener l = recordListener;
        recordListener = null;
        if (mp4Result >= 0 && l != null) {
            l.RecordMp4Interrupt(mp4Result);
        }
    }

    /**
     * Opens the talk channel for {@code talker} (JSON: user, server, tp, version) and sends the microphone to the
     * device's speaker.
     */
    public void startTalk(int type, String talker, CameraPlayerListener listener,
                          CameraPlayerRecordVolumeListener volumeListener) {
        worker.execute(() -> {
            int rc = nativeTalk(session, type, talker);
            if (rc != 0) {
                // -4 means someone else is talking; any other failure is reported as not
                // connected.
                listener.PPFailureError(CameraMsg.createMsg(rc == -4 ? "someone else is talking" : "not connected", rc));
                return;
            }
            // Creates the speaker player if video has not already done so.
            openAudio();
            // startMic first stops any running capture, such as a voice mail's.
            startMic(new UtilRecord.OnRecordListener() {
                @Override
                public void sound(short[] bs, int size) {
                    if (micEnabled) {
                        // Each chunk goes through noise suppression, then the pitch change, then
                        // G.711, giving one byte per sample.
                        byte[] g711 = G711.encode(changeVoice(suppressNoise(bs, size, noiseSuppression), size,
                                voiceChange), size);
                        // The released check runs under the monitor, so nothing is sent once
                        // release has set the flag.
                        synchronized (CameraPlayer.this) {
                            if (!released) {
                                nativeSendAudio(session, g711, g711.length);
                            }
                        }
                    }
                }

                @Override
                public void volume(int volume) {
                    // Stored for getTalkVolume as well as passed on to the listener.
                    talkVolume = volume;
                    volumeListener.onCameraPlayerRecordvolume(volume);
                }

                @Override
                public void showWarning() {
                    volumeListener.error("microphone busy");
                }

                @Override
                public void error(String message) {
                    volumeListener.error(message);
                }
            });
            listener.PPSuccessHandler(CameraMsg.createMsg("talking", type));
        });
    }

    public void stopTalk(CameraPlayerListener listener) {
        worker.execute(() -> {
            stopMic();
            // Type 0 with a null talker closes the talk channel; the microphone was already
            // stopped.
            nativeTalk(session, 0, null);
            listener.PPSuccessHandler(CameraMsg.createMsg("talk closed", 0));
        });
    }

    public int getTalkVolume() {
        // The last level the recorder reported; it is kept after the capture stops.
        return talkVolume;
    }

    public void setMicEnabled(boolean enabled) {
        // While false, chunks are dropped but the capture keeps running.
        micEnabled = enabled;
    }

    /** 0 off; each level silences quieter microphone chunks (background noise) during talk. */
    public void setNoiseSuppression(int level) {
        noiseSuppression = level;
    }

    static short[] suppressNoise(short[] pcm, int size, int level) {
        // Finds the chunk's peak absolute sample. The whole chunk becomes zeros when that peak is
        // below 400 times the level. Example: at level 2 the threshold is 800, so a chunk peaking
        // at 650 turns silent and one peaking at 900 passes unchanged.
        int peak = 0;
        for (int i = 0; i < size; i++) {
            peak = Math.max(peak, Math.abs(pcm[i]));
        }
        // An unchanged chunk is returned as the same array, not a copy.
        return level > 0 && peak < 400 * level ? new short[size] : pcm;
    }

    /** 0: own voice; higher types raise the pitch a step each. */
    public void setVoiceChange(int type) {
        voiceChange = type;
    }

    static short[] changeVoice(short[] pcm, int size, int type) {
        if (type <= 0) {
            return pcm;
        }
        // Resamples with step 1 + 0.25 × type, and the index wraps modulo size so the output keeps
        // its length. Example: type 2 with size 4 gives a step of 1.5, so the output takes indices
        // 0, 1, 3 and 0 (4.5 wraps to 0).
        double step = 1 + 0.25 * type;
        short[] out = new short[size];
        for (int i = 0; i < size; i++) {
            out[i] = pcm[(int) (i * step) % size];
        }
        return out;
    }

    /** Records the microphone into a PCM file and a G.711u file, for a voice mail. */
    public void startVoiceMail(String pcmPath, String g711Path) {
        worker.execute(() -> {
            // Any earlier voice mail's files are closed first.
            closeVoiceMail();
            try {
                voiceMailPcm = new FileOutputStream(pcmPath);
                voiceMailG711 = new FileOutputStream(g711Path);
            } catch (IOException e) {
                // If either file fails to open, both are closed and nothing is recorded; no
                // listener is told.
                closeVoiceMail();
                return;
            }
            // The callbacks capture these streams, so they keep writing to them even after the
            // fields are reset. A write after close throws IOException, which is caught below.
            final OutputStream pcmOut = voiceMailPcm;
            final OutputStream g711Out = voiceMailG711;
            startMic(new UtilRecord.OnRecordListener() {
                @Override
                public void sound(short[] bs, int size) {
                    byte[] pcm = new byte[size * 2];
                    for (int i = 0; i < size; i++) {
                        // Writes 16-bit little-endian samples, low byte first. Example: -2 becomes
                        // FE then FF.
                        pcm[2 * i] = (byte) bs[i];
                        pcm[2 * i + 1] = (byte) (bs[i] >> 8);
                    }
                    try {
                        pcmOut.write(pcm);
                        g711Out.write(G711.encode(bs, size));
                    } catch (IOException ignore) {
                        // the voice mail has been closed
                    }
                }

                @Override
                public void volume(int volume) {
                    talkVolume = volume;
                }

                @Override
                public void showWarning() {
                    // A recorder warning or error ends the voice mail through the worker queue.
                    stopVoiceMail();
                }

                @Override
                public void error(String message) {
                    stopVoiceMail();
                }
            });
        });
    }

    public void stopVoiceMail() {
        worker.execute(() -> {
            stopMic();
            closeVoiceMail();
        });
    }

    private void closeVoiceMail() {
        // Closes both streams, ignoring close errors, so one failure doesn't leave the other open.
        for (OutputStream o : new OutputStream[]{voiceMailPcm, voiceMailG711}) {
            try {
                if (o != null) {
                    o.close();
                }
            } catch (IOException ignore) {
            }
        }
        voiceMailPcm = null;
        voiceMailG711 = null;
    }

    private void startMic(UtilRecord.OnRecordListener l) {
        // Only one capture may run, so the previous one is stopped before the new one starts.
        stopMic();
        recorder = new UtilRecord();
        recorder.setOnRecordListener(l);
        recorder.startRecord();
    }

    private void stopMic() {
        // The null check makes repeated stops harmless.
        if (recorder != null) {
            recorder.stopRecord();
            recorder = null;
        }
    }

    /** Wraps raw G.711u into a WAV file (format 7, 8 kHz mono). */
    public void g711ToWav(String g711Path, String wavPath, CameraPlayerListener listener) {
        worker.execute(() -> {
            try {
                byte[] data = readAll(g711Path);
                // Any read or write failure reaches the listener as the exception message with
                // code -1.
                G711.writeWav(wavPath, data, 7, 8);
                listener.PPSuccessHandler(wavPath);
            } catch (IOException e) {
                listener.PPFailureError(CameraMsg.createMsg(e.getMessage(), -1));
            }
        });
    }

    /** Decodes a G.711u WAV (or raw G.711u) file into 16-bit PCM. */
    public void g711ToPcm(String g711Path, String pcmPath, CameraPlayerListener listener) {
        worker.execute(() -> {
            try {
                // wavData drops a WAV header if there is one; decode then doubles the length into
                // 16-bit samples.
                byte[] data = G711.wavData(readAll(g711Path));
                try (OutputStream o = new FileOutputStream(pcmPath)) {
                    o.write(G711.decode(data));
                }
                listener.PPSuccessHandler(pcmPath);
            } catch (IOException e) {
                listener.PPFailureError(CameraMsg.createMsg(e.getMessage(), -1));
            }
        });
    }

    private static byte[] readAll(String path) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // The whole file is read into memory at once.
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);
            return b;
        }
    }

    /** Sends a command (JSON with "cmd") to the device; the answer is its JSON with "code". */
    public void command(String json, CameraPlayerListener listener) {
        worker.execute(() -> {
            String answer = nativeCommand(session, json);
            // Success requires the exact text "code":0 in the answer, written without spaces; any
            // other answer goes to the failure callback.
            if (answer.contains("\"code\":0")) {
                listener.PPSuccessHandler(answer);
            } else {
                listener.PPFailureError(answer);
            }
        });
    }

    public synchronized void setAudioStreamType(int streamType) {
        // Used only when openAudio creates the player; a player that already exists keeps its
        // stream type.
        audioStreamType = streamType;
    }

    public synchronized void setMute(boolean mute) {
        // The setting is stored so openAudio can apply it, and it also stops or starts a player
        // that already exists.
        this.mute = mute;
        if (audioPlayer != null) {
            if (mute) {
                audioPlayer.stop();
            } else {
                audioPlayer.play();
            }
        }
    }

    /** Speaker volume of the device's audio, 0-100. */
    public synchronized void setVolume(int percent) {
        // Clamped to 0-100, then scaled. Example: 150 gives 1.0, 40 gives 0.4 and -5 gives 0.
        volume = Math.max(0, Math.min(100, percent)) / 100f;
        if (audioPlayer != null) {
            audioPlayer.setVolume(volume);
        }
    }

    private synchronized void openAudio() {
        if (audioPlayer == null) {
            // Opens 8 kHz mono 16-bit streaming output. The buffer is the platform minimum, or
            // 1440 bytes if that is larger.
            int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioPlayer = new AudioTrackPlayer(audioStreamType, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1440), AudioTrack.MODE_STREAM);
            audioPlayer.setVolume(volume);
            // A muted player is created but not started.
            if (!mute) {
                audioPlayer.play();
            }
        }
    }

    /** Zooms the picture to {@code rate} (1 = whole picture) around the view's point (x, y). */
    public int zoom(float rate, float x, float y) {
        // The volatile view is copied once, so a concurrent disconnect can't clear it between the
        // check and its use.
        PPSGLSurfaceView v = view;
        PPSGLSurfaceView.PPSRenderer r = v == null ? null : v.getRender();
        return r == null ? -1 : r.zoom3(rate, x, y);
    }

    /** Moves a zoomed picture by (dx, dy) pixels of the view. */
    public int move(float dx, float dy) {
        PPSGLSurfaceView v = view;
        PPSGLSurfaceView.PPSRenderer r = v == null ? null : v.getRender();
        return r == null ? -1 : r.move3(v.getWidth(), v.getHeight(), dx, dy);
    }

    /** Ends the session and frees the player; it can't be used afterwards. */
    public void release() {
        // A second release returns at once.
        if (worker.isShutdown()) {
            return;
        }
        // Disconnect is queued first, so the microphone, video and recording are stopped before
        // the player is freed. Its outcome goes to a listener that ignores it.
        disconnect(new IgnoringListener(this));
        worker.execute(() -> {
            // Under the monitor, no audio frame, status query or talk send can run while the
            // speaker player is freed.
            synchronized (this) {
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
                released = true;
            }
            // nativeClose runs only after released is set, so the status queries and talk sends,
            // which check that flag, never reach a closed session.
            nativeClose(session);
        });
        // Tasks already queued still run, but no new ones are accepted.
        worker.shutdown();
    }

    // ---- called by the library's stream thread ----

    void onVideoFrame(int width, int height, byte[] i420, int time) {
        // Set before the view check, so the time advances even with no view.
        playbackTime = time;
        PPSGLSurfaceView v = view;
        PPSGLSurfaceView.PPSRenderer r = v == null ? null : v.getRender();
        if (r == null) {
            return;
        }
        // If the renderer is not in soft-decode mode, the frame is dropped while the switch is
        // queued; later frames are drawn once the switch is done.
        if (r.decode_mode != r.SOFT_DECODE_MODE) {
            useYuvProgram(v);   // the library hands decoded frames
            return;
        }
        // The renderer is resized when the frame size changes or its buffers don't exist yet.
        if (width != r.videoWidth || height != r.videoHeight || r.y == null) {
            r.update(width, height);
        }
        // I420 layout: a Y plane of width × height bytes, then U and V planes of a quarter of that
        // each. Example: 640x480 gives n = 307200, with U at 307200 and V at 384000, each 76800
        // bytes long.
        int n = width * height;
        byte[] y = new byte[n];
        byte[] u = new byte[n / 4];
        byte[] vv = new byte[n / 4];
        System.arraycopy(i420, 0, y, 0, n);
        System.arraycopy(i420, n, u, 0, n / 4);
        System.arraycopy(i420, n + n / 4, vv, 0, n / 4);
        r.update(y, u, vv);
    }

    /** Switches the view to the YUV program, on its GL thread. */
    private static void useYuvProgram(PPSGLSurfaceView v) {
        PPSGLSurfaceView.PPSRenderer r = v == null ? null : v.getRender();
        if (r != null) {
            // Queued because GL calls must run on the view's GL thread.
            v.queueEvent(() -> r.switchmode(r.SOFT_DECODE_MODE));
        }
    }

    void onAudioFrame(byte[] pcm) {
        AudioTrackPlayer p;
        synchronized (this) {
            p = audioPlayer;
            // Frames are skipped when there is no player, when it has stopped (for example while
            // muted) or when its buffer has no backing array.
            if (p == null || p.bstop || !p.buffer.hasArray()) {
                return;
            }
            p.buffer.clear();
            // A frame longer than the buffer's capacity is cut to that capacity.
            p.buffer.put(pcm, 0, Math.min(pcm.length, p.buffer.capacity()));
            p.update(Math.min(pcm.length, p.buffer.capacity()));
        }
    }

    void onNativeEvent(int event, int code) {
        // The seek listener is taken and cleared, giving one call per seek.
        if (event == EV_SEEK) {
            CameraPlayerVideoSeekListener l = seekListener;
            seekListener = null;
            if (l != null) {
                l.onCameraPlayerVideoSeek();
            }
        } else if (event == EV_RECORD_END) {
            // The library's code goes to finishRecord; a negative code clears the listener without
            // calling it.
            finishRecord(code);
        } else if (event == EV_PLAYING || event == EV_CLOSED) {
            CameraPlayerVideoStopListener l = stopListener;
            if (l != null) {
                l.onCameraPlayerVideoClosed(event == EV_PLAYING ? EV_PLAYING : code);
            }
        }
    }

    /** G.711 u-law, the talk and voice-mail codec of the devices. */
    static final class G711 {
        /**
         * Standard u-law: the magnitude is clipped to 32635 and the bias 0x84 is added. The
         * exponent is the highest set bit, searched from bit 14 down, and 4 mantissa bits follow;
         * all bits are then inverted. Example: 0 gives 132, exponent 0 and mantissa 0, so the
         * output is 0xFF.
         */
        static byte[] encode(short[] pcm, int size) {
            byte[] out = new byte[size];
            for (int i = 0; i < size; i++) {
                int s = pcm[i];
                int sign = s < 0 ? 0x80 : 0;
                int mag = Math.min(Math.abs(s), 32635) + 0x84;
                int exp = 7;
                for (int mask = 0x4000; (mag & mask) == 0 && exp > 0; mask >>= 1) {
                    exp--;
                }
                out[i] = (byte) ~(sign | (exp << 4) | ((mag >> (exp + 3)) & 0x0f));
            }
            return out;
        }

        static byte[] decode(byte[] ulaw) {
            byte[] out = new byte[ulaw.length * 2];
            for (int i = 0; i < ulaw.length; i++) {
                int u = ~ulaw[i] & 0xff;
                // Reverses encode. Example: 0xFF gives u = 0 and magnitude 132, so the sample is
                // 0. Output is little-endian.
                int mag = (((u & 0x0f) << 3) + 0x84) << ((u >> 4) & 7);
                int s = (u & 0x80) != 0 ? 0x84 - mag : mag - 0x84;
                out[2 * i] = (byte) s;
                out[2 * i + 1] = (byte) (s >> 8);
            }
            return out;
        }

        /** The samples of a WAV file (its "data" chunk), or the bytes themselves when they are not a WAV. */
        static byte[] wavData(byte[] file) {
            // Input shorter than 12 bytes, or not starting with "RIFF", is returned as it is.
            if (file.length < 12 || !new String(file, 0, 4).equals("RIFF")) {
                return file;
            }
            // Chunks start after the 12-byte RIFF/WAVE header. Each has an 8-byte header holding a
            // 4-byte id and a little-endian size, and an odd size is padded by one byte. Example:
            // a 16-byte "fmt " chunk at 12 puts the next chunk at 36.
            for (int p = 12; p + 8 <= file.length; ) {
                int size = (file[p + 4] & 0xff) | (file[p + 5] & 0xff) << 8 | (file[p + 6] & 0xff) << 16
                        | (file[p + 7] & 0xff) << 24;
                if (new String(file, p, 4).equals("data")) {
                    // The data size is clamped to the bytes left in the file.
                    byte[] d = new byte[Math.min(size, file.length - p - 8)];
                    System.arraycopy(file, p + 8, d, 0, d.length);
                    return d;
                }
                p += 8 + size + (size & 1);
            }
            // No data chunk was found, so the result is empty.
            return new byte[0];
        }

        static void writeWav(String path, byte[] data, int format, int bits) throws IOException {
            // setLength(0) drops the old content first, so a longer earlier file leaves no
            // trailing bytes.
            try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
                f.setLength(0);
                f.write(new byte[]{'R', 'I', 'F', 'F'});
                // Writes a 44-byte header with the rate fixed at 8000. The RIFF size is 36 plus
                // the data length. Example: with 8 bits, the byte rate is 8000 and the block align
                // is 1.
                f.write(le32(36 + data.length));
                f.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, (byte) format, 0, 1, 0});
                f.write(le32(8000));
                f.write(le32(8000 * bits / 8));
                f.write(new byte[]{(byte) (bits / 8), 0, (byte) bits, 0, 'd', 'a', 't', 'a'});
                f.write(le32(data.length));
                f.write(data);
            }
        }

        private static byte[] le32(int v) {
            // Little-endian, low byte first.
            return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
        }
    }

    private static native void nativeSetP2P(boolean on);

    private native long nativeOpen();

    private native void nativeClose(long session);

    private native int nativeConnect(long session, String uid, String key, int mode, String servers);

    private native void nativeDisconnect(long session);

    private native boolean nativeConnected(long session);

    private native int nativeStartVideo(long session, int quality, String playbackStart, int channel);

    private native int nativeStopVideo(long session);

    private native int nativePause(long session, boolean pause);

    private native int nativeSeek(long session, String time);

    private native int nativeBitRate(long session);

    private native String nativeRecordDays(long session, int year, int month, int channel);

    private native String nativeRecordsOfDay(long session, int year, int month, int day, int channel);

    private native int nativeSnapshot(long session, String path);

    private native int nativeStartRecord(long session, String path, int kind);

    private native long nativeStopRecord(long session, int kind);

    private native int nativeTalk(long session, int type, String talker);

    private native long nativeSendAudio(long session, byte[] g711, int length);

    private native String nativeCommand(long session, String json);

    static {
        try {
            // A failure is only printed, so the class still loads, and any later native call
            // throws UnsatisfiedLinkError.
            System.loadLibrary("PPSPlayer");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary failed:" + e.getMessage());
        }
    }

    /**
     * {@link CameraPlayerListener} that ignores all callbacks.
     */
    static class IgnoringListener implements CameraPlayerListener {
      final CameraPlayer player;

      IgnoringListener(CameraPlayer player) {
        this.player = player;
      }

      @Override
      public void PPSuccessHandler(String success) {
      }

      @Override
      public void PPFailureError(String error) {
      }
    }
}
