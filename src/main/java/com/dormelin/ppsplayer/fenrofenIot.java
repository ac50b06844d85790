/*
 * Singleton that connects Java to native IoT functions: server login and logout, device
 * subscription with status check, device parameter get and set, and a device listing. Request
 * bodies go to native code as strings. Results come back through iotResultCallback as an operation
 * code, text and a status code. That method forwards every result to the registered listener and
 * then logs it. When the class is first initialized, its static block loads the native library
 * chain these methods are bound to.
 */
package com.dormelin.ppsplayer;

import android.util.Log;

import com.dormelin.listener.FenrofenIotListener;

public class fenrofenIot {
	static final String TAG = "fenrofenIot";
	private static fenrofenIot instance;
	public static int login_and_subscribe;
	private FenrofenIotListener fenrofenIotListener;

	private fenrofenIot()
	{
	}

	/**
	 * Creates the instance on the first call and returns the same one on every later call.
	 */
	public static fenrofenIot getInstance()
	{
		if(instance == null)
			instance = new fenrofenIot();
		return instance;
	}

	//--------------------Native--------------------------
	public native int iotServerLogin(String body);
	/**
	 * These methods have native bodies. If the static block failed to load their library, calling
	 * them throws UnsatisfiedLinkError.
	 */
	public native int iotServerLogout();
	public native int iotSubscribeDeviceWithCheckStatus(String body);
	public native int iotGetDeviceParams(String body);
	public native int iotSetDeviceParams(String body);
	public native String iotPrintAllDevices();

	//---------------result type--------------------------
	public final int RES_IOT_LOGIN = 1;  //登录结果
	/**
	 * These codes, like the one above, are values of operType. They are final and given constant
	 * values, which makes them compile-time constants, so the switch can use them as case labels.
	 */
	public final int RES_IOT_LOGOUT = 2; //登出结果
	public final int RES_DEVICE_SUBSCRIBE = 3; //订阅设备结果
	public final int RES_DATA_RECV = 4; //MQTT未知格式数据接收
	public final int RES_ERROR_RECV = 5; //MQTT错误数据接收
	public final int RES_NOTIFY_RECV = 6; //MQTT通知数据接收
	public final int RES_DEVICE_P2P_CONNECT = 7; //P2P连接最终结果
	public final int RES_DEVICE_P2P_CLOSE = 8; //P2P连接断开通知
	public final int RES_REQUEST_RECV = 9; //MQTT请求数据接收
	public final int RES_RESPONSE_RECV = 10; //MQTT回复数据接收
	//--------------------------------------------------
	public void setFenrofenIotListener(FenrofenIotListener fenrofenIotListener) {
		this.fenrofenIotListener = fenrofenIotListener;
	}

	/**
	 * Reads the listener into a local once, so a concurrent setFenrofenIotListener(null) between
	 * the check and the call cannot cause a NullPointerException. The listener receives every
	 * operType, including codes the switch ignores, and always before any logging.
	 */
	void iotResultCallback(int operType, String content,int statusCode)
	{
		FenrofenIotListener l = fenrofenIotListener;
		if (l != null) {
			l.onReceived(operType, content, statusCode);
		}
		// Each case logs a banner, then the content only when statusCode > 0, then a closing line.
		// For example, operType 3 with status 1 logs the subscribe banner and the content, while
		// status 0 logs just the two banner lines. Codes outside 1–10 log nothing.
		switch(operType) {
			case RES_IOT_LOGIN:
				Log.i(TAG, "===================RES_IOT_LOGIN===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_IOT_LOGOUT:
				Log.i(TAG, "===================RES_IOT_LOGOUT===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_DEVICE_SUBSCRIBE:
				Log.i(TAG, "===================RES_DEVICE_SUBSCRIBE===================\n");
				if(statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_DATA_RECV:
				Log.i(TAG, "===================RES_DATA_RECV===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_ERROR_RECV:
				Log.i(TAG, "===================RES_ERROR_RECV===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_NOTIFY_RECV:
				Log.i(TAG, "===================RES_NOTIFY_RECV===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_DEVICE_P2P_CONNECT:
				Log.i(TAG, "===================RES_DEVICE_P2P_CONNECT===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_DEVICE_P2P_CLOSE:
				Log.i(TAG, "===================RES_DEVICE_P2P_CLOSE===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_REQUEST_RECV:
				Log.i(TAG, "===================RES_REQUEST_RECV===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
			case RES_RESPONSE_RECV:
				Log.i(TAG, "===================RES_RESPONSE_RECV===================\n");
				if (statusCode > 0) {
					Log.i(TAG, content);
				}
				Log.i(TAG, "===================================================\n");
				break;
		}
	}

	static {
		// All loads share one try and run in this fixed order, so the first failure skips every
		// later library. The error is only printed, and the class still initializes.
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
