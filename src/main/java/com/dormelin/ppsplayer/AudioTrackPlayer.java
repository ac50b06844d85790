/*
 * Wraps an Android AudioTrack that plays samples written into one 720-byte direct buffer. It sends
 * output to the speaker unless a wired headset is detected. bstop records whether playback is
 * stopped, and play, stop, update and release each check it. Callers must fill buffer and call
 * update only between play and stop, and must call release only after stop.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.fenrofen.sdk.FenrofenSdk;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class AudioTrackPlayer extends android.media.AudioTrack {

    /**
     * True while stopped, and set true in the constructor, so play is the first transition that
     * takes effect.
     */
    public boolean bstop;
    public ByteBuffer buffer;

    public AudioTrackPlayer(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes,
            int mode) throws IllegalArgumentException {
        super(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
        buffer = ByteBuffer.allocateDirect(720);
        // Registers the buffer with Memng under a label; release removes it again before the
        // buffer reference is dropped.
        Memng.insert("Aduiotrack_buffer", buffer, 720);
        bstop = true;
    }

    /**
     * Calls isWiredHeadsetOn through reflection; any exception thrown here yields false, so play
     * then turns the speakerphone on.
     */
    public static boolean isHeadsetPluged() {
        boolean headsetPlugged = false;
        try {
            AudioManager audioManager = (AudioManager) FenrofenSdk.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");

            headsetPlugged = Boolean.parseBoolean(method.invoke(audioManager).toString());
        } catch (Exception e) {
            // do nothing
        }
        return headsetPlugged;
    }

    /**
     * length must not exceed 720, the buffer size. Calls made while stopped or uninitialized are
     * dropped silently.
     */
    public void update(int length) {
        if (bstop == false && getState() == STATE_INITIALIZED) {
            write(buffer.array(), buffer.arrayOffset(), length);
        }
    }

    @Override
    public void stop() {
        if (bstop == false && getState() == STATE_INITIALIZED) {
            AudioManager audioManager = (AudioManager) FenrofenSdk.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(false);
            super.stop();
            bstop = true;
        }
    }

    @Override
    public void play() {
        if (bstop == true && getState() == STATE_INITIALIZED) {
            AudioManager audioManager = (AudioManager) FenrofenSdk.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(!isHeadsetPluged());
            super.play();
            bstop = false;
        }
    }

    @Override
    public void release() {
        // Release is skipped while playing, so stop must come first; otherwise the buffer stays
        // registered and the native track is not released.
        if (bstop == true) {
            Memng.remove(buffer);
            buffer = null;
            super.release();
        }
    }

}
