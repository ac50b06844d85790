/*
 * Runs one device session on a lazily created CameraPlayer and hands every outcome to the app.
 * Each asynchronous call passes a CameraPlayerListener built by post(): on success it first
 * updates the status bit mask, then re-posts the result to a main-looper Handler. The stored
 * status holds the preview, playback, record, talk and connecting bits, and getStatus works out
 * the connected bit from the live player instead of storing it. The player and handler are
 * transient and are rebuilt on first use, from the saved hardDecode and streamType, after release
 * or deserialization. The static AP_CONTROLLERS map keeps one controller per SSID for access-point
 * setup, whose setAp sends the account fields stored by init and updateToken.
 */
package com.fenrofen.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.CameraPlayerRecordVolumeListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceRecordMp4Listener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoSeekListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's handle on one device: connection, live view, SD-card playback, talk, recordings and device commands,
 * over a {@link CameraPlayer}. Listeners are called on the main thread.
 */
public class FenrofenDeviceController implements Serializable {

    private static final long serialVersionUID = 1L;

    // bits of getStatus()
    private static final int STATUS_CONNECTED = 0x01;
    /**
     * These bits are kept in status; getStatus always overwrites the connected bit with the
     * player's live state, so only the other bits matter in the stored value.
     */
    private static final int STATUS_PREVIEW = 0x02;
    private static final int STATUS_PLAYBACK = 0x04;
    private static final int STATUS_RECORD = 0x08;
    private static final int STATUS_TALK = 0x10;
    private static final int STATUS_CONNECTING = 0x20;

    /** Audio server used for talk when the account names none. */
    public static String mserverip = "127.0.0.1";
    /**
     * Read only when a controller is constructed (hardDecode's field initializer), so changing it
     * later leaves existing controllers as they are.
     */
    private static boolean hardDecodingGlobal;
    /**
     * Prefix that the device uid is appended to when the CameraInfo has no init string; it is
     * empty by default, so the uid alone is passed then.
     */
    private static String searchUrl = "";
    /**
     * Keyed by SSID and guarded by the class lock of getInstance; this class only adds entries, so
     * a controller stays for the life of the process.
     */
    private static final Map<String, FenrofenDeviceController> AP_CONTROLLERS = new HashMap<>();

    private CameraInfo cameraInfo;
    /**
     * Transient: after deserialization it is null, and player() builds a new one from hardDecode
     * and streamType.
     */
    private transient CameraPlayer player;
    /**
     * Also transient and rebuilt lazily on the main looper; init replaces it with one on the given
     * context's main looper.
     */
    private transient Handler handler;
    private boolean hardDecode = hardDecodingGlobal;
    private int playMode;
    /**
     * -1 means not yet known. setCameraInfo fills it from the device's P2P type only while it is
     * negative, and a successful connect overwrites it with the code from the answer.
     */
    private int p2pMode = -1;
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * Bit mask of the STATUS_ flags, changed only under the object lock, through setStatus or
     * release.
     */
    private int status;
    /**
     * Volatile so that a value written inside a player callback is seen by isStopVoicing on any
     * thread.
     */
    private volatile boolean stopVoicing;
    private String audioServer;
    private String userId = "";
    private String deviceTp;
    private String deviceVersion;
    private String token = "";
    private String apName = "";

    public FenrofenDeviceController() {
    }

    /**
     * Goes through setCameraInfo so that p2pMode is seeded from the device's P2P type.
     */
    public FenrofenDeviceController(CameraInfo cameraInfo) {
        setCameraInfo(cameraInfo);
    }

    /** The controller that configures, through its access point, the device to join Wi-Fi {@code ssid}. */
    public static synchronized FenrofenDeviceController getInstance(String ssid) {
        // Two calls with the same ssid return the same controller; a new ssid creates a fresh one
        // and keeps it.
        FenrofenDeviceController c = AP_CONTROLLERS.get(ssid);
        if (c == null) {
            c = new FenrofenDeviceController();
            AP_CONTROLLERS.put(ssid, c);
        }
        return c;
    }

    public static void enableHardDecodingGlobal(boolean enable) {
        hardDecodingGlobal = enable;
    }

    /** Where the P2P library looks up the servers of a device that has no init string of its own. */
    public static void setSearchUrl(String url) {
        // A null url is stored as empty, so the concatenation in startConnect never produces the
        // text "null" before the uid.
        searchUrl = url == null ? "" : url;
    }

