/*
 * Loads the account's devices from the SDK, flattens each device category into one ordered list,
 * and hands that list and a camera subset to the view and its two adapters. When any listed device
 * has IoT type 3, a Handler-driven poll queries device status every 2000 ms while the app is in
 * the foreground, writes changed statuses into the list and asks the view to refresh. The delete
 * paths remove the device from the same list and clear its per-device preferences. The constructor
 * runs initData first, so the list and adapters exist before any other call, and onDestroy ends
 * the poll by nulling the handler that every reschedule checks.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.FenrofenIotController;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.receiver.GlobalPhoneReceiver;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.adapter.CameraSquareAdapter;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * 设备管理presenter
 */
public class CameraSquarePresenter implements CameraSquareContract.Presenter {
    private final String TAG = "=====CameraSquarePresenter";
    private Context context;
    /**
     * Cleared and refilled on each successful fetch in bindDeviceData; the delete callbacks remove
     * single entries from it in place.
     */
    private ArrayList<BaseDeviceInfo> deviceList; //设备列表数据集合
    private CameraSquareContract.View view;
    private CameraSquareAdapter adapter;
    private CameraSquareDragAdapter cameraSquareDragAdapter;
    private SharedPreferences mSoundPreferences;
    private SharedPreferences mVideoPreferences;

    /**
     * Makes the Wi-Fi report to GlobalPhoneReceiver happen only after the first successful fetch.
     */
    private boolean isFirstGetDeviceList = true;
    private final PreferenceUtils preferenceUtils;
    /**
     * Starts true, so the screen reports devices before any fetch; it becomes false only when a
     * fetch finds no non-chime device or a delete empties the list.
     */
    private boolean haveDevice = true;
    /**
     * Built with no Looper, so it uses the looper of the thread that creates the presenter; it
     * carries both the status poll and message 1000.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // 1000: 设备状态变化，刷新列表
            if (message.what == 1000) {
                view.refreshDeviceList();
            }
            return false;
        }
    });

    /**
     * Last status snapshot keyed by formatted serial number; it is cleared before each restarted
     * poll, so an empty snapshot compared with any non-empty result counts as a change.
     */
    private Map<String, Integer> fenrofenDeviceStatus = new HashMap<>();

    @Inject
    public CameraSquarePresenter(CameraSquareContract.View view) {
        this.view = view;
        context = this.view.getViewContext();
        preferenceUtils = PreferenceUtils.getInstance().init(context);
        initData(context, null);
    }

    public CameraSquareAdapter getAdapter() {
        return adapter;
    }

    public CameraSquareDragAdapter getDragAdapter() {
        return cameraSquareDragAdapter;
    }

    /**
     * Keys are formatted serial numbers, so each list entry's raw serial is formatted before
     * lookup; entries with no key keep their current status.
     */
    private void updateStatus(Map<String, Integer> status) {
        for (int i = 0; i < deviceList.size(); i++) {
            String snNum = SdkUtils.formatSn(deviceList.get(i).getSnNum());
            if (status.containsKey(snNum)) {
                deviceList.get(i).setStatus(status.get(snNum));
            }
        }
    }

