/*
 * Declares the alarm message screen's contract: the presenter loads and deletes messages and is
 * torn down by onDestroy.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;

import java.util.ArrayList;

public interface AlarmMessageContract {
    interface Presenter {
        void getAlarmMessageList();

        void deleteAlarmMessage(ArrayList<Long> deviceIDList);

        void onDestroy();

    }

    /**
     * Receives loading, empty, error and success states, the adapter, delete outcomes and item
     * clicks; unlike the other contracts it does not extend BaseView.
     */
    interface View {

        void showLoading();

        void showEmpty();

        void showError(String msg);

        void loadSuccess();

        void setAdapter(AlarmMessageAdapter alarmMessageAdapter);

        void deleteAlarmMessageSuccess();

        void deleteAlarmMessageFail();

        void onItemClick(DeviceMessageStatus messageStatus);

    }
}
