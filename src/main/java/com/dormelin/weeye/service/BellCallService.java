package com.dormelin.weeye.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.IBinder;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.receiver.BellCallReceiver;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Runs while the user is signed in (MainActivity starts it) and rings as soon as a doorbell call is pushed, before
 * its call screen is up; the call screen (BellCallActivity) stops this ring and rings itself. A call answered on
 * another phone, older than 15 s, or arriving while a call screen is open does not ring; nor does any call when
 * the user turned the call ring off.
 */
public class BellCallService extends Service {
    public static SoundPool soundPool;
    public static int soundID;
    private static Disposable disposable;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clearDisposable();
        disposable = RxBus.getInstance().toObservable(RxEvent.RefreshImage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call -> {
                    if (shouldRing(call.bellInfo)) {
                        ring();
                    }
                });
    }

    private boolean shouldRing(String bellInfo) {
        if (BellCallActivity.getInstance() != null || !FenrofenUser.getInstance().isLogin()
                || !PreferenceUtils.getInstance().init(this).getOpenCallRing()) {
            return false;
        }
        try {
            return BellCallReceiver.isFreshCall(new BaseJSONObject(bellInfo));
        } catch (JSONException e) {
            return false;
        }
    }

    private void ring() {
        releaseRing();
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        SoundPool pool = soundPool;
        pool.setOnLoadCompleteListener((sp, sampleId, status) -> {
            if (status == 0 && pool == soundPool) {
                // from now on soundID is the playing stream, which the call screen stops
                soundID = sp.play(sampleId, 1, 1, 0, 0, 1.0f);
            }
        });
        soundID = pool.load(this, R.raw.dingdong, 1);
    }

    private static void releaseRing() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /** Stops listening for calls (the app is closing). */
    public static void clearDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    public void onDestroy() {
        clearDisposable();
        releaseRing();
        super.onDestroy();
    }
}
