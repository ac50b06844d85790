/*
 * Contract between the access-point connection screen and its presenter; each side extends the
 * sound-playing add contract with connection states, Wi-Fi settings navigation and handler
 * release.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Intent;

public interface ApConnectContract {

    interface View extends AddPlaySoundContract.View {

        void showLoadView();

        void showConnectFailed();

        void showConnectSuccess();

        void resetConnect();

        void goWifiSetting();

        /**
         * Lets the presenter start an activity for a result through the view.
         */
        void startActivityForResult(Intent intent, int requestCode);

    }


    interface Presenter extends AddPlaySoundContract.Presenter {

        void setApConnect();

        void clickNext();

        void releaseHandler();

        String getSourceApp();
    }


}
