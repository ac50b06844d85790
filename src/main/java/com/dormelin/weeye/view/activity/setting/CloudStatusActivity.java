/*
 * Shows a camera's cloud-storage service state and lets the user start a free trial, redeem an
 * activation code, buy or renew a plan, and switch cloud upload of recordings on or off. The
 * camera and an optional device controller arrive as Intent extras. initView calls
 * getCloudServiceInfo, whose success callback feeds updateCloudStatus; that method renders one of
 * four status codes held in cloudStatus and, for status 3, queries device params so the upload
 * switch can be shown. Trial, activation and payment each set cloudStatus to 3 locally and fetch
 * the service info again after a five-second delay. Device-param callbacks post Message codes to
 * mHandler, so view changes run on the thread that built the activity, and finish hands the
 * updated CameraInfo back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CloudStatusActivity extends BaseActivity {

	/**
	 * Camera passed in by the caller. Its cloud status is written back when a trial, activation or
	 * payment succeeds, and finish returns this object.
	 */
	private CameraInfo mCameraInfo;
	/**
	 * Taken from the extras when present; otherwise getUploadStatus creates one from mCameraInfo
	 * the first time it runs.
	 */
	private FenrofenDeviceController deviceController;
	/**
	 * Stays null until the first successful fetch. The buy button checks for null before any
	 * purchase or trial path reads price or due-date data.
	 */
	private CloudServiceInfo mCloudServiceInfo;

	@BindView(R.id.tv_activation) TextView tv_activation;
	@BindView(R.id.status_img) ImageView status_img;
	@BindView(R.id.status_tv) TextView status_tv;
	@BindView(R.id.nickname_tv) TextView nickname_tv;
	@BindView(R.id.validity_tv) TextView validity_tv;
	@BindView(R.id.tv_or) TextView tv_or;
	@BindView(R.id.tv_buy_cloud) TextView tv_buy_cloud;
	@BindView(R.id.iv_try_day) ImageView ivTryDay;
	@BindView(R.id.ll_cloud_upload) View ll_cloud_upload;
	@BindView(R.id.sb_upload_cloud) SwitchButton sb_upload_cloud;
	@BindView(R.id.loading_upload_video)  ImageView loading_upload_video;

	private CustomInputDialog customInputDialog;
	/**
	 * Last params read from the device. Its cloud-upload flag (1 = on) is what the switch falls
	 * back to when a set fails, and it is updated when a set succeeds.
	 */
	private DeviceParams mDeviceParams;
	/**
	 * Drives the layout in updateCloudStatus: 1 shows the trial text, 2 the activate label, 3 the
	 * opened state with expiry date and upload switch, 4 the expired state with expiry date.
	 */
	private int cloudStatus;
	private int cloudSupport;
	/**
	 * These codes are only handled by mHandler. The two device-status codes come from
	 * getUploadStatus, and the two upload-setting codes come from setCloudUploadEnable.
	 */
	private final int MSG_GET_DEVICE_STATUS_SUCCESS = 1002;
	private final int MSG_GET_DEVICE_STATUS_FAILED = 1003;
	private final int MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS = 1017;
	private final int MESSAGE_SETTING_UPLOAD_CLOUD_FAILED = 1018;
	private AnimationDrawable uploadAnimationDrawable;
	private MyHandler myHandler;
	private DelayRunnable delayRunnable;
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// SDK callbacks can post after the user leaves, so every branch is skipped once the
			// activity is finishing.
			if (isFinishing()) return false;
			if (mHandler == null) return false;
			switch (msg.what) {
				case MSG_GET_DEVICE_STATUS_SUCCESS:
					ll_cloud_upload.setVisibility(View.VISIBLE);
					if (uploadAnimationDrawable != null)
						uploadAnimationDrawable.stop();
					loading_upload_video.setVisibility(View.GONE);
					sb_upload_cloud.setVisibility(View.VISIBLE);
					setSwitch(sb_upload_cloud, mDeviceParams.getCloudUploadEnable() == 1);
					break;
				case MSG_GET_DEVICE_STATUS_FAILED:
					// On failure the spinner becomes a refresh icon and is made clickable, so a
					// tap goes to the loading_upload_video case of onViewClicked, which retries.
					uploadAnimationDrawable.stop();
					loading_upload_video.setImageResource(R.drawable.img_set_refresh);
					loading_upload_video.setClickable(true);
					CommonUtils.showToast(getString(R.string.toast_connect_fail));
					break;

				case MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS:
					dismissLoading();
					showToast(R.string.toast_set_success);
					// msg.obj carries the Integer boxed in setCloudUploadEnable; the cast unboxes
					// it so the stored flag matches the switch.
					mDeviceParams.setCloudUploadEnable((int) msg.obj);
					break;
				case MESSAGE_SETTING_UPLOAD_CLOUD_FAILED:
					dismissLoading();
					showToast(R.string.toast_setting_fail);
					// Puts the switch back to the device's last known flag, so the UI does not
					// show a value the device rejected.
					setSwitch(sb_upload_cloud, mDeviceParams.getCloudUploadEnable() == 1);
					break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_info);
		ButterKnife.bind(this);
		CustomUiManager.initStatusBar(this,toolbarLayout);

		initData();
		initView();
	}

	@Override
	public void initData() {
		// Reads the camera and controller under the keys "cameraInfo" and "deviceController".
		// cloudStatus is seeded from the camera's stored status; after that only local code
		// changes it, never the fetched service info.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
		deviceController = (FenrofenDeviceController) bundle.getSerializable("deviceController");
		if (mCameraInfo != null) cloudStatus = mCameraInfo.getCloudStatus();
	}

	@Override
	public void initView() {

		setTitle(getString(R.string.cloud_storage_service));
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.cloud_pay_my_order));
		tv_activation.setVisibility(View.VISIBLE);
		tv_or.setVisibility(View.VISIBLE);
		String cameraInfo = String.format(Locale.CHINA, getString(R.string.cloud_service_camera), mCameraInfo.getSnNum());
		nickname_tv.setText(cameraInfo);

		// Writes to the device only while the switch is enabled. Checked maps to 1 and unchecked
		// to 0.
		sb_upload_cloud.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (sb_upload_cloud.isEnabled()) {
				setCloudUploadEnable(isChecked ? 1 : 0);
			}
		});
		// The loading indicator shown here is dismissed in both callbacks of getCloudServiceInfo.
		showLoading();
		getCloudServiceInfo();
	}

	/**
	 * Fetches the service info for the camera's device id. On success it stores the info, sets the
	 * storage-days icon and redraws the status. On error it only shows the SDK's message.
	 */
	private void getCloudServiceInfo() {
		FenrofenUser.getInstance().getCloudServiceInfo(mCameraInfo.getDeviceID(), new ICloudServiceCallback() {
			@Override
			public void onSuccess(CloudServiceInfo cloudServiceInfo) {
				Logger.i(TAG, "CloudStorage--获取云存储信息成功");
				// The callback may arrive after the screen has closed; returning early avoids
				// touching dismissed views.
				if (isDestroyed() || isFinishing()) return;
				dismissLoading();
				mCloudServiceInfo = cloudServiceInfo;
				setLeftIcon(mCloudServiceInfo.getStorageTime());
				// The layout branch comes from cloudStatus. The fetched info only supplies the due
				// date, trial length and storage days.
				updateCloudStatus();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Logger.i(TAG, "CloudStorage--获取云存储信息失败：" + errorCode + errorMsg);
				if (isDestroyed() || isFinishing()) return;
				dismissLoading();
				showToast(errorMsg);
			}
		});
	}

	/**
	 * 根据天数显示不同icon
	 * @param storageTime
	 */
	private void setLeftIcon(int storageTime) {
		// Only 3, 7 and 30 have icons. Any other value leaves drawable null, which clears the
		// image while the view stays visible.
		ivTryDay.setVisibility(View.VISIBLE);
		Drawable drawable = null;
		switch (storageTime) {
			case 3:
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_3day);
				break;
			case 7:
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_7day);
				break;
			case 30:
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_cycle_30day);
				break;
		}
		ivTryDay.setImageDrawable(drawable);
	}

	private void updateCloudStatus() {
		// Starts from the unopened image and text. Statuses 1 and 2 change only the buy-button
		// label; 3 and 4 also show the expiry line.
		status_img.setImageResource(R.drawable.ic_cloud_pic);
		status_tv.setText(getString(R.string.cloud_service_status_unopened));
		String cameraInfo = String.format(Locale.CHINA, getString(R.string.cloud_service_camera), mCameraInfo.getSnNum());
		nickname_tv.setText(cameraInfo);
		if (cloudStatus == 1) {
			tv_buy_cloud.setText(getTryTime());
		} else if (cloudStatus == 2) {
			tv_buy_cloud.setText(R.string.alert_siren_activate);
		} else if (cloudStatus == 3) {
			status_img.setImageResource(R.drawable.ic_cloud_run);
			status_tv.setText(getString(R.string.cloud_service_status_opened));
			status_tv.setTextColor(ContextCompat.getColor(this, R.color.color_main));
			validity_tv.setVisibility(View.VISIBLE);
			// getDueDate is read as epoch milliseconds and formatted in the default time zone. For
			// example, 0 gives 1970-01-01 in UTC.
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCloudServiceInfo.getDueDate()));
			String validity = String.format(Locale.CHINA, getString(R.string.cloud_service_expire_date), date);
			validity_tv.setText(validity);
			tv_buy_cloud.setText(R.string.cloud_service_buy);
		} else if (cloudStatus == 4) {
			status_tv.setText(getString(R.string.cloud_service_status_expired));
			tv_buy_cloud.setText(R.string.cloud_service_buy);
			validity_tv.setVisibility(View.VISIBLE);
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCloudServiceInfo.getDueDate()));
			String validity = String.format(Locale.CHINA, getString(R.string.cloud_service_expire_date), date);
			validity_tv.setText(validity);
		}

		// For status 3 a spinner animation replaces the switch until getUploadStatus answers with
		// the success or failure message.
		if (cloudStatus == 3) {
			ll_cloud_upload.setVisibility(View.VISIBLE);
			loading_upload_video.setVisibility(View.VISIBLE);
			loading_upload_video.setClickable(false);
			sb_upload_cloud.setVisibility(View.GONE);
			loading_upload_video.setImageResource(R.drawable.dialog_anim);
			// The cast only works because dialog_anim is an animation-list drawable; another
			// drawable type would throw here.
			uploadAnimationDrawable = (AnimationDrawable) loading_upload_video.getDrawable();
			uploadAnimationDrawable.start();
			getUploadStatus();
		} else {
			ll_cloud_upload.setVisibility(View.GONE);
		}
		// Statistics record: a status label for codes 1 to 4 (empty for others), an expiry date
		// only for status 3, and the device id, sent under event 070501.
		Map<String, String> map = new HashMap<>();
		String statusStr = "";
		String datastr ="";
		switch (cloudStatus) {
			case 1:
				statusStr = "1、未开通可试用，显示试用；";
				break;
			case 2:
				statusStr = "2、未开通不可试用，显示去开通；";
				break;
			case 3:
				statusStr = "3、已开通，显示续费；";
				datastr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCloudServiceInfo.getDueDate()));

				break;
			case 4:
				statusStr = "4、已过期，显示续费。(点击试用了也算开通)";
				break;
			default:
				break;
		}
		map.put("status", statusStr);
		map.put("expiredata", datastr);
		map.put("deviceid", mCameraInfo.getDeviceID());
		StatInterface.getInstance().addData(map, "070501");


	}

	/**
	 *获取试用的时间文本
	 * @return
	 */
	private String getTryTime() {
		// Builds the trial text from unit and count. For example, unit "M" with tryTime 3 uses the
		// plural months string with 3; a count of 1 or less uses the singular. Any unit other than
		// "Y" or "M" is treated as days.
		String unit = "";
		String tryUnit = mCloudServiceInfo.getTryUnit();
		int tryTime = mCloudServiceInfo.getTryTime();
		switch (tryUnit) {
			case "Y":
				unit = tryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_years), tryTime) : String.format(Locale.CHINA, getString(R.string.cloud_service_year), tryTime);
				break;
			case "M":
				unit = tryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_months), tryTime) : String.format(Locale.CHINA, getString(R.string.cloud_service_month), tryTime);
				break;
			case "D":
			default:
				unit = tryTime > 1 ? String.format(Locale.CHINA, getString(R.string.cloud_service_days), tryTime) : String.format(Locale.CHINA, getString(R.string.cloud_service_day), tryTime);
				break;
		}
		return String.format(Locale.CHINA, getString(R.string.cloud_service_try), unit);
	}

	/**
	 * 点击云存储服务试用
	 */
	private void freeTrialCloudService() {
		// Without a network it shows a toast and returns before showing the loading indicator.
		if (!NetUtil.isConnected(this)) {
			CommonUtils.showToast(getString(R.string.toast_network_error));
			return;
		}
		showLoading();
		FenrofenUser.getInstance().freeTrialCloudService(mCameraInfo.getDeviceID(), new IResultCallback() {
			@Override
			public void onSuccess() {
				Logger.i(TAG, "CloudStorage--免费试用成功");

				if (isDestroyed() || isFinishing()) return;
			 	cloudStatus = 3;
				// The camera is marked opened before the server confirms; the delayed fetch below
				// then replaces the shown info.
				mCameraInfo.setCloudStatus(cloudStatus);

				// 5秒后刷新设备列表和云存储信息
				new Handler().postDelayed(() -> {
					// The device-list broadcast is sent even if the activity has closed; only the
					// info refresh is skipped then.
					refreshDeviceList();
					if (isDestroyed() || isFinishing()) return;
					getCloudServiceInfo();
				}, 5 * 1000);

				// cloudStatus was just set to 3, so this switch always takes case 3 and records
				// the due date from the info fetched before the trial. The result is "1001" on
				// this success path.
				Map<String, String> map = new HashMap<>();
				String statusStr = "";
				String datastr ="";
				switch (cloudStatus) {
					case 1:
						statusStr = "1、未开通可试用，显示试用；";
						break;
					case 2:
						statusStr = "2、未开通不可试用，显示去开通；";
						break;
					case 3:
						statusStr = "3、已开通，显示续费；";
						datastr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCloudServiceInfo.getDueDate()));

						break;
					case 4:
						statusStr = "4、已过期，显示续费。(点击试用了也算开通)";
						break;
					default:
						break;
				}
				map.put("status", statusStr);
				map.put("expiredata", datastr);
				map.put("deviceid", mCameraInfo.getDeviceID());
				map.put("result", "1001");
				StatInterface.getInstance().addData(map, "070502");



			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// On failure cloudStatus is unchanged, normally 1 because the trial is only
				// offered then, and the error code is recorded as the result.
				Logger.i(TAG, "CloudStorage--免费试用失败：" + errorCode + errorMsg);
				if (isDestroyed() || isFinishing()) return;
				dismissLoading();
				showToast(errorMsg);
				Map<String, String> map = new HashMap<>();
				String statusStr = "";
				String datastr ="";
				switch (cloudStatus) {
					case 1:
						statusStr = "1、未开通可试用，显示试用；";
						break;
					case 2:
						statusStr = "2、未开通不可试用，显示去开通；";
						break;
					case 3:
						statusStr = "3、已开通，显示续费；";
						datastr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(mCloudServiceInfo.getDueDate()));

						break;
					case 4:
						statusStr = "4、已过期，显示续费。(点击试用了也算开通)";
						break;
					default:
						break;
				}
				map.put("status", statusStr);
				map.put("expiredata", datastr);
				map.put("deviceid", mCameraInfo.getDeviceID());
				map.put("result", errorCode+"");
				StatInterface.getInstance().addData(map, "070502");
			}
		});
	}

	private void refreshDeviceList() {
		// Sent through LocalBroadcastManager, so only receivers registered for this action inside
		// this app process get it.
		Intent intent = new Intent("fenrofen.camera.status_RESH");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@OnClick({R.id.tv_right_text,R.id.tv_buy_cloud, R.id.tv_activation,R.id.loading_upload_video})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.tv_right_text:
				bundle.putSerializable("cameraInfo", mCameraInfo);
				intent.setClass(this, CloudOrderActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_buy_cloud:
				//云存储信息未获取到
				if (mCloudServiceInfo == null) {
					showToast(R.string.toast_network_error);
					// After the toast the buy button is disabled, so further taps on it are
					// ignored.
					tv_buy_cloud.setEnabled(false);
					return;
				}
				// Status 1 starts the trial directly. Statuses 2, 3 and 4 go through the confirm
				// dialog to the plan screen.
				if (cloudStatus == 1) {
					//未开通可试用
					freeTrialCloudService();
				} else {
					showConfirmDialog(bundle);
				}
				break;
			case R.id.tv_activation:
				// The positive button keeps the dialog open when the code is empty and only
				// dismisses before calling requestActive with a non-empty code.
				customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_cloud_activation_please), getString(R.string.alert_siren_activate),
						(dialog, which) -> {
							Logger.i("====>激活码", customInputDialog.getMessage());
							String activationCode = customInputDialog.getMessage();
							if (TextUtils.isEmpty(activationCode)) {
								CommonUtils.showToast(R.string.device_cloud_activation_empty);
							} else {
								dialog.dismiss();
								requestActive(activationCode);
							}

						},
						getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
				break;
			case R.id.loading_upload_video:
				// Retry after a failed read repeats the spinner setup from updateCloudStatus and
				// queries the device again.
				loading_upload_video.setClickable(false);
				loading_upload_video.setImageResource(R.drawable.dialog_anim);
				uploadAnimationDrawable= (AnimationDrawable) loading_upload_video.getDrawable();
				uploadAnimationDrawable.start();
				getUploadStatus();
				break;
		}
	}

	private void showConfirmDialog(Bundle bundle) {
		String deviceName = mCameraInfo.getDeviceName();
		// The colour int is put into the font tag as a decimal number, after the tip text and a
		// line break, with the device name shown bold and large.
		int colorMain = getResources().getColor(R.color.color_main);
		Spanned message = Html.fromHtml(
				getString(R.string.device_setting_cloud_buy_tip) + "<br /><b><big><font color="+ colorMain +">" + deviceName + "</font></big></b>");
		CommonUtils.showDlg(this, getString(R.string.tip_tips),message,
				getString(R.string.com_ok), (dialog, which) -> {
					dialog.dismiss();
					// The plan screen receives both price infos and the camera. Request code 40 is
					// what onActivityResult checks for.
					bundle.putSerializable("storageEvent", mCloudServiceInfo.getEventCloudPriceInfo());
					bundle.putSerializable("storageContinue", mCloudServiceInfo.getContinueCloudPriceInfo());
					bundle.putSerializable("cameraInfo", mCameraInfo);
					start2ActivityForResult(CloudPlanActivity.class, bundle, 40);
				},getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(),true);
	}

	/**
	 * 请求激活
	 * @param actCode
	 */
	private void requestActive(String actCode) {
		// On success it marks the camera opened and posts DelayRunnable on myHandler after five
		// seconds. Both are created once and reused, so onDestroy can cancel the pending reload.
		// Both outcomes are logged under event 070503 with the code entered.
		FenrofenUser.getInstance().requestActive(actCode, mCameraInfo.getDeviceID(), new IResultCallback() {
			@Override
			public void onSuccess() {
				cloudStatus = 3;
				mCameraInfo.setCloudStatus(3);
				showLoading();
				if (myHandler == null) {
					myHandler = new MyHandler(CloudStatusActivity.this);
				}
				if (delayRunnable == null) {
					delayRunnable = new DelayRunnable(CloudStatusActivity.this);
				}
				myHandler.postDelayed(delayRunnable, 5 * 1000);

				Map<String, String> map = new HashMap<>();
				map.put("activationcode",actCode);
				map.put("deviceid",mCameraInfo.getDeviceID());
				map.put("result","1001");
				StatInterface.getInstance().addData(map, "070503");
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				// The toast text comes from CommonUtils mapping the error code, not from errorMsg.
				showToast(CommonUtils.getRequestDesc(CloudStatusActivity.this,errorCode));
				Map<String, String> map = new HashMap<>();
				map.put("activationcode",actCode);
				map.put("deviceid",mCameraInfo.getDeviceID());
				map.put("result",errorCode+"");
				StatInterface.getInstance().addData(map, "070503");
			}
		}, this);
	}

	/**
	 * Plain Handler holding a weak reference. Here it only posts DelayRunnable, so
	 * removeCallbacksAndMessages in onDestroy can drop the pending reload.
	 */
	private static class MyHandler extends Handler {

		WeakReference<CloudStatusActivity> mWeakReference;

		MyHandler(CloudStatusActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}
	}

	/**
	 * Runs five seconds after activation: it shows loading and fetches the service info again,
	 * unless the activity is gone or finishing.
	 */
	private class DelayRunnable implements Runnable {
		WeakReference<CloudStatusActivity> mWeakReference;

		DelayRunnable(CloudStatusActivity weakReference) {
			this.mWeakReference = new WeakReference<>(weakReference);
		}

		@Override
		public void run() {
			CloudStatusActivity activity = mWeakReference.get();
			if (activity != null) {
				if (isDestroyed() || isFinishing()) return;
				showLoading();
				getCloudServiceInfo();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply with extras is handled; cancelled or empty results change
		// nothing.
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			if (requestCode == 40) {
				// this.finish runs the override below, which calls setResult again with an Intent
				// holding only cameraInfo; that later result is the one delivered.
				if (bundle.getInt("home") == 1) {
					setResult(RESULT_OK, data);
					this.finish();
				}
				// Checked separately from "home", so a reply can both finish the screen and start
				// the delayed refresh.
				if (bundle.getInt("payStatus") == 1) {
					cloudStatus = 3;
					mCameraInfo.setCloudStatus(cloudStatus);
					showLoading();
					// 5秒后刷新云存储信息
					new Handler().postDelayed(() -> {
						if (isDestroyed() || isFinishing()) return;
						getCloudServiceInfo();
					}, 5 * 1000);
				}

			}
		}
	}

	/**
	 * 获取云录制状态
	 */
	private void getUploadStatus() {
		// The controller is registered on the user singleton before getDeviceParams, because that
		// call takes no device argument. setCloudUploadEnable relies on the same registration.
		if (deviceController == null) {
			deviceController = new FenrofenDeviceController(mCameraInfo);
		}
		FenrofenUser.getInstance().setController(deviceController);
		FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
			@Override
			public void onSuccess(DeviceParams deviceParams) {
				// The callbacks only store data and post a message; mHandler makes the view
				// changes. Nothing is posted once isViewClose reports the view closed.
				if (mHandler != null && !isViewClose()) {
					mDeviceParams = deviceParams;
					mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_SUCCESS);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (mHandler != null && !isViewClose()) {
					mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
				}
			}
		});
	}

	/**
	 * 设置云录制状态
	 */
	private void setCloudUploadEnable(int value) {
		// The switch is only visible after a successful device read, so the controller registered
		// by getUploadStatus is already in place here.
		showLoading();
		FenrofenUser.getInstance().setCloudUploadEnable(value, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {
				if (mHandler != null && !isViewClose()) {
					Message msg = Message.obtain();
					msg.what = MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS;
					// value is boxed as an Integer, which the success branch of mHandler unboxes
					// with an int cast.
					msg.obj = value;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (mHandler != null && !isViewClose()) {
					mHandler.sendEmptyMessage(MESSAGE_SETTING_UPLOAD_CLOUD_FAILED);
				}
			}
		});
	}

	@Override
	public void finish() {
		// Every call to finish returns RESULT_OK with the current CameraInfo, so the caller sees
		// any status changed here. This replaces any result set earlier.
		Intent intent=new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cameraInfo",mCameraInfo);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myHandler drops its pending DelayRunnable so it cannot run after destroy. The other
		// delayed posts use their own Handler and check isDestroyed themselves.
		if (delayRunnable != null) {
			delayRunnable = null;
		}
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
			myHandler = null;
		}
	}
}
