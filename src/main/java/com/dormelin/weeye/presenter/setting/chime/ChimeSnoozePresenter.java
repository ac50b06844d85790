/*
 * Maps a six-step snooze slider to intervals in minutes and back. getSnooze reads the cached
 * interval from the inherited device params, converts it to a step, and shows the step and its
 * tip. saveSnooze converts a step to minutes and sends it through FenrofenUser. getTips turns a
 * step into text, using hours when the minutes divide evenly by 60.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.setting.SettingPresenter;

import java.util.Locale;

import javax.inject.Inject;

public class ChimeSnoozePresenter extends SettingPresenter implements ChimeSnoozeContract.Presenter {

    private ChimeSnoozeContract.View view;

    @Inject
    public ChimeSnoozePresenter(ChimeSnoozeContract.View view) {
        this.view = view;
    }


    @Override
    public void getSnooze() {
        // A cached interval other than 0, 30, 60, 120, 180 or 240 maps to progress 0.
        int progress = time2Progress(getCacheDeviceParams().getSnoozeInterval());
        view.showSnooze(progress);
        getTips(progress);
    }

    @Override
    public void saveSnooze(int progress) {
        FenrofenUser.getInstance().setSnoozeInterval(cameraInfo.getSnNum(), progress2Time(progress), new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                // An exception thrown by the view here is logged, not passed back into the SDK
                // callback.
                try {
                    view.saveSnoozeSuccess();
                } catch (Exception e) {
                    Logger.i(TAG, e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.saveSnoozeFailed();
            }
        });
    }




    @Override
    public void getTips(int progress) {
        String str;
        int time = progress2Time(progress);
        // Examples: step 1 gives 0 and the no-interval text. Step 2 gives 30 and the minutes text
        // with 30. Step 5 gives 180, which divides by 60, so the hours text gets 3.
        if(time == 0){
            str = context.getString(R.string.device_setting_chime_snooze_no_interval);
        }else if(time % 60 == 0){
            str = context.getString(R.string.device_setting_chime_snooze_chime_hours);
            str = String.format(Locale.CHINA, str, time / 60);
        }else {
            str = context.getString(R.string.device_setting_chime_snooze_chime_minutes);
            str = String.format(Locale.CHINA, str, time);
        }
        view.showTips(str);
    }

    /**
     * Steps 1 to 6 give 0, 30, 60, 120, 180 and 240; any other step gives 0, the same as step 1.
     */
    private int progress2Time(int progress) {
        int time = 0;
        switch (progress) {
            case 1:
                time = 0;
                break;
            case 2:
                time = 30;
                break;
            case 3:
                time = 60;
                break;
            case 4:
                time = 120;
                break;
            case 5:
                time = 180;
                break;
            case 6:
                time = 240;
                break;
        }
        return time;
    }

    /**
     * Inverse of progress2Time; an unlisted time returns 0, which is not one of the steps 1 to 6.
     */
    private int time2Progress(int time) {
        int progress = 0;
        switch (time) {
            case 0:
                progress = 1;
                break;
            case 30:
                progress = 2;
                break;
            case 60:
                progress = 3;
                break;
            case 120:
                progress = 4;
                break;
            case 180:
                progress = 5;
                break;
            case 240:
                progress = 6;
                break;

        }

        return progress;
    }
}
