/*
 * Presenter for one device's alarm message list. It fetches the selected day's alarms from the
 * server through the FenrofenUser singleton, writes them into the local AlertMsgDb, and then reads
 * the page to display back out of that database, so the list always shows database rows. Before
 * binding, it fetches storage credentials if needed and hands an OSS client (cloud type 1) or an
 * S3 client (cloud type 2) to the adapter so alarm images can load. initData must run first
 * because it sets msgInfo and the adapter. calendar must be set before loading, and cameraInfo is
 * only filled in by the first successful server fetch.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.adapter.MessageDeviceAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * 告警消息存储数据库,从数据库加载界面因此处理的数据为数据库数据
 */

public class MessageDevicePresenter implements MessageDeviceContract.Presenter {

    private MessageDeviceContract.View view;
    private Context context;
    private OSSClient oss;
    /**
     * Page count for the database query; onPostExecute compares the row count against pageNum*10
     * to decide whether more pages exist.
     */
    private int pageNum;
    private int offSet;
    /**
     * The selected day. It is formatted as yyyyMMdd for the server, yyyy-MM-dd for database
     * queries, and yyyyMM for getOwner.
     */
    private Calendar calendar ;
    private String token;
    /**
     * OSS access key from getOssToken; while it is empty, postDeviceAlarmMessageData fetches the
     * OSS token again before binding.
     */
    private String ak;
    private String sk;
    private String endpoint;
    private String bucket;

    /**
     * S3 credentials from getS3Token; an empty s3_ak makes the next load fetch the S3 token first.
     */
    private String s3_ak;
    private String s3_sk;
    private String s3_endpoint;
    private String s3_bucket;
    private String s3_token;
    private String s3_region;

