/*
 * Shows the alarm message list, one entry per device. Each device's message status comes from the
 * SDK. A device is marked as having messages when the server says so, or when its ID is among
 * those the local alert database returns for the current user. Only marked devices are passed to
 * the adapter. Deleting messages clears the local rows on a background task, asks the server to
 * delete them, then sends a local refresh broadcast. After each successful fetch, a worker thread
 * compares the device IDs saved in preferences with the IDs now shown and purges local alert rows
 * for IDs that dropped out. initData must run before the other calls, because they use the context
 * and adapter it sets.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDeviceMessageStatusCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DevicePreUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class AlarmMessagePresenter implements AlarmMessageContract.Presenter {
    private final String TAG = "AlarmMessagePresenter";
    private Context context;
    /**
     * Holds the devices being shown. dealCallBackData replaces it with a new filtered list, so the
     * callbacks read it through AlarmMessagePresenter.this after processing rather than using the
     * parameter of the same name.
     */
    private List<DeviceMessageStatus> alarmMessageList = new ArrayList<>();
    AlarmMessageContract.View view;
    private AlarmMessageAdapter adapter;

    private AlertMsgDb mAlertMsgDb;

    /**
     * Device IDs that the alert database returns for the current user, reloaded on every dealData
     * call and used to keep a device marked even when the server reports no message.
     */
    private List<Long> mDeviceIDAllList;

    @Inject
    public AlarmMessagePresenter(AlarmMessageContract.View view) {
        this.view = view;
    }

    /**
     * The order matters: NetUtil and getString need the context, and getAlarmMessageList calls
     * setNewData on the adapter, so both must be set first.
     */
    public void initData(Context context) {
        this.context=context;
        initAdapter();
        getAlarmMessageList();
    }

    /**
     * The database is only opened lazily in dealCallBackData, so it is null when no fetch has
     * succeeded.
     */
    @Override
    public void onDestroy() {
        if (mAlertMsgDb != null)
            mAlertMsgDb.closeSQLiteDatabase();
    }

    @Override
    public void getAlarmMessageList() {
        view.showLoading();

        // Clearing first means that, when offline, the adapter is given an empty list instead of
        // the rows from the previous load.
        alarmMessageList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(alarmMessageList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getDeviceMessageStatusList(new IDeviceMessageStatusCallback() {
            @Override
            public void onSuccess(List<DeviceMessageStatus> alarmMessageList) {
                Logger.i(TAG, "获取报警消息列表成功..." + alarmMessageList);
                dealCallBackData(alarmMessageList);
                adapter.setNewData(AlarmMessagePresenter.this.alarmMessageList);
                if (AlarmMessagePresenter.this.alarmMessageList.size()> 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }

                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                // Starts empty and stays empty when there is no user info; += turns the ID into a
                // string.
                String mUserId = "";
                if (null != userInfo) {
                    mUserId += userInfo.getUserID();
                }

                // Each flag is followed by a dash, so flags a and b give "a-b-", and an empty list
                // gives "".
                StringBuilder messageFlags = new StringBuilder();
                if(alarmMessageList.size() > 0) {
                    for (DeviceMessageStatus deviceMessageStatus : alarmMessageList) {
                        messageFlags.append(deviceMessageStatus.getHasMessageFlag());
                        messageFlags.append("-");
                    }
                }

                Map<String, String> param = new HashMap<>();
                param.put("userid", mUserId);
                param.put("message_flags", messageFlags.toString());
                param.put("result", "成功");
                // onError reports under the same event code with a failure result, so both
                // outcomes are recorded as one event.
                StatInterface.getInstance().addData(param, "080301");

            }


            @Override
            public void onError(int code, String error) {

                Logger.i(TAG, "获取报警消息列表失败...");
                // Here alarmMessageList is the field, already cleared before the request, so a
                // failed load shows an empty list.
                adapter.setNewData(alarmMessageList);
                view.showError(CommonUtils.getRequestDesc(context, code));

                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                String mUserId = "";
                if (null != userInfo) {
                    mUserId += userInfo.getUserID();
                }

                Map<String, String> param = new HashMap<>();
                param.put("userid", mUserId);
                param.put("result", "失败：" + code);
                param.put("result_des", error);
                StatInterface.getInstance().addData(param, "080301");

            }
        });
    }

    @Override
    public void deleteAlarmMessage(final ArrayList<Long> deviceIDList) {
        if (!NetUtil.isConnected(context)) {
            view.deleteAlarmMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // The local rows are removed in the background right away, independent of whether the
        // server call below succeeds.
        new DeleteMessageTask(deviceIDList).execute();
        FenrofenUser.getInstance().deleteDevicesAlarmMessage(deviceIDList, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除报警消息成功...");
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process for this action see the refresh.
                Intent intent = new Intent("fenrofen.camera.status_RESH");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                view.deleteAlarmMessageSuccess();
            }

            @Override
            public void onError(int code, String error) {
                Logger.i(TAG, "删除报警消息失败...");
                view.deleteAlarmMessageFail();

            }
        });
    }

    private void initAdapter() {
        // Created with no data; rows arrive through setNewData once a load finishes or fails.
        adapter = new AlarmMessageAdapter(R.layout.item_alarm_message, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlarmMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceMessageStatus messageStatus) {
                view.onItemClick(messageStatus);

            }
        });
    }

    /**
     * Marks and filters the list into the field, then records which devices are shown in
     * preferences and, on a worker thread, deletes local alert rows for devices that left that
     * set.
     */
    public void dealCallBackData(List<DeviceMessageStatus> getAllDeviceAllMessageList) {
        if (mAlertMsgDb == null) {
            mAlertMsgDb = AlertMsgDb.getInstance(context);
        }
        List<Long> deviceID = new ArrayList<>();
        // Called on the calling thread before the worker thread reads DevicePreUtil.getInstance().
        DevicePreUtil.initSharedPreference(context);
        // dealData iterates the field, so the new list must be stored in it before that call.
        this.alarmMessageList = getAllDeviceAllMessageList;
        dealData();
        alarmMessageList = getHasMessageDevice(alarmMessageList);
        if (alarmMessageList != null && alarmMessageList.size() > 0) {
            for (int j = 0; j < alarmMessageList.size(); j++) {
                deviceID.add(alarmMessageList.get(j).getDeviceID());
            }
        }
        // Runs only when at least one device has messages; otherwise the saved ID list is left as
        // it was.
        if (deviceID.size() > 0) {
            new Thread() {
                public void run() {
                    List<Long> deviceIDList = DevicePreUtil.getInstance().getDeviceIDList();
                    // Example: saved [1,2,3] and shown [2,3,4] give compareResult "1001" with
                    // deleteDate [1]. The saved list becomes [2,3,4] and local rows for device 1
                    // are deleted. "1002" only saves the new list, and "1003" changes nothing.
                    Map<String, Object> map = judgeDate(deviceIDList, deviceID);
                    if (map.get("compareResult") != null && map.get("compareResult").equals("1001")) {
                        DevicePreUtil.getInstance().putDeviceIDList(deviceID);
                        // deviceID is non-empty here, so a "1001" result can only come from
                        // judgeDate's first branch, which stores a BaseJSONArray.
                        BaseJSONArray deleteDate = (BaseJSONArray) map.get("deleteDate");
                        if (mAlertMsgDb == null) {
                            mAlertMsgDb = AlertMsgDb.getInstance(context);
                        }
                        List<Long> removedIDList = new ArrayList<>();
                        for (int i = 0; i < deleteDate.length(); i++) {
                            removedIDList.add(deleteDate.optLong(i));
                        }
                        try {
                            mAlertMsgDb
                                    .deleteAlertMsgByDeviceID(removedIDList, FenrofenUser.getInstance().getUserInfo().getUserID());
                        } catch (JSONException e) {
                            Logger.e(getClass().getName(), e.getMessage());
                        }
                    } else if (map.get("compareResult") != null && map.get("compareResult").equals("1002")) {
                        DevicePreUtil.getInstance().putDeviceIDList(deviceID);
                    }
                }
            }.start();
        }

    }

    /**
     * Requires mAlertMsgDb to be set and the user info to be present. A device gets bHasMsg when
     * the server reports a message or the database lists its ID, and is cleared otherwise.
     */
    private void dealData() {
        mDeviceIDAllList = mAlertMsgDb.findAlertMsgStatus(FenrofenUser.getInstance().getUserInfo().getUserID());
        for (DeviceMessageStatus aAlarmMessageList : alarmMessageList) {
            if (aAlarmMessageList.isHasMessage() || mDeviceIDAllList.contains(aAlarmMessageList.getDeviceID())) {
                aAlarmMessageList.setbHasMsg(true);
            } else {
                aAlarmMessageList.setbHasMsg(false);
            }
        }

    }


    /**
     * Keeps the input order and returns a new list, leaving the input list unchanged.
     */
    private List<DeviceMessageStatus> getHasMessageDevice(List<DeviceMessageStatus> getAllDeviceAllMessageList){
        List<DeviceMessageStatus> getHasMessageDeviceList = new ArrayList<>();
        for(DeviceMessageStatus aGetAllDeviceAllMessageList : getAllDeviceAllMessageList){
            if(aGetAllDeviceAllMessageList.isbHasMsg()){
                getHasMessageDeviceList.add(aGetAllDeviceAllMessageList);
            }
        }
        return getHasMessageDeviceList;
    }

    /**
     * 比较新旧设备列表是否变化
     * compareResult: 1001 有设备被删除, 1002 仅有新增设备, 1003 无变化
     */
    public static Map<String, Object> judgeDate(List<Long> deviceListOld, List<Long> deviceListNew) {
        // Each list is scanned against the other, a pairwise loop over both sizes, to collect IDs
        // only in the old list (deleteDate) and IDs only in the new list (addDate).
        Map<String, Object> map = new HashMap<>();
        if (deviceListOld != null && deviceListOld.size() > 0 && deviceListNew != null && deviceListNew.size() > 0) {
            BaseJSONArray deleteDate = new BaseJSONArray();
            BaseJSONArray addDate = new BaseJSONArray();
            for (int i = 0; i < deviceListOld.size(); i++) {
                boolean isEqual = false;
                for (int k = 0; k < deviceListNew.size(); k++) {
                    isEqual = (deviceListOld.get(i)).equals(deviceListNew.get(k));
                    if (isEqual) {
                        break;
                    }
                }
                if (!isEqual) {
                    deleteDate.put(deviceListOld.get(i));
                }
            }
            for (int p = 0; p < deviceListNew.size(); p++) {
                boolean isEqual = false;
                for (int o = 0; o < deviceListOld.size(); o++) {

                    isEqual = (deviceListNew.get(p)).equals(deviceListOld.get(o));
                    if (isEqual) {
                        break;
                    }
                }
                if (!isEqual) {
                    addDate.put(deviceListNew.get(p));
                }
            }
            // When IDs are both removed and added, the result is still "1001", so a deletion takes
            // precedence over additions.
            if (deleteDate.length() > 0 && addDate.length() > 0) {
                map.put("compareResult", "1001");
                map.put("deleteDate", deleteDate);
            }
            if (deleteDate.length() == 0 && addDate.length() > 0) {
                map.put("compareResult", "1002");
            }
            if (deleteDate.length() > 0 && addDate.length() == 0) {
                map.put("compareResult", "1001");
                map.put("deleteDate", deleteDate);
            }
            if (deleteDate.length() == 0 && addDate.length() == 0) {
                map.put("compareResult", "1003");
            }
            return map;
        } else if (deviceListOld == null && deviceListNew != null && deviceListNew.size() > 0) {
            map.put("compareResult", "1002");
        } else if (deviceListOld != null && deviceListOld.size() > 0 && deviceListNew == null) {
            map.put("compareResult", "1001");
            map.put("deleteDate", deviceListOld);
        } else if (deviceListOld == null && deviceListNew == null) {
            map.put("compareResult", "1003");
        }
        return map;
    }

    /**
     * Deletes local alert rows for the given device IDs off the main thread, for the current user.
     */
    class DeleteMessageTask extends AsyncTask<Void, Integer, Void> {
        private ArrayList<Long> mDeviceIDList;

        public DeleteMessageTask(ArrayList<Long> getDeviceIDList) {
            mDeviceIDList = getDeviceIDList;

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // A null or empty list skips the database. Any exception, including one from
                // missing user info, is logged rather than rethrown.
                if (mDeviceIDList != null && mDeviceIDList.size() > 0) {
                    AlertMsgDb
                            .getInstance(context)
                            .deleteAlertMsgByDeviceID(
                                    mDeviceIDList,
                                    FenrofenUser.getInstance().getUserInfo()
                                            .getUserID());
                }
            } catch (Exception e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
            return null;
        }

    }

}
