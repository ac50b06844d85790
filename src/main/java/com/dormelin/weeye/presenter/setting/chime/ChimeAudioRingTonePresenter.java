/*
 * Presenter for the chime ringtone screen. It reads the ring list and saves the URI and volume of
 * the ring and motion sounds through the FenrofenUser singleton. It uses the inherited cameraInfo:
 * the device ID keys the read, and the serial number keys each write. SDK callbacks call the view
 * directly, with no handler, so view methods run on whatever thread the SDK replies on.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.entity.ChimeRingsResult;
import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.fenrofen.sdk.utils.GsonUtil;

import javax.inject.Inject;

public class ChimeAudioRingTonePresenter extends SettingPresenter implements ChimeAudioContract.Ringtone.Presenter {

    private ChimeAudioContract.Ringtone.View view;

    @Inject
    public ChimeAudioRingTonePresenter(ChimeAudioContract.Ringtone.View view) {
        this.view = view;
    }

    @Override
    public void getRingSetting() {
        // cameraInfo must be set before this runs, because it is dereferenced before the SDK call.
        FenrofenUser.getInstance().getChimeRings(cameraInfo.getDeviceID(), new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The JSON reply is mapped onto ChimeRingsResult, and only its result list goes to
                // the view. An error reply produces no view call at all.
                ChimeRingsResult result = GsonUtil.fromJson(response, ChimeRingsResult.class);
                view.showRings(result.getResult());
            }

            @Override
            public void onError(int errorCode, String error) {

            }
        });
    }

    /**
     * The four save methods share saveRingtoneSuccess and saveRingtoneFailed, so the view cannot
     * tell which setting a reply belongs to. The response body and error details are ignored.
     */
    @Override
    public void saveRingsUri(String uri) {
        FenrofenUser.getInstance().setChimeRingUri(cameraInfo.getSnNum(), uri, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                view.saveRingtoneSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveRingtoneFailed();
            }
        });
    }

    @Override
    public void saveRingVolume(int value) {
        FenrofenUser.getInstance().setChimeRingVolume(cameraInfo.getSnNum(), value, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                view.saveRingtoneSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveRingtoneFailed();
            }
        });
    }

    @Override
    public void saveMotionUri(String uri) {
        FenrofenUser.getInstance().setChimeMotionUri(cameraInfo.getSnNum(), uri, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                view.saveRingtoneSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveRingtoneFailed();
            }
        });
    }

    @Override
    public void saveMotionVolume(int value) {
        FenrofenUser.getInstance().setChimeMotionVolume(cameraInfo.getSnNum(), value, new IStringResultCallback() {
            @Override
            public void onSuccess(String response) {
                view.saveRingtoneSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveRingtoneFailed();
            }
        });
    }
}
