/*
 * Runs the add-device search screen: initData reads Wi-Fi credentials and preselected cameras from
 * a Bundle, builds the list adapter and subscribes to two RxBus events, and startSearchDevice
 * starts a scan whose listener only records each camera and posts a message to searchHandler. For
 * each posted camera, the handler asks the SDK for its status and places it in the adapter
 * according to its add status, auto-adding or auto-binding some of them. Row taps come back
 * through the adapter callbacks into dealDevice, which adds or requests sharing, and goBackHome
 * picks where to go when the screen closes. initData must run before any other method, since it
 * sets the context and creates the adapter they all use, and finish releases the scanner and the
 * subscriptions.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.listener.CameraSearchListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MangerCameraScanUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.entity.DistributionInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeMainActivity;
import com.dormelin.weeye.view.adapter.SearchResultAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class SearchDevicePresenter implements SearchDeviceContract.Presenter {

    private Context context;
    private final SearchDeviceContract.View view;
    private final String TAG = "=====SearchDevicePresenter";
    /**
     * What-codes for searchHandler: ADD carries a CameraInfo in msg.obj, and FINISH carries
     * nothing and ends the scan.
     */
    private final int HANDLER_MSG_ADD = 100;
    private final int HANDLER_MSG_FINISH = 101;
    /**
     * Cameras handed to autoAddDevice, keyed by serial, so that its success callback can find the
     * entry from the serial the server returns and mark it added.
     */
    private HashMap<String, CameraInfo> addHasMap = new HashMap<String, CameraInfo>();
    /**
     * Every camera reported by the scan or replayed by addDeviceInfo, keyed by serial; the status
     * callback copies UUID, name and a missing tp from here onto the server's result, and skips
     * results whose serial is absent.
     */
    private HashMap<String, CameraInfo> hasMap = new HashMap<String, CameraInfo>();
    /**
     * Cameras passed in through the Bundle; they seed the adapter, and the handler ignores any
     * scanned camera whose serial matches one of them.
     */
    private ArrayList<CameraInfo> qrCameras = new ArrayList<>();
    private ArrayList<CameraInfo> searchInfos = new ArrayList<>();
    /**
     * One-item request list for checkDeviceStatus, cleared and refilled by searchInfo2CameraList
     * for every ADD message.
     */
    private List<CameraInfo> cameraStatusInfos = new ArrayList<>();
    private ArrayList<CameraInfo> myDeviceList = new ArrayList<>();
    /**
     * Serials from ChimeLimitEvent, each stored once; rows with these serials get add status 7
     * when the event arrives and when a later status check returns them.
     */
    private List<String> chimeLimitSNs = new ArrayList<String>();

    private String sid;
    private String pwd;
    private MangerCameraScanUtils mangerCameraScan;
    /**
     * True from startSearchDevice until FINISH is handled; a successful share only navigates home
     * while this is false.
     */
    private boolean bSearch;
    private int model;
    private String token;
    private boolean isChimeChild;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Defaults to 2 when the Bundle lacks it; it selects the scan arguments and is sent with the
     * add, status and rename calls.
     */
    private int deviceTypeID;
    private SearchResultAdapter searchResultAdapter;
    private boolean hasConnected;
    /**
     * Serials from auto_bind_sn_nums, possibly null; when null, auto-binding cameras are never
     * shown as rows and goBackHome stops after its broadcasts.
     */
    private ArrayList<String> snNums;
    /**
     * The camera the screen was opened for, possibly null; getMyDevice may replace it with the
     * server's chime record of the same serial.
     */
    private CameraInfo cameraInfo;

    @Inject
    public SearchDevicePresenter(SearchDeviceContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        sid = bundle.getString("wifi_name");
        pwd = bundle.getString("wifi_pwd");
        model = bundle.getInt("wifi_mode");
        // An empty default makes TextUtils.isEmpty choose the scan overload without a token.
        token = bundle.getString("token", "");
        hasConnected = bundle.getBoolean("hasConnected", false);

        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        snNums = (ArrayList<String>) bundle.getSerializable("auto_bind_sn_nums");
        isChimeChild = bundle.getBoolean("FLAG_CHIME", false);
        Logger.i(TAG, "snNums：" + snNums);
        Logger.i(TAG, "我的设备：" + cameraInfo);
        // cameraList goes in first, then cameraInfo is put at index 0 unless a camera with its
        // serial is already listed; e.g. list [A,B] with cameraInfo C gives [C,A,B], while
        // cameraInfo A leaves [A,B].
        if (bundle.containsKey("cameraList")) {
            ArrayList<CameraInfo> cameras = (ArrayList<CameraInfo>) bundle
                    .getSerializable("cameraList");
            if (qrCameras != null) {
                qrCameras.addAll(cameras);
            }
            if (cameraInfo != null && !IsExistsCamera(cameraInfo, qrCameras)) {
                qrCameras.add(0, cameraInfo);
            }

        } else if (cameraInfo != null) {
            qrCameras.add(cameraInfo);
        }
        Logger.i(TAG, "传递的设备列表：" + qrCameras);
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        // When present, searchInfos replaces the empty default list used by addDeviceInfo.
        if (bundle.containsKey("searchInfos")) {
            searchInfos = (ArrayList<CameraInfo>) bundle
                    .getSerializable("searchInfos");
        }

        // The adapter has to exist before the subscriptions below, whose handlers change and
        // redraw its rows.
        initAdapter();

        //限制修改铃铛设备
        compositeDisposable.add(
                RxBus.getInstance().toObservableSticky(RxEvent.ChimeLimitEvent.class).subscribe(chimeLimitEvent -> {
                    String snNum = chimeLimitEvent.snNum;
                    if (!chimeLimitSNs.contains(snNum)) {
                        chimeLimitSNs.add(snNum);
                        isChimeLimitDevices(snNum);
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }));

        // Only successful distribution events pass the filter, and the list is redrawn only when
        // the serial already has a row, which addedDeviceIsExists then marks with status 1.
        compositeDisposable.add(RxBus.getInstance().toObservableSticky(RxEvent.Distribution.class).filter(distribution -> distribution.isSuccess).subscribe(distribution -> {
            String snNum = distribution.distributionInfo.getData().getSnNum();
            if (addedDeviceIsExists(distribution.distributionInfo.getData())) {
                searchResultAdapter.notifyDataSetChanged();
            }
        }));

        // The server refresh runs only when the screen was opened for a specific camera.
        if (cameraInfo != null)
            getMyDevice();
    }

    /*是否禁止修改铃铛模式*/
    private void isChimeLimitDevices(String snNum) {
        // Every row with this serial is changed, not only the first one; the caller redraws the
        // list afterwards.
        for (CameraInfo cameraInfo : searchResultAdapter.getData()) {
            if (cameraInfo.getSnNum().equals(snNum)) {
                cameraInfo.setAddStatus(7);
            }
        }
    }

    /**
     * Fetches the user's devices and, if a chime has cameraInfo's serial, swaps cameraInfo for
     * that record so goBackHome sees the server's type and IDs; on error the Bundle's copy is
     * kept.
     */
    private void getMyDevice() {
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                for (CameraInfo bean : fenrofenDevice.getChimes()) {
                    if (cameraInfo.getSnNum().equals(bean.getSnNum())) {
                        cameraInfo = bean;
                    }
                }
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }


    /**
     * Adapter callbacks route the row action to dealDevice and the edit action to the view; the
     * adapter is given data only when qrCameras is non-empty.
     */
    private void initAdapter() {
        searchResultAdapter = new SearchResultAdapter(context, new SearchResultAdapter.DealImpl() {
            @Override
            public void dealDevice(CameraInfo cameraInfo) {
                SearchDevicePresenter.this.dealDevice(cameraInfo);
            }

            @Override
            public void onEditDeviceClick(CameraInfo cameraInfo) {
                SearchDevicePresenter.this.view.editDevice(cameraInfo);
            }
        });
        if (qrCameras != null && qrCameras.size() > 0)
            searchResultAdapter.setNewData(qrCameras);
    }

    @Override
    public SearchResultAdapter getAdapter() {
        return searchResultAdapter;
    }

    /**
     * Feeds the Bundle's searchInfos through the same path as live scan results: recorded in
     * hasMap, then posted as ADD messages, so each is filtered against qrCameras and
     * status-checked separately.
     */
    @Override
    public void addDeviceInfo() {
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

    /**
     * The listener does no list work itself; it records cameras and posts messages, so all adapter
     * changes happen on searchHandler's thread.
     */
    @Override
    public void startSearchDevice() {
        mangerCameraScan = new MangerCameraScanUtils(sid, pwd, model, new CameraSearchListener() {

            @Override
            public void onRefreshProgress(int progress) {

            }

            @Override
            public void onCameraSearchFinished() {
                Message msg = Message.obtain();
                msg.what = HANDLER_MSG_FINISH;
                searchHandler.sendMessage(msg);
            }

            @Override
            public void onCameraSearchDetected(final CameraInfo obj) {

                // hasMap has to be filled before the message is posted, because the status
                // callback reads the UUID, tp and name from it.
                hasMap.put(obj.getSnNum(), obj);
                Message msg = Message.obtain();
                msg.what = HANDLER_MSG_ADD;
                msg.obj = obj;
                searchHandler.sendMessage(msg);
                Map<String, String> map = new HashMap<>();
                map.put("sn", obj.getSnNum());
                StatInterface.getInstance().addData(map, "020802");
            }
        }, false);
        // Type 1 uses its own scan arguments; otherwise an empty token selects the short overload
        // and a non-empty token the longer one that passes it.
        if (deviceTypeID == 1) {
            mangerCameraScan.startSearchDevice(false, -1, 26);
        } else if (TextUtils.isEmpty(token)) {
            mangerCameraScan.startSearchDevice(false, -1, 35);
        } else {
            mangerCameraScan.startSearchDevice(false, -1, 100, 35, token);
        }
        bSearch = true;
    }

    @Override
    public void goBackHome() {


        // A type-9 cameraInfo goes straight to the chime screen, skipping the broadcasts and
        // everything below.
        if (cameraInfo != null && cameraInfo.getDevTypeID() == 9) {
            ChimeMainActivity.start(context, cameraInfo);
            return;
        }
        // For a chime child this opens the chime screen with the SDK's current camera but does not
        // return, so the broadcasts below are still sent.
        if (isChimeChild) {
            ChimeMainActivity.start(context, FenrofenUser.getInstance().getCameraInfo());
        }
        Intent it1 = new Intent();
        it1.putExtra("msgId", 1);
        it1.setAction("com.fenrofen.test.exit_app");
        context.sendBroadcast(it1);

        // The status refresh is sent through MainActivity's local broadcast manager, and only
        // while that activity instance exists.
        if (MainActivity.getInstance() != null) {
            Intent intent = new Intent("fenrofen.camera.status_RESH");
            LocalBroadcastManager.getInstance(MainActivity.getInstance()).sendBroadcast(intent);
        }
        Logger.i(TAG, "snNums：" + snNums);

        // Past the broadcasts, only a cameraInfo whose serial is in snNums leads to another
        // screen.
        if (cameraInfo == null) {
            return;
        } else {
            if (snNums == null || !snNums.contains(cameraInfo.getSnNum()))
                return;
        }
        // Types 4 and 6 get a remote wake-up first; its result is ignored and the play screen
        // opens without waiting for it.
        if (hasConnected) {
            if (cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6) {
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            bundle.putInt("type", 0);
            bundle.putBoolean("hasConnected", hasConnected);
            view.goSingleVideoPlayActivity(bundle);
        } else {
            // Without an existing connection the user is sent to MainActivity instead of live
            // video.
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }


    /**
     * Finds a row by serial and, on a hit, also copies contact's add status into that row, so
     * callers get a status update as a side effect; only the first match changes.
     */
    private boolean IsExists(CameraInfo contact) {
        List<CameraInfo> list = searchResultAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (contact.getSnNum().equals(list.get(i).getSnNum())) {
                list.get(i).setAddStatus(contact.getAddStatus());
                return true;
            }
        }
        return false;
    }


    /**
     * The device ID is parsed as an int and stored as the row's type; a non-numeric ID leaves -1
     * and the type unchanged, e.g. "5" sets type 5 while "abc" only logs. The local deviceTypeID
     * shadows the field, so the presenter's own type is untouched.
     */
    private boolean addedDeviceIsExists(DistributionInfo.Data data) {
        List<CameraInfo> list = searchResultAdapter.getData();
        String snNum = data.getSnNum();
        int deviceTypeID = -1;
        try {
            deviceTypeID = Integer.valueOf(data.getDeviceID());
        } catch (NumberFormatException e) {
            Logger.i(TAG, "配网异常 deviceId: " + data.getDeviceID());
        }
        for (int i = 0; i < list.size(); i++) {
            if (snNum.equals(list.get(i).getSnNum())) {
                list.get(i).setAddStatus(1);
                Logger.i(TAG, "addDevice--AddStatus--22--DeviceName: " + list.get(i).getDeviceName());
                if (deviceTypeID != -1) {
                    list.get(i).setDevTypeID(deviceTypeID);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Called from the status callback for status-3 cameras without auto binding; success finds the
     * camera in addHasMap by the returned serial, which the caller puts there next to this call.
     */
    public void autoAddDevice(final CameraInfo info) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().addDevice(info, deviceTypeID, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int i, final String sn, String deviceID) {
                if (view.isViewClose()) {
                    return;
                }
                // An empty serial, or one not in addHasMap, only skips the list update; the
                // statistic below is still recorded.
                if (!TextUtils.isEmpty(sn)) {
                    CameraInfo contact = addHasMap.get(sn);
                    if (contact != null) {
                        contact.setAddStatus(1);
                        Logger.i(TAG, "addDevice--AddStatus--23--DeviceName: " + contact.getDeviceName());
                        contact.setDeviceID(deviceID);
                        // The existence check uses info's serial, while the row inserted at the
                        // top (index 0) is the addHasMap entry.
                        if (!IsExists(info)) {
                            searchResultAdapter.addCameraData(0, contact);
                            searchResultAdapter.notifyDataSetChanged();
                        } else {
                            searchResultAdapter.setStatus(sn, 1, deviceID);
                            searchResultAdapter.notifyDataSetChanged();
                        }
                    }

                }
                Map<String, String> map = new HashMap<>();
                TimeZone tz = TimeZone.getDefault();
                int timeOffset = tz.getRawOffset();
                String timeZone = tz.getID();
                // Integer division truncates toward zero, so an offset of 19800000 ms gives hours
                // 5 and minutes 330 % 60 = 30, "UTC5:30"; -12600000 ms gives "UTC-3:30", and
                // minutes are not zero-padded, so one hour ahead gives "UTC1:0".
                timeZone = String.format(Locale.CHINA, "UTC%d:%d", timeOffset / 1000 / 3600, Math.abs(timeOffset / 1000 / 60 % 60));
                map.put("timeZone", timeZone);
                map.put("region", tz.getID());
                map.put("sn", sn);
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(i));
                if (info != null)
                    map.put("capability", info.getCapability());
                StatInterface.getInstance().addData(map, "020803");

            }

            @Override
            public void onError(int code, String error) {
                if (view.isViewClose()) {
                    return;
                }
                // On failure the camera gets status 6, which dealDevice treats as retryable; a new
                // row goes in at index getMyDeviceCount() rather than at the top.
                if (info != null) {
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                    info.setAddStatus(6);
                    if (!IsExists(info)) {
                        searchResultAdapter.addCameraData(searchResultAdapter.getMyDeviceCount(), info);
                        searchResultAdapter.notifyDataSetChanged();
                    } else {
                        searchResultAdapter.setStatusBySn(info.getSnNum(), 6);
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }
                Map<String, String> map = new HashMap<>();
                TimeZone tz = TimeZone.getDefault();
                int timeOffset = tz.getRawOffset();
                String timeZone = tz.getID();
                // Same offset-to-text conversion as in onSuccess, e.g. an offset of -12600000 ms
                // becomes "UTC-3:30".
                timeZone = String.format(Locale.CHINA, "UTC%d:%d", timeOffset / 1000 / 3600, Math.abs(timeOffset / 1000 / 60 % 60));
                map.put("timeZone", timeZone);
                map.put("region", tz.getID());
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(code));
                if (info != null) {
                    map.put("sn", info.getSnNum());
                    map.put("capability", info.getCapability());
                }
                StatInterface.getInstance().addData(map, "020803");
            }
        });
    }

    /**
     * Statuses 3 and 6 start an add and status 2 sends a share request; any other status does
     * nothing beyond the network check.
     */
    @Override
    public void dealDevice(CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        //添加设备 6为添加失败状态 需要再次添加
        if (cameraInfo.getAddStatus() == 3 ||
                cameraInfo.getAddStatus() == 6) {
            addDevice(cameraInfo);
        } else if (cameraInfo.getAddStatus() == 2) {
            //视频分享
            FenrofenUser.getInstance().requestShareDevice(cameraInfo, new IResultCallback() {
                @Override
                public void onSuccess() {
                    view.stopProgressDialog();
                    if (view.isViewClose()) {
                        return;
                    }
                    view.showToast(context.getString(R.string.toast_friend_wait_deal));
                    // Navigates home only when a single row remains and the scan has already
                    // finished.
                    if (searchResultAdapter.getDataCount() == 1 && !bSearch) {
                        goBackHome();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    view.stopProgressDialog();
                    if (view.isViewClose()) {
                        return;
                    }
                    view.showToast(CommonUtils.getRequestDesc(context, code));
                }
            });
        }
    }

    /**
     * showLoading runs right after the request is issued; both callbacks call stopProgressDialog
     * before the closed-view check, so the dialog is stopped even for a closed view.
     */
    private void addDevice(final CameraInfo info) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().addDevice(info, deviceTypeID, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int i, final String sn, String deviceID) {

                view.stopProgressDialog();
                if (view.isViewClose()) {
                    return;
                }
                view.showToast(context.getString(R.string.add_device_success));

                // The row is found by the serial the server returns and marked with status 1.
                searchResultAdapter.setStatusBySn(sn, 1);
                searchResultAdapter.notifyDataSetChanged();
                Map<String, String> map = new HashMap<>();
                TimeZone tz = TimeZone.getDefault();
                int timeOffset = tz.getRawOffset();
                String timeZone = tz.getID();
                timeZone = String.format(Locale.CHINA, "UTC%d:%d", timeOffset / 1000 / 3600, Math.abs(timeOffset / 1000 / 60 % 60));
                map.put("timeZone", timeZone);
                map.put("region", tz.getID());
                map.put("sn", sn);
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(i));
                if (info != null)
                    map.put("capability", info.getCapability());
                StatInterface.getInstance().addData(map, "020803");
            }

            @Override
            public void onError(int code, String error) {
                view.stopProgressDialog();
                if (view.isViewClose()) {
                    return;
                }
                view.showToast(CommonUtils.getRequestDesc(context, code));
                searchResultAdapter.setStatusBySn(info.getSnNum(), 6);//添加设备失败
                Map<String, String> map = new HashMap<>();
                TimeZone tz = TimeZone.getDefault();
                int timeOffset = tz.getRawOffset();
                String timeZone = tz.getID();
                timeZone = String.format(Locale.CHINA, "UTC%d:%d", timeOffset / 1000 / 3600, Math.abs(timeOffset / 1000 / 60 % 60));
                map.put("timeZone", timeZone);
                map.put("region", tz.getID());
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(code));
                map.put("sn", info.getSnNum());
                map.put("capability", info.getCapability());
                StatInterface.getInstance().addData(map, "020803");
            }
        });
        view.showLoading();
    }

    /**
     * Expects startSearchDevice to have created the scanner; disposing the composite ends both
     * RxBus subscriptions made in initData.
     */
    @Override
    public void finish() {
        mangerCameraScan.finish();
        compositeDisposable.dispose();
    }

    /**
     * Pure serial lookup in the given list; unlike IsExists it changes nothing.
     */
    private boolean IsExistsCamera(CameraInfo cameraInfo, ArrayList<CameraInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if (cameraInfo.getSnNum().equals(list.get(i).getSnNum())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the presenter, so every
     * message and the list updates it makes run there; returning false hands the message on to
     * Handler's empty default handling.
     */
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public boolean handleMessage(android.os.Message msg) {

            // Messages that arrive after the view has closed are dropped.
            if (view.isViewClose()) {
                return false;
            }

            switch (msg.what) {
                case HANDLER_MSG_ADD:
                    // Only warns; the camera is still status-checked without a network.
                    if (!NetUtil.isConnected(context)) {
                        view.showToast(context.getString(R.string.toast_network_error));
                    }
                    CameraInfo obj = (CameraInfo) msg.obj;

                    // Cameras already supplied through the Bundle are not checked again.
                    if (isExistSearchInfoSn(obj)) {
                        return false;
                    }
                    searchInfo2CameraList(obj);
                    FenrofenUser.getInstance().checkDeviceStatus(cameraStatusInfos, deviceTypeID, new IDeviceStatusCallback() {
                        @Override
                        public void onSuccess(ArrayList<CameraInfo> list) {
                            view.stopProgressDialog();
                            if (view.isViewClose()) {
                                return;
                            }
                            view.onRefreshComplete();
                            CameraInfo contact;
                            for (int i = 0; i < list.size(); i++) {
                                contact = list.get(i);
                                // Results with no hasMap entry are skipped; for the rest, the
                                // scanned UUID and name replace the server's, and tp only when the
                                // server sent none.
                                if (hasMap.get(contact.getSnNum()) == null) {
                                    continue;
                                }
                                contact.setDeviceUUID(hasMap.get(contact
                                        .getSnNum()).getDeviceUUID());
                                if (contact.getTp() == null
                                        || contact.getTp().isEmpty()) {
                                    contact.setTp(hasMap.get(
                                            contact.getSnNum())
                                            .getTp());
                                }
                                contact.setDeviceName(hasMap.get(
                                        contact.getSnNum())
                                        .getDeviceName());
                                // New serial: status 3 with auto binding becomes a status-1 top
                                // row only when snNums exists and lacks the serial, which is then
                                // recorded so it is not added twice; status 3 otherwise is
                                // auto-added; status 1 goes to the top; others go after the
                                // my-device rows. Known serial: its status is updated in place.
                                if (!IsExists(contact)) {
                                    if (contact.getAddStatus() == 3) {
                                        if (hasMap.get(contact.getSnNum()).getAutoBinding() == 1) {   //免密绑定  自动绑定

                                            if (snNums != null) {
                                                if (!snNums.contains(hasMap.get(contact.getSnNum()).getSnNum())) {
                                                    snNums.add(hasMap.get(contact.getSnNum()).getSnNum());
                                                    contact.setAddStatus(1);
                                                    Logger.i(TAG, "addDevice--AddStatus--21--DeviceName: " + contact.getDeviceName());
                                                    searchResultAdapter.addCameraData(0, contact);
                                                }
                                            }

                                        } else { //不是自动绑定 免密绑定
                                            // Recorded so that autoAddDevice's success callback
                                            // can find this camera by serial.
                                            autoAddDevice(contact);
                                            addHasMap.put(contact.getSnNum(), contact);
                                        }
                                    } else if (contact.getAddStatus() == 1) {
                                        searchResultAdapter.addCameraData(0, contact);
                                    } else {
                                        int itemCount = searchResultAdapter.getMyDeviceCount();
                                        searchResultAdapter
                                                .addCameraData(itemCount,
                                                        contact);
                                    }
                                } else {
                                    searchResultAdapter.setStatusBySn(contact.getSnNum(), contact.getAddStatus());
                                    searchResultAdapter.notifyDataSetChanged();
                                }

                                //被限制的铃铛设备
                                if (chimeLimitSNs.contains(contact.getSnNum())) {
                                    contact.setAddStatus(7);
                                }
                            }
                            searchResultAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String error) {
                            view.stopProgressDialog();
                            if (view.isViewClose()) {
                                return;
                            }
                        }
                    });
                    break;
                // Stops the scan and clears bSearch, which lets a successful share from a
                // single-row list go home.
                case HANDLER_MSG_FINISH:
                    mangerCameraScan.stopDevieceSearch();
                    bSearch = false;
                    if (deviceTypeID == 4) {
                        return false;
                    }
                    break;
            }
            return false;
        }

    });

    /**
     * Matches the serial against qrCameras, the cameras supplied through the Bundle.
     */
    private boolean isExistSearchInfoSn(final CameraInfo camera) {
        for (CameraInfo info : qrCameras) {
            if (camera.getSnNum().equals(info.getSnNum())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A non-empty licenseId is used as the request serial in place of snNum, e.g. licenseId "L1"
     * with snNum "S1" sends "L1"; tp, name, UUID and capability are copied unchanged.
     */
    private List<CameraInfo> searchInfo2CameraList(CameraInfo info) {
        CameraInfo contact = new CameraInfo();
        if (info.getLicenseId() != null && info.getLicenseId().length() > 0) {
            contact.setSnNum(info.getLicenseId());
        } else {
            contact.setSnNum(info.getSnNum());
        }
        contact.setTp(info.getTp());
        contact.setDeviceName(info.getDeviceName());
        contact.setDeviceUUID(info.getDeviceUUID());
        contact.setCapability(info.getCapability());
        cameraStatusInfos.clear();
        cameraStatusInfos.add(contact);

        return cameraStatusInfos;
    }

    @Override
    public void renameDeviceNickname(CameraInfo cameraInfoedit,String deviceName) {
        if(!NetUtil.isConnected(context)){
            view.dismissLoading();
        }

        // On success the local object gets the new name first, so changeDeviceName sees it; on
        // error the view shows the message for the code.
        FenrofenUser.getInstance().renameDevice(cameraInfoedit.getDeviceID(), deviceTypeID, deviceName, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(view.isViewClose()){
                    return;
                }
                view.stopProgressDialog();
                cameraInfoedit.setDeviceName(deviceName);
                searchResultAdapter.changeDeviceName(cameraInfoedit);
            }

            @Override
            public void onError(int i, String s) {
                if(view.isViewClose()){
                    return;
                }
                view.stopProgressDialog();
                view.showToast(CommonUtils.getRequestDesc(context, i));
            }
        });
    }
}
