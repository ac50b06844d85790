package com.dormelin.weeye.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays the raw voice-mail recordings (PCM, 8 kHz, 16 bit, mono) one at a time. The play listener hears of a play
 * that ran to its end (true) or could not be played (false); a play stopped or paused here is not reported.
 */
public class AudioUtil {
    private static final int SAMPLE_RATE = 8000;
    private static final AudioUtil INSTANCE = new AudioUtil();

    public interface OnPlayListener {
        void onPlayFinished(boolean completed);
    }

    private OnPlayListener listener;
    private Thread player;

    public static AudioUtil getInstance() {
        return INSTANCE;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    public synchronized void playPCM(String path) {
        stopPlayPCM();
        player = new Thread(() -> play(path), "pcm-player");
        player.start();
    }

    private void play(String path) {
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = null;
        boolean completed = false;
        try (InputStream in = new FileInputStream(path)) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 1024), AudioTrack.MODE_STREAM);
            track.play();
            byte[] buffer = new byte[Math.max(minBuffer, 1024)];
            int n;
            while (!Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                track.write(buffer, 0, n);
            }
            completed = true;
        } catch (IOException | RuntimeException e) {
            completed = false;
        } finally {
            if (track != null) {
                track.release();
            }
        }
        if (!Thread.currentThread().isInterrupted() && listener != null) {
            listener.onPlayFinished(completed);
        }
    }

    public synchronized void stopPlayPCM() {
        if (player != null) {
            player.interrupt();
            player = null;
        }
    }

    /** Stops the sound while the screen is off; the recording is played again from its start afterwards. */
    public void pausePlayPCM() {
        stopPlayPCM();
    }
}
