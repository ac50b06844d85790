package com.dormelin.weeye.presenter.add;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface QRCodeContract {

    interface View extends BaseView {

        /** @param isShow true while a valid code shows (the refresh button hides), false once it is missing or expired */
        void showGetQRCodeToken(boolean isShow);

        void showQRCode(Bitmap bitmap);
    }

    interface Presenter extends BasePresenter {

        /** Asks the cloud for a set-up token, then shows the code holding the Wi-Fi and the token. */
        void getQRCodeToken();

        /** The screen brightness the user had before the code showed. */
        int getMyBrightness();

        Bundle getBundle();

        void onSaveInstanceState(Bundle outState);

        void onActivityDestory();
    }
}
