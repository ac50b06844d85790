/*
 * Drives the chime settings screen from the inherited cameraInfo and context. getChimeStatus asks
 * FenrofenUser for online status and shows account, nickname and update dot from cameraInfo.
 * Nickname editing toggles edit mode in nickNameIsEditor; leaving edit mode validates the name and
 * renames the device. A successful rename writes the new name into cameraInfo and the SDK.
 * getDeviceCaches records in cacheSuccess whether device parameters loaded, and removeDevice
 * reports the removal outcome.
 */
package com.dormelin.weeye.presenter.setting.chime;

import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.ChimeOnlineStatus;
import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.dormelin.weeye.util.EmojiFilter;
import com.fenrofen.sdk.utils.GsonUtil;

import javax.inject.Inject;

public class ChimeSettingPresenter extends SettingPresenter implements ChimeSettingContract.Presenter {

    /**
     * Only this exact status string shows as offline; any other value shows as online.
     */
    private static final String STATUS_OFFLINE = "OFFLINE";
    /**
     * False until getDeviceCaches succeeds; a later failure resets it.
     */
    private boolean cacheSuccess = false;
    /**
     * True while the name field is in edit mode; switchNickNameEditStatus flips it.
     */
    private boolean nickNameIsEditor = false;
    private ChimeSettingContract.View view;

    @Inject
    public ChimeSettingPresenter(ChimeSettingContract.View view) {
        this.view = view;
    }

    public boolean isCacheSuccess() {
        return cacheSuccess;
    }



    @Override
    public void getChimeStatus() {
        FenrofenUser.getInstance().getChimeStatus(cameraInfo.getSnNum(), new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                ChimeOnlineStatus chimeOnlineStatus = GsonUtil.fromJson(data, ChimeOnlineStatus.class);
                if(chimeOnlineStatus.getResult().getStatus().toString().equals(STATUS_OFFLINE)){
                    view.setStatusColor(context.getResources().getColor(R.color.red));
                    view.showDeviceStatus(context.getString(R.string.com_offline));
                }else{
                    view.setStatusColor(context.getResources().getColor(R.color.color_main));
                    view.showDeviceStatus(context.getString(R.string.com_online));
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showIotFailed();
            }
        });
        // These run as soon as the request is sent, so they appear before the status callback
        // fires.
        view.showUserAccount(cameraInfo.getUserAccount());
        view.showNickName(cameraInfo.getDeviceName());
        if (cameraInfo.isUpdateVersion()) {
            view.showDot();
        } else {
            view.showNoDot();
        }
    }

    @Override
    public void setNickNameEditor(boolean search, final String cameraNickName) {
        // Stored before validation, so a rejected name still leaves edit mode closed with the edit
        // image shown.
        nickNameIsEditor = search;
        if (search) {
            view.showEditorImage(R.drawable.set_img_ok);
        } else {
            view.showEditorImage(R.drawable.set_img_edit);
            // Checks run in order: empty, emoji, then unchanged. Each shows a toast and returns
            // with no server call; an unchanged name shows the success toast although nothing is
            // sent.
            if (TextUtils.isEmpty(cameraNickName)) {
                view.showToast(R.string.toast_null_nickname);
                return;
            }
            if (EmojiFilter.containsEmoji(cameraNickName)) {
                view.showToast(R.string.toast_name_format_error);
                return;
            }
            if (cameraInfo.getDeviceName().equals(cameraNickName)) {
                view.showToast(R.string.device_update_name_success);
                return;
            }

            // Loading is shown only when a request is really made, and both callbacks dismiss it.
            view.showLoading();
            FenrofenUser.getInstance().renameDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), cameraNickName, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // cameraInfo and the SDK copy change only on success, so a failed rename keeps
                    // the old name.
                    cameraInfo.setDeviceName(cameraNickName);
                    FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                    view.showSetNickNameSuccess();
                    view.dismissLoading();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    view.showSetNickNameFailed();
                    view.dismissLoading();
                }
            });
        }
    }

    @Override
    public void switchNickNameEditStatus(String cameraNickName) {
        // For example, in edit mode (true) this passes false and submits the name; outside edit
        // mode it opens editing and the name is unused.
        setNickNameEditor(!nickNameIsEditor,cameraNickName);
    }

    @Override
    public void getDeviceCaches() {
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                cacheSuccess = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                cacheSuccess = false;
            }
        });
    }

    @Override
    public void removeDevice() {
        FenrofenUser.getInstance().removeChime(cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                view.showRemoveSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.showRemoveFailed();
            }
        });
    }
}
