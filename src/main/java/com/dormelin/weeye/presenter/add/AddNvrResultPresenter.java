/*
 * Drives the screen that lists NVR devices found on the local Wi-Fi network and lets the user add
 * them or ask for share access. Devices come either from the bundle given to initData or from a
 * LAN scan started by searchDevice. Each camera found is posted to searchHandler, which asks the
 * SDK for its NVR status, copies UUID and tp from hasMap, merges the result into nvrInfoList and
 * refreshes the adapter. Tapping a row goes through dealDevice. initData must run first, because
 * the other methods use its context and adapter.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.callback.IRequestDeviceShareCallback;
import com.fenrofen.sdk.listener.CameraSearchListener;
import com.fenrofen.sdk.utils.MangerCameraScanUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddNvrResultPresenter implements AddNvrResultContract.Presenter {
	private final AddNvrResultContract.View view;
	private Context context;
	private ScanningNVRResultAdapter adapter;
	private MangerCameraScanUtils mangerCameraScanUtils;
	private String sid;
	private ArrayList<CameraInfo> searchInfos;
	private boolean bSearch;
	/**
	 * Message codes shared by the scan callbacks, addNVRInfo and searchHandler.
	 */
	private final int HANDLER_MSG_ADD = 100;
	private final int HANDLER_MSG_FINISH = 101;
	ArrayList<NVRInfo> nvrInfoList = new ArrayList<>();
	private List<NVRInfo> nvrStatusInfos;
	/**
	 * Keyed by serial number; status results whose serial is missing here are dropped, and matches
	 * take their UUID and tp from the stored CameraInfo.
	 */
	private HashMap<String, CameraInfo> hasMap = new HashMap<>();
	private String pwd = "";

	@Inject
	public AddNvrResultPresenter(AddNvrResultContract.View view) {
		this.view = view;
	}

	@Override
	public void initData(Context context, Bundle bundle) {
		this.context = context;
		if (bundle.containsKey("nvrList")) {
			ArrayList<NVRInfo> list = (ArrayList<NVRInfo>) bundle.getSerializable("nvrList");
			if (nvrInfoList != null) {
				nvrInfoList.addAll(list);
			}
		}
		if (bundle.containsKey("searchInfos")) {
			searchInfos = (ArrayList<CameraInfo>) bundle.getSerializable("searchInfos");
		}
		// Built after nvrInfoList is filled so that any devices passed in show at once.
		initAdapter();
	}

	private void initAdapter() {
		adapter = new ScanningNVRResultAdapter(context, new ScanningNVRResultAdapter.OnImgViewAddCameraClick() {
			@Override
			public void onItemClick(NVRInfo info) {
				dealDevice(info);
			}
		});
		if (nvrInfoList != null && nvrInfoList.size() > 0) {
			adapter.setNewData(nvrInfoList);
		}
	}

	public ScanningNVRResultAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replays the bundled search results through the same handler path as a live scan, registering
	 * each in hasMap before posting it so the status callback can match it.
	 */
	public void addNVRInfo() {
		if (searchInfos != null) {
			for (CameraInfo info : searchInfos) {
				hasMap.put(info.getSnNum(), info);
				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_ADD;
				msg.obj = info;
				searchHandler.sendMessage(msg);
			}
		}
	}

	public void searchDevice() {
		WifiInfo wifi = NetUtil.getConnectWifiInfo(context);
		if (wifi == null) {
			view.showToast(context.getString(R.string.alert_push_location));
			view.finish();
			return;
		}
		sid = wifi.getSSID();
		// WifiInfo.getSSID wraps UTF-8 names in double quotes; this strips them, e.g. "Home" in
		// quotes becomes Home.
		sid = sid.replaceAll("^\"(.*)\"$", "$1");
		mangerCameraScanUtils = new MangerCameraScanUtils(this.sid, pwd, 1, new CameraSearchListener() {
			@Override
			public void onCameraSearchDetected(CameraInfo obj) {
				// Registered before posting so the status callback finds the entry.
				hasMap.put(obj.getSnNum(), obj);
				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_ADD;
				msg.obj = obj;
				searchHandler.sendMessage(msg);
			}

			@Override
			public void onCameraSearchFinished() {
				Message msg = Message.obtain();
				msg.what = HANDLER_MSG_FINISH;
				searchHandler.sendMessage(msg);
			}

			@Override
			public void onRefreshProgress(int progress) {
			}
		}, false);
		mangerCameraScanUtils.startSearchDevice(false, -1, 26);
		// Stays true until the finish message arrives; the add and share callbacks use it to avoid
		// leaving the screen mid-scan.
		bSearch = true;
	}

	/**
	 * Bound to the Looper of the thread that constructs the presenter, so scan callbacks are
	 * handled there one at a time.
	 */
	private Handler searchHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case HANDLER_MSG_ADD: {
				// Only warns; the status request is still sent.
				if (!NetUtil.isConnected(context)) {
					view.showToast(context.getString(R.string.toast_network_error));
				}
				CameraInfo info = (CameraInfo) msg.obj;

				if (nvrStatusInfos == null) {
					nvrStatusInfos = new ArrayList<>();
				}

				// searchInfo2NVRList clears and refills this same field, so each request carries
				// exactly one device; the null check above must run first.
				nvrStatusInfos = searchInfo2NVRList(info);
				FenrofenUser.getInstance().checkNvrStatus(nvrStatusInfos, new INVRStatusCallback() {
					@Override
					public void onSuccess(ArrayList<NVRInfo> alNvrInfos) {
						view.onRefreshComplete();
						for (int i = 0; i < alNvrInfos.size(); i++) {
							NVRInfo info = alNvrInfos.get(i);
							if (hasMap.get(info.getSnNum()) != null) {
								String deviceUUID = hasMap.get(info.getSnNum()).getDeviceUUID();
								String tp = hasMap.get(info.getSnNum()).getTp();
								info.setDeviceUUID(deviceUUID);
								info.setTp(tp);
								// IsExists refreshes the add status of a row with the same UUID,
								// so repeated detections update rather than duplicate it.
								if (!IsExists(info)) {
									nvrInfoList.add(info);
								}
							}

						}
						adapter.setNewData(nvrInfoList);
					}

					@Override
					public void onError(int errorCode, String msg) {
						view.showToast(CommonUtils.getRequestDesc(context, errorCode));
					}
				});
				break;
			}

			case HANDLER_MSG_FINISH: {
				mangerCameraScanUtils.stopDevieceSearch();
				bSearch = false;
				break;
			}

			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Precondition: nvrStatusInfos is non-null, since it is cleared and reused as the returned
	 * list.
	 */
	private List<NVRInfo> searchInfo2NVRList(CameraInfo cameraInfo) {
		NVRInfo nvrInfo = new NVRInfo();
		nvrInfo.setSnNum(cameraInfo.getSnNum());
		nvrInfo.setTp(cameraInfo.getTp());
		nvrInfo.setDeviceName(cameraInfo.getDeviceName());
		nvrInfo.setDeviceUUID(cameraInfo.getDeviceUUID());
		nvrStatusInfos.clear();
		nvrStatusInfos.add(nvrInfo);
		return nvrStatusInfos;
	}

	/**
	 * Matches on device UUID, not serial number, and copies the new add status onto the matching
	 * row as a side effect.
	 */
	private boolean IsExists(NVRInfo info) {
		for (int i = 0; i < nvrInfoList.size(); i++) {
			if (info.getDeviceUUID().equals(nvrInfoList.get(i).getDeviceUUID())) {
				nvrInfoList.get(i).setAddStatus(info.getAddStatus());
				return true;
			}

		}

		return false;
	}

	public void dealDevice(final NVRInfo info) {
		if (!NetUtil.isConnected(context)) {
			view.showToast(context.getString(R.string.toast_network_error));
			return;
		}
		// Status 3 leads to adding, status 2 to a share request; any other status does nothing.
		if (info.getAddStatus() == 3) {
			view.showLoading();
			addNVRDevice(info);
		} else if (info.getAddStatus() == 2) {
			FenrofenUser.getInstance().requestDeviceShare(info, new IRequestDeviceShareCallback() {
				@Override
				public void onSuccess(String sn) {
					view.stopProgressDialog();
					view.showToast(
							context.getString(R.string.toast_friend_wait_deal));
					adapter.setStatusBySn(sn,5);
					// Returns home only when this was the last row and no scan is running.
					if(adapter.getItemCount()==1&& !bSearch){
						view.goBackHome();
					}
				}

				@Override
				public void onError(int errorCode, String msg) {
					view.stopProgressDialog();
					view.showToast(CommonUtils.getRequestDesc(context, errorCode));
				}
			});
			// Shown after the request is sent; both callbacks dismiss it.
			view.showLoading();
		}
	}

	public void addNVRDevice(NVRInfo info) {
		if (!NetUtil.isConnected(context)) {
			view.showToast(context.getString(R.string.toast_network_error));
			return;
		}
		FenrofenUser.getInstance().addNvrDevice(info, new IAddDeviceCallback() {
			@Override
			public void onSuccess(int i, String sn, String s) {
				view.stopProgressDialog();
				view.showToast(context.getString(R.string.add_device_success));
				// The row is found by the serial number from the callback, not by the info passed
				// in.
				adapter.setStatusBySn(sn,1);
				if(adapter.getItemCount()==1&& !bSearch){
					view.goBackHome();
				}
			}

			@Override
			public void onError(int errorCode, String msg) {
				view.stopProgressDialog();
				view.showToast(CommonUtils.getRequestDesc(context, errorCode));
			}
		});
		view.showLoading();
	}

	@Override
	public void finish() {
		// Clears the list shared with the adapter and releases the scanner, which is null if
		// searchDevice never got past the Wi-Fi check.
		nvrInfoList.clear();
		if (mangerCameraScanUtils != null) mangerCameraScanUtils.finish();
	}
}
