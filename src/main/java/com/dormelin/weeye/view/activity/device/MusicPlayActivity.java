/*
 * Shows the songs stored on a camera device, marks the one playing, and lets the user play, pause,
 * skip, switch play mode and set volume through the FenrofenUser singleton. Most SDK replies are
 * turned into Messages for mEventHandler, whose switch updates the adapter, title text and
 * buttons. initView fetches the list and the volume and starts a poll through mRefreshStatus: the
 * first run comes after 500 ms, then one 3 s after each reply, and each reply is merged in
 * dealSongListMsg. curMusicId, playStatus, sdcardStatus and mListSong are shared by the poll, the
 * click handlers and the message handler. onDestroy stops the poll and nulls both handlers, which
 * the callbacks check before posting.
 */
package com.dormelin.weeye.view.activity.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IControlMusicCallback;
import com.fenrofen.sdk.callback.IGetMusicListCallback;
import com.fenrofen.sdk.callback.IGetMusicVolumeCallback;
import com.fenrofen.sdk.callback.IRefreshMusicStatusCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SongAdapter;
import com.dormelin.weeye.view.widget.CustomDialog;

import java.util.ArrayList;

/**
 * 音乐列表
 *
 */
public class MusicPlayActivity extends BaseActivity implements SongAdapter.SongPlayCallback {

