/*
 * Wraps an Android MediaCodec video decoder that draws HEVC or H.264 frames onto the Surface
 * passed to the constructor. The caller sets width and height, then calls createCodec2 with a
 * format code, then sets isPlaying to true, then pushes one encoded frame at a time through
 * update. isPlaying is the state that links these calls: update does nothing while it is false,
 * and stop2 clears it before releasing the codec. update and waitstop are synchronized on the same
 * instance, so frames and shutdown do not overlap there.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PPSStreamDecoderCore implements Runnable
{
	private static final String TAG = "PPSStreamDecoderCore";

	/**
	 * Format codes for createCodec2: 0 selects HEVC and 1 selects H.264; any other value is logged
	 * and no codec is created.
	 */
	private static int HEVC_FORMAT = 0;
	private static int H264_FORMAT = 1;
	
	private Surface msurface;

	private BlockingQueue<byte[]> mvideo_data_Queue = new ArrayBlockingQueue<byte[]>(10000);
	private String mcodecName;
	private MediaCodec mCodec;
	private int mwidth;
	private int mheight;
	private MediaFormat mediaformat;
	ByteBuffer[] minputBuffers;
	ByteBuffer[] moutBuffers;
	/**
	 * Dequeue timeout in microseconds, set to 10000 (10 ms) by createCodec2.
	 */
	long mtimeoutUs;
	MediaCodec.BufferInfo minfo;
	/**
	 * createCodec2 never sets this, so the caller must set it after creating the codec; update
	 * clears it when output carries the end-of-stream flag.
	 */
	public boolean isPlaying;
	public PPSStreamDecoderCore(Surface surface) {
		msurface = surface;
	}

	public void setwidth(int width) {
		mwidth = width;
	}

	public void setheight(int height) {
		mheight = height;
	}

    private boolean mpause;

 	/**
 	 * Stops and then releases the codec, and nulls the reference so a second call does nothing.
 	 * Exceptions are only logged, so stop2 always returns normally.
 	 */
 	private void release() {
        try {
            if (mCodec != null) {
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
	}


	public synchronized void waitstop() {
	}	

	@Override
	public synchronized void run() {
	}

	/**
	 * Acts only when width, height and surface are all set beforehand; otherwise it returns
	 * without a codec. It caches the buffer arrays and the BufferInfo that update relies on. An
	 * IllegalArgumentException from creation or configure makes it return silently.
	 */
	public void createCodec2(int corecodec) {
		try {
			if (mwidth > 0 && mheight > 0 && msurface != null) {
				if (corecodec == HEVC_FORMAT) {
					mcodecName = MediaFormat.MIMETYPE_VIDEO_HEVC;
				}
				else if (corecodec == H264_FORMAT) {
					mcodecName = MediaFormat.MIMETYPE_VIDEO_AVC;
				}
				else {
					Log.i(TAG, "invalid format:" + corecodec);
					return;
				}
				try {
					mCodec = MediaCodec.createDecoderByType(mcodecName);
					mediaformat = MediaFormat.createVideoFormat(mcodecName, mwidth, mheight);
					mCodec.configure(mediaformat, msurface, null, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString());
				}
				mCodec.start();
				minputBuffers = mCodec.getInputBuffers();
				moutBuffers = mCodec.getOutputBuffers();
				minfo = new MediaCodec.BufferInfo();
				mtimeoutUs = 10000;
			}
		} catch (IllegalArgumentException e) {
			return;
		}
	}

	/**
	 * Queues one frame and tries to render one output per call. It returns -1 when not playing and
	 * 1 when the decoder reports a new output format. Otherwise it returns 0, including when no
	 * input buffer frees up within 10 ms, in which case the frame is dropped. Any exception is
	 * logged and also gives 0.
	 */
	public synchronized int update(ByteBuffer data, int size) {
		try{ 
			if (!isPlaying) {
				return -1;	
			}	
			 int inputBufferIndex = mCodec.dequeueInputBuffer(mtimeoutUs);
			 if (inputBufferIndex >= 0) {
			 	ByteBuffer inputBuffer = minputBuffers[inputBufferIndex];
			 	inputBuffer.clear();
			 	// Reads from the backing array, so data must be array-backed; it copies size bytes
			 	// starting at arrayOffset and ignores the buffer's position.
			 	inputBuffer.put(data.array(), data.arrayOffset(), size);
			 	mCodec.queueInputBuffer(inputBufferIndex, 0, size, mtimeoutUs, 0);
				int outBufferIndex = mCodec.dequeueOutputBuffer(minfo, mtimeoutUs);
				if (outBufferIndex >= 0) {
				 	ByteBuffer outBuffer = moutBuffers[outBufferIndex];
				 	// true renders this frame to the configured Surface.
				 	mCodec.releaseOutputBuffer(outBufferIndex, true);	
				} else {
					if (outBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
				 		Log.i(TAG, "dequeueOutputBuffer timed out!");
					}
					if (outBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						// Subsequent data will conform to new format.
						mCodec.getOutputFormat();
						Log.d(TAG, "New format " + moutBuffers);
						return 1;
					} else if (outBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
						// Refreshes the cached array so that later output indices map to the
						// codec's current buffers.
						moutBuffers = mCodec.getOutputBuffers();
					}
				}
				if ((minfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
				 	Log.d(TAG, "deocode end --- end of stream");
					isPlaying = false;
				}
			 } else {
			 	Log.d(TAG, "queueInputBuffer  error " + inputBufferIndex);
			 }

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return 0;
	}
	
	/**
	 * Clears the flag first so that any later update returns -1, then frees the codec.
	 */
	public void stop2() {
		if (isPlaying) {
			isPlaying = false;
		}
		waitstop();
		release();
	}
}