    /**
     * Only devices with IoT type 3 make a status poll worthwhile; an empty list gives false.
     */
    private boolean hasFenrofenDevice() {
        if (deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getIotType() == 3) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * A null or empty result never counts as a change, so it never replaces the snapshot.
     * Otherwise a size difference, or any key whose value differs from the snapshot or is missing
     * there, is a change. Example: snapshot {A:1}, result {A:2} gives true; result {A:1} gives
     * false.
     */
    private boolean isFenrofenDeviceChanged(Map<String, Integer> status) {
        if (status != null && status.size() > 0) {
            if (status.size() != fenrofenDeviceStatus.size()) {
                return true;
            }
            Set<String> set = status.keySet();
            for (String s : set) {
                if (!status.get(s).equals(fenrofenDeviceStatus.get(s))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新设备状态
     */
    private final Runnable deviceStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!FenrofenApplication.getInstance().isRunBackground()) {
                Map<String, Integer> status = FenrofenIotController.getInstance().queryDeviceStatus();
                Logger.i(TAG, "refresh--queryDeviceStatus: " + (status == null ? 0 : status.size()));
                if (status != null && status.size() > 0) {
                    if (isFenrofenDeviceChanged(status)) {
                        if (handler != null) {
                            // The list is updated before message 1000 is sent, so the refresh it
                            // triggers already sees the new statuses.
                            updateStatus(status);
                            handler.sendEmptyMessage(1000);
                            fenrofenDeviceStatus = status;
                        }
                    }
                }
            }
            // A null handler means onDestroy has run, and the chain stops here.
            if (handler != null) {
                handler.postDelayed(deviceStatusRunnable, 2000);
            }
        }
    };

    /** The screen's view is gone: the device-status poll stops. */
    public void onDestroy() {
        // A null token removes every pending message and runnable, including a queued poll.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void postDeleteDevice(BaseDeviceInfo info) {
        if (!NetUtil.isConnected(context)) {
            CommonUtils.showToast(context.getString(R.string.toast_network_error));
            view.showRemoveDeviceFailed(0);
            return;
        }
        FenrofenUser.getInstance().deleteDevice(info.getDeviceID(), info.getDevTypeID(), new IResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showRemoveDeviceFailed(errorCode);
            }

            @Override
            public void onSuccess() {
                for (BaseDeviceInfo base : deviceList) {
                    if (base.getSnNum().equals(info.getSnNum())) {
                        // The break is needed: continuing a for-each loop after removing from the
                        // ArrayList would throw ConcurrentModificationException. Only the first
                        // entry with that serial is removed.
                        deviceList.remove(base);
                        break;
                    }
                }

                //成功之后，若悬浮窗正在播放该设备则关闭悬浮窗
                CameraInfo floatWindowCamera = FenrofenApplication.getInstance().currentFloatCamera;
                // The floating preview window is stopped only when it is showing this serial and
                // the preview service is running.
                if (floatWindowCamera != null && floatWindowCamera.getSnNum().equals(info.getSnNum())) {
                    if (AppUtil.isServiceRunning(context.getApplicationContext(), PreviewService.class.getName())) {
                        PreviewService.stopFloatWindow(context);
                    }
                }
                // Sets the flag only when the list becomes empty; a non-empty list leaves it
                // unchanged.
                if (deviceList.size() <= 0) {
                    haveDevice = false;
                }

                if (FenrofenApplication.getInstance().updateSnList.contains(info.getSnNum())) {
                    FenrofenApplication.getInstance().updateSnList.remove(info.getSnNum());
                }

                // The saved order is rewritten after removal, so the deleted serial does not stay
                // in it.
                CommonUtils.saveDeviceListOrder(deviceList);
                view.refreshDeviceList();
                if (mSoundPreferences == null) {
                    mSoundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                }
                // Per-device sound and video settings are keyed by serial number, so they are
                // cleared here.
                mSoundPreferences.edit().remove(info.getSnNum()).apply();
                if (mVideoPreferences == null) {
                    mVideoPreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
                }
                mVideoPreferences.edit().remove(info.getSnNum()).apply();
                adapter.notifyDataSetChanged();
                cameraSquareDragAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deleteChime(BaseDeviceInfo info) {
        FenrofenUser.getInstance().removeChime(info.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                for (BaseDeviceInfo base : deviceList) {
                    if (base.getSnNum().equals(info.getSnNum())) {
                        deviceList.remove(base);
                        break;
                    }
                }
                if (deviceList.size() <= 0) {
                    haveDevice = false;
                }
                if (FenrofenApplication.getInstance().updateSnList.contains(info.getSnNum())) {
                    FenrofenApplication.getInstance().updateSnList.remove(info.getSnNum());
                }
                CommonUtils.saveDeviceListOrder(deviceList);
                view.refreshDeviceList();
                if (mSoundPreferences == null) {
                    mSoundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
                }
                mSoundPreferences.edit().remove(info.getSnNum()).apply();
                if (mVideoPreferences == null) {
                    mVideoPreferences = context.getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
                }
                mVideoPreferences.edit().remove(info.getSnNum()).apply();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showRemoveDeviceFailed(errorCode);
            }
        });
    }

    //获取设备列表
    @Override
    public void postDeviceListData() {
        Logger.i(TAG, "拉取设备列表...");
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                Logger.i(TAG, "拉取成功");
                if (fenrofenDevice.getDoorBells().size() > 0 || fenrofenDevice.getVoiceBells().size() > 0) {
                    preferenceUtils.setDoorIsExist(true);
                    // The first-add flag is cleared once any door or voice bell exists.
                    if (preferenceUtils.getFirstAddDoor()) {
                        preferenceUtils.setFirstAddDoor(false);
                    }
                } else {
                    preferenceUtils.setDoorIsExist(false);
                }
                bindDeviceData(fenrofenDevice);
                if (hasFenrofenDevice() && handler != null) {
                    fenrofenDeviceStatus.clear();
                    // Cancels any pending poll and any queued 1000 message, so successive fetches
                    // never leave two poll chains running.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(deviceStatusRunnable, 0);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "拉取失败" + errorMsg);
                view.showPostDeviceFailed(errorCode);
            }
        });
    }


    /**
     * Drops a device that has a relay license ID unless it is shared as a friend. Example: ID "X"
     * and not a friend is dropped; ID "X" and a friend is kept; an empty ID is always kept.
     */
    private List<CameraInfo> getWithoutChimeSub(List<CameraInfo> cameraInfo) {
        List<CameraInfo> camera = new ArrayList<>();
        for (CameraInfo info : cameraInfo) {
            if (!TextUtils.isEmpty(info.getRelayLicenseID()) && !info.isAsFriend()) {
                continue;
            }
            camera.add(info);
        }
        return camera;
    }

