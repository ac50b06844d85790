/*
 * Pairs a presenter that can save its state with a view that shows a region, an account hint
 * chosen by region, and a policy.
 */
package com.dormelin.weeye.presenter.user;

import android.os.Bundle;

import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface InputAccountContract {

    interface Presenter extends BasePresenter{
        void onSaveInstanceState(Bundle outState);
    }

    interface View extends BaseView {
        void setRegionView(RegionInfo regionInfo);

        /**
         * The hint depends on the region passed in.
         */
        void setAccountHint(RegionInfo regionInfo);

        void setPolicyView();
    }
}
