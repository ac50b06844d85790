/*
 * Contract for the share-history screen: the presenter deletes history contacts by account, and
 * the view shows load states, takes the adapter and receives row taps with the tapped contact.
 */
package com.dormelin.weeye.presenter.setting;

import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.view.adapter.DeviceShareTypeAdapter;

import java.util.List;

public interface DeviceShareTypeContract {
    interface Presenter {
        /**
         * The presenter sends these accounts to the SDK as one JSON array string.
         */
        void deleteHistoryContact(List<String> accounts);
    }

    interface View {
        void showLoading();

        void showEmpty();

        void showError(String error);

        void setAdapter(DeviceShareTypeAdapter adapter);

        void loadSuccess();

        void deleteContactSuccess();

        void deleteContactFail();

        void onItemClick(android.view.View view, ShareUserInfo info);
    }
}
