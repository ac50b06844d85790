/*
 * Pairs a view that can close, return home and end a refresh with a presenter that exposes the NVR
 * result adapter and adds, searches for and handles NVR entries.
 */
package com.dormelin.weeye.presenter.add;

import com.fenrofen.sdk.bean.NVRInfo;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.view.adapter.ScanningNVRResultAdapter;

public interface AddNvrResultContract {

    interface View extends BaseView {
        void finish();

        void goBackHome();

        void onRefreshComplete();
    }

    interface Presenter extends BasePresenter {

        ScanningNVRResultAdapter getAdapter();

        void addNVRInfo();

        void searchDevice();

        void dealDevice(NVRInfo info);

        void finish();
    }

}
