package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

class RouterWiFiPresenterClosure3 implements IGetTokenCallback {
  final RouterWiFiPresenter presenter;
  
  RouterWiFiPresenterClosure3(RouterWiFiPresenter presenter) {
    this.presenter = presenter;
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
    String wifiName = String.valueOf(this.presenter.view.getWifiName());
    String wifiPwd = String.valueOf(this.presenter.view.getWifiPwd());
    if (wifiName == null || wifiName.isEmpty()) {
      this.presenter.view.showToast(this.presenter.context.getResources().getString(R.string.toast_ssid_null));
      return;
    } 
    bundle.putString("wifi_name", wifiName);
    bundle.putString("wifi_pwd", wifiPwd);
    bundle.putInt("wifi_mode", this.presenter.wifiMode);
    bundle.putInt("deviceTypeID", this.presenter.deviceTypeID);
    bundle.putInt("DistributionType", this.presenter.distributionType);
    this.presenter.view.goSmartWiFiActivity(bundle);
  }
  
  @Override
  public void onError(int code, String error) {
    this.presenter.view.stopProgressDialog();
    this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code));
  }
}
