/*
 * Declares the chime settings screen's view and presenter. The presenter loads status, edits the
 * nickname, checks caches and removes the chime. It answers through view callbacks for status
 * colour, nickname editing, the update dot and removal results.
 */
package com.dormelin.weeye.presenter.setting.chime;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.dormelin.weeye.presenter.BaseView;

public interface ChimeSettingContract {
    interface View extends BaseView {

        /**
         * Takes a resolved colour int; ChimeSettingPresenter passes the result of getColor, not a
         * resource id.
         */
        void setStatusColor(@ColorInt int color);

        void showDeviceStatus(String status);

        void showUserAccount(String userAccount);

        void showNickName(String nickName);

        void showEditorImage(@DrawableRes int res);

        void showSetNickNameSuccess();

        void showSetNickNameFailed();

        void showDot();

        void showNoDot();

        void showRemoveSuccess();

        void showRemoveFailed();

        void showIotFailed();

    }

    interface Presenter {

        void setNickNameEditor(boolean search, String cameraNickName);

        void switchNickNameEditStatus(String nickName);

        void getChimeStatus();

        void getDeviceCaches();

        void removeDevice();

    }

}
