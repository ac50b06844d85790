/*
 * Presenter for a chime's SD card settings screen. It reads cached recording settings and builds a
 * list of duration options, queries the card status and maps it to view states, runs formatting
 * with progress polling, and saves a new recording duration. Setup runs initData, then an optional
 * device-params fetch, then init, then getSdcardInfo. Formatting runs startFormat, then
 * getFormatStatus: a one-second poll feeds the shared progress callback, and a delayed one-shot
 * timer re-queries the card. Results that reach the view are posted to the handler, and release
 * stops all polling.
 */
package com.dormelin.weeye.presenter.setting.chime;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISDCardFormatPercentCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ChimeSDBaseinfoPresenter extends SettingPresenter implements ChimeSDManageContract.BaseInfo.Presenter {
    /**
     * Bound to the looper of the constructing thread, so view updates posted here run on that
     * thread rather than on SDK or io threads.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private List<SettingItemInfo> settingItemInfoList;
    private SettingItemInfo settingItemInfo;
    private ChimeSDManageContract.BaseInfo.View view;

    /**
     * Delay in seconds before the one-shot card-info refresh that follows the start of formatting.
     */
    private static final int delayGetProgressTime = 3;//开始获取进度时间（s）延时
    /**
     * Period in seconds between format-progress polls.
     */
    private static final int intervalTime = 1;//获取进度间隔(s)
    /**
     * Holds the repeating progress poll; formatPercentDisposable holds the delayed one-shot
     * refresh.
     */
    private Disposable disposable;
    private Disposable formatPercentDisposable;
    /**
     * Shared by every poll. Below 100 it shows progress and polling continues, for example 42
     * gives showProgress(42). At 100 or above, or on failure, it stops the poll and reports the
     * result. Any reply also cancels the pending refresh, so a first poll answering at about 1 s
     * usually beats the 3-second timer.
     */
    private ISDCardFormatPercentCallback isdCardFormatPercentCallback = new ISDCardFormatPercentCallback() {
        @Override
        public void onSuccess(int i) {
            handler.post(() -> {
                int progress = i;
                if (progress < 100) {
                    view.showProgress(progress);
                } else {
                    disposable.dispose();
                    view.showFormatSuccess();
                }
                if (formatPercentDisposable != null) formatPercentDisposable.dispose();
            });
        }

        @Override
        public void onFailed(int errorCode, String msg) {
            handler.post(() -> {
                disposable.dispose();
                view.showFormatFailed();
                if (formatPercentDisposable != null) formatPercentDisposable.dispose();
            });
        }
    };
    /**
     * True takes the path that fetches device params before init, and hides the unknown-card
     * dialog for statuses 4 and 6.
     */
    private boolean fromPreview = false;

    @Inject
    public ChimeSDBaseinfoPresenter(ChimeSDManageContract.BaseInfo.View view) {
        this.view = view;
        // The cast requires the injected view to be a Context, such as an activity.
        this.context = (Context) view;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }


    @Override
    public void initData(Context context, Bundle extras) {
        super.initData(context, extras);
        // A null bundle leaves fromPreview false and cameraInfo as the base initialisation left
        // it.
        if (extras != null) {
            fromPreview = extras.getBoolean("fromPreview", false);
            cameraInfo = (CameraInfo) extras.getSerializable("chimeInfo");
        }
        if (fromPreview) {
            // On failure init never runs, so initUi is not called. On success init runs directly
            // on the callback's thread, not through the handler.
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams params) {
                    init();
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    view.showGetSdcardError();
                }
            });
        } else {
            init();
        }
    }

    private void init() {
        // The current item carries the cached record flag and duration. The option list pairs two
        // resource arrays by index, so the value array must be at least as long as the name array.
        settingItemInfo = new SettingItemInfo();
        settingItemInfoList = new ArrayList<>();
        settingItemInfo.setEnable(getCacheDeviceParams().getSdRecordType());
        settingItemInfo.setValue(getCacheDeviceParams().getSdRecordDuration());
        String[] sdRecords = context.getResources().getStringArray(R.array.chime_record_name);
        int[] sdRecordValues = context.getResources().getIntArray(R.array.chime_record_name_value);
        for (int i = 0; i < sdRecords.length; i++) {
            SettingItemInfo item = new SettingItemInfo();
            item.setName(sdRecords[i]);
            item.setValue(sdRecordValues[i]);
            settingItemInfoList.add(item);
        }


        // The UI is initialised before the card query, so status callbacks find it ready.
        view.initUi();
        getSdcardInfo();
    }


    /**
     * 获取sd卡信息
     */
    @Override
    public void getSdcardInfo() {
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                handler.post(() -> {
                    int sdStatus = sdCardInfo.getSdStatus();
                    String sdCapacity = sdCardInfo.getSdCapacity();
                    String sdRemainingCapacity = sdCardInfo.getSdRemainingCapacity();
                    //-1未初始化，SD卡1正常(0SD卡不存在，3为未格式化，4为不可读，5为识别中)
                    switch (sdStatus) {
                        // Any status the switch does not name, including 2, falls to default and
                        // shows unknown.
                        case -1://未初始化顾界面显示未知
                            view.showUnKnow();
                            break;
                        case 0://SD卡不存，显示无设备
                            view.showNoSdcard();
                            break;
                        case 1://正常
                            view.showSdcardInfo(sdCapacity, sdRemainingCapacity);
                            break;
                        case 3://未格式化
                            // An unformatted card puts the screen into format-progress mode. This
                            // also runs when the delayed refresh re-queries the card during
                            // formatting.
                            getFormatStatus();
                            break;
                        case 4://不可读
                        // Unreadable and out-of-space cards both show unknown state and offer the
                        // format button.
                        case 6://空间不足
                            view.showUnKnow();
                            if (!fromPreview) {
                                view.showUnknownDialog();
                            }
                            view.showFormatBtn();
                            break;
                        case 5://识别中，正常显示界面，显示正在识别sd卡
                            view.showUnKnow();
                            view.showIdentifying();
                            break;
                        default:
                            view.showUnKnow();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // A failed query only shows unknown state and does not retry.
                handler.post(() -> view.showUnKnow());
            }
        });
    }

    @Override
    public void formatClick(String text) {
        // One button serves both steps. When its label equals the done string, polling is released
        // and the screen closes; otherwise the format confirmation dialog opens.
        if (text.equals(context.getString(R.string.com_done))) {
            release();
            view.finishView();
        } else {
            view.showFormatDialog();
        }
    }

    @Override
    public void startFormat() {
        // Needs a non-null cameraInfo. Success starts progress polling. Error 1066 also shows a
        // request-error description, and every error shows format failure.
        FenrofenUser.getInstance().formatSdcard(cameraInfo.getSnNum(), ChimeSDBaseinfoPresenter.this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                getFormatStatus();
                //开始获取进度
            }

            @Override
            public void onError(int errorCode, String errorReason) {
                if (errorCode == 1066) {
                    view.showRequestErrorDesc(errorCode);
                }
                view.showFormatFailed();
            }
        });
    }

    private void getFormatStatus() {
        view.showFormat();
        formatPercentDisposable = Observable.timer(delayGetProgressTime, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(aLong -> {
                    getSdcardInfo();//为了获取进度界面的显示
                });
        // The previous poll is disposed before it is replaced, so repeated calls leave only one
        // interval running.
        if (disposable != null) disposable.dispose();
        // The interval first emits after one second and then every second on an io thread. Results
        // come back through the shared callback, which posts them to the handler.
        disposable = Observable.interval(intervalTime, TimeUnit.SECONDS, Schedulers.io()).subscribe(aLong -> {
            FenrofenUser.getInstance().getSDCardFormatPercent(isdCardFormatPercentCallback);
        });
    }

    /**
     * 设置设备csd录制时长
     *
     * @param info
     */
    @Override
    public void setEventRecordingTime(SettingItemInfo info) {
        // The cached record type is resent unchanged and only the duration changes. On success the
        // chosen item becomes the current one; on failure the current item stays as it was.
        FenrofenUser.getInstance().setPlaybackRecordVideo(
                getCacheDeviceParams().getSdRecordType(),
                info.getValue(),
                new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        ChimeSDBaseinfoPresenter.this.settingItemInfo = info;
                        view.setRecordTimeSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        view.setRecordTimeFailed();
                    }
                });
    }


    @Override
    public void release() {
        // Passing null clears the SDK progress callback, and both subscriptions are then disposed,
        // so no further poll results reach the view.
        FenrofenUser.getInstance().getSDCardFormatPercent(null);
        if (disposable != null) disposable.dispose();
        if (formatPercentDisposable != null) formatPercentDisposable.dispose();
    }
}