    @BindView(R.id.song_recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView with no songs; it keeps its own current id and play flag, which
     * this class sets before each notifyDataSetChanged.
     */
    public SongAdapter mAdapter;

    /**
     * Volume bar; it stays disabled until the first MESSAGE_GET_VOLUME is handled.
     */
    @BindView(R.id.sound_bar)
    public SeekBar mSeekBar;

    @BindView(R.id.text_sound_bar)
    public TextView mTextSeek;

    @BindView(R.id.img_sound)
    public ImageView mImg_sound;// 声音图标

    /**
     * Message codes for mEventHandler; each one matches a case in its switch.
     */
    private final int MESSAGE_GET_SONG_LIST = 0x00010001;

    private final int MESSAGE_SWITCH_SONG = 0x00010002;

    private final int MESSAGE_GET_VOLUME = 0x00010003;

    private final int MESSAGE_GET_CURCENT_SONG = 0x00010004;

    private final int MESSAGE_PLAY_SUCCESS = 0x00010005;

    private final int MESSAGE_STOP_PLAY_MUSIC = 0x00010006;

    private final int MSG_GET_SD_CARD_INFO = 0x00010009;

    private CameraInfo cameraInfo;

    @BindView(R.id.btn_play_click)
    public ImageView mBtnPlay;

    @BindView(R.id.btn_left_click)
    public ImageView mBtnLeft;

    @BindView(R.id.btn_right_click)
    public ImageView mBtnNext;

    @BindView(R.id.btn_song_name)
    public TextView mSongName;

    /**
     * Play mode string, "single" or "random"; the first status poll sets it to "" when unset, and
     * setModeView draws any other value as single.
     */
    private String curMode;

    private Dialog mDialog;

    private AnimationDrawable songAnimationDrawable;//加载动画

    /**
     * Play flag from the latest status poll, read when that poll's MESSAGE_GET_SONG_LIST message
     * is handled.
     */
    private boolean playStatus = false;//音乐播放状态

    /**
     * -1 until the first SD query returns, -2 when the query fails; 0 or -2 shows a no-SD toast,
     * and 0 also blocks play and pause.
     */
    private int sdcardStatus = -1;//SD卡状态

    /**
     * Local copy of the full list from postSongData; previous/next lookup and button enabling read
     * it, and the poll merges download and play state into its items.
     */
    private ArrayList<FenrofenMusic> mListSong = new ArrayList<>();

    /**
     * Runs the status poll; set to null in onDestroy so late replies no longer post the next run.
     */
    private Handler mRefreshStatus = new Handler();

    /**
     * Id of the song shown as current; null or empty means none is known yet.
     */
    private String curMusicId;//当前歌曲id

    @BindView(R.id.btn_play_status)
    public ProgressBar mProgressBar;

    /**
     * Its tag holds the mode string that onSongModeClick toggles.
     */
    @BindView(R.id.btn_song_mode)
    public ImageView mModeImage;

    /**
     * 循环获取歌曲播放状态
     */
    private Runnable mRefreshSongStatusRunnale = new Runnable() {
        @Override
        public void run() {
            // With no controller the query is skipped, and since only postSongStatus's callbacks
            // post the next run, the poll stops here until getCurrentStatus is called again.
            if (null != FenrofenUser.getInstance().getController()) {
                postSongStatus();
            }

        }
    };

    /**
     * Created while the activity is being built, so it runs on the main looper and its cases may
     * touch views.
     */
    private Handler mEventHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_SONG_LIST:
                    dealSongListMsg(msg);
                    break;
                case MESSAGE_SWITCH_SONG:
                    // Id the SDK reports after a previous/next request.
                    curMusicId = (String) msg.obj;
                    showPlaySongView();
                    break;
                case MESSAGE_GET_VOLUME:
                    // A failed volume query arrives as 0, so the bar is enabled in both cases.
                    mSeekBar.setEnabled(true);
                    setSoundView(msg.arg1);
                    break;
                case MESSAGE_GET_CURCENT_SONG:
                    if (mAdapter.getSongInfos() != null) {
                        // Builds a record from curMusicId, the download percent in arg1 and
                        // playStatus, to compare against the adapter's copy of the same song.
                        FenrofenMusic songitem = getSongNameById(curMusicId, mAdapter.getSongInfos());
                        FenrofenMusic temp = new FenrofenMusic();
                        temp.setMusicID(curMusicId);
                        temp.setDownloadPercent(msg.arg1);
                        temp.setPlaying(playStatus);
                        // Same id as the adapter and an equal record means nothing is redrawn; a
                        // new id switches the adapter to it; a null id clears the current song and
                        // marks all as stopped.
                        if (curMusicId != null) {
                            //正在播放
                            if (curMusicId.equals(mAdapter.getCurMusicId())) {
                                //相同的数据
                                if (temp.equals(songitem)) {
                                    break;
                                }
                            } else {
                                //切换歌曲
                                mAdapter.setCurMusicId(curMusicId);
                                mAdapter.isChangeDataBySongInfo(temp);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //停止播放
                            mAdapter.setCurMusicId("");
                            mAdapter.changeStopPlayStatus();
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                case MESSAGE_PLAY_SUCCESS:
                    // Sent after playMusic or setMusicPlayMode succeeds; setPlayView ignores an id
                    // the adapter doesn't hold.
                    String id = (String) msg.obj;
                    setPlayView(id, true);
                    break;
                case MESSAGE_STOP_PLAY_MUSIC:
                    // Pause success only clears the adapter's flag; onPlayClick already switched
                    // the button.
                    mAdapter.setIsPlay(false);
                    break;
                case MSG_GET_SD_CARD_INFO: {
                    // Boxed Integer from getSdcardStatus; -2 is the failed-query value.
                    sdcardStatus = (int) msg.obj;
                    if (sdcardStatus == -2 || sdcardStatus == 0) {
                        showToast(R.string.toast_detect_no_sd);

                    }
                }
                break;
            }
            // Returning false passes the message on to Handler.handleMessage, which this Handler
            // does not override.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which uses the bound views.
        setContentView(R.layout.activity_music);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the activity was started without extras.
            cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
    }

    @Override
    public void initView() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for setProgress calls from setSoundView, so the label follows device
                // replies too.
                mTextSeek.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent only when the touch ends, not on every step of a drag; the
                // icon is updated first and a failed request is ignored.
                int progress = seekBar.getProgress();
                setSoundView(progress);
                FenrofenUser.getInstance().setMusicVolume(progress, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }
                });
            }
        });
        // Kept disabled until the device's volume is known.
        mSeekBar.setEnabled(false);
        mImg_sound.setEnabled(false);

        initRecyclerView();

        // Tag 0 means not playing and 1 means playing; setImagePlayView and onPlayClick cast it to
        // int, so it must be set before either runs.
        mBtnPlay.setTag(0);
        mBtnPlay.setImageResource(R.drawable.ic_baby_pause_p);

        setTitle(getString(R.string.device_baby_monitor_music));
        mModeImage.setEnabled(false);
        mProgressBar.setVisibility(View.GONE);


        // The list fetch and the status poll run side by side; whichever replies first hides the
        // loading image.
        postSongData();

        getCurrentStatus();

    }

    /**
     * Status 0 shows the idle icon and hides the progress bar; any other value shows it. Example:
     * tag 0, call with 1 sets tag 1 and shows progress; a second call with 1 returns at once.
     */
    public void setImagePlayView(int status) {
        //状态相同
        if (status == (int) mBtnPlay.getTag()) {
            return;
        }
        if (status == 0) {
            //未播放
            mBtnPlay.setTag(status);
            mBtnPlay.setImageResource(R.drawable.ic_baby_pause_p);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mBtnPlay.setTag(status);
            mBtnPlay.setImageResource(R.drawable.ic_play_status_n);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取所有歌曲信息刷新列表
     */
    public void postSongData() {
        // The list reply goes straight to the views without mEventHandler; a failure leaves the
        // loading animation running.
        FenrofenUser.getInstance().getMusicList(new IGetMusicListCallback() {
            @Override
            public void onSuccess(ArrayList<FenrofenMusic> songInfos) {
                for (FenrofenMusic songInfo : songInfos) {
                    // Every song starts at 100%; the poll later writes the real percent for the
                    // current song.
                    songInfo.setDownloadPercent(100);
                }
                mListSong.clear();
                // addAll copies references, so mListSong and the adapter's list hold the same song
                // objects.
                mListSong.addAll(songInfos);
                // With no current song yet, the first becomes current: list [A, B, C] and
                // curMusicId null gives A and A's name as the title.
                if (songInfos.size() > 0 && curMusicId == null) {
                    curMusicId = songInfos.get(0).getMusicID();
                    mSongName.setText(songInfos.get(0).getMusicName());
                }
                setLeftNextBtnStatus();
                mAdapter.setCurMusicId(curMusicId);
                mAdapter.setSongInfos(songInfos);
                mAdapter.notifyDataSetChanged();
                findViewById(R.id.song_loading_iv).setVisibility(View.GONE);
                if (songAnimationDrawable != null) {
                    songAnimationDrawable.stop();
                }
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 获取当前状态 音量/播放状态
     */
    public void getCurrentStatus() {
        //获取音量
        postVolumeData();

        //获取当前歌曲状态
        if (mRefreshStatus == null) {
            return;
        }
        // Removing first keeps a second call from starting a second poll chain.
        mRefreshStatus.removeCallbacks(mRefreshSongStatusRunnale);
        mRefreshStatus.postDelayed(mRefreshSongStatusRunnale, 500);
    }

    /**
     * Builds a dialog with yellow buttons, omitting any button whose text is null; cancelEnable
     * controls both the back key and touches outside. Any exception while building returns null.
     */
    public CustomDialog showSdDlg(Context context, String title,
                                  String msg, String positiveStr, DialogInterface.OnClickListener smileClickListener, String negStr,
                                  DialogInterface.OnClickListener negCancelListener, boolean cancelEnable) {
        CustomDialog mDialog;

        try {
            CustomDialog.Builder bd = new CustomDialog.Builder(context);
            bd.setTitle(title).setMessage(msg);
            bd.setPositiveResouce(R.drawable.shape_big_common_yellow);
            bd.setNegativeResouce(R.drawable.shape_yellow);

            if (positiveStr != null) {
                bd.setPositiveButton(positiveStr, smileClickListener);
            }

            if (negStr != null) {
                bd.setNegativeButton(negStr, negCancelListener);
            }

            mDialog = bd.create();
            mDialog.setCancelable(cancelEnable);
            mDialog.setCanceledOnTouchOutside(cancelEnable);
        } catch (Exception e) {
            mDialog = null;
        }
        return mDialog;
    }

    /**
     * 获取音乐音量大小并刷新视图
     */
    public void postVolumeData() {


        // Both outcomes go through MESSAGE_GET_VOLUME, so the bar is enabled even when the query
        // fails.
        FenrofenUser.getInstance().getMusicVolume(new IGetMusicVolumeCallback() {
            @Override
            public void onSuccess(int volume) {
                if (mEventHandler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MESSAGE_GET_VOLUME;
                msg.arg1 = volume;
                // 获取音量的比例
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String err) {
                if (mEventHandler == null) {
                    return;
                }
                Logger.i("tag", "--->获取音量失败：" + err);
                Message msg = Message.obtain();
                msg.what = MESSAGE_GET_VOLUME;
                msg.arg1 = 0;
                // 获取失败时音量置为0
                mEventHandler.sendMessage(msg);
            }
        });
    }

    public void setSoundView(int distance) {
        // Example: 0 sets the muted icon, 35 the normal one; setProgress also updates the number
        // label through the change listener.
        mSeekBar.setProgress(distance);
        if (distance == 0) {
            mImg_sound.setImageResource(R.drawable.ic_sound_dis);
        } else {
            mImg_sound.setImageResource(R.drawable.ic_sound_n);
        }
    }

    public void initRecyclerView() {
        // The drawable of song_loading_iv is cast to AnimationDrawable, so the layout must give it
        // one.
        findViewById(R.id.prodlg_loading_layout).setVisibility(View.VISIBLE);
        ImageView ivSongLoading = findViewById(R.id.song_loading_iv);
        songAnimationDrawable = (AnimationDrawable) ivSongLoading.getDrawable();
        songAnimationDrawable.start();

        mAdapter = new SongAdapter(this, null, MusicPlayActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layout);
        // The list stays hidden until the first list or status reply arrives.
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 获取当前播放歌曲信息以及下载状态
     */
    public void postSongStatus() {
        // The callback's curMusicId parameter shadows the field, hence the qualified assignment
        // below.
        FenrofenUser.getInstance().getPlayMusicStatus(new IRefreshMusicStatusCallback() {
            @Override
            public void onSuccess(final String curMusicId, final boolean isPlay, ArrayList<FenrofenMusic> songInfos) {
                Logger.i("tag", "--->获取歌曲状态成功：" + curMusicId + isPlay + songInfos);
                // Id and flag are stored before posting, so the handler reads the values that
                // match this reply.
                MusicPlayActivity.this.curMusicId = curMusicId;
                playStatus = isPlay;
                if (curMode == null) {
                    curMode = "";
                }

                Message msg = Message.obtain();
                msg.what = MESSAGE_GET_SONG_LIST;
                msg.obj = songInfos;
                if (mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }

                if (mRefreshStatus != null) {
                    // The next run is posted after each reply, success or failure, so polls are 3
                    // s plus the round trip apart.
                    mRefreshStatus.postDelayed(mRefreshSongStatusRunnale, 3000);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i("tag", "--->获取歌曲状态失败：" + msg);
                if (mRefreshStatus != null) {
                    mRefreshStatus.postDelayed(mRefreshSongStatusRunnale, 3000);
                }
            }
        });
    }

    /**
     * 处理列表信息和当前播放歌曲信息
     *
     * @param msg
     */
    private void dealSongListMsg(Message msg) {

        ArrayList<FenrofenMusic> data = (ArrayList<FenrofenMusic>) msg.obj;

        // data is the list from the status reply, not mListSong.
        final FenrofenMusic curMusicInfo = getSongNameById(curMusicId, data);
        // A non-empty current id missing from the reply drops the whole update; a null or empty id
        // goes on.
        if (curMusicInfo == null && curMusicId != null && !curMusicId.isEmpty()) {
            return;
        }

        setModeView(curMode);

        boolean isNeedFresh = true;
        // A song still downloading always redraws; otherwise isNeedFresh compares the reply with
        // the adapter state before this message's setters run.
        if (curMusicInfo != null && curMusicInfo.getDownloadPercent() < 100) {
            isNeedFresh = true;
        } else {
            isNeedFresh = isNeedFresh(curMusicInfo, curMusicId, playStatus);
        }


        // Copies percent and play flag from the reply into the matching local item, and the local
        // name into the reply record for the title. Example: reply has B at 40% playing, so local
        // B gets 40% and playing and the title shows B's name.
        for (FenrofenMusic item : mListSong) {
            if (curMusicInfo != null && item.getMusicID().equals(curMusicInfo.getMusicID())) {
                item.setDownloadPercent(curMusicInfo.getDownloadPercent());
                item.setPlaying(curMusicInfo.isPlaying());
                //补充歌曲名称
                curMusicInfo.setMusicName(item.getMusicName());
            }
        }
        mAdapter.setSongInfos(mListSong);

        View songLoadingView = findViewById(R.id.song_loading_iv);
        if (songLoadingView.getVisibility() == View.VISIBLE) {
            songLoadingView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        //轮询获取播放列表时，获取不到当前播放id则默认播放第一首歌
        if ((curMusicId == null || curMusicId.isEmpty()) && mAdapter.getSongInfos() != null && mAdapter.getSongInfos().size() > 0) {
            curMusicId = mAdapter.getSongInfos().get(0).getMusicID();
        }
        mAdapter.setCurMusicId(curMusicId);
        mAdapter.setIsPlay(playStatus);
        if (isNeedFresh) {
            mAdapter.notifyDataSetChanged();
        }
        if (curMusicInfo != null) {
            mSongName.setText(curMusicInfo.getMusicName());
        }
        // The play button follows the device flag from this poll.
        setImagePlayView(playStatus ? 1 : 0);
        setLeftNextBtnStatus();
    }

    private void showPlaySongView() {
        // An id not found in mListSong leaves the title and buttons as they were.
        FenrofenMusic musicInfo = getSongNameById(curMusicId, mListSong);
        if (musicInfo != null) {
            mSongName.setText(musicInfo.getMusicName());
            setLeftNextBtnStatus();
        }

    }

    /**
     * 设置当前播放歌曲的状态
     *
     * @param songId
     * @param isPlay
     */
    public void setPlayView(String songId, boolean isPlay) {
        // Returns early when the id is null or not in the adapter.
        if (songId == null) {
            return;
        }
        final FenrofenMusic songInfo = mAdapter.getMusicInfoById(songId);

        if (songInfo == null) {
            return;
        }

        curMusicId = songId;
        mAdapter.setCurMusicId(songId);
        mAdapter.setIsPlay(isPlay);
        if (songInfo != null) {
            songInfo.setPlaying(isPlay);
            mAdapter.isChangeDataBySongInfo(songInfo);
        }
        if (songInfo != null) {
            mSongName.setText(songInfo.getMusicName());
        }

        // The button is set to playing whatever isPlay is; the only caller here passes true.
        setImagePlayView(1);
    }

    public void setLeftNextBtnStatus() {
        // Example with [A, B, C]: current A disables previous only, C disables next only, and an
        // id not in the list leaves both enabled.
        if (mListSong == null || mListSong.size() == 0) {
            mBtnLeft.setEnabled(false);
            mBtnNext.setEnabled(false);
        } else {
            if (isFirstSong(curMusicId)) {
                mBtnLeft.setEnabled(false);
            } else {
                mBtnLeft.setEnabled(true);
            }
            if (isLastSong(curMusicId)) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    }

    /**
     * 判断当前歌曲是不是列表中的第一首
     *
     * @param songPlayId
     * @return
     */
    public boolean isFirstSong(String songPlayId) {
        if (mListSong != null && mListSong.size() > 0) {
            // A null id gives false, since equals(null) is false.
            if (mListSong.get(0).getMusicID().equals(songPlayId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前歌曲是不是列表中的最后一首
     *
     * @param songPlayId
     * @return
     */
    public boolean isLastSong(String songPlayId) {
        if (mListSong == null) {
            return false;
        }
        // setLeftNextBtnStatus calls this only when the list is non-empty.
        if (mListSong.get(mListSong.size() - 1).getMusicID().equals(songPlayId)) {
            return true;
        }
        return false;
    }

    @Override
    public void continueMusicPlay(String id) {
        // Only 0 blocks playback; the -2 failed-query value only shows a toast when handled.
        if (sdcardStatus == 0) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        if (null == id || id.isEmpty()) {
            return;
        }

        // curMusicId is set before the request, so it is kept even if playMusic fails.
        curMusicId = id;
        FenrofenUser.getInstance().playMusic(id, new IControlMusicCallback() {
            @Override
            public void onSuccess(String musicId) {
                if (mEventHandler == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MESSAGE_PLAY_SUCCESS;
                // The requested id is posted, not the musicId the SDK returns.
                msg.obj = id;
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String err) {

            }
        });

    }

    @Override
    public void pauseMusicPlay() {
        if (sdcardStatus == 0) {
            showToast(R.string.toast_detect_no_sd);
            return;
        }
        // Pauses the current id; success posts MESSAGE_STOP_PLAY_MUSIC.
        FenrofenUser.getInstance().pauseMusic(curMusicId, new IControlMusicCallback() {
            @Override
            public void onSuccess(String musicId) {
                if (mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MESSAGE_STOP_PLAY_MUSIC);
            }

            @Override
            public void onFailed(int code, String err) {

            }
        });
    }

    @Override
    public void showDlg(Context con, String strMsgId, String strTitleId, DialogInterface.OnClickListener listener, String btn) {
        // The first dialog built is reused, so later calls with other text show the first one; it
        // has no negative button and can't be cancelled.
        if (mDialog == null) {
            mDialog = showSdDlg(con, strMsgId, strTitleId,
                    btn, listener, null, null, false);
        }
        mDialog.show();
    }

    @OnClick(R.id.btn_play_click)
    public void onPlayClick(View v) {

        // Tag 0 starts playback: button and adapter switch to playing before the request is sent.
        // Any other tag pauses the same way.
        if ((int) v.getTag() == 0) {
            if (curMusicId == null || curMusicId.isEmpty()) {
                return;
            }
            setImagePlayView(1);
            continueMusicPlay(curMusicId);
            if (mAdapter != null) {
                mAdapter.setIsPlay(true);
                mAdapter.setCurMusicId(curMusicId);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            setImagePlayView(0);
            pauseMusicPlay();
            if (mAdapter != null) {
                mAdapter.setIsPlay(false);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 上一首
     */
    @OnClick(R.id.btn_left_click)
    public void onBtnLeftClick() {
        // getPreviousMusicId gives "" when the current song is first or not in the list; the id
        // the SDK reports becomes current through MESSAGE_SWITCH_SONG.
        FenrofenUser.getInstance().playPreviousMusic(getPreviousMusicId(), new IControlMusicCallback() {
            @Override
            public void onSuccess(String musicId) {
                Message msg = Message.obtain();
                msg.obj = musicId;
                msg.what = MESSAGE_SWITCH_SONG;
                if (mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int code, String err) {

            }
        });
    }

    /**
     * 下一首
     */
    @OnClick(R.id.btn_right_click)
    public void onBtnRightClick() {
        // Same as the previous-song click, using the next id.
        FenrofenUser.getInstance().playNextMusic(getNextMusicId(), new IControlMusicCallback() {
            @Override
            public void onSuccess(String musicId) {
                Message msg = Message.obtain();
                msg.obj = musicId;
                msg.what = MESSAGE_SWITCH_SONG;
                if (mEventHandler != null) {
                    mEventHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int code, String err) {

            }
        });
    }


    private String getNextMusicId() {
        String id = "";
        for (int i = 0; i < mListSong.size(); i++) {
            // Example with [A, B, C]: current B gives C; current C or an id not in the list gives
            // "".
            if (mListSong.get(i).getMusicID().equals(curMusicId) && i != mListSong.size() - 1) {
                return mListSong.get(i + 1).getMusicID();
            }
        }
        return id;
    }

    private String getPreviousMusicId() {
        String id = "";
        for (int i = 0; i < mListSong.size(); i++) {
            // Example with [A, B, C]: current B gives A; current A or an id not in the list gives
            // "".
            if (mListSong.get(i).getMusicID().equals(curMusicId) && i != 0) {
                return mListSong.get(i - 1).getMusicID();
            }
        }
        return id;
    }

    @OnClick(R.id.btn_song_mode)
    public void onSongModeClick() {
        if (FenrofenUser.getInstance().getController() == null) {
            return;
        }

        if (mEventHandler == null) {
            return;
        }
        String musicPlayMode = "";
        String curTag = (String) (mModeImage.getTag());
        // "single" switches to "random"; any other tag switches to "single".
        if (curTag.equals("single")) {
            mModeImage.setTag("random");
            setModeView("random");
            musicPlayMode = "random";

        } else {
            mModeImage.setTag("single");
            setModeView("single");
            musicPlayMode = "single";
        }
        // Mode and icon change before the request; success posts the returned id as
        // MESSAGE_PLAY_SUCCESS.
        curMode = musicPlayMode;
        if (mEventHandler != null) {
            FenrofenUser.getInstance().setMusicPlayMode(musicPlayMode, new IControlMusicCallback() {
                @Override
                public void onSuccess(String musicId) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_PLAY_SUCCESS;
                    msg.obj = musicId;
                    mEventHandler.sendMessage(msg);
                }

                @Override
                public void onFailed(int code, String err) {

                }
            });
        }
    }

    /**
     * 根据id在列表中获取当前歌曲
     *
     * @param id
     * @param songInfos
     * @return
     */
    public FenrofenMusic getSongNameById(String id, ArrayList<FenrofenMusic> songInfos) {
        // Returns the first song whose id matches.
        for (FenrofenMusic songInfo : songInfos) {
            if (songInfo.getMusicID().equals(id)) {
                return songInfo;
            }
        }
        return null;
    }

    /**
     * True means redraw: no id, paused, either record missing, or a changed download percent.
     * Otherwise redraw only when the adapter's play flag or current id differ. Example: B playing
     * at 100% with the adapter already on B and playing gives false.
     */
    private boolean isNeedFresh(FenrofenMusic song, String curId, boolean isPlay) {

        FenrofenMusic curSong = mAdapter.getMusicInfoById(curId);
        if (curId == null) {
            return true;
        }
        if (!isPlay) {
            return true;
        }
        if (song == null || curSong == null) {
            return true;
        }

        if (song != null && curSong != null && song.getDownloadPercent() != curSong.getDownloadPercent()) {
            return true;
        }
        return !(mAdapter.isPlay() == isPlay && curId.equals(mAdapter.getCurMusicId()));
    }

    /**
     * 刷新播放模式
     *
     * @param modeTag
     */
    public void setModeView(String modeTag) {

        // The first status poll enables the button that initView disabled; null or unknown modes,
        // such as the "" from that poll, show single.
        mModeImage.setEnabled(true);
        mModeImage.setTag(modeTag);
        if (modeTag != null && modeTag.equals("single")) {
            mModeImage.setImageResource(R.drawable.btn_single_mode);
        } else if (modeTag != null && modeTag.equals("random")) {
            mModeImage.setImageResource(R.drawable.btn_random_mode);
        } else {
            mModeImage.setTag("single");
            mModeImage.setImageResource(R.drawable.btn_single_mode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays a custom exit animation once finishing starts.
        overridePendingTransition(R.anim.out_to_top, R.anim.in_from_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRefreshStatus != null) {
            // Drops any pending poll; nulling the handlers below makes late SDK callbacks return
            // without posting.
            mRefreshStatus.removeCallbacks(mRefreshSongStatusRunnale);
        }
        mRefreshStatus = null;
        mEventHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SD card is queried again each time the screen comes to the front.
        getSdcardStatus();
    }

    private void getSdcardStatus() {
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                if (mEventHandler == null || isViewClose()) {
                    return;
                }
                // Stored here and again when the message is handled, so play and pause see the new
                // value at once.
                sdcardStatus = sdCardInfo.getSdStatus();
                Message msg = Message.obtain();
                msg.what = MSG_GET_SD_CARD_INFO;
                msg.obj = sdcardStatus;
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(int code, String err) {
                if (mEventHandler == null || isViewClose()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_GET_SD_CARD_INFO;
                // A failed query posts -2, which shows the no-SD toast.
                msg.obj = -2;
                mEventHandler.sendMessage(msg);
            }
        });
    }
}
