/*
 * Groups the contracts for two chime audio screens, ringtone and alert. Each pairs the calls its
 * presenter accepts with the callbacks its view receives.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.entity.ChimeRingsResult;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

import java.util.List;

public interface ChimeAudioContract {

    interface Ringtone {

        /**
         * Ring and motion sounds each have a URI and a volume, saved by separate calls. All four
         * saves report through the view's single pair of save callbacks.
         */
        interface Presenter {
            void getRingSetting();
            void saveRingsUri(String uri);
            void saveRingVolume(int value);
            void saveMotionUri(String uri);
            void saveMotionVolume(int value);
        }

        interface View extends BasePresenter {
            void showRings(List<ChimeRingsResult.Ring> rings);
            void saveRingtoneSuccess();
            void saveRingtoneFailed();
        }
    }

    interface Alert {

        interface Presenter {
            void getAlerts();
            /**
             * Saves one sub-device per call, and the outcome comes back through saveAlertsSuccess
             * or saveAlertsFailed.
             */
            void saveAlerts(ChimeSubDeviceResult.SubDevice subDevice);
        }

        interface View extends BaseView {
            void showAlerts(List<ChimeSubDeviceResult.SubDevice> alerts);
            void saveAlertsSuccess();
            void saveAlertsFailed();
        }
    }
}
