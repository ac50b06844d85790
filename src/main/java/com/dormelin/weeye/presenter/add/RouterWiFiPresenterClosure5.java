package com.dormelin.weeye.presenter.add;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.WifiConnectHelper;

class RouterWiFiPresenterClosure5 implements IGetTokenCallback {
  final RouterWiFiPresenter presenter;
  
  final String wifiName;
  
  final String wifiPwd;
  
  RouterWiFiPresenterClosure5(RouterWiFiPresenter presenter, String wifiName, String wifiPwd) {
    this.presenter = presenter;
    this.wifiName = wifiName;
    this.wifiPwd = wifiPwd;
  }
  
  @Override
  public void onSuccess(String token, int validityPeriod, int restDay) {
    FenrofenDeviceController deviceController = new FenrofenDeviceController();
    deviceController.updateToken(token);
    new Thread(() -> {
          this.presenter.wifiHelper.startScan();
          this.presenter.wifiHelper.connectByWifiName(this.presenter.chimeWifiName, "", 1, new WifiConnectHelper.IWifiConnectCallBack() {
                @Override
                public void onSuccess(String wifiSSID) {
                  // give the chime's access point time to come up before configuring it
                  presenter.handler.postDelayed(() -> presenter.setChimeAP(deviceController, wifiName + "#relay", wifiPwd), 6000L);
                }
                
                @Override
                public void onError() {
                  presenter.connectChimeFailed();
                }
              });
        }).start();
  }
  
  @Override
  public void onError(int code, String error) {
    this.presenter.handler.post(() -> this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code)));
  }
}
