/*
 * Backs the voice-message settings screen for one device: it records a clip through the device
 * controller into pcm and g711 files, converts the g711 file to wav, uploads it, and keeps a list
 * of uploaded messages with local pcm copies for playback. SDK and file callbacks do not call the
 * view directly; they post MSG_* codes to the Handler built in the constructor, which updates
 * recordability and then calls the matching view method. initData must run before the other
 * methods, because it sets the size and duration limits, creates the list and fetches the
 * controller. A recording is expected to go through startRecord, then completeRecord, then
 * changeG711u2WAV, which chains into uploadRecord; all of these share the file paths that initFile
 * stamps with the start time. Local pcm copies are named after the last segment of each message
 * URL with "wav" replaced by "pcm", and uploadRecord, hasVoiceMailFile, urlToLocationPcmPath and
 * deleteVoiceMail all rely on that same naming rule.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.util.AudioUtil;
import com.dormelin.weeye.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 描述: 留言
 */
public class LeaveMessagePresenter extends SettingPresenter implements LeaveMessageContract.Presenter {
    LeaveMessageContract.View view;
    /**
     * Message codes for the Handler below; each one maps to exactly one case in handleMessage, so
     * a new code needs a matching case or it is silently dropped.
     */
    private final int MSG_DELETE_RECORD_SUCCESS = 1003;
    private final int MSG_DELETE_RECORD_FAILED = 1004;
    private final int MSG_UPDATE_PROGRESS = 1005;
    private final int MSG_RECORD_SUCCESS = 1007;
    private final int MSG_RECORD_FAILED = 1008;
    private final int MSG_UPLOAD_RECORD_SUCCESS = 1011;
    private final int MSG_UPLOAD_RECORD_FAILED = 1012;
    private final int MSG_PLAY_RECORD_COMPLETE = 1013;
    // 获取语音留言
    private final int MSG_GET_VOICE_MAIL_SUCCESS = 2001;
    private final int MSG_GET_VOICE_MAIL_FAILED = 2002;
    // 删除语音留言
    private final int MSG_DELETE_VOICE_MAIL_SUCCESS = 2003;
    private final int MSG_DELETE_VOICE_MAIL_FAILED = 2004;

    /**
     * Upper limit on uploaded messages, set in initData; isRecordable is recomputed against it
     * after every upload, delete or list fetch.
     */
    private int voiceMailMaxSize;
    /**
     * Recording length in seconds; the timer in startRecord runs for this many seconds and allows
     * at most voiceMailDuration * 10 progress ticks.
     */
    private int voiceMailDuration = 10;
    /**
     * Counts 100 ms timer ticks, so 10 equals one second; completeRecord treats fewer than 10 as
     * too short.
     */
    private int progress = 0;
    private String pcmFilePath;
    private String g711uFilePath;
    private String wavFilePath;
    private String wordFileDir;
    private Handler handler;
    private CountDownTimer countdownTimer;

    /**
     * Replaced wholesale by getVoiceMailList on success, and also changed in place by uploads and
     * deletes; positions passed to playVoiceMail index into it.
     */
    private ArrayList<VoiceMailInfo> customVoiceMailList;
    private FenrofenDeviceController controller;
    /**
     * Index in customVoiceMailList of the message playing now, or -1 when none is playing.
     */
    private int currentPlayPosition = -1;
    private String voiceMailName;

    private boolean isPlaying = false;
    private boolean isRecordable = false;
    /**
     * Set by startRecord and cleared by the first completeRecord call, so the timer's onTick and
     * onFinish cannot both finish the same recording.
     */
    private boolean isRecording = false;

    String wordURL = "", fileTime = "", voiceDate ,wordDate,wordTime;

