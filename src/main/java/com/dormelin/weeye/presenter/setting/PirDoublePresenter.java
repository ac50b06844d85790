/*
 * Drives the double-PIR settings screen. initData builds the option list and the current
 * sensitivity from app resources and cached device parameters. Each setter sends one change to the
 * device through the FenrofenUser SDK, and results come back as message codes posted to the
 * handler, which calls the matching view method. The view's closed state is checked both when a
 * message is posted and when it is handled.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PirDoublePresenter extends SettingPresenter implements PirDoubleContract.Presenter {
  /**
   * Each SDK request has one success code and one failure code, and all must stay distinct so the
   * handler's switch picks the right view call.
   */
  private final int MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS = 2001; // 设置double pir成功
  private final int MSG_SET_DOUBLE_PIR_ENABLE_FAILED = 2002; // 设置double pir失败
  private final int MSG_SET_PIR_SENSITIVITY_SUCCESS = 2003; // 设置pir灵敏度成功
  private final int MSG_SET_PIR_SENSITIVITY_FAILED = 2004; // 设置pir灵敏度失败
  private final int MSG_SET_LINK_LIGHT_ON_SUCCESS = 2005; // 设置联动灯光成功
  private final int MSG_SET_LINK_LIGHT_ON_FAILED = 2006; // 设置联动灯光失败
  private final int MSG_SET_LINK_SIREN_SUCCESS = 2007; // 设置联动警报成功
  private final int MSG_SET_LINK_SIREN_FAILED = 2008; // 设置联动警报失败

  PirDoubleContract.View view;

  @Inject
  public PirDoublePresenter(PirDoubleContract.View view) {
    this.view = view;
  }

  /**
   * Current PIR sensitivity entry. initData seeds its value from the device, and setPirSensitivity
   * replaces it only after the device accepts the change.
   */
  private SettingItemInfo settingItemInfo;
  /**
   * Selectable options that initData builds from resources, filtered by PIR type.
   */
  private List<SettingItemInfo> settingItemInfoList;

  public SettingItemInfo getSettingItemInfo() {
    return settingItemInfo;
  }

  public List<SettingItemInfo> getSettingItemInfoList() {
    return settingItemInfoList;
  }

  @Override
  public void initData(Context context, Bundle savedInstanceState) {
    super.initData(context, savedInstanceState);

    // Both fields are created only when missing, so the getters return non-null after initData
    // even when no cached parameters exist.
    if (settingItemInfo == null) {
      settingItemInfo = new SettingItemInfo();
    }
    if (settingItemInfoList == null) {
      settingItemInfoList = new ArrayList<>();
    }
    DeviceParams deviceParams = getCacheDeviceParams();
    // Without cached device parameters, the list stays empty and the sensitivity entry keeps its
    // default value.
    if (deviceParams == null) {
      return;
    }
    // Names and values are paired by index, so the value array must be at least as long as the
    // name array.
    String[] settingName = context.getResources().getStringArray(R.array.com_setting_name);
    int[] settingValue = context.getResources().getIntArray(R.array.com_setting_value);
    for (int i = 0; i < settingName.length; i++) {
      // PIR type 2 gets none of the options, and types 4, 5 and 6 drop only index 1. For example,
      // with three resource entries, type 4 keeps indices 0 and 2.
      if (cameraInfo.getPir() == 2 || ((cameraInfo.getPir() == 4 || cameraInfo.getPir() == 5 || cameraInfo.getPir() == 6) && i == 1)) {
        // option not offered for this PIR type
      } else {
        SettingItemInfo settingItemInfo = new SettingItemInfo();
        settingItemInfo.setEnable(deviceParams.getDoublePirStatus());
        settingItemInfo.setName(settingName[i]);
        settingItemInfo.setValue(settingValue[i]);
        settingItemInfoList.add(settingItemInfo);
      }
    }

    settingItemInfo.setValue(deviceParams.getPirDetSensitivity());
  }

  public String getLightDurationName(int value) {
    // Uses the inherited context field. The SDK turns the raw duration value into an index into
    // light_duration_name.
    int position = SdkUtils.lightDurationToPosition(value);
    return context.getResources().getStringArray(R.array.light_duration_name)[position];
  }

  @Override
  public void setDoublePir(int enable) {
    // Callbacks post only while the handler exists and the view is open. The view update itself
    // runs on the handler's thread.
    FenrofenUser.getInstance().setDoublePirStatus(enable, new ISetDeviceParamsCallback() {
      @Override
      public void onSuccess() {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS);
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_DOUBLE_PIR_ENABLE_FAILED);
        }
      }
    });
  }

  @Override
  public void setPirSensitivity(SettingItemInfo info) {
    FenrofenUser.getInstance().setPirDetectionSensitivity(info.getValue(), new ISetDeviceParamsCallback() {
      @Override
      public void onSuccess() {
        if (handler != null && !view.isViewClose()) {
          // The stored entry is replaced only on success and before the message is posted, so a
          // view reading getSettingItemInfo in showSetPirSensitivity(true) sees the new value. On
          // failure, the previous entry remains.
          settingItemInfo = info;
          handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_SUCCESS);
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_PIR_SENSITIVITY_FAILED);
        }
      }
    });
  }

  @Override
  public void setLinkLightOn(int type) {
    FenrofenUser.getInstance().setFlightLinkLightingEnable(type, new ISetDeviceParamsCallback() {
      @Override
      public void onSuccess() {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_LINK_LIGHT_ON_SUCCESS);
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_LINK_LIGHT_ON_FAILED);
        }
      }
    });
  }

  @Override
  public void setLinkSiren(int enable) {
    FenrofenUser.getInstance().setFlightLinkSirenEnable(enable, new ISetDeviceParamsCallback() {
      @Override
      public void onSuccess() {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_LINK_SIREN_SUCCESS);
        }
      }

      @Override
      public void onFailed(int code, String msg) {
        if (handler != null && !view.isViewClose()) {
          handler.sendEmptyMessage(MSG_SET_LINK_SIREN_FAILED);
        }
      }
    });
  }

  /**
   * Created with Handler(Callback), so it binds to the looper of the thread that constructs the
   * presenter. The closed check is repeated because the view may close between posting and
   * handling.
   */
  private Handler handler = new Handler(message -> {
    if (view.isViewClose()) {
      return false;
    }
    switch (message.what) {
      case MSG_SET_DOUBLE_PIR_ENABLE_SUCCESS:
        view.showSetDoublePir(true);
        break;
      case MSG_SET_DOUBLE_PIR_ENABLE_FAILED:
        view.showSetDoublePir(false);
        break;
      case MSG_SET_PIR_SENSITIVITY_SUCCESS:
        view.showSetPirSensitivity(true);
        break;
      case MSG_SET_PIR_SENSITIVITY_FAILED:
        view.showSetPirSensitivity(false);
        break;
      case MSG_SET_LINK_LIGHT_ON_SUCCESS:
        view.showSetLinkLightOn(true);
        break;
      case MSG_SET_LINK_LIGHT_ON_FAILED:
        view.showSetLinkLightOn(false);
        break;
      case MSG_SET_LINK_SIREN_SUCCESS:
        view.showSetLinkSiren(true);
        break;
      case MSG_SET_LINK_SIREN_FAILED:
        view.showSetLinkSiren(false);
        break;
      default:
    }
    // Returning false lets the Handler's own handleMessage run as well, which a plain Handler
    // leaves empty.
    return false;
  });
}
