/*
 * Records mono 16-bit PCM from the microphone at 8000 Hz on a background thread and passes it to a
 * listener in 320-sample blocks, along with a loudness figure for each read. startRecord sets the
 * volatile isRecording flag and starts the worker. stopRecord clears the flag, after which the
 * worker stops and releases its AudioRecord itself. Listener callbacks run on the worker thread.
 */
package com.dormelin.ppsplayer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class UtilRecord {

    private AudioRecord audioRecord;
    private OnRecordListener onRecordListener;
    public volatile boolean isRecording;
    private Thread thread;
    private final int sampleRateInHz = 8000;
    /**
     * At 8000 Hz, 320 samples are 40 ms of audio, or 640 bytes.
     */
    private final int sendLEN = 320;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int bufferSizeInBytes = 0;


    public UtilRecord() {
        // Passed to the AudioRecord constructor as its internal buffer size.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public void startRecord() {
        // Any earlier worker is told to stop and waited for, so two workers started here never use
        // audioRecord at once.
        if (thread != null) {
            isRecording = false;
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }
        isRecording = true;
        thread = new Thread(recordRunable);
        thread.setName("VoiceRecord");
        thread.start();
    }

    public void stopRecord() {
        // The worker only sees this after its current read returns, and then leaves the loop.
        isRecording = false;
    }

    private Runnable recordRunable = new Runnable() {
        @Override
        public void run() {
            try {

                if (audioRecord == null) {
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                }

                try {
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    Log.e("UtilRecord", "找不到麦克风");
                    return;
                } catch (Exception e) {
                    Log.e("UtilRecord", "startRecording 错误");
                    return;
                }

                // Holds samples from short reads across loop passes, and ll counts how many are
                // filled.
                short[] shorts = new short[sendLEN];
                int ll = 0;

                while (isRecording) {
                    short[] shortBuffer = new short[sendLEN];
                    int readSize = audioRecord.read(shortBuffer, 0, sendLEN);

                    if (AudioRecord.ERROR_INVALID_OPERATION == readSize) {
                        return;
                    }

                    // 音量计算
                    int volume = 0;
                    for (int m = 0; m < shortBuffer.length - 1; m++) {
                        // Takes the largest jump between neighbouring samples, less 127, never
                        // below 0: samples 0 and 500 give 373.
                        volume = Math.max(Math.abs(shortBuffer[m] - shortBuffer[m + 1]) - 127, volume);
                    }
                    if (onRecordListener != null) {
                        onRecordListener.volume(volume);
                    }

                    if (AudioRecord.ERROR_INVALID_OPERATION == readSize || onRecordListener == null) {
                        continue;
                    }

                    // A full read goes straight to the listener without copying.
                    if (readSize == sendLEN) {
                        onRecordListener.sound(shortBuffer, readSize);
                        continue;
                    }

                    // 如果组合不够320，需要下一次循化的buf放到一起
                    int j = 0;
                    // Reads of 200 and then 200 give ll=200, then a 120-sample top-up fills one
                    // block, which is sent, and the last 80 start the next block.
                    while (readSize - j > 0) {
                        int num = Math.min(shorts.length - ll, readSize - j);
                        System.arraycopy(shortBuffer, j, shorts, ll, num);
                        ll += num;
                        j += num;
                        if (ll >= shorts.length) {
                            ll = 0;
                            Log.e("debug-voice", "不够320:" + readSize + "," + shorts.length);
                            onRecordListener.sound(shorts, shorts.length);
                        }
                    }

                }

                audioRecord.stop();
                audioRecord.release();//释放资源
                // Clearing it makes the next run build a new AudioRecord.
                audioRecord = null;

            } catch (Exception ignore) {
            }
        }
    };



    /**
     * The worker calls sound with audio blocks of up to 320 samples and volume once per read.
     */
    public interface OnRecordListener {
        void sound(short[] bs, int size);

        void volume(int volume);

        void showWarning();

        void error(String message);
    }

}
