/*
 * Presents the device placement guide. initData stores the context and camera, closing the screen
 * when the bundle has no camera, and initGuideRes then picks one image and one title. A single
 * voice clip is loaded into a one-stream SoundPool and plays once loading completes if the saved
 * play preference is on. clickSoundIcon flips that preference and stops or replays the stream.
 * initData must run before initGuideRes and initSoundPlay, which use the context and lists it
 * creates, and releasePool frees the pool.
 */
package com.dormelin.weeye.presenter.setting.setup;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;

import java.util.ArrayList;
import java.util.List;

public class GuideRightPlacePresenter implements GuideRightPlaceContract.Presenter {

    private CameraInfo cameraInfo;
    private List<Integer> imgList;
    private String[] desTitleArray;

    public GuideRightPlaceContract.View view;

    private Context context;
    private SoundPool soundPool;
    //声音播放次序
    private List<Integer> soundArray;
    //声音资源数组
    private List<Integer> soundResIdArray;
    /**
     * Handle returned by play; clickSoundIcon passes it to stop when sound is switched off.
     */
    private int streamID;
    /**
     * Sample ID returned by load for the single clip, reused for every replay.
     */
    private int soundID;
    private boolean isPlay;

    public GuideRightPlacePresenter(GuideRightPlaceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // Without a camera the screen closes and the lists are never created, so the other methods
        // must not run after this return.
        if (cameraInfo == null) {
            view.finishActivity();
            return;
        }
        imgList = new ArrayList<>();
        soundArray = new ArrayList<>();
        soundResIdArray = new ArrayList<>();
        initSoundIcon();
    }

    @Override
    public void initGuideRes() {
        // Device type ID 4 gets a separate image; every other type, or a missing camera, gets the
        // default image.
        if (cameraInfo != null && cameraInfo.getDevTypeID() == 4) {
            imgList.add(R.mipmap.img_guide_right_place_bell);
        } else {
            imgList.add(R.mipmap.img_guide_right_place);
        }
        desTitleArray = new String[]{context.getString(R.string.device_setting_camera_install_guide)};
    }

    @Override
    public List<Integer> getImgList() {
        return imgList;
    }

    @Override
    public String[] getDesTitleArray() {
        return desTitleArray;
    }

    @Override
    public void initSoundPlay() {
        getSoundResIdArray();
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            //初始化pool
            initSoundPool();
        }
    }

    @Override
    public void switchSoundPlay(int index) {

    }

    //获取声音资源
    private void getSoundResIdArray() {
        soundResIdArray.clear();
        soundResIdArray.add(R.raw.voice_0023_camera_install_guide);
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(false);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(true);
            if (soundPool == null) {
                initSoundPool();
            } else {
                // If the pool exists, the clip was loaded when the pool was built, so it replays
                // at full left and right volume, priority 0, no loop and normal rate. Otherwise
                // initSoundPool builds the pool and the load listener starts playback.
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * 初始化pool
     */
    private void initSoundPool() {
        // API 21 and later use the builder with music-stream attributes; older versions use the
        // constructor with the system stream. Both allow only one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
            builder1.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes audioAttributes = builder1.build();
            builder.setAudioAttributes(audioAttributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // Only index 0 is loaded, so soundResIdArray must already be filled by initSoundPlay; an
        // empty list would throw here.
        soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
        soundID = soundArray.get(0);
        soundPool.setOnLoadCompleteListener((soundPool, i, i1) -> {
            if (isPlay) {
                // The listener's second argument is the loaded sample's ID. Playback starts only
                // for ID 1, and only if sound is still enabled when loading finishes.
                if (i == 1) {
                    streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
                }
            }
        });
    }

    @Override
    public void releasePool() {
        // Nulling the pool lets a later initSoundPlay or clickSoundIcon build a fresh one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
