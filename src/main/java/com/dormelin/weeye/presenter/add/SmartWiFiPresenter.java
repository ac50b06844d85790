/*
 * Runs the Wi-Fi provisioning search screen. initData reads the network credentials and device
 * type from the bundle, initSearchDeviceParams builds a camera scan whose callbacks post found
 * cameras to searchHandler, and startSearchDevice launches that scan. Found cameras are
 * status-checked through the SDK and then either sorted into cameraInfoList or added through
 * addDevice, which allows one addition at a time using isAdding and cameraQueue. Distribution
 * events, account-list polling, P2P receiver callbacks and the end of the search all lead to
 * excuteRefreshIPCTask, which animates the progress ring to SEARCH_MAX_TIME and then opens the
 * next screen. initData must run first, initSearchDeviceParams must run before startSearchDevice,
 * and registP2PAllReadyReceiver must run before scan progress callbacks read p2pAllReadyReceiver.
 */
package com.dormelin.weeye.presenter.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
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
import com.fenrofen.sdk.listener.CameraSearchListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MangerCameraScanUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.receiver.P2PAllReadyReceiver;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.NetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

public class SmartWiFiPresenter extends BaseAddPresenter implements SmartWiFiContract.Presenter {

    private final String TAG = "=====SmartWiFiPresenter";

    /**
     * Message code whose obj carries one CameraInfo found by the scan.
     */
    private final int HANDLER_MSG_ADD = 0x100;

    /**
     * Message code sent when the scan reports it has finished.
     */
    private final int HANDLER_MSG_FINISH = 0x101;

    @Inject
    public SmartWiFiPresenter(SmartWiFiContract.View view) {
        this.view = view;
    }

    private final SmartWiFiContract.View view;

    private Context context;

    private Bundle bundle;

    /**
     * WiFi名字
     */
    private String ssid;

    /**
     * WiFi密码
     */
    private String pwd;

    /**
     * WiFi模式
     */
    private int model = 0;

    /**
     * Read from the "smartConfig" key and only written back in onSaveInstanceState.
     */
    private boolean isMonitor;

    /**
     * soundID comes from SoundPool.load; streamID is the last stream started by play and is what
     * clickSoundIcon stops.
     */
    private int soundID;

    private int streamID;

    /**
     * 声音播放id
     */
    private int soundResId;

    /**
     * 设备类型
     */
    private int deviceTypeID;

    /**
     * Read from the bundle (default 1) and only saved again in onSaveInstanceState.
     */
    private int bellTypeID;

    /**
     * 进度
     */
    private int progress;

    /**
     * 当前进度
     */
    private int curProgress;

    /**
     * Built lazily; releasePool nulls it so that clickSoundIcon rebuilds it on the next enable.
     */
    private SoundPool soundPool;

    /**
     * Mirrors the stored play preference; it is refreshed in initSoundPlay, initSoundIcon and
     * clickSoundIcon.
     */
    private boolean isPlay = true;
    /**
     * 摄像机信息集合
     */
    private ArrayList<CameraInfo> cameraInfoList;

    /**
     * Single-element list reused for each checkDeviceStatus call; it is cleared before each use so
     * only the current camera is checked.
     */
    private ArrayList<CameraInfo> cameraStatusInfos = new ArrayList<>();

    /**
     * Maps serial number to the CameraInfo object delivered by the scan. postAddCameraData adds
     * only cameras present here, and goAddActivity sends its values as "searchInfos" and uses its
     * keys to filter "cameraList".
     */
    private HashMap<String, CameraInfo> hasMap = new HashMap<>();

    /**
     * 当前界面是否已经结束
     */
    private boolean isFinish = false;

    /**
     * Once assigned it is never reset, so excuteRefreshIPCTask starts at most one task per
     * presenter; later results can only retarget it through its public fields.
     */
    private RefreshAsyncTask refreshAsyncTask;

    /**
     * 是否正在添加设备
     */
    public boolean isAdding = false;

    /**
     * 待添加设备集合
     */
    private Queue<CameraInfo> cameraQueue = new LinkedBlockingQueue<>();

    /**
     * Created in registP2PAllReadyReceiver; onRefreshProgress reads getAutoBinded from it to
     * decide whether to poll the account list.
     */
    private P2PAllReadyReceiver p2pAllReadyReceiver;

