/*
 * Plays one fixed sound through a SoundPool when the wireless bell option is clicked, then has the
 * view show its dialog. initData must run first because the pool loads the sound with the stored
 * context. initSoundPlay picks the resource, reads the play preference and builds the pool;
 * releasePool frees it, and stopPlay halts the last stream. Sound plays only while the preference
 * flag is true.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;

import javax.inject.Inject;

public class SelectVisualBellTypePresenter implements SelectVisualBellTypeContract.Presenter {
  private final SelectVisualBellTypeContract.View view;
  
  private int soundResId;
  
  private boolean isPlay;
  
  private SoundPool soundPool;
  
  /**
   * Sample handle returned by load; it is only valid for the pool that loaded it.
   */
  private int soundID;
  
  private Context context;
  
  /**
   * Handle of the most recent play call, which stopPlay passes to stop.
   */
  private int streamID;
  
  @Inject
  public SelectVisualBellTypePresenter(SelectVisualBellTypeContract.View view) {
    this.view = view;
  }
  
  @Override
  public void initData(Context context, Bundle bundle) {
    this.context = context;
  }
  
  @Override
  public void initSoundPlay() {
    this.soundResId = getSoundResId();
    this.isPlay = Preference.getPreference().isPlay();
    if (this.soundPool == null)
      initSoundPool(); 
  }
  
  @Override
  public void releasePool() {
    if (this.soundPool != null) {
      this.soundPool.release();
      // Clearing the field lets clickWirelessBell and initSoundPlay build a new pool instead of
      // reusing a released one.
      this.soundPool = null;
    } 
  }
  
  @Override
  public void clickWirelessBell() {
    if (this.isPlay) {
      // A freshly built pool is still loading its sample, so playback waits for the load-complete
      // callback.
      if (this.soundPool == null) {
        initSoundPool();
        this.soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> this.streamID = soundPool.play(this.soundID, 1.0F, 1.0F, 0, 0, 1.0F));
      } else {
        this.streamID = this.soundPool.play(this.soundID, 1.0F, 1.0F, 0, 0, 1.0F);
      } 
    } 
    // The dialog appears whether or not any sound played.
    this.view.showDialog();
  }
  
  @Override
  public void initPlayStatus() {
    this.isPlay = Preference.getPreference().isPlay();
  }
  
  private void initSoundPool() {
    // API 21 and later use the builder; older versions use the constructor. Both limit the pool to
    // one stream.
    if (Build.VERSION.SDK_INT >= 21) {
      SoundPool.Builder builder = new SoundPool.Builder();
      builder.setMaxStreams(1);
      AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
      attrBuilder.setLegacyStreamType(3);
      builder.setAudioAttributes(attrBuilder.build());
      this.soundPool = builder.build();
    } else {
      this.soundPool = new SoundPool(1, 1, 5);
    } 
    // Needs the context from initData and the resource id set by initSoundPlay.
    this.soundID = this.soundPool.load(this.context, this.soundResId, 1);
  }
  
  @Override
  public void stopPlay() {
    // Does nothing if the pool was never built or has been released.
    if (this.soundPool != null)
      this.soundPool.stop(this.streamID); 
  }
  
  private int getSoundResId() {
    return R.raw.voice_0009_chime_installed_tip;
  }
}
