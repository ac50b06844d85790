/*
 * Declares a view and presenter pair for a device alarm message list with pull-to-refresh, edit
 * and delete modes, loading by day and date and point markers, while the presenter fetches
 * messages, deletes them by date or by device, and has its own destroy call.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.BasePresenter;

import java.util.List;

public class MessageDeviceContract {
    public interface View extends BasePresenter {

        void startPlay(int position);

        void showAlarmDialog(CameraInfo camera);

        void showDeleteView(boolean show);

        void bindEmptyView();

        void bindErrorView(String tips);

        void onEditClick();

        void selectItemView(android.view.View view, int position);

        void finishActivity();

        void onRefresh();

        void setPullRefreshMode(PullToRefreshBase.Mode both);

        void showLoadingView(String day, boolean first);

        void showAlertMsgHas(List<String> sortDate);

        void showPoints(List<Integer> pointCount);

        void onRefreshComplete();
    }

    /**
     * Package-private, unlike View, so only classes in this package can refer to it.
     */
    interface Presenter extends BasePresenter {

        void postDeviceAlarmMessageData();

        void deleteAlertMsgByDate();

        void deleteAlertMsgByDevice();

        void onDestroy();
    }
}
