/*
 * Singleton front for a native logger, offering native setters for log level and log directory.
 * test() runs a one-time setup: it builds an AndroidJNI folder path under the app's external cache
 * directory from the FenrofenSdk context, creates the folder if missing, points native logging
 * there at level 0, and then marks setup as done. Its static block loads the same library chain as
 * fenrofenIot.
 */
package com.dormelin.ppsplayer;

import com.fenrofen.sdk.FenrofenSdk;

import java.io.File;

public class fenrofenLog {
	private static String Tag = "fenrofenLog";
	private static fenrofenLog instance;
	/**
	 * Stays 0 until test() finishes setup, then becomes 1. Because it is public, resetting it to 0
	 * makes the next test() call run setup again.
	 */
	public static int test;
	private fenrofenLog()
	{
	}

	public static fenrofenLog getInstance()
	{
		if(instance == null)
			instance = new fenrofenLog();

		return instance;
	}

	/**
	 * The path ends with a separator, e.g. cache dir /data/cache gives /data/cache/AndroidJNI/.
	 * getExternalCacheDir returns null when shared storage is unavailable, and in that case this
	 * call throws.
	 */
	public static void test(){

		if(test==0){
			String path	 = FenrofenSdk.getInstance().getContext().getExternalCacheDir().getAbsolutePath()+ File.separator +"AndroidJNI/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			fenrofenLog.getInstance().setLogPath(path);
			fenrofenLog.getInstance().setLogLevel(0);
			test=1;
		}
	}

	public native int setLogLevel(int level);
	public native int setLogPath(String path);
	public native int testPrint(int level, String str, String file);

	static {
		// System.loadLibrary ignores a name this class loader has already loaded, so whichever of
		// this class and fenrofenIot initializes first does the actual loading.
		try {
			System.loadLibrary("ppr");
			System.loadLibrary("curl");
			System.loadLibrary("IOTCAPIs");
			System.loadLibrary("AVAPIs");
			System.loadLibrary("PPCS_API");
			System.loadLibrary("ppsdk");
			System.loadLibrary("webrtc_apms");
			System.loadLibrary("remix");
			System.loadLibrary("soundtouch");
			System.loadLibrary("ppsaudio");
			System.loadLibrary("gpac");
			System.loadLibrary("ijkffmpeg");
			System.loadLibrary("faac");
			System.loadLibrary("mp4wraper");
			System.loadLibrary("PPSPlayer");
		}catch(UnsatisfiedLinkError e){
			System.out.println("loadLibrary failed:" + e.getMessage());
		}
	}
}