    @Inject
    public LeaveMessagePresenter(LeaveMessageContract.View view) {
        this.view = view;
        // The Handler is bound to the looper of the thread that builds the presenter. Callbacks
        // post here so that list changes and view calls run on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_DELETE_RECORD_SUCCESS:
                        wordURL = "";
                        // cameraInfo comes from SettingPresenter; its bell voice URL is cleared
                        // along with wordURL so both agree that no word recording is stored.
                        cameraInfo.setBellVoiceURL("");
                        view.showDeleteRecord(true);
                        break;
                    case MSG_DELETE_RECORD_FAILED:
                        view.showDeleteRecord(false);
                        break;
                    case MSG_RECORD_SUCCESS://完成录音
                        view.showCompleteRecord(true, 0);
                        break;
                    case MSG_RECORD_FAILED://录音失败
                        // message.obj holds the reason set by completeRecord: 0 when the recording
                        // directory is empty, 1 when the clip is shorter than one second.
                        view.showCompleteRecord(false, (Integer) message.obj);
                        break;
                    case MSG_UPLOAD_RECORD_SUCCESS://上传录音成功
                        // After an upload the list has already grown in the upload callback, so
                        // with voiceMailMaxSize 3 and three entries this turns recording off.
                        isRecordable = customVoiceMailList.size() < voiceMailMaxSize;
                        view.showUploadRecord(true);
                        break;
                    case MSG_UPLOAD_RECORD_FAILED://上传录音失败
                        view.showUploadRecord(false);
                        break;
                    case MSG_UPDATE_PROGRESS://更新进度
                        view.showRecordProgress(progress);
                        break;
                    case MSG_PLAY_RECORD_COMPLETE://结束播放
                        view.showPlayRecord((Integer) message.obj);
                        break;
                    case MSG_GET_VOICE_MAIL_SUCCESS://获取留言成功
                        view.showGetVoiceMailList(true);
                        break;
                    case MSG_GET_VOICE_MAIL_FAILED://获取留言失败
                        view.showGetVoiceMailList(false);
                        break;
                    case MSG_DELETE_VOICE_MAIL_SUCCESS:
                        // The entry is removed here on the handler thread before recordability is
                        // recomputed, so that one freed slot can enable recording again.
                        deleteVoiceMailFromList((String) message.obj);
                        isRecordable = customVoiceMailList.size() < voiceMailMaxSize;
                        view.showDeleteVoiceMail(true);
                        break;
                    case MSG_DELETE_VOICE_MAIL_FAILED:
                        view.showDeleteVoiceMail(false);
                        break;
                }
                // Returning false lets Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    public int getVoiceMailDuration() {
        return voiceMailDuration;
    }

    public boolean isRecordable() {
        return isRecordable;
    }

    public ArrayList<VoiceMailInfo> getCustomVoiceMailList() {
        return customVoiceMailList;
    }

    public void setVoiceMailName(String voiceMailName) {
        this.voiceMailName = voiceMailName;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Picks the limits from the device's hms value: 2 allows three messages of 10 seconds
        // each, while 1 and every other value allow one message of 30 seconds.
        if (cameraInfo.getHms() == 1) {
            voiceMailMaxSize = 1;
            voiceMailDuration = 30;
        } else if (cameraInfo.getHms() == 2) {
            voiceMailMaxSize = 3;
            voiceMailDuration = 10;
        } else {
            voiceMailMaxSize = 1;
            voiceMailDuration = 30;
        }
        //初始化自定义留言列表
        if (customVoiceMailList == null) {
            customVoiceMailList = new ArrayList<>();
        }

        //设备控制
        controller = FenrofenUser.getInstance().getController();
    }

    /**
     * 删除列表中的留言
     */
    private void deleteVoiceMailFromList(String id) {
        // Removes only the first entry with a matching id and returns at once; returning right
        // after remove also avoids continuing an iterator over a list that was just modified.
        for (VoiceMailInfo info : customVoiceMailList) {
            if (id.equals(info.getVoiceId())) {
                customVoiceMailList.remove(info);
                return;
            }
        }
    }

    private void initFile() {
        // The timestamp to the second makes each recording's three paths unique and lets
        // completeRecord find its files by the "voiceMail" + voiceDate prefix.
        voiceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        wordFileDir = FileUtil.getInstance().getVoiceMailPath();
        File file = new File(wordFileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        pcmFilePath = wordFileDir + "/voiceMail" + voiceDate + ".pcm";
        g711uFilePath = wordFileDir + "/voiceMail" + voiceDate + ".g711";
        wavFilePath = wordFileDir + "/voiceMail" + voiceDate + ".wav";
    }

    /**
     * 重命名
     *
     * @param oldPath
     * @param newPath
     */
    private void renameFile(String oldPath, String newPath) {
        // Empty paths are skipped. The boolean result of renameTo is ignored, so a failed rename
        // leaves the pcm file under its recording name.
        if (TextUtils.isEmpty(oldPath)) {
            return;
        }
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void playRecord(int index) {
        isPlaying = true;
        // Plays the clip just recorded, not a list entry; index is only echoed back to the view
        // when playback completes.
        AudioUtil.getInstance().playPCM(pcmFilePath);
        AudioUtil.getInstance().setOnPlayListener(completed -> {
            Message message = Message.obtain();
            message.what = MSG_PLAY_RECORD_COMPLETE;
            message.obj = index;
            handler.sendMessage(message);
        });
    }

    @Override
    public void playVoiceMail(int position) {
        // Tapping the message that is already playing stops it and reports it done. Tapping
        // another one stops the current one, reports the old position, waits 200 ms on the calling
        // thread, and then starts the new one.
        if (isPlaying) {
            if (currentPlayPosition == position) {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = position;
                handler.sendMessage(message);
                currentPlayPosition = -1;
                return;
            } else {
                stopPlayRecord();
                isPlaying = false;
                Message message = Message.obtain();
                message.what = MSG_PLAY_RECORD_COMPLETE;
                message.obj = currentPlayPosition;
                handler.sendMessage(message);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        isPlaying = true;
        currentPlayPosition = position;
        // Plays the local pcm copy that checkLocalVoiceMail should already have downloaded and
        // converted; the path is derived from the URL and is not checked for existence here.
        AudioUtil.getInstance().playPCM(urlToLocationPcmPath(position));
        // The listener is replaced on every call, so only the latest playback reports completion.
        // It resets isPlaying and currentPlayPosition itself.
        AudioUtil.getInstance().setOnPlayListener(completed -> {
            isPlaying = false;
            Message message = Message.obtain();
            message.what = MSG_PLAY_RECORD_COMPLETE;
            message.obj = position;
            handler.sendMessage(message);
            currentPlayPosition = -1;
        });
    }

    /**
     * 将Url转换成本地文件路径
     *
     * @param position
     * @return
     */
    private String urlToLocationPcmPath(int position) {
        // Builds the local pcm path from the entry's URL. For example, "a/b/msg.wav" gives
        // voice-mail directory + "/msg.pcm". String.replace changes every "wav" in the whole path,
        // not only the extension.
        wordFileDir = FileUtil.getInstance().getVoiceMailPath();
        String url = customVoiceMailList.get(position).getVoiceUrl();
        String[] s1 = url.split("/");
        String name = s1[s1.length - 1];
        String path = wordFileDir + "/" + name;
        path = path.replace("wav", "pcm");
        return path;
    }

    @Override
    public void stopPlayRecord() {
        isPlaying = false;
        AudioUtil.getInstance().stopPlayPCM();
    }

    @Override
    public void deleteRecord() {
        // Playback is stopped before the files are deleted. The shared paths are then moved to a
        // fresh "word" + timestamp name so later calls do not point at the deleted files.
        stopPlayRecord();
        File pcmFile = new File(pcmFilePath);
        File g711uFile = new File(g711uFilePath);
        File wavFile = new File(wavFilePath);
        Log.i("PUPU", "DEL pcmFilePath===>" + pcmFilePath);
        if (pcmFile.exists()) {
            pcmFile.delete();
        }

        if (g711uFile.exists()) {
            g711uFile.delete();
        }

        if (wavFile.exists()) {
            wavFile.delete();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        voiceDate = simpleDateFormat.format(new Date());
        pcmFilePath = wordFileDir + "/word" + voiceDate + ".pcm";
        g711uFilePath = wordFileDir + "/word" + voiceDate + ".g711";
        wavFilePath = wordFileDir + "/word" + voiceDate + ".wav";
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Deletes the device's stored word recording on the server; the handler then clears
        // wordURL and the bell voice URL only on success.
        FenrofenUser.getInstance().deleteAudioWord(cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(MSG_DELETE_RECORD_SUCCESS);
            }

            @Override
            public void onError(int i, String s) {
                handler.sendEmptyMessage(MSG_DELETE_RECORD_FAILED);
            }
        });
    }

    /**
     * 删除留言
     *
     * @param id
     */
    @Override
    public void deleteVoiceMail(String id) {
        FenrofenUser.getInstance().deleteVoiceMail(cameraInfo.getDeviceID(), id, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The list entry is removed later, when the handler processes this message, so the
                // loop below can still find the entry and derive its file name.
                Message message = Message.obtain();
                message.what = MSG_DELETE_VOICE_MAIL_SUCCESS;
                message.obj = id;
                handler.sendMessage(message);
                // 同时删除本地文件
                for (VoiceMailInfo info : customVoiceMailList) {
                    if (id.equals(info.getVoiceId())) {
                        String url = info.getVoiceUrl();
                        String name = getFileName(url);
                        // 删除本地下载的pcm
                        deleteLocalVoiceMail(name.replace("wav", "pcm"));
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Local files and the list are left untouched when the server delete fails.
                handler.sendEmptyMessage(MSG_DELETE_VOICE_MAIL_FAILED);
            }
        });
    }

    /**
     * 删除本地路径中包含指定名称的语音留言文件
     */
    private void deleteLocalVoiceMail(String name) {
        // Matches by substring on the full path. A name such as ".wav" therefore deletes every wav
        // in the directory, and an empty name deletes nothing. A missing or empty directory
        // returns early.
        String dir = FileUtil.getInstance().getVoiceMailPath();
        File directory = new File(dir);
        final File[] files = directory.listFiles();
        if (files == null || files.length < 1) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // 删除文件
            if (!TextUtils.isEmpty(name) && files[i].getPath().contains(name)) {
                files[i].delete();
            }
        }
    }

    @Override
    public void startRecord() {
        // 文件
        initFile();
        progress = 0;
        isRecording = true;
        // 开始录音
        controller.startRecordVoiceMail(pcmFilePath, g711uFilePath);
        // The timer is only built when none exists. Every finish path nulls it, so a fresh timer
        // is created for each new recording.
        if (countdownTimer == null) {
            // 录音时长为 voiceMailDuration 秒，每100毫秒更新一次进度
            countdownTimer = new CountDownTimer(voiceMailDuration * 1000, 100) {
                @Override
                public void onTick(long l) {
                    progress++;
                    if (progress <= voiceMailDuration * 10) {
                        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    } else {
                        completeRecord();
                    }
                }

                @Override
                public void onFinish() {
                    // Also reached after the early finish from onTick; the isRecording guard turns
                    // the second call into a no-op.
                    completeRecord();
                }
            };
            countdownTimer.start();
        }
    }

    @Override
    public void stopRecord() {
        // Stops only the controller. The timer keeps running and isRecording stays true until
        // completeRecord is called.
        controller.stopRecordVoiceMail();
    }

    @Override
    public void completeRecord() {
        if (isRecording) {
            isRecording = false;
            // 先判断录音文件是否已经存在
            File file = new File(wordFileDir);
            // An existing but empty recording directory means the controller wrote nothing, so
            // this ends with failure reason 0.
            if (file.exists() && file.listFiles().length == 0) {
                controller.stopRecordVoiceMail();
                // 停止计时器
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                progress = 0;
                Message message = Message.obtain();
                message.what = MSG_RECORD_FAILED;
                message.obj = 0;
                handler.sendMessage(message);
                return;
            }
            // Under 10 ticks means under one second of recording. Every file from this recording
            // is deleted by its timestamp prefix, and failure reason 1 is reported.
            if (progress < 10) {
                controller.stopRecordVoiceMail();
                // 删除录音文件
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.getName().startsWith("voiceMail" + voiceDate)) {
                            f.delete();
                        }
                    }
                }
                // 停止计时器
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                progress = 0;
                Message message = Message.obtain();
                message.what = MSG_RECORD_FAILED;
                message.obj = 1;
                handler.sendMessage(message);
                return;
            }
            // The success path stops the controller, the timer and the progress count in the same
            // order as the failure paths, then reports success.
            controller.stopRecordVoiceMail();
            // 停止计时器
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            progress = 0;
            handler.sendEmptyMessage(MSG_RECORD_SUCCESS);
        }
    }

    @Override
    public void changeG711u2WAV() {
        // Converts the recorded g711 file to the wav that the server accepts; the upload starts
        // only from the success callback.
        controller.changeG711u2WAV(g711uFilePath, wavFilePath, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                uploadRecord();
            }

            @Override
            public void onFailed(String s) {
                handler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
            }
        });
    }

    @Override
    public void uploadRecord() {
        // When the wav file is missing, nothing is uploaded and no message is posted, so the view
        // gets no upload result.
        File wavFile = new File(wavFilePath);
        List<File> files = new ArrayList<>();
        files.add(wavFile);
        if (wavFile.exists()) {
            // Falls back to a fixed name when the view never called setVoiceMailName.
            if (TextUtils.isEmpty(voiceMailName)) {
                voiceMailName = "voiceMailName";
            }
            FenrofenUser.getInstance().uploadVoiceMail(cameraInfo.getDeviceID(), voiceMailName, files, new IUploadVoiceMailCallback() {
                @Override
                public void onSuccess(VoiceMailInfo voiceInfo) {
                    //更新自定义留言列表
                    if (!TextUtils.isEmpty(voiceInfo.getVoiceId())) {
                        // An entry with an empty id is not added, so it does not count toward
                        // voiceMailMaxSize.
                        customVoiceMailList.add(voiceInfo);
                    }
                    // 将pcm文件重命名成url路径
                    String url = voiceInfo.getVoiceUrl();
                    String[] s1 = url.split("/");
                    String name = s1[s1.length - 1];
                    // Renames the recorded pcm to the name that hasVoiceMailFile and
                    // urlToLocationPcmPath derive from the URL, so the new message can be played
                    // without downloading it.
                    String path = wordFileDir + "/" + name;
                    path = path.replace("wav", "pcm");

                    Logger.i("tag", "--->" + wavFilePath);
                    renameFile(pcmFilePath, path);
                    Logger.i(TAG, "上传语音留言成功:wordURL==" + wordURL);
                    handler.sendEmptyMessage(MSG_UPLOAD_RECORD_SUCCESS);

                    // 删除本地录音文件
                    deleteLocalVoiceMail(".g711");
                    deleteLocalVoiceMail(".wav");
                }

                @Override
                public void onError(int errorCode, String error) {
                    handler.sendEmptyMessage(MSG_UPLOAD_RECORD_FAILED);
                }
            });
        }
    }

    @Override
    public void deleteLocalRecord() {
        // Removes the pcm and g711 files of the current recording and stops the timer. The wav
        // file and the isRecording flag are left as they are.
        File pcmFile = new File(pcmFilePath);
        File g711uFile = new File(g711uFilePath);
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        if (g711uFile.exists()) {
            g711uFile.delete();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 获取语音留言列表
     */
    @Override
    public void getVoiceMailList() {
        FenrofenUser.getInstance().getVoiceMailList(cameraInfo.getDeviceID(), this, new IGetVoiceMailListCallback() {
            @Override
            public void onSuccess(ArrayList<VoiceMailInfo> customVoiceMail) {
                // Results that arrive after the view has closed are dropped, so no message is
                // posted and the view is not called.
                if (handler == null || view.isViewClose()) {
                    return;
                }
                // Success only switches recording on when there is room and never switches it off;
                // the error path is what sets it to false.
                if (customVoiceMail.size() < voiceMailMaxSize) {
                    isRecordable = true;
                }
                customVoiceMailList = customVoiceMail;
                Message message = Message.obtain();
                message.what = MSG_GET_VOICE_MAIL_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (handler == null || view.isViewClose()) {
                    return;
                }
                isRecordable = false;
                Message message = Message.obtain();
                message.what = MSG_GET_VOICE_MAIL_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 判断本地文件是否下载
     */
    @Override
    public void checkLocalVoiceMail() {
        // Starts a download for each entry whose pcm copy is missing. Downloads run without
        // waiting for each other, and their progress and errors are not reported.
        if (customVoiceMailList.size() <= 0) {
            return;
        }
        for (int i = 0; i < customVoiceMailList.size(); i++) {
            if (!hasVoiceMailFile(customVoiceMailList.get(i).getVoiceUrl())) {
                // 下载音频文件
                downloadLocalVoiceMail(customVoiceMailList.get(i).getVoiceUrl());
            }
        }
    }

    /**
     * 下载音频文件
     */
    private void downloadLocalVoiceMail(String url) {
        String filePath = FileUtil.getInstance().getVoiceMailPath();
        String name = getFileName(url);
        // The file is saved under the URL's last segment, which is a wav name; the pcm copy is
        // produced later in changeWav2Pcm.
        FenrofenUser.getInstance().downloadFile(url, filePath, name, new IDownloadFileCallback() {
            @Override
            public void downloadProgress(long readBytes, long totalBytes, float speedKBps, long estimatedTime) {

            }

            @Override
            public void onSuccess(final File file) {
                // 将wav文件转换成pcm
                changeWav2Pcm(file);
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }

    private void changeWav2Pcm(final File file) {
        String wavPath = file.getPath();
        // The pcm path is the downloaded path with every "wav" replaced, matching the name
        // hasVoiceMailFile checks for.
        String pcmPath = wavPath.replace("wav", "pcm");
        controller.changeG711u2Pcm(wavPath, pcmPath, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                // After conversion, every file whose path contains the wav file name is deleted.
                // The new pcm name lacks that substring, for example "msg.wav" against "msg.pcm",
                // so the pcm copy is kept.
                deleteLocalVoiceMail(getFileName(file.getPath()));
            }

            @Override
            public void onFailed(String s) {

            }
        });

    }

    /**
     * 是否有对应的留言文件
     *
     * @param url
     */
    private boolean hasVoiceMailFile(String url) {
        boolean has;
        // 取出文件名
        String filePath = FileUtil.getInstance().getVoiceMailPath();
        String name = getFileName(url);
        String path = filePath + "/" + name;
        path = path.replace("wav", "pcm");
        File file = new File(path);
        has = file.exists();
        return has;
    }

    /**
     * 获取文件名
     *
     * @param url
     * @return
     */
    private String getFileName(String url) {
        // Returns the text after the last "/": "a/b/msg.wav" gives "msg.wav", and a string with no
        // "/" is returned whole.
        String[] s = url.split("/");
        return s[s.length - 1];
    }
}
