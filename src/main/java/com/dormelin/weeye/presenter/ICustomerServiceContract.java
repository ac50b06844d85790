/*
 * Pairs a customer-service chat presenter with the view it drives. The presenter sends text,
 * media, short-recording and resent messages, downloads images and pages through history. The view
 * appends, refreshes and scrolls records and reports history errors.
 */
package com.dormelin.weeye.presenter;

import com.fenrofen.sdk.bean.CustomerMsgType;
import com.fenrofen.sdk.callback.IDownloadCallback;
import com.dormelin.weeye.entity.CustomerRecord;

import java.util.List;

public interface ICustomerServiceContract {

  interface Presenter {

    void sendTxtMsg(String txt);

    void sendMediaMsg(String path, CustomerMsgType type);

    void sendShortRecordMsg();

    void resendMsg(CustomerRecord record);

    void downloadOssImage(String url, IDownloadCallback callback);

    void getCurrentHistory();

    void pullNextPageMsg();

    void onRelease();

    void updateCustomer(CustomerRecord record);
  }

  interface View {
    void scrollToLastPosition();

    void stopRefresh();

    void smoothScrollToLast();

    void showGetHistoryMsgError();

    void showNoMoreMsg();

    void addRecord(CustomerRecord record);

    void addRecords(List<CustomerRecord> customerRecords);

    void refreshRecord(CustomerRecord customerRecord);

    /**
     * Exposes the view's current record list to the presenter.
     */
    List<CustomerRecord> getList();
  }
}
