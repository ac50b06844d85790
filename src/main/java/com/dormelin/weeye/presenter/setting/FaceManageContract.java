package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.FaceAdapter;

/**
 * Ties the face management view to its presenter. The view covers loading, error and empty states,
 * delete and rename outcomes, and receiving its list adapter. The presenter only switches the
 * delete state of the items.
 */
public interface FaceManageContract {

    interface View extends BaseView {

        @Override
        void showLoading();

        void showError(String errorMessage);

        void showEmpty();

        void loadSuccess();

        void deleteFaceSuccess();

        void deleteFaceFail();

        void changeNameSuccess();

        void changeNameFail();

        void resetDeleteState();

        void setAdapter(FaceAdapter adapter);
    }

    interface Presenter {
        /**
         * Passes whether the delete control of each item should be shown.
         */
        void updateItemState(boolean isDeleteShow);
    }
}
