/*
 * Backs the day/night mode picker. initData builds the list of choices from two paired resource
 * arrays and preselects the mode from the cached device parameters, and setDayNightMode sends a
 * choice to the device. The SDK callbacks post a message code, and the handler built in the
 * constructor turns it into a view call on the thread that created the presenter.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DayNightPresenter extends SettingPresenter implements DayNightContract.Presenter {

    private DayNightContract.View view;
    /**
     * Currently selected mode; it is replaced by the chosen item only after a successful set.
     */
    private SettingItemInfo settingItemInfo;
    private List<SettingItemInfo> settingItemInfoList;

    private final int MSG_SET_DAY_NIGHT_MODE_SUCCESS = 2003;
    private final int MSG_SET_DAY_NIGHT_MODE_FAILED = 2004;


    private Handler handler;

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    @Inject
    public DayNightPresenter(DayNightContract.View view) {
        this.view = view;
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (view.isViewClose()) {
                    return false;
                }
                switch (message.what) {
                    case MSG_SET_DAY_NIGHT_MODE_SUCCESS:
                        view.showSetDayNightMode(true);
                        break;
                    case MSG_SET_DAY_NIGHT_MODE_FAILED:
                        view.showSetDayNightMode(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // The selection and list are created only once, but the list is never cleared, so a second
        // initData call appends every choice again.
        if (settingItemInfo == null) {
            settingItemInfo = new SettingItemInfo();
        }
        if (settingItemInfoList == null) {
            settingItemInfoList = new ArrayList<>();
        }
        String[] names = context.getResources().getStringArray(R.array.day_night_mode);
        int[] values = context.getResources().getIntArray(R.array.day_night_mode_value);
        // Names and values pair by index, so names[1] gets values[1]; the values array must be at
        // least as long as names or the loop throws.
        for (int i = 0; i < names.length; i++) {
            SettingItemInfo settingItemInfo = new SettingItemInfo();
            settingItemInfo.setValue(values[i]);
            settingItemInfo.setName(names[i]);
            settingItemInfoList.add(settingItemInfo);
        }
        DeviceParams deviceParams = getCacheDeviceParams();
        // Without cached parameters the selection keeps the default value of a new
        // SettingItemInfo.
        if (deviceParams == null) {
            return;
        }
        settingItemInfo.setValue(deviceParams.getDayNightMode());
    }

    @Override
    public void setDayNightMode(SettingItemInfo settingItemInfo) {
        FenrofenUser.getInstance().setDayNightMode(settingItemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !view.isViewClose()) {
                    // The selected item is replaced only while the view is still open; otherwise
                    // the old selection stays even though the device accepted the mode.
                    DayNightPresenter.this.settingItemInfo = settingItemInfo;
                    handler.sendEmptyMessage(MSG_SET_DAY_NIGHT_MODE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (handler != null && !view.isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_DAY_NIGHT_MODE_FAILED);
                }
            }
        });
    }
}
