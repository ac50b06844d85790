/*
 * Declares the presenter and view pairs for two chime sub-device screens. Record loads recording
 * settings and saves each device's event and enable choices. BaseInfo reads the SD card, runs a
 * format with progress and sets the event recording time.
 */
package com.dormelin.weeye.presenter.setting.chime;

import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.entity.SettingItemInfo;
import com.dormelin.weeye.presenter.BaseView;

import java.util.List;

public interface ChimeSDManageContract {
    /**
     * The view repeats the presenter's two save methods, besides showing the records and the
     * outcome of loading or saving them.
     */
    interface Record {
        interface Presenter {
            void getRecordSetting();

            void saveRecordEvent(ChimeSubDeviceResult.SubDevice device);

            void saveRecordEnable(ChimeSubDeviceResult.SubDevice device);
        }

        interface View extends BaseView {
            void showRecords(List<ChimeSubDeviceResult.SubDevice> detail);

            void saveRecordEvent(ChimeSubDeviceResult.SubDevice device);

            void saveRecordEnable(ChimeSubDeviceResult.SubDevice device);

            void showRecordError();

            void saveRecordSuccess();

            void saveRecordFailed();
        }
    }

    /**
     * The view covers the card states: sized, absent, unknown or being identified. It also covers
     * the format button, dialog, progress and result, the record time result and closing the
     * screen.
     */
    interface BaseInfo {
        interface Presenter {
            void getSdcardInfo();

            void formatClick(String text);

            void startFormat();

            void setEventRecordingTime(SettingItemInfo item);

            void release();
        }

        interface View extends BaseView {
            void showGetSdcardError();

            void initUi();

            void showSdcardInfo(String total, String remain);

            void showNoSdcard();

            void showFormatBtn();

            void showFormatDialog();

            void showFormat();

            void showProgress(int progress);

            void showFormatSuccess();

            void showFormatFailed();

            void setRecordTimeSuccess();

            void setRecordTimeFailed();

            void finishView();

            void hiddenFormatBtn();

            void showUnKnow();

            void showUnknownDialog();

            void showIdentifying();
        }
    }

}
