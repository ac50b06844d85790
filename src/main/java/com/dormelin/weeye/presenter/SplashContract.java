/*
 * Declares the splash presenter and the navigation targets the view must provide: login, main,
 * device messages and the bell call screen.
 */
package com.dormelin.weeye.presenter;

import android.os.Bundle;

public interface SplashContract {

	interface Presenter extends BasePresenter {

	}

	interface View extends BaseView {

		void goLoginActivity();

		void goMainActivity(boolean isFromPush);

		void goMessageDevice(String deviceName, long deviceId,String uuid, Bundle bundle);

		void goBellCallActivity(String data);
	}
}