    /**
     * Synchronized so that only one player is ever created; the last decode and stream settings
     * are applied to it, so calls made before and after release behave alike.
     */
    private synchronized CameraPlayer player() {
        if (player == null) {
            player = new CameraPlayer();
            player.setHardDecode(hardDecode);
            player.setAudioStreamType(streamType);
        }
        return player;
    }

    /**
     * Callbacks from the player are moved here so that listeners run on the main thread.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private synchronized void setStatus(int bits, boolean on) {
        // Sets or clears only the given bits; for example, status 0x06 with bits 0x04 turned off
        // becomes 0x02.
        status = on ? status | bits : status & ~bits;
    }

    public synchronized int getStatus() {
        // The connected bit follows the player: a stored 0x03 on a player that is no longer
        // connected reads as 0x02, and 0x02 on a connected one reads as 0x03.
        return isConnected() ? status | STATUS_CONNECTED : status & ~STATUS_CONNECTED;
    }

    public void initP2P() {
        // Static switch on CameraPlayer, so it affects every controller and not just this one.
        CameraPlayer.setP2PEnabled(true);
    }

    public void freeP2P() {
        CameraPlayer.setP2PEnabled(false);
        // Clears the session bits but leaves STATUS_CONNECTING, which only the connect callbacks
        // reset.
        setStatus(STATUS_PREVIEW | STATUS_PLAYBACK | STATUS_RECORD | STATUS_TALK, false);
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        // Only while p2pMode is unset; after that, neither a later setCameraInfo nor a new device
        // overwrites the mode a connect reported.
        if (cameraInfo != null && p2pMode < 0) {
            p2pMode = cameraInfo.getP2p();
        }
    }

    public void enableHardDecode(boolean enable) {
        hardDecode = enable;
        // Goes through player(), so it also creates the player when none exists yet.
        player().setHardDecode(enable);
    }

    /** Audio stream (AudioManager.STREAM_*) the device's sound plays on. */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
        player().setAudioStreamType(streamType);
    }

    /** 0: the connection is for live view, 1: for SD-card playback. */
    public void setPlayMode(int playMode) {
        // Read by startConnect at the moment it connects, so a change takes effect only on the
        // next connect.
        this.playMode = playMode;
    }

    public void setVoiceParams(String audioServer, String userId, String tp, String version) {
        this.audioServer = audioServer;
        // A null userId is kept as empty text; the other three values may stay null, and json()
        // sends them as "" in the talker description.
        this.userId = userId == null ? "" : userId;
        this.deviceTp = tp;
        this.deviceVersion = version;
    }

    /** Connection mode of the last connection (0: LAN, 1: P2P, 2: relay), or the device's P2P type before one. */
    public int getP2pMode() {
        return p2pMode;
    }

    public boolean isConnected() {
        CameraPlayer p = player;
        // Reads the field once, so a release that nulls it cannot slip in between the null check
        // and the call.
        return p != null && p.isConnected();
    }

    public boolean isUnConnected() {
        // True only when the player is not connected and no connect attempt is running.
        return !isConnected() && (getStatus() & STATUS_CONNECTING) == 0;
    }

    public boolean isPlaybacking() {
        return (getStatus() & STATUS_PLAYBACK) != 0;
    }

    public boolean isStopVoicing() {
        return stopVoicing;
    }

    public void startConnect(FenrofenDeviceListener listener) {
        // With no device, the failure arrives with code -3 on the main thread instead of an
        // exception, so the caller still gets exactly one callback.
        if (cameraInfo == null) {
            fail(listener, "no device", -3);
            return;
        }
        // An NVR uuid takes precedence: the NVR's uid and key are used instead of the camera's
        // own.
        boolean nvr = !TextUtils.isEmpty(cameraInfo.getNvrUUID());
        String uid = nvr ? cameraInfo.getNvrUUID() : cameraInfo.getDeviceUUID();
        String key = nvr ? cameraInfo.getNvrKey() : cameraInfo.getHostKey();
        // For example, with no init string, searchUrl "q=" and uid "AB12", the servers string is
        // "q=AB12"; a non-empty init string is passed as it is.
        String servers = TextUtils.isEmpty(cameraInfo.getInitstring()) ? searchUrl + uid : cameraInfo.getInitstring();
        // Set before connecting and cleared in both callbacks, so isUnConnected is false while the
        // attempt runs.
        setStatus(STATUS_CONNECTING, true);
        // A null key is passed as empty text; playMode decides whether the connection serves live
        // view or SD-card playback.
        player().connect(uid, key == null ? "" : key, playMode, servers, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String success) {
                // The success text is read as JSON, and its code becomes the connection mode; text
                // that is not JSON gives 0.
                p2pMode = code(success);
                setStatus(STATUS_CONNECTING, false);
                handler().post(() -> listener.onSuccess(success));
            }

            @Override
            public void PPFailureError(String error) {
                setStatus(STATUS_CONNECTING, false);
                handler().post(() -> listener.onFailed(error));
            }
        });
    }

    public void stopConnect(FenrofenDeviceListener listener) {
        // Resets the stop-talk flag and every session bit before the disconnect is sent, whatever
        // the disconnect then reports.
        stopVoicing = false;
        setStatus(STATUS_PREVIEW | STATUS_PLAYBACK | STATUS_RECORD | STATUS_TALK, false);
        // post with bits 0 leaves status untouched on success; the connected bit follows the
        // player on its own.
        player().disconnect(post(listener, 0, true));
    }

    public void startPreview(PPSGLSurfaceView view, int quality, FenrofenDeviceListener listener,
                             FenrofenDeviceVideoStopListener stopListener) {
        // Live view and playback are kept apart: the playback bit is cleared first, and the
        // preview bit is set only when startVideo reports success.
        setStatus(STATUS_PLAYBACK, false);
        // A null start time and video id 0 select live view; the close callback clears the preview
        // and record bits when the close code is 3.
        player().startVideo(view, quality, null, 0, post(listener, STATUS_PREVIEW, true), code -> videoClosed(code,
                STATUS_PREVIEW, stopListener));
    }

    public void changeVideoResolution(PPSGLSurfaceView view, int quality, FenrofenDeviceListener listener,
                                      FenrofenDeviceVideoStopListener stopListener) {
        // Runs startPreview again with the new quality; no stop is sent first.
        startPreview(view, quality, listener, stopListener);
    }

    public void stopPreview(FenrofenDeviceListener listener) {
        // On success both the preview and the record bits are cleared.
        player().stopVideo(post(listener, STATUS_PREVIEW | STATUS_RECORD, false));
    }

    private void videoClosed(int code, int bit, FenrofenDeviceVideoStopListener stopListener) {
        // Only close code 3 clears the bits; any other code is just forwarded to the stop
        // listener.
        if (code == 3) {
            setStatus(bit | STATUS_RECORD, false);
        }
        // The stop listener is optional; without one, a close only updates status.
        if (stopListener != null) {
            handler().post(() -> stopListener.onVideoClosed(code));
        }
    }

    public void startPlaybackSDCard(PPSGLSurfaceView view, int videoId, String startTime,
                                    FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        // Mirror of startPreview: the preview bit is dropped, and the playback bit is set on
        // success.
        setStatus(STATUS_PREVIEW, false);
        // Quality 0 with a start time and video id selects SD-card playback; a close with code 3
        // clears the playback and record bits.
        player().startVideo(view, 0, startTime, videoId, post(listener, STATUS_PLAYBACK, true),
                code -> videoClosed(code, STATUS_PLAYBACK, stopListener));
    }

    public void pausePlaybackSDCard(FenrofenDeviceListener listener) {
        player().pause(true, post(listener, 0, true));
    }

    public void resumePlaybackSDCard(FenrofenDeviceListener listener) {
        player().pause(false, post(listener, 0, true));
    }

    public void seekPlaybackSDCard(String time, FenrofenDeviceListener listener,
                                   FenrofenDeviceVideoSeekListener seekListener) {
        // Two callbacks: the listener gets the answer to the seek request, and seekListener is
        // posted separately when the player reports that the seek is done.
        player().seek(time, post(listener, 0, true), () -> handler().post(seekListener::onVideoSeek));
    }

    public void stopPlaybackSDCard(FenrofenDeviceListener listener) {
        // On success both the playback and the record bits are cleared.
        player().stopVideo(post(listener, STATUS_PLAYBACK | STATUS_RECORD, false));
    }

    /** Epoch seconds of the SD-card picture being shown. */
    public int getPlaybackTime() {
        return player().getPlaybackTime();
    }

    public void setCurrentPlayTime(int seconds) {
        player().setPlaybackTime(seconds);
    }

    public int getBitRate() {
        return player().getBitRate();
    }

    public void getPlaybackVideoDaysInMonth(int year, int month, int videoId, IPlaybackDaysCallback callback) {
        player().getRecordDays(year, month, videoId, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String success) {
                ArrayList<Integer> days = new ArrayList<>();
                try {
                    // The answer is a JSON array of day numbers; "[3,17]", for example, gives the
                    // list 3, 17.
                    JSONArray array = new JSONArray(success);
                    for (int i = 0; i < array.length(); i++) {
                        days.add(array.getInt(i));
                    }
                } catch (JSONException e) {
                    // Text that cannot be parsed goes down the failure path with the raw text as
                    // the error, and no success is posted.
                    PPFailureError(success);
                    return;
                }
                handler().post(() -> callback.onSuccess(days));
            }

            @Override
            public void PPFailureError(String error) {
                handler().post(() -> callback.onFailed(error));
            }
        });
    }

    /** Recordings of the day, as a JSON array of "HHmmss-HHmmss". */
    public void getPlaybackVideoTimesInDay(int year, int month, int day, int videoId, FenrofenDeviceListener listener) {
        // The listener gets the player's answer text unchanged.
        player().getRecordsOfDay(year, month, day, videoId, post(listener, 0, true));
    }

    public void snapshot(String path, FenrofenDeviceListener listener) {
        player().snapshot(path, post(listener, 0, true));
    }

    public void startRecordMP4(String path, FenrofenDeviceListener listener,
                               FenrofenDeviceRecordMp4Listener interruptListener) {
        // The interrupt callback clears the record bit itself, since the recording ended without
        // stopRecordMP4.
        player().startRecord(path, CameraPlayer.RECORD_MP4, post(listener, STATUS_RECORD, true), code -> {
            setStatus(STATUS_RECORD, false);
            handler().post(() -> interruptListener.RecordMp4Interrupt(code));
        });
    }

    public void stopRecordMP4(FenrofenDeviceListener listener) {
        // Clears the record bit once the player confirms the stop.
        player().stopRecord(CameraPlayer.RECORD_MP4, post(listener, STATUS_RECORD, false));
    }

    /** Records the device's sound into a WAV file. */
    public void startRecordWav(String path, FenrofenDeviceListener listener) {
        // Recording to WAV touches no status bits and has no interrupt callback.
        player().startRecord(path, CameraPlayer.RECORD_WAV, post(listener, 0, true), null);
    }

    public void stopRecordWav(FenrofenDeviceListener listener) {
        player().stopRecord(CameraPlayer.RECORD_WAV, post(listener, 0, true));
    }

    public void setMute(boolean mute) {
        player().setMute(mute);
    }

    public void setVolume(int volume) {
        player().setVolume(volume);
    }

    /** 0 off; higher levels silence more of the microphone's background noise during talk. */
    public void setNoiseSuppression(int level) {
        player().setNoiseSuppression(level);
    }

    public void setMicrophoneEnable(int enable) {
        // Any non-zero value turns the microphone on.
        player().setMicEnabled(enable != 0);
    }

    public int getIntercomVolume() {
        return player().getTalkVolume();
    }

    public void startVoiceTalk(int type, FenrofenDeviceListener listener,
                               FenrofenDeviceTalkVolumeListener volumeListener) {
        // Describes the talker as a JSON object; fields that setVoiceParams has not set are sent
        // as empty strings.
        String talker = json("user", userId, "server", audioServer, "tp", deviceTp, "version", deviceVersion);
        // The talk bit is set on success; the volume listener then gets level updates and errors,
        // each posted to the main thread.
        player().startTalk(type, talker, post(listener, STATUS_TALK, true), new CameraPlayerRecordVolumeListener() {
            @Override
            public void onCameraPlayerRecordvolume(int value) {
                handler().post(() -> volumeListener.onTalkVolume(value));
            }

            @Override
            public void error(String error) {
                handler().post(() -> volumeListener.onFailed(error));
            }
        });
    }

    public void stopVoiceTalk(FenrofenDeviceListener listener) {
        // Set before stopTalk so isStopVoicing reports true while the stop runs; both callbacks
        // reset it.
        stopVoicing = true;
        player().stopTalk(new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String success) {
                // Only a confirmed stop clears the talk bit; after a failure the talk still counts
                // as running.
                setStatus(STATUS_TALK, false);
                stopVoicing = false;
                handler().post(() -> listener.onSuccess(success));
            }

            @Override
            public void PPFailureError(String error) {
                stopVoicing = false;
                handler().post(() -> listener.onFailed(error));
            }
        });
    }

    /** Changes the talker's voice (type 1 and up raise the pitch) until stopChangeVoice. */
    public void startChangeVoice(int type, FenrofenDeviceListener listener) {
        // Zero or negative types are refused, with the type itself as the error code;
        // stopChangeVoice is the only way to pass 0.
        if (type <= 0) {
            fail(listener, "no such voice", type);
            return;
        }
        player().setVoiceChange(type);
        // Success is posted at once, since setVoiceChange gives no callback here.
        handler().post(() -> listener.onSuccess(String.valueOf(type)));
    }

    public void stopChangeVoice(FenrofenDeviceListener listener) {
        player().setVoiceChange(0);
        handler().post(() -> listener.onSuccess("0"));
    }

    public void startRecordVoiceMail(String pcmPath, String g711uPath) {
        player().startVoiceMail(pcmPath, g711uPath);
    }

    public void stopRecordVoiceMail() {
        player().stopVoiceMail();
    }

    public void changeG711u2WAV(String g711uPath, String wavPath, FenrofenDeviceListener listener) {
        player().g711ToWav(g711uPath, wavPath, post(listener, 0, true));
    }

    public void changeG711u2Pcm(String wavPath, String pcmPath, FenrofenDeviceListener listener) {
        player().g711ToPcm(wavPath, pcmPath, post(listener, 0, true));
    }

    /** Has the device play a voice mail to the visitor: {@code url} of a recorded one, "" for its own. */
    public void sendVoiceMail(String url, FenrofenDeviceListener listener) {
        // A null url becomes "" in the command, the same as asking for the device's own voice
        // mail.
        player().command(json("cmd", "voicemail", "url", url), post(listener, 0, true));
    }

    public void reboot(FenrofenDeviceListener listener) {
        // A successful reboot command clears every session bit, since the device drops its
        // streams.
        player().command(json("cmd", "reboot"), post(listener, STATUS_PREVIEW | STATUS_PLAYBACK | STATUS_RECORD
                | STATUS_TALK, false));
    }

    /** Sets up the device reached through its access point ({@code wifiName}) for this account. */
    public void init(String wifiName, Context context, String token, String userId) {
        this.apName = wifiName == null ? "" : wifiName;
        this.token = token == null ? "" : token;
        this.userId = userId == null ? "" : userId;
        // Swaps the lazily created handler under the lock, so later posts use the context's main
        // looper.
        synchronized (this) {
            handler = new Handler(context.getMainLooper());
        }
    }

    /** Token the device binds itself to the account with. */
    public void updateToken(String token) {
        this.token = token == null ? "" : token;
    }

    /** Gives the device, reached through its access point, the Wi-Fi to join. */
    public void setAp(String ssid, String password, FenrofenDeviceListener listener) {
        // Sends the apName, token and userId kept from init and updateToken; any that were never
        // given go out as empty strings.
        player().command(json("cmd", "setap", "ap", apName, "ssid", ssid, "pwd", password, "token", token, "user",
                userId), post(listener, 0, true));
    }

    public void zoomVideo(float scale) {
        // Does nothing while no player exists, instead of creating one just to zoom.
        CameraPlayer p = player;
        if (p != null) {
            p.zoom(scale, -1, -1);
        }
    }

    public void moveVideo(float dx, float dy) {
        CameraPlayer p = player;
        if (p != null) {
            p.move(dx, dy);
        }
    }

    /** Frees the player; a later call starts a new one. */
    public synchronized void release() {
        // Releases and nulls the player, so the next player() call builds a fresh one; status is
        // zeroed so no old bits remain.
        if (player != null) {
            player.release();
            player = null;
        }
        status = 0;
    }

    /**
     * The shared callback: on success it applies the status change, then posts to the listener; a
     * failure leaves status as it is.
     */
    private CameraPlayerListener post(FenrofenDeviceListener listener, int bits, boolean on) {
        return new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String success) {
                // Runs on the player's callback thread before the post, so status already reflects
                // the success when the listener runs.
                setStatus(bits, on);
                handler().post(() -> listener.onSuccess(success));
            }

            @Override
            public void PPFailureError(String error) {
                handler().post(() -> listener.onFailed(error));
            }
        };
    }

    private void fail(FenrofenDeviceListener listener, String message, int code) {
        String msg = com.dormelin.ppsplayer.CameraMsg.createMsg(message, code);
        // Posted like a player failure, so the listener sees errors from either source in the same
        // way.
        handler().post(() -> listener.onFailed(msg));
    }

    private static int code(String message) {
        try {
            // optInt gives 0 when code is missing; {"code":1}, for example, gives 1.
            return new JSONObject(message).optInt("code");
        } catch (JSONException e) {
            return 0;
        }
    }

    private static String json(String... keyValues) {
        JSONObject o = new JSONObject();
        try {
            // Reads key/value pairs; a trailing key without a value is ignored, so ("a","1","b")
            // gives {"a":"1"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // A null value is stored as an empty string, so every key given with a value shows
                // up in the output.
                o.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
            }
        } catch (JSONException ignore) {
            // keys are never null
        }
        return o.toString();
    }
}
