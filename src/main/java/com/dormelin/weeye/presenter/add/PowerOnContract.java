/*
 * Contract for the power-on step. It extends the sound-playing contract, adds navigation to four
 * follow-up screens, and lets the presenter expose a bell type and handle the next button.
 */
package com.dormelin.weeye.presenter.add;

import android.os.Bundle;

public interface PowerOnContract {

    interface View extends AddPlaySoundContract.View {

        void goConfigWifiActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);

        void goResetDeviceActivity(Bundle bundle);

        void goChimeProActivity(Bundle bundle);
    }

    interface Presenter extends AddPlaySoundContract.Presenter {

        int getBellTypeID();

        void clickNext();

    }
}
