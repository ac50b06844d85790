package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

class RouterWiFiPresenterClosure2 implements IGetTokenCallback {
  final RouterWiFiPresenter presenter;
  
  final String wifiName;
  
  RouterWiFiPresenterClosure2(RouterWiFiPresenter presenter, String wifiName) {
    this.presenter = presenter;
    this.wifiName = wifiName;
  }
  
  @Override
  public void onSuccess(String token, int validityPeriod, int restDay) {
    if (this.presenter.view.isViewClose())
      return; 
    this.presenter.view.stopProgressDialog();
    if (!NetUtil.isWifi(this.presenter.context)) {
      this.presenter.view.showToast(this.presenter.context.getString(R.string.add_nvr_connect_wifi_des));
      return;
    } 
    Preference.getPreference().setToken(token);
    Bundle bundle = new Bundle();
    String newWifiName = String.valueOf(this.presenter.view.getWifiName());
    String newWifiPwd = String.valueOf(this.presenter.view.getWifiPwd());
    if (newWifiName == null || newWifiName.isEmpty()) {
      this.presenter.view.showToast(this.presenter.context.getString(R.string.toast_ssid_null));
      return;
    } 
    bundle.putString("wifi_name", this.wifiName);
    bundle.putString("wifi_pwd", newWifiPwd);
    bundle.putInt("wifi_mode", 0);
    bundle.putBoolean("smartConfig", true);
    bundle.putInt("deviceTypeID", this.presenter.deviceTypeID);
    this.presenter.view.goApConnectActivity(bundle);
  }
  
  @Override
  public void onError(int code, String error) {
    this.presenter.view.stopProgressDialog();
    this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code));
  }
}