    private MessageDeviceAdapter messageDeviceAdapter;
    private DeviceMessageStatus msgInfo;
    private AlertMsgDb alertMsgDb;
    /**
     * Camera details from the last successful alarm fetch; the database methods read its user ID,
     * so they need a completed fetch first.
     */
    private CameraInfo cameraInfo;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getOffSet() {
        return offSet;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * The Context is only taken from the view when the view itself is a Context; initData
     * overwrites it either way.
     */
    @Inject
    public MessageDevicePresenter(MessageDeviceContract.View view) {
        if (view instanceof Context){
            this.context = (Context) view;
        }
        this.view = view;
    }

    /**
     * 获取oss密钥
     */
    public void getOssToken(final List<DeviceAlarmMessage>deviceAlarmMessages) {
        // Parses the "result" object into the OSS fields. On success, configOssData builds the
        // client and binds the list; on error, the list is still bound so messages show without an
        // image client. A JSONException is only printed, and in that case no list is bound.
        FenrofenUser.getInstance().getOssImageToken(String.valueOf(msgInfo.getDeviceID()), new IStringResultCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(message);
                    BaseJSONObject baseJSONObject = jsonObject.optBaseJSONObject("result");
                    ak = baseJSONObject.optString("ak");
                    sk = baseJSONObject.optString("sk");
                    token = baseJSONObject.optString("token");
                    endpoint = baseJSONObject.optString("endpoint");
                    bucket = baseJSONObject.optString("bucket");
                    configOssData(ak, sk, token, endpoint,deviceAlarmMessages);
                    view.onRefreshComplete();
                }catch (JSONException e){
                    System.err.println(e.getMessage());
                }
            }

            @Override
            public void onError(int errorType, String error) {
                view.onRefreshComplete();
                bindAlertList(deviceAlarmMessages);
            }
        });
    }

    /**
     * Builds the OSS client on a new thread with 15 s connect and socket timeouts, at most 5
     * concurrent requests and 2 retries. The adapter gets the client together with the bucket
     * field, and the list is bound only after the client exists.
     */
    private void configOssData(String ak, String sk, String sts_token, String endPoint,List<DeviceAlarmMessage>deviceAlarmMessages) {
        new Thread(() -> {
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, sk, sts_token);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(context,endPoint,credentialProvider,conf);
            if (messageDeviceAdapter!=null) {
                messageDeviceAdapter.setOss(oss,bucket);
            }
            bindAlertList(deviceAlarmMessages);
        }).start();
    }

    public void getS3Token(final List<DeviceAlarmMessage>deviceAlarmMessages) {
        // Same flow as getOssToken, except that the S3 client is configured synchronously and
        // bindAlertList is called directly in the callback.
        FenrofenUser.getInstance().getS3DeviceToken(String.valueOf(msgInfo.getDeviceID()), new IStringResultCallback() {
            @Override
            public void onSuccess(String message) {
                try {
                    BaseJSONObject jsonObject = new BaseJSONObject(message);
                    BaseJSONObject baseJSONObject = jsonObject.optBaseJSONObject("result");
                    s3_endpoint = baseJSONObject.optString("endpoint");
                    s3_region = baseJSONObject.optString("region");
                    s3_sk = baseJSONObject.optString("sk");
                    s3_bucket = baseJSONObject.optString("bucket");
                    s3_ak = baseJSONObject.optString("ak");
                    s3_token = baseJSONObject.optString("token");
                    configS3Data(s3_endpoint, s3_region, s3_sk, s3_bucket, s3_ak, s3_token);
                    view.onRefreshComplete();
                    bindAlertList(deviceAlarmMessages);
                }catch (JSONException e){
                    System.err.println(e.getMessage());
                }
            }

            @Override
            public void onError(int errorType, String error) {
                view.onRefreshComplete();
                bindAlertList(deviceAlarmMessages);
            }
        });

    }

    /**
     * The region name is resolved with Region.getRegion, and the endpoint returned by the server
     * then overrides the regional default.
     */
    private void configS3Data(String endPoint, String region, String sk, String bucket, String ak, String token) {
        BasicSessionCredentials credentials = new BasicSessionCredentials(ak, sk, token);
        com.amazonaws.ClientConfiguration s3conf = new com.amazonaws.ClientConfiguration();
        s3conf.setConnectionTimeout(15 * 1000);
        s3conf.setSocketTimeout(15 * 1000);
        s3conf.setMaxConnections(5);
        s3conf.setMaxErrorRetry(2);
        AmazonS3 S3 = new AmazonS3Client(credentials, Region.getRegion(region),s3conf);
        S3.setEndpoint(endPoint);
        if (messageDeviceAdapter!=null) {
            messageDeviceAdapter.setS3(S3,bucket);
        }
    }

    /**
     * Reads the "msg" extra into msgInfo and creates the adapter with the cameraInfo current at
     * this point, which onPostExecute refreshes after each load. Item clicks reach the view only
     * while the adapter is in edit mode.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.msgInfo = (DeviceMessageStatus) bundle.getSerializable("msg");
        this.messageDeviceAdapter = new MessageDeviceAdapter(context, view);
        this.messageDeviceAdapter.setCameraInfo(cameraInfo);
        this.messageDeviceAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (messageDeviceAdapter.isEditStatus()) {
                view.selectItemView(v, position);
            }
        });
    }

    public void getAlertMsghas(){
        // Passes the server's list straight to the view; failures are ignored and leave the view
        // unchanged.
        FenrofenUser.getInstance().getAlertMsgHas(msgInfo.getDeviceID(),new IBaseModelCallback<List<String >>(){
            @Override
            public void onSuccess(List<String> has) {
                view.showAlertMsgHas(has);
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    /**
     * 设备告警消息
     */
    @Override
    public void postDeviceAlarmMessageData(){
        // Loads nothing for a device ID of zero or below. The request names the day as an
        // eight-digit yyyyMMdd string taken from calendar.
        if (getMsgInfo().getDeviceID()>0) {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

            String format = simpleDateFormat.format(calendar.getTime());
            FenrofenUser.getInstance().getAlertMsg(getMsgInfo().getDeviceID(), format, new IDeviceAlarmMessagesCallback() {
                @Override
                public void onSuccess(List<DeviceAlarmMessage> messages, CameraInfo cameraInfo) {
                    view.onRefreshComplete();
                    MessageDevicePresenter.this.cameraInfo = cameraInfo;
                    cameraInfo.setDeviceName(msgInfo.getDeviceName());
                    Logger.i("tag","AlarmMsg-获取消息个数："+messages.size());
                    // Chooses the binding path. Cloud type 2 without S3 keys fetches the S3 token,
                    // and cloud type 1 without OSS keys fetches the OSS token. Anything else,
                    // including cached keys, binds at once. Each path ends in bindAlertList.
                    if (cameraInfo.getCloudType() == 2 && TextUtils.isEmpty(s3_ak)){
                        getS3Token(messages);
                    }else if (cameraInfo.getCloudType() == 1 && TextUtils.isEmpty(ak)){
                        getOssToken(messages);
                    }else {
                        view.onRefreshComplete();
                        bindAlertList(messages);
                    }
                    view.showPoints(getHasMsgDays());
                    // A camera flagged for frequent alarms gets a dialog after every successful
                    // load.
                    if (cameraInfo.isFrequentAlarm()){
                        view.showAlarmDialog(cameraInfo);
                    }
                    // Reports the device ID, message count and outcome to the statistics service
                    // under a fixed event code; the error branch reports the error type and text
                    // instead.
                    Map<String, String> parMap = new HashMap<>();
                    parMap.put("deviceid", getMsgInfo().getDeviceID()+"");
                    parMap.put("message_num", messages.size() + "");
                    parMap.put("result", "成功");
                    StatInterface.getInstance().addData(parMap, "080302");
                }

                @Override
                public void onError(int errorType, String error) {
                    view.bindErrorView(CommonUtils.getRequestDesc(context, errorType));
                    Map<String, String> param = new HashMap<>();
                    param.put("deviceid", getMsgInfo().getDeviceID() + "");
                    param.put("result", "失败：" + errorType);
                    param.put("result_des", error);
                    StatInterface.getInstance().addData(param, "080302");
                }
            });
        }
    }

    /**
     * Each call runs a fresh DealDataTask on a new three-thread scheduled pool.
     */
    private void bindAlertList(List<DeviceAlarmMessage> deviceAlarmMessages) {
        Logger.i("tag","AlarmMsg-创建异步任务："+deviceAlarmMessages.size());
        DealDataTask task = new DealDataTask();
        task.executeOnExecutor(Executors.newScheduledThreadPool(3), deviceAlarmMessages);
    }

    /**
     * doInBackground stores the messages and queries the page from the database off the main
     * thread; onPostExecute then pushes the result into the adapter and view.
     */
    class DealDataTask extends AsyncTask<List<DeviceAlarmMessage>, Void, Boolean> {

        private List<DeviceAlarmMessage> deviceAlarmMessageList;

        @Override
        protected Boolean doInBackground(final List<DeviceAlarmMessage>... params) {
            // The field is replaced by the database query result, so what gets displayed is the
            // stored page, not the server response.
            deviceAlarmMessageList = params[0];
            Logger.i("tag","AlarmMsg-异步任务开始处理数据："+deviceAlarmMessageList.size());
            deviceAlarmMessageList =  dealDbData(deviceAlarmMessageList);
            // Day markers are recorded only when the database returned rows for this day.
            if (deviceAlarmMessageList.size()>0) {
                setMsgDays();
            }
            // The Boolean result is unused; onPostExecute relies on the field set above.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (view==null){
                return;
            }
            // With pageNum 2 the threshold is 20. Fewer than 20 rows means nothing more to load,
            // so only pull-down refresh stays enabled; 20 or more also enables pull-up loading.
            if (deviceAlarmMessageList.size()<pageNum*10){
                view.setPullRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                view.setPullRefreshMode(PullToRefreshBase.Mode.BOTH);
            }
            messageDeviceAdapter.setNewData(deviceAlarmMessageList);
            messageDeviceAdapter.setCameraInfo(cameraInfo);
            view.showLoadingView("", false);
            if (messageDeviceAdapter.getData() == null || messageDeviceAdapter.getData().size() == 0) {
                view.showDeleteView(false);
                view.bindEmptyView();
            }else {
                view.showDeleteView(true);
            }
            // When the camera's image storage state is 1, the adapter rebuilds image URLs for S3
            // on cloud type 2 and for OSS otherwise.
            if (cameraInfo.getAlarmImgOSSState()==1){
                if (cameraInfo.getCloudType() == 2){
                    messageDeviceAdapter.resetUrlS3();
                }else {
                    messageDeviceAdapter.resetUrl();
                }
            }
            // Image downloads run on their own thread so the list update below is not held up.
            new Thread(() -> FileUtil.downloadAlertImage(context,deviceAlarmMessageList)).start();
            messageDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the database lazily and inserts the server list only when it is non-empty. It then
     * queries by device, yyyy-MM-dd day, camera owner, friend user ID and page number. It returns
     * an empty list when the logged-in user ID is 0.
     */
    private List<DeviceAlarmMessage> dealDbData(final List<DeviceAlarmMessage> deviceAlarmMessageList) {
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        if (deviceAlarmMessageList!=null && deviceAlarmMessageList.size()>0){
            alertMsgDb.addAlertMsg(deviceAlarmMessageList);
        }
        List<DeviceAlarmMessage> messages = new ArrayList<>();
        if(FenrofenUser.getInstance().getUserInfo().getUserID() != 0){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            String format = simpleDateFormat.format(calendar.getTime());
            messages = alertMsgDb.findAlertMsg(getMsgInfo().getDeviceID(),
                    format,cameraInfo.getUserID(),getUserIds(),pageNum);
        }
        Logger.i("tag","AlarmMsg-查询数据库消息个数："+messages.size());

        return messages;
    }

    /**
     * Records the selected day of the month as having messages, under the month key from getOwner.
     */
    private void setMsgDays() {
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        alertMsgDb.setDayMessage(getMsgInfo().getDeviceID(),cameraInfo.getUserID(),getUserIds(),getOwner(),getCalendarDay());
    }

    /**
     * Synchronized because it can run on the callback thread while DealDataTask uses the same
     * database helper. It returns the days that have messages for the month key from getOwner.
     */
    public synchronized List<Integer> getHasMsgDays() {
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        return alertMsgDb.getDays(getMsgInfo().getDeviceID(),cameraInfo.getUserID(),getUserIds(),getOwner());
    }
    /**
     * Formats calendar as yyyyMM, parses those six digits as an int and adds one; setMsgDays,
     * getHasMsgDays and deleteAlertMsgByDate all pass this value.
     */
    private int getOwner() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMM",Locale.CHINA);
        return Integer.parseInt(simpleDateFormat.format(calendar.getTime()))+1;
    }

    private int getCalendarDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A camera shared as a friend filters rows by the logged-in user's ID; an owned camera passes
     * 0.
     */
    private long getUserIds() {
        return cameraInfo.isAsFriend()?FenrofenUser.getInstance().getUserInfo().getUserID():0;
    }

    /**
     * Marks a single message as read by its message ID.
     */
    public void changeDbStatus(DeviceAlarmMessage deviceAlarmMessage){
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        alertMsgDb.updateAlertMsgIsRead(deviceAlarmMessage.getMsgID());
    }

    /**
     * 更新选中item显示状态
     */
    public void changeDbReadStatus() {
        // Marks every message currently selected in the adapter as read, one update per message.
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        List<DeviceAlarmMessage> selectDeviceList = messageDeviceAdapter.getSelectDeviceList();
        for (DeviceAlarmMessage deviceAlarmMessage : selectDeviceList){
            alertMsgDb.updateAlertMsgIsRead(deviceAlarmMessage.getMsgID());
        }
    }

    /**
     * 更新数据库数据显示状态
     */
    public void changeDbReadStatusByDate(){
        // Marks all messages of the selected day as read, using the same device, day and user keys
        // as the list query.
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        String format = simpleDateFormat.format(calendar.getTime());
        alertMsgDb.updateAlertMsgIsReadByDate(getMsgInfo().getDeviceID(),
                format,cameraInfo.getUserID(),getUserIds());
    }

    public DeviceMessageStatus getMsgInfo() {
        return msgInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void onPostMarkAlertMsg() {
        // The server's answer is ignored both on success and on error.
        FenrofenUser.getInstance().markDevicesAlarmMessage(msgInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int errorType, String error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Closes the database and nulls the field, so any later access reopens it through
        // getInstance.
        if (alertMsgDb!=null) {
            alertMsgDb.closeSQLiteDatabase();
            alertMsgDb=null;
        }
        //重置oss服务器信息
        this.bucket="";
        this.oss=null;
        Preference.getPreference().setBucket(null);
        Preference.getPreference().setOss(null);

    }

    /**
     * Returns null until an OSS token has been parsed.
     */
    public CharSequence getAk() {
        return ak;
    }

    public MessageDeviceAdapter getMessageDeviceAdapter() {
        return messageDeviceAdapter;
    }

    @Override
    public void deleteAlertMsgByDevice() {
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        // Deletes by the logged-in user's ID rather than the camera owner's ID.
        alertMsgDb.deleteAlertMsgByDevice(msgInfo.getDeviceID(), FenrofenUser.getInstance().getUserInfo().getUserID());
    }

    @Override
    public void deleteAlertMsgByDate() {
        if (alertMsgDb==null){
            alertMsgDb =AlertMsgDb.getInstance(context);
        }
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        String format = simpleDateFormat.format(calendar.getTime());
        // Uses the list query's keys plus the month key and day of month, so the stored day
        // markers can be updated along with the rows.
        alertMsgDb.deleteAlertMsgByDate(getMsgInfo().getDeviceID(),format,cameraInfo.getUserID(),
                getUserIds(),getOwner(),getCalendarDay());
    }

    public void setSelectStatus(int i) {
        getMessageDeviceAdapter().changeStatus(i);
    }

    /**
     * Clears the adapter's pending deletions, shows the wait text, toggles edit mode and triggers
     * a refresh that reloads from the server.
     */
    public void postDeleteDeviceServerMessage() {
        messageDeviceAdapter.clearDelData();
        view.showLoadingView(context.getString(R.string.toast_wait), false);
        view.onEditClick();
        view.onRefresh();
    }

    public void deleteAlertMsgIsRead(List<Long> msgIds) {
        // Requires alertMsgDb to be open already; unlike the other database methods, this one does
        // not open it lazily.
        alertMsgDb.deleteAlertMsgIsRead(msgIds);
        messageDeviceAdapter.clearDelData();
    }
}
