/*
 * Runs an installation-guide screen whose images, step titles, step descriptions and voice prompts
 * all depend on a chime type from the launching Bundle, where types 1 to 4 give 1, 2, 3 and 1
 * steps. initData must come first because it stores the context and creates the lists.
 * initGuideRes fills the image and text data. initSoundPlay chooses the raw prompts and builds a
 * one-stream SoundPool, and switchSoundPlay plays the prompt for a step position. The play on/off
 * flag is read from and written to the Preference singleton and is toggled by clickSoundIcon.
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

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuideInstallBellPresenter implements GuideInstallBellContract.Presenter {

    private final GuideInstallBellContract.View view;
    private Context context;
    private List<String> imgList;
    /**
     * Stays 0 when the Bundle is null or lacks the key; then no switch below matches and every
     * list stays empty.
     */
    private int chimeTypeID;
    private String[] desTitleArray;
    private String[] desContentArray;
    private SoundPool soundPool;
    private boolean isPlay;
    /**
     * SoundPool sample IDs in load order, so index i matches soundResIdArray index i and step
     * position i.
     */
    private List<Integer> soundArray;
    /**
     * Last stream returned by play; it stays 0 until a sound has been played, which
     * switchSoundPlay checks before stopping.
     */
    private int streamID;
    private List<Integer> soundResIdArray;
    private int soundID;

    @Inject
    public GuideInstallBellPresenter(GuideInstallBellContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // With a null Bundle the type keeps its int default of 0.
        if (bundle != null) {
            chimeTypeID = bundle.getInt("chimeTypeID");
        }

        // Later methods add to these lists, so calling them before initData throws
        // NullPointerException.
        imgList = new ArrayList<>();
        soundArray = new ArrayList<>();
        soundResIdArray = new ArrayList<>();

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
            // With no pool yet, playback starts from the load-complete listener that initSoundPool
            // registers, not here.
            if (soundPool == null) {
                initSoundPool();
            } else {
                // Plays the currently selected sample at full left and right volume, priority 0,
                // no loop and normal rate.
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void initSoundPlay() {
        // Must run before initSoundPool, which reads soundResIdArray by index.
        getSoundResIdArray();
        isPlay = Preference.getPreference().isPlay();
        // A pool that already exists is reused, so its samples are not loaded again; after
        // releasePool a new pool is built.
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
            // Nulling the field lets clickSoundIcon and initSoundPlay detect that they must
            // rebuild the pool.
            soundPool = null;
        }
    }

    @Override
    public List<String> getImgList() {
        return imgList;
    }

    @Override
    public String[] getDesTitleArray() {
        return desTitleArray;
    }

    @Override
    public String[] getDesContentArray() {
        return desContentArray;
    }

    @Override
    public void initGuideRes() {
        switch (chimeTypeID) {
            case 1:
                imgList.add("res://" + context.getPackageName() + "/2131623970");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_no_mechanical_bell);
                desContentArray =  context.getResources().getStringArray(R.array.guide_install_des_no_mechanical_bell);
                break;
            case 2:
                imgList.add("res://" + context.getPackageName() + "/2131623971");
                imgList.add("res://" + context.getPackageName() + "/2131623970");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_have_mechanical_bell);
                desContentArray =  context.getResources().getStringArray(R.array.guide_install_des_have_mechanical_bell);
                break;
            case 3:
                imgList.add("res://" + context.getPackageName() + "/2131623972");
                imgList.add("res://" + context.getPackageName() + "/2131623973");
                imgList.add("res://" + context.getPackageName() + "/2131623974");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_mechanical_bell);
                desContentArray =  context.getResources().getStringArray(R.array.guide_install_des_mechanical_bell);
                break;
            case 4:
                imgList.add("res://" + context.getPackageName() + "/2131623970");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_no_bell);
                desContentArray =  context.getResources().getStringArray(R.array.guide_install_des_no_bell);
                break;
        }

    }

    @Override
    public void switchSoundPlay(int position) {
        // Position must be below the number of loaded samples; for type 3 that is 0 to 2, and a
        // higher value throws IndexOutOfBoundsException.
        soundID = soundArray.get(position);
        if (isPlay) {
            // The previous prompt is stopped first so that two steps never sound together.
            if (soundPool != null && streamID != 0) {
                soundPool.stop(streamID);
            }
        }
        if (isPlay) {
            streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
        }

    }

    private void getSoundResIdArray() {
        // Clearing first stops repeated initSoundPlay calls from adding duplicate entries.
        soundResIdArray.clear();
        switch (chimeTypeID){
            case 1:
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);
                break;
            case 2:
                soundResIdArray.add(R.raw.voice_0013_shutcut_mechanical_chime);
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);
                break;
            case 3:
                soundResIdArray.add(R.raw.voice_0014_find_controller);
                soundResIdArray.add(R.raw.voice_0016_connect_controller_doorbell);
                soundResIdArray.add(R.raw.voice_0015_connect_controller_mechanical_chime);
                break;
            case 4:
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);
                break;
        }
    }

    private void initSoundPool() {
        // API 21 and later use the builder with music-stream attributes. Older devices use the
        // legacy constructor with one stream, the system stream and quality 5.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // load returns a sample ID at once but decodes asynchronously, so the IDs are stored
        // before any sound is ready.
        switch (chimeTypeID){
            case 1:
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                break;
            case 2:
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(1), 1));
                break;
            case 3:
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(1), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(2), 1));
                break;
            case 4:
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                break;
        }
        // Starts on the first step's prompt; for a type outside 1 to 4 the list is empty and
        // get(0) throws.
        soundID = soundArray.get(0);
        // The listener fires once per loaded sample. It plays soundID only when playback is on and
        // the finished sample's ID is 1, so the prompt starts once rather than once per load.
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (isPlay) {
                if (sampleId == 1) {
                    streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
                }
            }

        });
    }
}