    private void bindDeviceData(FenrofenDevice data) {
        // Chimes are not counted here, so a list with only chimes still sets this to false.
        haveDevice = haveDevice(data);
        haveBell(data);
        deviceList.clear();
        // Chimes are added unfiltered and first; every other category passes through
        // getWithoutChimeSub.
        deviceList.addAll(data.getChimes());
        deviceList.addAll(getWithoutChimeSub(data.getIpcs()));
        deviceList.addAll(getWithoutChimeSub(data.getDoorBells()));
        deviceList.addAll(getWithoutChimeSub(data.getVoiceBells()));
        deviceList.addAll(getWithoutChimeSub(data.getFourthGenerations()));
        deviceList.addAll(getWithoutChimeSub(data.getBatteryCameras()));
        deviceList.addAll(getWithoutChimeSub(data.getFlightCameras()));
        deviceList.addAll(getWithoutChimeSub(data.getNvrs()));
        CommonUtils.getDeviceListOrder(deviceList);
        // Friend-shared devices are left out of the list given to DeviceMangerUtils.
        DeviceMangerUtils.getInstance().setList(getMyCameras(deviceList));
        if (isFirstGetDeviceList) {
            GlobalPhoneReceiver.getInstance().setTriggerType("2");
            GlobalPhoneReceiver.getInstance().changeWifi(NetUtil.getConnectWifiInfo(context));
            isFirstGetDeviceList = false;
        }
        // Collections.copy needs a destination at least as long as the source, so the copy is
        // pre-sized with one null slot per entry before it is filled.
        ArrayList<BaseDeviceInfo> cameras = new ArrayList<>(Arrays.asList(new BaseDeviceInfo[deviceList.size()]));
        Collections.copy(cameras, deviceList);
        // removeAll works by equals; removing chimes, voice bells and NVRs leaves the entries that
        // are cast to CameraInfo for the multi-view.
        cameras.removeAll(data.getChimes());
        cameras.removeAll(data.getVoiceBells());
        cameras.removeAll(data.getNvrs());
        ArrayList<CameraInfo> camerasInfo = new ArrayList<>();
        for (BaseDeviceInfo info : cameras) {
            camerasInfo.add((CameraInfo) info);
        }
        // Any entry, including a chime, turns the multi-view on, even when the camera subset is
        // empty.
        if (deviceList.size() > 0) {
            view.showMultiView(true, camerasInfo);
        } else {
            view.showMultiView(false, camerasInfo);
        }
        // Entries from a new fetch get the last polled status, so a rebuild does not undo statuses
        // the poll already applied.
        updateStatus(fenrofenDeviceStatus);
        view.refreshDeviceList();
    }

    /**
     * Every entry is cast to CameraInfo; entries shared as a friend are skipped.
     */
    private ArrayList<CameraInfo> getMyCameras(ArrayList<BaseDeviceInfo> cameras) {
        ArrayList<CameraInfo> cameraInfo = new ArrayList<>();
        for (BaseDeviceInfo info : cameras) {
            CameraInfo camera = (CameraInfo) info;
            if (!camera.isAsFriend()) {
                cameraInfo.add(camera);
            }
        }
        return cameraInfo;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {
        deviceList = new ArrayList<>();
        int orientation = CustomUiManager.getDeviceListLayout(context);
        adapter = new CameraSquareAdapter(view, orientation);
        cameraSquareDragAdapter = new CameraSquareDragAdapter(view);
    }

    /**
     * Returns the field itself rather than a copy, after passing it through
     * CommonUtils.getDeviceListOrder.
     */
    public ArrayList<BaseDeviceInfo> getDeviceList() {
        CommonUtils.getDeviceListOrder(deviceList);
        return deviceList;
    }

    public boolean isHaveDevice() {
        return haveDevice;
    }

    /**
     * True if any category except chimes is non-empty.
     */
    private boolean haveDevice(FenrofenDevice data) {
        if (data.getIpcs().size() > 0
                || data.getDoorBells().size() > 0
                || data.getFlightCameras().size() > 0
                || data.getFourthGenerations().size() > 0
                || data.getNvrs().size() > 0
                || data.getVoiceBells().size() > 0
                || data.getBatteryCameras().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same door-or-voice-bell test as postDeviceListData, but stores the result as the
     * have-bell flag.
     */
    private void haveBell(FenrofenDevice data) {
        if (data.getDoorBells().size() > 0 || data.getVoiceBells().size() > 0) {
            PreferenceUtils.getInstance().setHaveBell(true);
        } else {
            PreferenceUtils.getInstance().setHaveBell(false);
        }
    }
}
