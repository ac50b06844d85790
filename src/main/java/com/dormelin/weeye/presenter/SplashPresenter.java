/*
 * Routes a push-message bundle to a screen through the view and reports whether it did. initData
 * must run first, because the expiry and duplicate paths read strings through the stored context.
 * dealPushMessage returns false after handing off to goMessageDevice, goMainActivity or
 * goBellCallActivity. It returns true in every other case, including after sending a logged-out
 * user to login.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import java.util.Set;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {

	private SplashContract.View view;
	private Context context;

	@Inject
	public SplashPresenter(SplashContract.View view) {
		this.view = view;
	}

	@Override
	public void initData(Context context, Bundle bundle) {
		this.context = context;
	}

	public boolean dealPushMessage(Bundle bundle) {
		Log.i("tag", "push-google消息splash：" + bundle.toString());
		String msgType = "";
		String deviceName = "";
		String deverUID = "";
		String msgId="";
		long deviceId = 0L;
		if (bundle.containsKey("msgType"))
			msgType = bundle.getString("msgType", "");
		if (bundle.containsKey("deviceName"))
			deviceName = bundle.getString("deviceName");
		if (bundle.containsKey("uuid"))
			deverUID = bundle.getString("uuid");
		if (bundle.containsKey("deviceID"))
			deviceId = Integer.parseInt(bundle.getString("deviceID", "2"));
		if (bundle.containsKey("msgID"))
			msgId = bundle.getString("msgID");
		Log.i("tag", "--->login:" + FenrofenUser.getInstance().isLogin());
		if (!FenrofenUser.getInstance().isLogin()) {
			view.goLoginActivity();
		} else {
			BaseJSONObject data = new BaseJSONObject();
			if (msgType.equals("0")) {
				view.goMessageDevice(deviceName, deviceId,deverUID, bundle);
				return false;
			} else if (msgType.equals("1") || msgType.equals("3")) {
				view.goMainActivity(true);
				return false;
			} else if (msgType.equals("2")) {
				data.put("bellVoice", bundle.get("bellVoice"));
				Set<String> keys = bundle.keySet();
				// Copies every key as a string, using "" where the value is not a string;
				// timeStamp is then replaced by its parsed long.
				for (String key : keys)
					data.put(key, bundle.getString(key, ""));
				if (bundle.containsKey("timeStamp") || bundle.containsKey("msgTime")) {
					long timeStamp = 0;
					if (bundle.containsKey("timeStamp"))
						timeStamp = Long.valueOf(bundle.getString("timeStamp", "0"));
					else
						timeStamp = Long.valueOf(bundle.getString("msgTime", "0"));
					data.put("timeStamp",timeStamp);

					// 10 * 6000 is 60,000 ms, so a message one minute or more older than
					// System.currentTimeMillis counts as expired.
					if (System.currentTimeMillis() - timeStamp >= (10 * 6000)) {
						CommonUtils.showToast(context.getString(R.string.alert_visitor_message_expired));
						return true;
					} else {
						String before = PreferenceUtils.getInstance().getBellAcceptMsg();
						// The saved record is used only when splitting on "-" gives exactly three
						// parts: message id, device id and time stamp.
						String[] saveInfo = before.split("-");
						if (saveInfo.length == 3) {
							String saveMsgID = saveInfo[0];
							String saveDeviceId = saveInfo[1];
							String saveTimeStamp = saveInfo[2];

							if (saveMsgID.equals(msgId) && saveDeviceId.equals(deviceId + "")) {
								// The same message from the same device saved with a later time
								// stamp shows the other-answering alert instead of opening the
								// call.
								if (Long.valueOf(saveTimeStamp) > timeStamp) {
									CommonUtils.showToast(context.getString(R.string.alert_visitor_other_answering));
									return true;
								}
							}
						}
						// Closes any open call screen before the new one is opened.
						if(BellCallActivity.getInstance() != null){
							BellCallActivity.getInstance().finish();
						}
						view.goBellCallActivity(data.toString());
						return false;
					}
				}
			}
		}
		return true;
	}
}
