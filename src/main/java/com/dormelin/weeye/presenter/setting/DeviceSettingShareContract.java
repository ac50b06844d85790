/*
 * Pairs the share-settings presenter with its view: the presenter cancels a share, switches the
 * list into or out of edit mode and changes a user's share permission, and the view reports
 * loading, empty, error and outcome states.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.DeviceSettingShareAdapter;

public interface DeviceSettingShareContract {
    interface Presenter {
        void cancelShare(String account);

        void updateItemState(boolean isEdit);

        /**
         * Here the account is a long, while cancelShare takes the account as a String.
         */
        void updateSharePermission(long account, int type);
    }

    interface View extends BaseView {
        @Override
        void showLoading();

        void showEmpty();

        void showError(String error);

        void setAdapter(DeviceSettingShareAdapter adapter);

        void loadSuccess();

        void deleteContactSuccess();

        void deleteContactFail();

        /**
         * Receives true only from the SDK success callback and false from its error callback.
         */
        void showUpdateSharePermission(boolean isSuccess);
    }
}