    private LocalBroadcastManager broadcastManager;

    /**
     * Set by the P2P connect callbacks and forwarded to the next screen as "hasConnected".
     */
    private boolean hasConnected = false;

    /**
     * Serials on the account when initData ran; getMyDeviceList treats any later serial outside
     * this list as newly added.
     */
    private ArrayList<String> myFirstSnList = new ArrayList<>();

    /**
     * Serial reported by a successful distribution event; getMyDeviceList checks for it before any
     * other match.
     */
    private String toAddSnNum;

    /**
     * Rebuilt on each successful account-list fetch from all seven device categories the SDK
     * returns.
     */
    private ArrayList<CameraInfo> myDeviceList = new ArrayList<>();

    /**
     * A non-empty token selects the startSearchDevice overload that also takes SEARCH_MAX_TIME and
     * the token.
     */
    private String token;

    /**
     * Read from "DistributionType" (default 0) and forwarded unchanged to the next screen.
     */
    private int distributionType;

    private boolean isChimeSubDevice;

    /**
     * Holds the distribution-event subscription; unRegistP2PAllReadyReceiver clears it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Serials of found cameras that reported add status 3 with autoBinding 1. getMyDeviceList
     * looks for them on the account, and goAddActivity passes the list (possibly null) as
     * "auto_bind_sn_nums".
     */
    private ArrayList<String> snNums;

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        this.context = context;
        this.bundle = bundle;
        ssid = bundle.getString("wifi_name");//获取当前连接wifi名称
        pwd = bundle.getString("wifi_pwd");//获取当前连接wifi密码
        model = bundle.getInt("wifi_mode");//获取当前连接wifi模式
        isMonitor = bundle.getBoolean("smartConfig");//配网模式
        // Missing keys fall back to device type 2, bell type 1 and distribution type 0.
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        bellTypeID = bundle.getInt("bellTypeID", 1);
        distributionType = bundle.getInt("DistributionType", 0);
        token = Preference.getPreference().getToken();
        isChimeSubDevice = bundle.getBoolean("FLAG_CHIME",false);
        // When the SDK holds no cached device list, myFirstSnList stays empty, so every account
        // device later looks new to getMyDeviceList.
        FenrofenDevice fenrofenDevice = FenrofenUser.getInstance().getFenrofenDevice();
        if (fenrofenDevice != null)
            myFirstSnList = fenrofenDevice.getAllListSn();
        // Subscribing here ties the event stream to initData; the subscription lasts until
        // unRegistP2PAllReadyReceiver clears compositeDisposable.
        registerDistributionEvent();
    }

    /**
     * Events are handled on the main thread. On success the reported serial is stored and the
     * account list fetched so that the device can be matched. On failure a refresh task starts
     * with a null camera and isAdd false, so goAddActivity receives null.
     */
    private void registerDistributionEvent() {
        compositeDisposable.add(RxBus.getInstance().toObservable(RxEvent.Distribution.class).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(distribution -> {
                    if (distribution.isSuccess) {
                        toAddSnNum = distribution.distributionInfo.getData().getSnNum();
                        getMyDeviceList();
                    } else {
                        excuteRefreshIPCTask(null, false);
                    }
                }));


    }

    @Override
    public void initSoundPlay() {
        // getSoundResId always returns the same raw resource.
        soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        // The pool is built only once; a later call just refreshes soundResId and isPlay.
        if (soundPool == null) {
            initSoundPool();
        }
    }

    /**
     * API 21 and later use the builder with one stream and the music stream type; older versions
     * use the legacy constructor on the system stream. Because load is asynchronous, playback
     * starts from the load-complete listener, and that listener is attached only while isPlay is
     * true.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }

    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }

    /**
     * Toggles the stored preference and the icon. Turning sound off stops the current stream.
     * Turning it on either rebuilds the pool, which plays once loaded because isPlay is already
     * true, or replays the loaded sample.
     */
    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            if (soundPool == null) {
                initSoundPool();
            } else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * 最大搜索时间
     */
    public static final int SEARCH_MAX_TIME = 130;

    private MangerCameraScanUtils mangerCameraScan;

    @Override
    public void initSearchDeviceParams() {
        // Threshold in 60..69 (nextInt(10) yields 0..9) that onRefreshProgress compares with
        // curProgress to stop polling once cameras are found.
        progress = 60 + new Random().nextInt(10);
        cameraInfoList = new ArrayList<>();
        mangerCameraScan = new MangerCameraScanUtils(ssid, pwd, model, new CameraSearchListener() {
            @Override
            public void onCameraSearchDetected(CameraInfo cameraInfo) {
                // Scan callbacks only forward work through searchHandler, so list and view updates
                // run on the looper that searchHandler was bound to.
                if (view.isViewClose())
                    return;
                Message msg = Message.obtain();
                msg.what = HANDLER_MSG_ADD;
                msg.obj = cameraInfo;
                if (searchHandler != null)
                    searchHandler.sendMessage(msg);

                // Each detected serial is also reported to the statistics service.
                Map<String, String> map = new HashMap<>();
                map.put("sn", cameraInfo.getSnNum());
                StatInterface.getInstance().addData(map, "020702");
            }

            @Override
            public void onCameraSearchFinished() {
                if (searchHandler != null)
                    searchHandler.sendEmptyMessage(HANDLER_MSG_FINISH);
            }

            @Override
            public void onRefreshProgress(int progress) {
                Logger.i("tag", "rrrrr: " + progress);
                if (view.isViewClose())
                    return;
                if (!isFinish) {
                    // The scan reports time remaining, so the ring shows elapsed time. For
                    // example, remaining 100 gives 130 - 100 = 30, and the ring only advances when
                    // that value is at least curProgress, so it never moves backwards.
                    int result = SEARCH_MAX_TIME - progress;
                    if (result >= curProgress) {
                        curProgress = result;
                        view.setRoundProgress(curProgress);
                        Logger.i("tag", "setRoundProgress-1: " + curProgress);
                    }
                    // The account list is polled only on nonzero multiples of 20. Remaining 40
                    // polls, while 45 or 0 return here. Polling also stops once curProgress passes
                    // the threshold and at least one camera is listed.
                    if ((curProgress > SmartWiFiPresenter.this.progress && cameraInfoList.size() > 0) || progress == 0 || progress % 20 != 0)
                        return;
                    // Skipped when the receiver reports the device was auto-bound.
                    if (!p2pAllReadyReceiver.getAutoBinded())
                        getMyDeviceList();
                }
            }
        }, false);
    }

    /**
     * Fetches the account's devices and looks for the device being provisioned. The order is: the
     * distribution serial, then the auto-bind serials, then any serial absent from the first
     * snapshot. A match starts the refresh task, which later opens the next screen.
     */
    private void getMyDeviceList() {
        // When offline the method does nothing; the next progress poll retries.
        if (!NetUtil.isConnected(context)) return;
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                myDeviceList.clear();
                myDeviceList.addAll(fenrofenDevice.getIpcs());
                myDeviceList.addAll(fenrofenDevice.getDoorBells());
                myDeviceList.addAll(fenrofenDevice.getBatteryCameras());
                myDeviceList.addAll(fenrofenDevice.getVoiceBells());
                myDeviceList.addAll(fenrofenDevice.getFlightCameras());
                myDeviceList.addAll(fenrofenDevice.getFourthGenerations());
                myDeviceList.addAll(fenrofenDevice.getChimes());
                // Only the first matching device counts, because return leaves the callback right
                // after starting the task.
                if (toAddSnNum != null)
                    for (CameraInfo info : myDeviceList)
                        if (info.getSnNum().equals(toAddSnNum)) {
                            excuteRefreshIPCTask(info, true);
                            return;
                        }
                if (snNums != null && snNums.size() > 0) {
                    for (CameraInfo cameraInfo : myDeviceList) {
                        if (snNums.contains(cameraInfo.getSnNum())) {
                            cameraInfo.setAddStatus(1);
                            Logger.i(TAG, "addDevice--AddStatus--11--DeviceName: " + cameraInfo.getDeviceName());
                            excuteRefreshIPCTask(cameraInfo, true);
                            return;
                        }
                    }
                }
                Logger.i(TAG, "首次设备列表：" + myFirstSnList);
                Logger.i(TAG, "当前设备列表：" + myDeviceList);
                // The size comparison means new serials are looked for only when the account has
                // grown. Each new device is marked added and put at the front if not yet listed.
                // Only the first excuteRefreshIPCTask call in the loop starts a task; later calls
                // hit the non-null guard.
                if (myDeviceList.size() > myFirstSnList.size()) {
                    for (CameraInfo info : myDeviceList)
                        if (!myFirstSnList.contains(info.getSnNum())) {
                            Logger.i(TAG, "要添加的设备：" + info);
                            info.setAddStatus(1);
                            Logger.i(TAG, "addDevice--AddStatus--12--DeviceName: " + info.getDeviceName());
                            if (!isExists(info))
                                cameraInfoList.add(0, info);
                            excuteRefreshIPCTask(info, true);
                        }
                }
            }

            // Errors are ignored; the next 20-unit poll fetches again.
            @Override
            public void onError(int i, String s) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after the view closes or is destroyed are dropped.
            if (view.isViewClose() || view.isDestroyed())
                return false;
            switch (msg.what) {
                case HANDLER_MSG_ADD:
                    // The toast is informational; processing of the found camera continues anyway.
                    if (!NetUtil.isConnected(context)) {
                        view.showToast(context.getString(R.string.toast_network_error));
                    }
                    final CameraInfo searchInfo = (CameraInfo) msg.obj;
                    // Device type 1 skips the status check, so its found cameras are never
                    // recorded here and appear only through other paths.
                    if (deviceTypeID != 1) {
                        if (cameraStatusInfos == null) {
                            cameraStatusInfos = new ArrayList<>();
                        }
                        cameraStatusInfos.clear();
                        cameraStatusInfos.add(searchInfo);
                        FenrofenUser.getInstance().checkDeviceStatus(cameraStatusInfos, deviceTypeID, new IDeviceStatusCallback() {
                            @Override
                            public void onSuccess(ArrayList<CameraInfo> arrayList) {
                                // Keyed by the scan's own object, not the status result, so later
                                // lookups return the scan data.
                                hasMap.put(searchInfo.getSnNum(), searchInfo);
                                for (int i = 0; i < arrayList.size(); i++) {
                                    CameraInfo back = arrayList.get(i);
                                    // Only the first element of the status result is processed,
                                    // because the return below exits after it.
                                    if (searchInfo != null) {
                                        // isExists also copies the new status onto an
                                        // already-listed entry with the same serial.
                                        if (!isExists(back)) {
                                            // Status 3 devices are treated as addable now.
                                            // Auto-binding ones are left for getMyDeviceList to
                                            // find on the account; the rest go through
                                            // postAddCameraData.
                                            if (back.getAddStatus() == 3) {
                                                view.findDevice();
                                                if (searchInfo.getAutoBinding() == 1) {
                                                    if (snNums == null)
                                                        snNums = new ArrayList<>();
                                                    snNums.add(searchInfo.getSnNum());
                                                } else {
                                                    postAddCameraData(back);
                                                }
                                            } else {
                                                // Status 1 entries go to the front, and others are
                                                // inserted after all status-1 entries. For example,
                                                // with [A(1), B(1), C(2)], a new entry is inserted
                                                // at index 2, before C.
                                                if (back.getAddStatus() == 1) {
                                                    cameraInfoList.add(0, back);
                                                } else {
                                                    cameraInfoList.add(getMyDeviceCount(), back);
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                            }
                        });
                    }
                    break;

                case HANDLER_MSG_FINISH:
                    if (view.isViewClose() || view.isDestroyed()) {
                        return false;
                    }
                    // Writes into the bundle received in initData, so the failure screen or later
                    // reads see these flags.
                    bundle.putInt("deviceTypeID", deviceTypeID);
                    bundle.putInt("DistributionType", 1);
                    bundle.putBoolean("show_other", true);
                    // The first listed camera is handed on with isAdd false; an empty list goes
                    // straight to the failure screen.
                    if (cameraInfoList != null && cameraInfoList.size() > 0) {
                        excuteRefreshIPCTask(cameraInfoList.get(0), false);
                    } else {
                        view.goSearchDeviceFailedActivity(bundle);
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void startSearchDevice() {
        // Device type 1 passes 26 where other types pass 35. A token adds SEARCH_MAX_TIME and the
        // token to the call.
        if (deviceTypeID == 1) {
            mangerCameraScan.startSearchDevice(false, -1, 26);
        } else {
            if (distributionType == 0) {
                if (TextUtils.isEmpty(token)) {
                    mangerCameraScan.startSearchDevice(false, -1, 35);
                } else {
                    mangerCameraScan.startSearchDevice(false, -1, SEARCH_MAX_TIME, 35, token);
                }
            } else {
                if (TextUtils.isEmpty(token)) {
                    mangerCameraScan.startSearchDevice(false, -1, 35);
                } else {
                    mangerCameraScan.startSearchDevice(false, -1, SEARCH_MAX_TIME, 35, token);
                }
            }
        }
    }

    private int getSoundResId() {
        return R.raw.voice_0005_connecting;
    }

    private void postAddCameraData(CameraInfo cameraInfo) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_server_error));
            return;
        }
        // The add uses the object stored when the camera was found, taking only the icon from the
        // status result; a serial not in hasMap is ignored.
        CameraInfo info = hasMap.get(cameraInfo.getSnNum());
        if (info == null) return;

        info.setDeviceIcon(cameraInfo.getDeviceIcon());

        //如果没有正在添加设备，则直接添加
        if (!isAdding) {
            // Only one addDevice call is in flight at a time; extra cameras wait in cameraQueue
            // and are taken one per completed call.
            addDevice(info);
        } else {
            cameraQueue.add(info);
        }
    }

    /**
     * Insert position for non-added entries, equal to the number of entries with add status 1; it
     * is always 0 for device type 1.
     */
    public int getMyDeviceCount() {
        int position = 0;
        if (deviceTypeID != 1) {
            for (CameraInfo cameraInfo : cameraInfoList) {
                if (cameraInfo.getAddStatus() == 1) {
                    position++;
                }
            }
        }
        return position;
    }

    /**
     * Sets isAdding before the SDK call so that postAddCameraData queues concurrent cameras. Both
     * callbacks clear the flag.
     */
    public void addDevice(final CameraInfo info) {
        if (!NetUtil.isConnected(context)) {
            view.showToast(context.getString(R.string.toast_network_error));
            return;
        }
        isAdding = true;
        FenrofenUser.getInstance().addDevice(info, deviceTypeID, new IAddDeviceCallback() {
            @Override
            public void onSuccess(int resultCode, String sn, String deviceID) {
                isAdding = false;
                // Once the view has closed, the result is neither recorded nor used to start the
                // next queued camera.
                if (view.isViewClose())
                    return;
                Map<String, String> map = new HashMap<>();
                map.put("sn", sn);
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(resultCode));
                map.put("capability", info.getCapability());
                StatInterface.getInstance().addData(map, "020703");
                // A returned serial means the device was added. It starts the refresh task, or, if
                // one is already running, retargets it so that its completion opens the next
                // screen with this camera and isAdd true.
                if (!TextUtils.isEmpty(sn)) {
                    info.setSnNum(sn);
                    info.setAddStatus(1);
                    Logger.i(TAG, "addDevice--AddStatus--13--DeviceName: " + info.getDeviceName());
                    info.setDeviceID(deviceID);
                    if (refreshAsyncTask == null) {
                        excuteRefreshIPCTask(info, true);
                    } else {
                        refreshAsyncTask.isAdd = true;
                        refreshAsyncTask.mCameraInfo = info;
                    }
                } else {
                    // An empty serial is treated as no device added, so the next queued camera is
                    // tried.
                    CameraInfo pollInfo = cameraQueue.poll();
                    if (pollInfo != null) {
                        postAddCameraData(pollInfo);
                    }
                }
            }

            @Override
            public void onError(int resultCode, String msg) {
                Map<String, String> map = new HashMap<>();
                map.put("sn", info.getDeviceName());
                map.put("url", FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action");
                map.put("resultCode", String.valueOf(resultCode));
                map.put("capability", info.getCapability());
                StatInterface.getInstance().addData(map, "020703");
                isAdding = false;
                info.setAddStatus(6);
                cameraInfoList.add(info);
                CameraInfo pollInfo = cameraQueue.poll();
                if (pollInfo != null) {
                    postAddCameraData(pollInfo);
                }
            }
        });
    }

    /**
     * 执行刷新进度
     *
     * @param cameraInfo
     * @param isAdd
     */
    public void excuteRefreshIPCTask(CameraInfo cameraInfo, boolean isAdd) {
        if (refreshAsyncTask == null) {
            refreshAsyncTask = new RefreshAsyncTask(cameraInfo, isAdd);
            refreshAsyncTask.execute();
        }
    }

    /**
     * mCameraInfo and isAdd are public so addDevice can change them while the task runs; they are
     * read in onPostExecute on the UI thread.
     */
    public class RefreshAsyncTask extends AsyncTask<Void, Integer, Void> {
        public CameraInfo mCameraInfo;

        public boolean isAdd;

        public RefreshAsyncTask(CameraInfo cameraInfo, boolean isAdd) {
            mCameraInfo = cameraInfo;
            this.isAdd = isAdd;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Continues from the ring's current value. Every 100 ms it adds 3..12 and then
            // publishes, stopping at SEARCH_MAX_TIME. From 40 the remaining 90 takes 8 to 30
            // steps, about 0.8 to 3 seconds.
            int progress = curProgress;
            while (true) {
                try {
                    // cancel(true) interrupts this sleep; the exception is only logged and the
                    // loop keeps running to the end, while the isCancelled checks keep the view
                    // untouched.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                progress += getAddProgress();
                if (progress >= SEARCH_MAX_TIME) {
                    publishProgress(SEARCH_MAX_TIME);
                    return null;
                } else {
                    publishProgress(progress);
                }
                Logger.i("=====SmartWiFiPresenter", "搜索设备进度：" + progress);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (isCancelled())
                return;
            // Values outside 0..SEARCH_MAX_TIME are ignored, except that values above the maximum
            // fill the ring.
            if (values[0] > SEARCH_MAX_TIME || values[0] < 0) {
                if (values[0] > SEARCH_MAX_TIME) { //最后进度完成时
                    view.setRoundProgress(SEARCH_MAX_TIME);
                }
            } else {
                // As in onRefreshProgress, the ring only moves forward, and curProgress is shared
                // between both sources.
                if (values[0] >= curProgress) {
                    view.setRoundProgress(values[0]);
                    curProgress = values[0];
                    Logger.i("tag", "setRoundProgress-2: " + values[0]);
                }
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isCancelled())
                return;
            goAddActivity(mCameraInfo);
            if (isAdd) {
                view.registerCloud();
                view.initDevice();
            }
        }

        /**
         * 界面跳转
         *
         * @param cameraInfo
         */
        public void goAddActivity(CameraInfo cameraInfo) {
            // activityFinish sets isFinish, which blocks navigation after the screen has been
            // left.
            if (isFinish || view.isViewClose())
                return;
            view.setRoundProgress(SEARCH_MAX_TIME);
            view.findDevice();
            if (mangerCameraScan != null)
                mangerCameraScan.finish();
            // A new local bundle shadows the field, so the initData bundle is left unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("wifi_name", ssid);
            bundle.putString("wifi_pwd", pwd);
            bundle.putInt("wifi_mode", model);
            bundle.putInt("deviceTypeID", deviceTypeID);
            bundle.putInt("DistributionType", distributionType);
            bundle.putBoolean("FLAG_CHIME", isChimeSubDevice);
            bundle.putSerializable("cameraInfo", cameraInfo);
            Iterator<String> iterator = hasMap.keySet().iterator();
            ArrayList<CameraInfo> camList = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                camList.add(hasMap.get(key));
            }
            if (camList.size() > 0) {
                bundle.putSerializable("searchInfos", camList);
            }
            // Account devices not yet in the list (compared with equals) are prepended as added.
            // "cameraList" then keeps only entries whose serial was found by this scan.
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                for (CameraInfo info : myDeviceList)
                    if (!cameraInfoList.contains(info)) {
                        info.setAddStatus(1);
                        Logger.i(TAG, "addDevice--AddStatus--14--DeviceName: " + info.getDeviceName());
                        cameraInfoList.add(0, info);
                    }
                List<CameraInfo> cinfos = new ArrayList<>();
                for (CameraInfo info : cameraInfoList) {
                    if (hasMap.containsKey(info.getSnNum()))
                        cinfos.add(info);
                }
                bundle.putSerializable("cameraList", (Serializable) cinfos);
            }
            bundle.putBoolean("smartConfig", true);
            bundle.putBoolean("hasConnected", hasConnected);
            bundle.putSerializable("auto_bind_sn_nums", snNums);
            // Search is stopped just before navigating, in addition to the finish call above.
            if (mangerCameraScan != null)
                mangerCameraScan.stopDevieceSearch();
            view.goSearchDeviceActivity(bundle);
        }
    }

    /**
     * 获取进度刷新数值
     *
     * @return
     */
    public int getAddProgress() {
        // Returns 3 + 0..9, so each 100 ms step adds 3 to 12 units.
        return 3 + new Random().nextInt(10);
    }

    /**
     * 判断是否已经存在
     *
     * @param cameraInfo
     * @return
     */
    private boolean isExists(CameraInfo cameraInfo) {
        // Compares by serial number. On a match it also overwrites the listed entry's add status
        // with the given one, so callers update status just by checking.
        for (int i = 0; i < cameraInfoList.size(); i++) {
            if (cameraInfo.getSnNum().equals(cameraInfoList.get(i).getSnNum())) {
                cameraInfoList.get(i).setAddStatus(cameraInfo.getAddStatus());
                return true;
            }
        }
        return false;
    }

    /**
     * 横竖屏切换，保存数据
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves six of the values initData reads; DistributionType and FLAG_CHIME are not saved
        // and fall back to 0 and false on restore.
        outState.putString("wifi_name", ssid);//当前连接wifi名称
        outState.putString("wifi_pwd", pwd);//当前连接wifi密码
        outState.putInt("wifi_mode", model);//当前连接wifi模式
        outState.putBoolean("smartConfig", isMonitor);//配网模式
        outState.putInt("deviceTypeID", deviceTypeID);
        outState.putInt("bellTypeID", bellTypeID);
    }

    /**
     * 绑定失败回调
     */

    private P2PAllReadyReceiver.OnBindFailedListener onBindFailedListener = new P2PAllReadyReceiver.OnBindFailedListener() {
        @Override
        public void bindFailed(final CameraInfo cameraInfo) {
            if (cameraInfo != null) {
                cameraInfo.setAddStatus(2);
            }
            excuteRefreshIPCTask(cameraInfo, false);
        }
    };

    @Override
    public void activityFinish() {
        isFinish = true;
        if (mangerCameraScan != null) {
            mangerCameraScan.finish();
        }
        if (cameraQueue != null)
            cameraQueue.clear();
        try {
            if (refreshAsyncTask != null)
                refreshAsyncTask.cancel(true);
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    @Override
    public void registP2PAllReadyReceiver() {
        p2pAllReadyReceiver = new P2PAllReadyReceiver();
        IntentFilter filter = new IntentFilter("fenrofen.camera.p2pallready");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(p2pAllReadyReceiver, filter);
        p2pAllReadyReceiver.setOnConnectIPCListener(new P2PAllReadyReceiver.OnConnectIPCListener() {
            @Override
            public void connectIPCSuccess(CameraInfo cameraInfo) {
                hasConnected = true;
                cameraInfo.setAddStatus(1);
                Logger.i(TAG, "addDevice--AddStatus--15--DeviceName: " + cameraInfo.getDeviceName());
                excuteRefreshIPCTask(cameraInfo, true);
            }

            @Override
            public void connectIPCFail(CameraInfo cameraInfo) {
                hasConnected = false;
                if (cameraInfo != null) {
                    cameraInfo.setAddStatus(1);
                    Logger.i(TAG, "addDevice--AddStatus--16--DeviceName: " + cameraInfo.getDeviceName());
                }
                excuteRefreshIPCTask(cameraInfo, true);
            }
        });
        p2pAllReadyReceiver.setOnBindFailedListener(onBindFailedListener);
    }

    /**
     * Also clears compositeDisposable, ending the distribution-event subscription made in
     * initData.
     */
    public void unRegistP2PAllReadyReceiver() {
        if (p2pAllReadyReceiver != null) {
            broadcastManager.unregisterReceiver(p2pAllReadyReceiver);
        }
        compositeDisposable.clear();
    }
}
