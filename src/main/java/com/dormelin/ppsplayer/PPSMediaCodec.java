/*
 * Checks the platform codec list for H.264 and HEVC decoders and drives a PPSStreamDecoderCore
 * that decodes onto the surface of a PPSGLSurfaceView. The expected order is setGLsurfaceView,
 * then setwidth, setheight and setFormat, then startStream2 to build the decoder. The caller then
 * writes encoded data into the shared direct buffer and calls update with its byte count, and
 * stopstream2 tears the decoder down. Start, stop and update share the instance lock and
 * streamplayingFlag, so update can't run while the decoder is being replaced.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

public class PPSMediaCodec {
    private PPSGLSurfaceView glSurfaceView = null;
    PPSStreamDecoderCore streamdecoder = null;
    private int mwidth;
    private int mheight;
    private int mformat;
    boolean streamplayingFlag = false;
    /**
     * Passed with a byte count to the decoder on each update call, so it must be filled before
     * update is called; its capacity is 1048576 bytes.
     */
    public ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 1024);

    private static final String TAG = "PPSMediacodec";
    /**
     * Set to the matched decoder's name by the V21 checks, by IsSupportH264V16 and by the bounded
     * branch of IsSupportHEVCV16; otherwise it keeps its last value.
     */
    public static String codecinfo = "ffmeg3.1.0";

    @RequiresApi(api = 21)
    public static int IsSupportH264V21(int width,int height) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if ((mediaCodecInfo.getName().indexOf("avc") != -1 || mediaCodecInfo.getName().indexOf("h264") != -1) && !mediaCodecInfo.isEncoder()) {
                MediaCodecInfo.CodecCapabilities h264 = null;
                h264 = mediaCodecInfo.getCapabilitiesForType("video/avc");
                MediaCodecInfo.VideoCapabilities vcap = null;
                vcap = h264.getVideoCapabilities();
                boolean supported = vcap.isSizeSupported(width,height);
                if (supported){
                    Log.i(TAG,"codecName:"+mediaCodecInfo.getName()+"\tisEncoder:"+mediaCodecInfo.isEncoder()
                            +" "+ width +"x"+height+":"+supported);
                    codecinfo = mediaCodecInfo.getName();
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Without a size capability query, any name-matched decoder counts when both sides are at most
     * 1920, e.g. 1920x1080 returns 1 and 2560x1440 returns 0.
     */
    public static int IsSupportH264V16(int width,int height) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if ((mediaCodecInfo.getName().indexOf("avc") != -1 || mediaCodecInfo.getName().indexOf("h264") != -1) && !mediaCodecInfo.isEncoder()) {
                if (width <= 1920 && height <= 1920) {
                    codecinfo = mediaCodecInfo.getName();
                    return 1;
                }
            }
        }
        return 0;
    }

    public int IsSupportH264Size(int width,int height) {
        // VideoCapabilities exists from API level 21, so older devices fall back to the fixed 1920
        // bound.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return IsSupportH264V21(width,height);
        } else {
            return IsSupportH264V16(width,height);
        }
    }

    @RequiresApi(api = 21)
    public static int IsSupportHEVCV21(int width,int height) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (mediaCodecInfo.getName().indexOf("hevc") != -1 && !mediaCodecInfo.isEncoder()) {
                MediaCodecInfo.CodecCapabilities h264 = null;
                h264 = mediaCodecInfo.getCapabilitiesForType("video/hevc");
                MediaCodecInfo.VideoCapabilities vcap = null;
                vcap = h264.getVideoCapabilities();
                boolean supported = vcap.isSizeSupported(width,height);
                if (supported){
                    Log.i(TAG,"codecName:"+mediaCodecInfo.getName()+"\tisEncoder:"+mediaCodecInfo.isEncoder()
                            +" "+ width +"x"+height+":"+supported);
                    codecinfo = mediaCodecInfo.getName();
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Unlike the H.264 variant, the first hevc decoder returns 1 whatever the size; the 1920 bound
     * only decides whether codecinfo is updated, so 3840x2160 returns 1 with codecinfo unchanged.
     */
    public static int IsSupportHEVCV16(int width,int height) {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (mediaCodecInfo.getName().indexOf("hevc") != -1 && !mediaCodecInfo.isEncoder()) {
                if (width <= 1920 && height <= 1920) {
                    codecinfo = mediaCodecInfo.getName();
                }
                return 1;
            }
        }
        return 0;
    }

    public int IsSupportHevcSize(int width,int height) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return IsSupportHEVCV21(width,height);
        } else {
            return IsSupportHEVCV16(width,height);
        }
    }

    /**
     * Presence check only: it ignores size and leaves codecinfo untouched.
     */
    public static int IsSupportH264() {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if ((mediaCodecInfo.getName().indexOf("avc") != -1 || mediaCodecInfo.getName().indexOf("h264") != -1) && !mediaCodecInfo.isEncoder()) {
                Log.i(TAG,"codecName:"+mediaCodecInfo.getName()+"\tisEncoder:"+mediaCodecInfo.isEncoder());
                return 1;
            }
        }
        return 0;
    }

    public static int IsSupportHEVC() {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (mediaCodecInfo.getName().indexOf("hevc") != -1 && !mediaCodecInfo.isEncoder()) {
                Log.i(TAG,"codecName:"+mediaCodecInfo.getName()+"\tisEncoder:"+mediaCodecInfo.isEncoder());
                return 1;
            }
        }
        return 0;
    }

    /**
     * Requires setGLsurfaceView first, since the value is forwarded to the view.
     */
    public void setwidth(int width) {
        mwidth = width;
        glSurfaceView.setVideoWidth(mwidth);
    }

    public void setheight(int height) {
        mheight = height;
        glSurfaceView.setVideoHeight(mheight);
    }

    public void setFormat(int format) {
        mformat = format;
    }

    public void setGLsurfaceView(PPSGLSurfaceView view) {
        glSurfaceView = view;
        Log.i(TAG, "setGLsurfaceView:" + glSurfaceView);
    }

    public synchronized void startStream2() {
        try {
            Log.i(TAG, "startStream2");
            // Without a view, or with a zero or negative size, nothing happens and
            // streamplayingFlag keeps its value.
            if (glSurfaceView != null && mwidth > 0 && mheight > 0) {
                if (streamdecoder != null) {
                    Log.i(TAG, "startStream2-stop2");
                    streamdecoder.stop2();
                    streamdecoder = null;
                }
                // Dimensions are passed before createCodec2, which receives only the format.
                streamdecoder = new PPSStreamDecoderCore(glSurfaceView.surface);
                streamdecoder.setheight(mheight);
                streamdecoder.setwidth(mwidth);
                streamdecoder.createCodec2(mformat);
                // The flag is set only after the codec is created, so if creation throws on the
                // first start, update keeps returning -1.
                streamplayingFlag = true;
                streamdecoder.isPlaying = true;
                Log.i(TAG, "startStream2-PPSStreamDecoderCore");
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public synchronized void stopstream2() {
        try {
            Log.i(TAG, "stopstream2");
            // Calls made with no stream playing are ignored; afterwards update returns -1 until
            // the next start.
            if (streamplayingFlag) {
                Log.i(TAG, "stopstream2-stop2");
                streamdecoder.stop2();
                streamplayingFlag = false;
                streamdecoder =null;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public synchronized int update(int size) {
        if (streamplayingFlag) {
            // Passes the shared buffer and byte count to the decoder and returns its result; -1
            // marks a call made with no stream playing.
            return streamdecoder.update(buffer, size);
        } else {
            Log.i(TAG, "invalid call update():" + size);
            return -1;
        }
    }

    /**
     * Both view methods forward to the renderer and need setGLsurfaceView first; unlike start,
     * stop and update, they don't take the instance lock.
     */
    public int zoom3(float x, float y, float z) {
        return glSurfaceView.renderer.zoom3(x, y, z);
    }

    public int move3(float x, float y, float ox, float oy) {
        return glSurfaceView.renderer.move3(x, y, ox, oy);
    }
}
