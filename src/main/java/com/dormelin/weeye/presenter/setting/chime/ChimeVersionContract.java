/*
 * Declares the firmware version screen's view and presenter. The presenter fetches the latest
 * version, starts the update, handles update clicks and finishing. The view shows or hides the
 * description, update button, progress and loading, and reports the version and update success or
 * failure.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.presenter.BaseView;

public interface ChimeVersionContract {

    interface View extends BaseView{
        void showNewVersion(final String version);
        void showNewVersionWithCurrent();
        void showUpdateDesc(String description);
        void hiddenUpdateDesc();
        void displayUpdateDesc();
        void showUpdateBtn(final String text);
        void showUpdateProgress(final int progress);
        void displayUpdateBtn();
        void hiddenUpdateBtn();
        void displayUpdateProgress();
        void hiddenUpdateProgress();
        void hiddenLoading();
        void showUpdateDialog();
        void finishView();
        void showGetVersionFailed();
        void showUpdateSuccess();
        void showUpdateFailed();

    }

    interface Presenter{

        void updateFirmware();
        void updateClick(String temp);
        void getLastVersion();
        void onFinish();

    }

}
