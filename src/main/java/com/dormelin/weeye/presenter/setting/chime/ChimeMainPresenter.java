/*
 * Runs the chime main screen. On construction it reads the current camera from the SDK, leaves the
 * screen if there is none, and shows or hides an update dot. The list loaded through the
 * sub-device model is kept in deviceList and on the chime's record, and removal edits that list
 * and redraws it. Between onResume and onStop a bus subscription reloads the list after each
 * successful distribution event.
 */
package com.dormelin.weeye.presenter.setting.chime;

import android.content.Context;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.model.chime.ChimeSubDeviceModelImpl;
import com.dormelin.weeye.model.chime.interfaces.IChimeSubDeviceModel;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.AppUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChimeMainPresenter implements ChimeMainContract.Presenter {

    private ChimeMainContract.View view;
    private IChimeSubDeviceModel chimeSubDeviceModel;
    private List<CameraInfo> deviceList;
    private CameraInfo chimeInfo;
    private Disposable disposable;
    private Context mContext;

    public CameraInfo getChimeInfo() {
        return chimeInfo;
    }

    public ChimeMainPresenter(ChimeMainContract.View view) {
        this.view = view;
        // The view must itself be a Context, or this cast throws ClassCastException.
        this.mContext = (Context) view;
        this.chimeSubDeviceModel = new ChimeSubDeviceModelImpl(this);
        this.chimeInfo = FenrofenUser.getInstance().getCameraInfo();
        // With no current camera the screen is closed and the update dot is left unset.
        if (chimeInfo == null) {
            view.onBackPressed();
            return;
        }
        if (chimeInfo.isUpdateVersion()) {
            view.showDot();
        } else {
            view.showNoDot();
        }
    }

    @Override
    public void getDeviceList() {
        // Queries by the chime's device ID; a failure leaves the current list and screen as they
        // are.
        chimeSubDeviceModel.getDevices(chimeInfo.getDeviceID(), new IBaseModelCallback<List<CameraInfo>>() {
            @Override
            public void onSuccess(List<CameraInfo> data) {
                // Keeps the list both here, for removeDevice, and on the chime record through
                // setSubDevices.
                deviceList = data;
                chimeInfo.setSubDevices(data);
                if (data.size() > 0) {
                    view.showDevices(data);
                } else {
                    view.showNoDevices();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void removeDevice(CameraInfo deleteDevice) {
        chimeSubDeviceModel.removeDevice(deleteDevice, new IBaseModelCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Relies on deviceList from an earlier successful getDeviceList; the entry is
                // removed by CameraInfo equality.
                deviceList.remove(deleteDevice);

                view.showRemoveSuccess();
                CameraInfo currentFloatCamera = FenrofenApplication.getInstance().currentFloatCamera;
                // Stops the floating preview only if it shows the removed device, matched by
                // serial number, and the preview service is running.
                if (currentFloatCamera != null && currentFloatCamera.getSnNum().equals(deleteDevice.getSnNum())) {
                    if (AppUtil.isServiceRunning(mContext.getApplicationContext(), PreviewService.class.getName())) {
                        PreviewService.stopFloatWindow(mContext);
                    }
                }
                // Redraws from the edited local list instead of reloading from the model. For
                // example, removing the only device leaves size 0 and shows the empty state.
                if (deviceList.size() == 0) view.showNoDevices();
                else view.showDevices(deviceList);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                view.showRemoveFailed();
            }
        });
    }

    @Override
    public void onResume() {
        // Dropping any earlier subscription keeps a single listener, so two resumes without a stop
        // do not reload twice per event.
        if (disposable != null) disposable.dispose();
        disposable =
                RxBus.getInstance().toObservable(RxEvent.Distribution.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .filter(distribution -> distribution.isSuccess)
                        .subscribe(distribution -> getDeviceList());
    }

    @Override
    public void onStop() {
        // Stops reloads while the screen is stopped; the next onResume subscribes again.
        if (disposable != null) disposable.dispose();
    }


}
