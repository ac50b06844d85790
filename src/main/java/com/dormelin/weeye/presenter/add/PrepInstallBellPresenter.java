/*
 * Plays one fixed voice prompt on the installation preparation screen through a one-stream
 * SoundPool. The play on/off flag is read from and written to the Preference singleton. initData
 * must run first to store the context. initSoundPlay picks the prompt and builds the pool,
 * clickSoundIcon toggles playback, and releasePool frees the pool.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;

import javax.inject.Inject;

public class PrepInstallBellPresenter implements PrepInstallBellContract.Presenter {

    private final PrepInstallBellContract.View view;
    private Context context;
    private SoundPool soundPool;
    private boolean isPlay;
    private int streamID;
    private int soundResId;
    private int soundID;

    @Inject
    public PrepInstallBellPresenter(PrepInstallBellContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
    }

    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            // If the pool was released, rebuilding it lets the load listener start playback.
            if (soundPool == null) {
                initSoundPool();
            } else {
                // The pool already exists and its sample is loaded, so the prompt is replayed
                // directly.
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void initSoundPlay() {
        // The resource must be set before initSoundPool, which loads it.
        soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        // An existing pool is kept, so the prompt is not loaded twice.
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the field lets a later call rebuild the pool.
            soundPool = null;
        }
    }

    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

        // Loading is asynchronous; the returned ID can be used only after the load-complete
        // callback.
        soundID = soundPool.load(context, soundResId, 1);
        // The listener is registered only when playback is on while the pool is built. If sound is
        // off then and turned on later, clickSoundIcon plays the sample directly.
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> streamID = soundPool.play(soundID, 1, 1, 0, 0, 1));
        }
    }

    private int getSoundResId() {
        // Every chime type shares this single prompt.
        return R.raw.voice_0010_turn_off_main_switch;
    }
}
