/*
 * Loads visitor messages for the current camera page by page and keeps them in one list, which the
 * view reads through getMessageList. On each successful fetch it drops messages already held and
 * reverses the page. It then prepends what is new, marks which entries show a timestamp and tells
 * the view to redraw.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class VisitorMessagePresenter implements VisitorMessageContract.Presenter {

    VisitorMessageContract.View view;
    private List<VisitorMessage> messageList = new ArrayList<>();

    /**
     * Next page to request. It starts at 1 and advances only after a successful fetch, so after an
     * error the same page is requested again.
     */
    private int pageNum = 1;

    @Inject
    public VisitorMessagePresenter(VisitorMessageContract.View view) {
        this.view = view;
    }


    public CameraInfo getCameraInfo() {
        return FenrofenUser.getInstance().getCameraInfo();
    }

    public void initData() {

    }

    public List<VisitorMessage> getMessageList() {
        return messageList;
    }

    /**
     * 查询消息列表
     */
    @Override
    public void getVisitorMessages() {
        FenrofenUser.getInstance().getVisitorMessages(getCameraInfo().getDeviceID(), pageNum, new IVisitorMessageCallback() {
            @Override
            public void onSuccess(ArrayList<VisitorMessage> mList) {
                pageNum++;
                removeRepeatMessage(mList);
                // If each page arrives newest first, reversing makes it oldest first, and
                // inserting at index 0 places every later page above the earlier ones.
                Collections.reverse(mList);
                List<VisitorMessage> unaddMessageList = getUnaddMessage(mList);
                messageList.addAll(0, unaddMessageList);
                // Only the new batch is marked, so gaps are never measured against messages
                // already in messageList, and the batch's first entry always shows a time.
                isShowTime(unaddMessageList);
                view.updateList();
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * Removes from the incoming page, in place, each message whose ID matches one already held.
     */
    private void removeRepeatMessage(List<VisitorMessage> mList) {
        for (int j = 0; j < mList.size(); j++) {
            for (int i = 0; i < messageList.size(); i++) {
                if (mList.get(j).getMsgID() == messageList.get(i).getMsgID()) {
                    mList.remove(j);
                    break;
                }
            }
        }
    }

    private void isShowTime(List<VisitorMessage> mList) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                mList.get(0).setShowTime(true);
            } else {
                // A time is shown when the gap from the previous entry exceeds 180000, which is
                // three minutes if dates are in milliseconds. Example: dates 0, 100000 and 290000
                // give true, false (a gap of 100000) and true (a gap of 190000).
                if (mList.get(i).getCreateDate() - mList.get(i - 1).getCreateDate() > 3 * 60 * 1000) {
                    mList.get(i).setShowTime(true);
                    continue;
                }
                mList.get(i).setShowTime(false);
            }
        }
    }

    //得到新列表里面新增的message
    private List<VisitorMessage> getUnaddMessage(List<VisitorMessage> mList) {
        List<VisitorMessage> unaddMessageList = new ArrayList<>();
        if (mList == null || mList.isEmpty()) {
            return unaddMessageList;
        }
        if (messageList == null || messageList.size() == 0) {
            // When nothing is held yet, this returns the caller's own list rather than a copy.
            return mList;
        }
        //remove the repeat message
        for (VisitorMessage msg1 : mList) {
            boolean isAdd = false;
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i).getMsgID() == msg1.getMsgID()) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                unaddMessageList.add(msg1);
            }
        }
        return unaddMessageList;
    }

}
