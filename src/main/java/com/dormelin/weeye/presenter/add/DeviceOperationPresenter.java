/*
 * Drives a device-operation screen. initData stores the context and the type IDs from the bundle.
 * initSoundPlay then loads one prompt sound into a single-stream SoundPool and plays it once
 * loaded, if the saved preference allows. clickSoundIcon flips that preference, updates the view's
 * icon and stops or replays the stream, and releasePool frees the pool. initData must run before
 * any pool is created, because loading the sound needs the stored context.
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

public class DeviceOperationPresenter implements DeviceOperationContract.Presenter {
	private final DeviceOperationContract.View view;
	private Context context;

	private int deviceTypeId, bellTypeId;
	private SoundPool soundPool;

	private boolean isPlay;
	private int soundID, streamID, soundResId;



	@Inject
	public DeviceOperationPresenter( DeviceOperationContract.View view) {
		this.view = view;
	}




	@Override
	public void initData(Context context,  Bundle bundle) {
		this.context = context;
		if (bundle != null) {
			deviceTypeId = bundle.getInt("deviceTypeID");
			// Bell type falls back to 1 when its key is missing, while device type falls back to
			// 0; with a null bundle both stay 0.
			bellTypeId = bundle.getInt("bellTypeID", 1);
		}
	}

	@Override
	public void initSoundPlay() {
		soundResId=getSoundResId();
		isPlay= Preference.getPreference().isPlay();
		// Skips rebuilding when a pool already exists, so repeated calls keep the sound already
		// loaded.
		if(soundPool==null){
			initSoundPool();
		}
	}

	@Override
	public void initSoundIcon() {
		isPlay= Preference.getPreference().isPlay();
		view.switchSoundIcon(isPlay);
	}

	@Override
	public void clickSoundIcon() {
		if(isPlay){
			Preference.getPreference().setPlay(false);
			isPlay=false;
			view.switchSoundIcon(isPlay);
			if(soundPool!=null)soundPool.stop(streamID);
		}else{
			Preference.getPreference().setPlay(true);
			isPlay=true;
			view.switchSoundIcon(isPlay);
			// With no pool yet, creating one plays the sound when loading completes, because
			// isPlay has just been set to true.
			if(soundPool==null){
				initSoundPool();
			}else{
				streamID=soundPool.play(soundID,1,1,0,0,1);
			}
		}
	}


	private void initSoundPool(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setMaxStreams(1);
			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			builder.setAudioAttributes(attrBuilder.build());
			soundPool = builder.build();
		} else {
			soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		}
		// Loading is asynchronous, so playback waits for the load-complete listener instead of
		// calling play here; the listener is only attached when sound is on.
		soundID = soundPool.load(context,soundResId, 1);
		if(isPlay) {
			soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
				streamID=pool.play(soundID,1,1,0,0,1);
			});
		}

	}

	@Override
	public void releasePool() {
		if(soundPool!=null){
			soundPool.release();
			soundPool=null;
		}
	}


	@Override
	public int getDeviceTypeID() {
		return deviceTypeId;
	}

	@Override
	public int getBellTypeID() {
		return bellTypeId;
	}

	private int getSoundResId(){
		return  R.raw.voice_0004_qr_operation;
	}

}
