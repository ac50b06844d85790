/*
 * Declares the screen-side calls a presenter may make: setup, a closed-state check, loading
 * indicators, toasts and request error display.
 */
package com.dormelin.weeye.presenter;

import android.os.Bundle;

public interface BaseView {
  void initData(Bundle savedInstanceState);

  void initData();

  void initView();

  boolean isViewClose();

  void showLoading(boolean isShow);

  void showLoading(String msg);

  void showLoading();

  void dismissLoading();

  void stopProgressDialog();

  void showToast(String message);

  void showToast(int stringId);

  void showRequestErrorDesc(int errorCode);
}
