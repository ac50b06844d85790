/*
 * Runs the customer-service chat for one work order, moving messages between the local database,
 * the messaging SDK and the chat view. It loads stored records first, then checks them against the
 * server by time range and fetches any it lacks. Older pages are pulled later on demand. Outgoing
 * text and media are shown at once with a sending status, and an acknowledgement must clear their
 * id from sendingMsgIds within SENDING_TIMEOUT seconds or they are marked failed. Pushed messages
 * and acks arrive through the listener the constructor registers and onRelease removes. Every view
 * change is posted through the main-looper handler.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CustomerAckMsg;
import com.fenrofen.sdk.bean.CustomerMsgType;
import com.fenrofen.sdk.bean.CustomerPubMsg;
import com.fenrofen.sdk.bean.CustomerPullMsg;
import com.fenrofen.sdk.bean.CustomerPullMsgDetail;
import com.fenrofen.sdk.bean.CustomerPullMsgDetailResponse;
import com.fenrofen.sdk.bean.CustomerPullMsgResponse;
import com.fenrofen.sdk.bean.CustomerPullResponse;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.sdk.bean.MsgStatus;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDownloadCallback;
import com.dormelin.ppsplayer.FenrofenIotController;
import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.weeye.entity.CustomerRecord;
import com.dormelin.weeye.model.db.CustomerDbHelper;
import com.dormelin.weeye.presenter.ICustomerServiceContract;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.OssUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CustomerServicePresenterImpl implements ICustomerServiceContract.Presenter, FenrofenIotController.CustomerMsgListener {
    private static final String TAG = CustomerServicePresenterImpl.class.getSimpleName();

    /**
     * Bound to the main looper so that SDK callbacks and worker threads can post view and list
     * changes onto the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private String userID; //推送自己的userId
    private String clientId;  //拉取消息用的客户ID
    String woNo;  //工单号
    private String customerBrand; // 拉取消息用的品牌
    /**
     * Set as the brand of every CustomerPubMsg built here, while customerBrand is used for
     * pulling, acks and routing sends.
     */
    private String ourBrand = String.valueOf(36);  //发送消息用的品牌
    private Context mContext;
    private final CompositeDisposable compositeDisposable;
    private OssUtils.OssType ossType;

    /**
     * Anchor time for paged pulls. getCurrentHistory sets it to the time of the last record the
     * database query returns. If it is still 0, pullNextPageMsg takes it from the first item in
     * the view list.
     */
    private long firstRecordTime;
    /**
     * Advanced only when a page pull succeeds, so a failed pull asks for the same page again.
     */
    private int page = 1;
    /**
     * Cleared once a page comes back empty and never set back to true here, so later page requests
     * only show the no-more notice.
     */
    private boolean hasMore = true;

    ICustomerServiceContract.View view;

    CustomerDbHelper dbHelper;
    private static final int SENDING_TIMEOUT = 8;

    /**
     * Ids still waiting for an acknowledgement. addTimeoutListener adds them, an "ack" push
     * removes them, and the timeout timer checks them.
     */
    private Set<String> sendingMsgIds = new HashSet<>();

    /**
     * @param clientId 拉取消息使用的ID
     * @param woNo     工单号
     * @param provider 1代表阿里云，其他代表亚马逊
     */
    public CustomerServicePresenterImpl(Context context, ICustomerServiceContract.View customerView,
                                        String clientId, String woNo, int provider, String customerBrand) {
        this.mContext = context;
        this.view = customerView;
        this.clientId = clientId;
        this.woNo = woNo;
        this.customerBrand = customerBrand;
        ossType = provider == 1 ? OssUtils.OssType.ALI : OssUtils.OssType.AWS;
        dbHelper = CustomerDbHelper.getInstance(mContext);
        // Registers for pushed customer messages; onRelease is the counterpart that removes this
        // listener.
        FenrofenIotController.getInstance().addCustomerMsgListener(this);
        // Id of the logged-in user. It is used as the pull identity, and comparing it with
        // response.from decides whether a pulled message counts as sent by us.
        userID = String.valueOf(FenrofenUser.getInstance().getUserInfo().getUserID());
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onMsgReceive(MeaiIotCustomerNotify notifyMsg) {
        if(notifyMsg==null)
            return;
        // When a param's field1 differs from woNo, the method returns, so that param and all
        // params after it in the notification are skipped.
        for (MeaiIotCustomerNotify.Param.InnerParam param : notifyMsg.params.params) {
            //过滤工单号
            if (!param.field1.equals(woNo)) return;

            // An "ack" carries a status for one of our messages. Clearing its id keeps the pending
            // timeout from marking it failed. Any other action is a new incoming message: a read
            // receipt goes back to notifyMsg.domain, text is shown at once, and media first needs
            // its image or video frame fetched.
            if (notifyMsg.params.action.equals("ack")) {
                refreshMsg(param.msgid, param.status); //更新消息状态

                if (sendingMsgIds.contains(param.msgid)) {
                    sendingMsgIds.remove(param.msgid);
                }
            } else {
                sendAckToServer(param.msgid, notifyMsg.domain); //发送回执

                //将消息组装到消息列表中
                CustomerRecord record = CustomerRecord.convert(param);

                if(record.getType() == CustomerMsgType.text){
                    showMsg(record);
                }else {
                    dealSingleMedia(param.content,record);
                }
            }
        }
    }

    /**
     * Builds a read receipt for msgId under customerBrand and woNo and sends it to the given
     * domain. Callers pass notifyMsg.domain, clientId or response.from. Either outcome is only
     * logged and nothing is retried.
     */
    private void sendAckToServer(String msgId, String domain) {
        CustomerAckMsg ackMsg = CustomerAckMsg.getAckMsg(msgId, customerBrand, woNo, MsgStatus.read);
        FenrofenIotManager.getInstance().sendAck(domain, ackMsg.brand, ackMsg, new IBaseModelCallback<String>() {
            @Override
            public void onSuccess(String datas) {
                Log.d(TAG, "sendAck success");
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "sendAck failed");
            }
        });
    }

    /**
     * 按时间段拉取消息，更新本地消息状态并补全本地没有的消息
     */
    private void pullHistoryMsgByTime(final List<CustomerRecord> list, long startTime, long endTime) {
        final CustomerPullMsg msg = CustomerPullMsg.createMsgByLocalTime(woNo, startTime, endTime);
        FenrofenIotManager.getInstance().pullMsg(userID, customerBrand, msg, new IBaseModelCallback<CustomerPullMsgResponse>() {
            @Override
            public void onSuccess(CustomerPullMsgResponse datas) {
                // Server ids with no matching local record are collected here to be fetched in
                // full later.
                List<String> msgIds = new ArrayList<>();
                // An empty result returns without touching the view.
                if (datas.params.data.size() == 0) return;
                // Each server message is matched by id against the local list. Incoming messages
                // the server does not yet show as read are marked read, and an ack is sent for
                // them.
                for (CustomerPullResponse pullResponse : datas.params.data) {
                    boolean isInList = false;
                    for (CustomerRecord customer : list) {
                        if (customer.getMsgId().equals(pullResponse.msgid) && !customer.isSend()
                                && MsgStatus.fromStatus(pullResponse.status) != MsgStatus.read) {
                            pullResponse.status = MsgStatus.read.converStatus();
                            sendAckToServer(pullResponse.msgid, clientId);
                        }
                        // A local status is replaced only when it differs and the server value is
                        // not sending. Example: a record turned to failed by getCurrentHistory
                        // stays failed if the server still reports sending, but becomes read if
                        // the server says read. refreshMsg saves the status to the database and
                        // view; updateCustomer saves the local path.
                        if (customer.getMsgId().equals(pullResponse.msgid)) {
                            if (customer.getStatus() != pullResponse.status
                                    && MsgStatus.fromStatus(pullResponse.status) != MsgStatus.sending) {
                                customer.setStatus(pullResponse.status);
                                refreshMsg(customer.getMsgId(), customer.getStatus());
                                updateCustomer(customer);
                            }
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) msgIds.add(pullResponse.msgid);
                }

                if (msgIds.size() == 0) return;

                // Records missing locally are fetched by id and passed to dealPullMsg with
                // refreshBottom true, so the view scrolls to the end afterwards.
                FenrofenIotManager.getInstance().pullMsgByIds(userID, customerBrand,
                        CustomerPullMsgDetail.getMsgDetails(msgIds, woNo), new IBaseModelCallback<CustomerPullMsgDetailResponse>() {
                    @Override
                    public void onSuccess(CustomerPullMsgDetailResponse data) {
                        dealPullMsg(data.params, true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });

            }

            @Override
            public void onFailed(int code, String msg) {
                view.showGetHistoryMsgError();
            }
        });
    }

    private void pullHistoryMsgByPage() {
        FenrofenIotManager.getInstance().pullMsg(userID, customerBrand,
                CustomerPullMsg.getPullMsgByPage(woNo, page, firstRecordTime), new IBaseModelCallback<CustomerPullMsgResponse>() {
                    @Override
                    public void onSuccess(CustomerPullMsgResponse datas) {
                        // The page number advances before the result is checked, so an empty page
                        // still uses up a number.
                        page++;
                        view.stopRefresh();
                        if (datas.params.data.size() == 0) {
                            hasMore = false; //没有更多消息
                            view.showNoMoreMsg();
                        } else
                            dealPullMsg(datas.params.data, false);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        view.showGetHistoryMsgError();
                    }
                });
    }

    /**
     * Snapshots the ids already in the view on the main thread, since view.getList is read there.
     * It then builds records on a new thread so database inserts stay off the UI thread. Messages
     * already listed are skipped.
     */
    private void dealPullMsg(final List<CustomerPullResponse> data, boolean refreshBottom) {
        handler.post(() -> {
        final Set<String> knownIds = new HashSet<>();
        for (CustomerRecord record : view.getList()) knownIds.add(record.getMsgId());
        new Thread(() -> {
            List<CustomerRecord> list = new ArrayList<>();
            List<CustomerPullResponse> imgList = new ArrayList<>();
            for (CustomerPullResponse response : data) {
                if (knownIds.contains(response.msgid)) continue;
                // Text records are built straight from the response. An incoming message that is
                // not yet read gets an ack sent to its sender.
                if (CustomerMsgType.fromString(response.type) == CustomerMsgType.text) {
                    //先把文本消息先插入到列表中，再下载图片
                    CustomerRecord customer = createTextRecordMsg(response.msgid, response.content,
                            response.from.equals(userID), response.status, response.t);

                    //未读, 客服发送消息(别人发的回一个ack回执)
                    if (!customer.isSend() && MsgStatus.fromStatus(customer.getStatus()) != MsgStatus.read) {
                        sendAckToServer(customer.getMsgId(), response.from);
                    }
                    list.add(customer);
                } else {
                    //非文本消息，先去oss获取对应的具体内容
                    imgList.add(response);
                }
            }
            // Nothing new to add, so only the refresh indicator is stopped, on the main thread.
            if (list.size() == 0 && imgList.size() == 0) {
                handler.post(() -> view.stopRefresh());
                return;
            }
            // Text goes in as one sorted batch first. Each media record is added later, as its
            // download finishes, so it may land after text that is newer.
            dealTextMsg(list, refreshBottom);
            dealMediaMsg(imgList);
        }).start();
        });
    }

    /**
     * Sorts a copy by CustomerRecord's natural ordering and posts that copy to the view. The
     * database receives the unsorted list on the calling worker thread.
     */
    private void dealTextMsg(List<CustomerRecord> list, boolean refreshBottom) {
        if (list.size() > 0) {
            CustomerRecord[] datas = new CustomerRecord[list.size()];
            datas = list.toArray(datas);
            Arrays.sort(datas);//时间排序
            final List<CustomerRecord> customerRecords = new ArrayList<>(Arrays.asList(datas));
            handler.post(() -> {
                view.addRecords(customerRecords);
                view.stopRefresh();
                if (refreshBottom)
                    view.scrollToLastPosition();
            });
            //插入到数据库
            dbHelper.addCustomerMsg(woNo, list);
        }
    }

    /**
     * Each response is converted with userID so the record knows whether we sent it, then resolved
     * like a pushed media message.
     */
    private void dealMediaMsg(List<CustomerPullResponse> data) {
        for (CustomerPullResponse response : data) {
            CustomerRecord customer = CustomerRecord.convert(response, userID);
            dealSingleMedia(response.content, customer);
        }
    }

    /**
     * For video, only the first frame is downloaded; it is stored on the record, which is then
     * saved and shown. Other media goes through getMediaRecordMsg, which downloads the image when
     * there is no local path. If either download fails, the record is neither saved nor shown.
     */
    private void dealSingleMedia(String url, CustomerRecord record) {
        if (record.getType() == CustomerMsgType.video) {
            OssUtils.downloadVideoFirstFrame(ossType, url, new IBaseModelCallback<String>() {
                @Override
                public void onSuccess(String datas) {
                    record.setFirstFrame(datas);
                    dbHelper.addCustomerMsg(woNo, record);
                    handler.post(() -> {
                        view.addRecord(record);
                        view.scrollToLastPosition();
                    });
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        } else {
            getMediaRecordMsg(record, new IBaseModelCallback<CustomerRecord>() {
                @Override
                public void onSuccess(CustomerRecord datas) {
                    dbHelper.addCustomerMsg(woNo, datas);
                    handler.post(() -> {
                        view.addRecord(datas);
                        view.scrollToLastPosition();
                    });
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void getCurrentHistory() {
        // Records still marked sending from an earlier session are set to failed on the record
        // objects before display; the database is not written here.
        final List<CustomerRecord> records = dbHelper.queryRecords(woNo);
        if (records.size() > 0) {
            for (CustomerRecord record : records) {
                if (MsgStatus.fromStatus(record.getStatus()) == MsgStatus.sending) {
                    record.setStatus(MsgStatus.failed.converStatus());
                }
            }
            view.addRecords(records);
            view.scrollToLastPosition();
            // Takes the time of the last queried record and asks the server for everything from
            // then until now. An empty database pulls from 0 and leaves firstRecordTime at 0.
            firstRecordTime = records.get(records.size() - 1).getTime();
            pullHistoryMsgByTime(records, firstRecordTime, System.currentTimeMillis());
        } else {
            pullHistoryMsgByTime(records, 0, System.currentTimeMillis());
        }
    }

    /**
     * The record is shown with sending status and its timeout starts before the publish, so a
     * quick failure or ack always finds it in the view. Its msgId comes from pubMsg, which lets
     * the later ack match it.
     */
    @Override
    public void sendTxtMsg(String msg) {
        CustomerPubMsg pubMsg = CustomerPubMsg.getDefaultPubMsg(ourBrand, CustomerMsgType.text, msg, woNo);
        CustomerRecord record = CustomerRecord.convert(pubMsg, true);
        record.setStatus(MsgStatus.sending.converStatus());
        showMsg(record); //展示到UI中
        addTimeoutListener(record);
        sendMsgToServer(pubMsg);
    }

    @Override
    public void sendMediaMsg(String path, CustomerMsgType msgType) {
        // The storage object name is fixed before upload and goes into the published message, so
        // the receiver fetches the same object.
        String object = OssUtils.getCustomerOssObjectName(OssUtils.OssInterfaceType.CustomerService, path);
        if (msgType == CustomerMsgType.video) {
            // A video needs its first frame extracted before the message can be built. If
            // extraction fails, nothing is shown or sent.
            getVideoFirstFrame(path, new IBaseModelCallback<String>() {
                @Override
                public void onSuccess(String datas) {
                    CustomerPubMsg pubMsg = CustomerPubMsg.getVideoPubMsg(ourBrand, msgType, object, woNo, path, datas);
                    sendPubMsg(pubMsg, path, object);
                }

                @Override
                public void onFailed(int code, String msg) {

                }
            });
        } else {
            CustomerPubMsg pubMsg = CustomerPubMsg.getImagePubMsg(ourBrand, msgType, object, woNo, path);
            sendPubMsg(pubMsg, path, object);
        }
    }

    /**
     * Example: sending at 0 s with an ack at 5 s removes the id, so the timer's filter drops the
     * tick. With no ack, the message is marked failed at 8 s. The id stays in the set after a
     * timeout. The timer is kept in compositeDisposable, which onRelease disposes.
     */
    private void addTimeoutListener(CustomerRecord finalRecord) {
        sendingMsgIds.add(finalRecord.getMsgId());
        Disposable mTempTimer = Observable.timer(SENDING_TIMEOUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .filter(aLong -> sendingMsgIds.contains(finalRecord.getMsgId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    refreshMsg(finalRecord.getMsgId(), MsgStatus.failed);
                });
        compositeDisposable.add(mTempTimer);
    }

    /**
     * The timeout starts before the upload, so upload, publish and ack together must finish within
     * SENDING_TIMEOUT seconds. A failed upload marks the message failed at once, using the msgid
     * of the first param.
     */
    private void sendPubMsg(CustomerPubMsg pubMsg, String path, String object) {
        final CustomerRecord tempRecord = CustomerRecord.convert(pubMsg, true);
        tempRecord.setStatus(MsgStatus.sending.converStatus());
        showMsg(tempRecord); //展示到UI中
        addTimeoutListener(tempRecord);
        OssUtils.upLoadCustomerOss(ossType, new File(path), object, new IBaseModelCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sendMsgToServer(pubMsg);
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshMsg(pubMsg.params.get(0).msgid, MsgStatus.failed);
            }
        });
    }

    @Override
    public void sendShortRecordMsg() {
        // Copies the short recording with FileUtil and sends the copy as a video through the
        // normal media path.
        String path = FileUtil.copyShortRecord(mContext);
        sendMediaMsg(path, CustomerMsgType.video);
    }

    /**
     * Runs on a new thread, and the callback is called on that thread, not the main one. Any
     * exception, such as a frame that cannot be read, is reported as onFailed with code -1.
     */
    private void getVideoFirstFrame(String path, IBaseModelCallback<String> callback) {
        //获取第一帧，生成文件并将本地路径返回给回调
        new Thread(() -> {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(path);
                Bitmap frame = media.getFrameAtTime();

                String dir = FileUtil.getCustomerFirstFrameCache(mContext);
                File file = new File(dir);
                if (!file.exists())
                    file.mkdirs();
                // The name is the first 10 characters of a random UUID string: eight hex digits, a
                // hyphen and one more hex digit, plus ".jpg".
                String imgName = UUID.randomUUID().toString().substring(0, 10) + ".jpg";
                // The name is joined to dir without a separator, so the returned cache directory
                // must end with one.
                String filePath = dir + imgName;
                File localFile = new File(filePath);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(localFile));
                frame.compress(Bitmap.CompressFormat.JPEG,
                        100, bos);
                bos.flush();
                bos.close();
                callback.onSuccess(filePath);
            } catch (Exception e) {
                callback.onFailed(-1, e.getMessage());
            }
        }).start();
    }

    /**
     * Publishes to clientId under customerBrand. Success is only logged, because the delivered
     * status comes later through an "ack" push. A failure marks the message failed at once.
     */
    private void sendMsgToServer(CustomerPubMsg pubMsg) {
        FenrofenIotManager.getInstance().sendMsgToCustomer(clientId, customerBrand, pubMsg, new IBaseModelCallback<String>() {
            @Override
            public void onSuccess(String datas) {
                Log.d(TAG, "sendMsg success");
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshMsg(pubMsg.params.get(0).msgid, MsgStatus.failed);
            }
        });
    }

    /**
     * Reuses the record's msgId, so the fresh timeout and any ack apply to the same list entry. No
     * upload is made here; the message is rebuilt from the record and published directly.
     */
    @Override
    public void resendMsg(CustomerRecord customerRecord) {
        refreshMsg(customerRecord.getMsgId(), MsgStatus.sending);
        addTimeoutListener(customerRecord);
        CustomerPubMsg pubMsg = CustomerPubMsg.getResentMsg(ourBrand, customerRecord, woNo);

        FenrofenIotManager.getInstance().sendMsgToCustomer(clientId, customerBrand, pubMsg, new IBaseModelCallback<String>() {
            @Override
            public void onSuccess(String datas) {
                Log.d(TAG, "sendMsg success");
            }

            @Override
            public void onFailed(int code, String msg) {
                refreshMsg(customerRecord.getMsgId(), MsgStatus.failed);
            }
        });
    }

    @Override
    public void updateCustomer(CustomerRecord customer) {
        // Only the local path is written here; status changes go through refreshMsg.
        dbHelper.updateCustomerLocalPath(woNo, customer.getMsgId(), customer.getLocalPath());
    }

    @Override
    public void onRelease() {
        // Disposing also cancels every pending send timeout. A timer added after this point is
        // disposed as soon as it is added.
        FenrofenIotController.getInstance().removeCustomerMsgListener(this);
        compositeDisposable.dispose();
    }

    @Override
    public void pullNextPageMsg() {
        if (!hasMore)
            view.showNoMoreMsg();
        else {
            // Covers the case where the database was empty at start, leaving firstRecordTime at 0.
            if (firstRecordTime == 0 && view.getList().size() > 0) {
                firstRecordTime = view.getList().get(0).getTime();
            }
            pullHistoryMsgByPage();
        }
    }

    /**
     * Runs on the main thread. Text is added, scrolled to and saved right away. Media is resolved
     * through getMediaRecordMsg, which may download before adding.
     */
    private void showMsg(final CustomerRecord record) {
        handler.post(() -> {
            if (record.getType() == CustomerMsgType.text) {
                view.addRecord(record);
                view.smoothScrollToLast();

                dbHelper.addCustomerMsg(woNo, record);
            } else {
                getMediaRecordMsg(record, new IBaseModelCallback<CustomerRecord>() {
                    @Override
                    public void onSuccess(CustomerRecord datas) {
                        handler.post(() -> {
                            view.addRecord(datas);
                            view.scrollToLastPosition();
                        });

                        dbHelper.addCustomerMsg(woNo, datas);
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
            }
        });
    }

    /**
     * Builds a text record from pulled fields; no database or view work happens here.
     */
    private CustomerRecord createTextRecordMsg(String msgId, String content, boolean isSend, int status, long time) {
        CustomerRecord record = new CustomerRecord();
        record.setMsgId(msgId);
        record.setContent(content);
        record.setSend(isSend);
        record.setStatus(status);
        record.setType(CustomerMsgType.text);
        record.setTime(time);
        return record;
    }

    /**
     * There are three cases. A record with a local path succeeds at once. A video without one is
     * saved and added directly, and the callback is never called. An image without one is
     * downloaded, and its path is set before the callback.
     */
    private void getMediaRecordMsg(final CustomerRecord record, IBaseModelCallback<CustomerRecord> callback) {
        if (record.getLocalPath() == null || record.getLocalPath().isEmpty()) {
            if (record.getType() == CustomerMsgType.video) {
                dbHelper.addCustomerMsg(woNo, record);
                //不用下载视频了
                handler.post(() -> view.addRecord(record));
            } else {
                downloadOssImage(record.getContent(), new IDownloadCallback() {
                    @Override
                    public void onFinish(String path) {
                        record.setLocalPath(path);
                        callback.onSuccess(record);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailed(int error, String msg) {
                        callback.onFailed(error, msg);
                    }
                });
            }
        } else {
            callback.onSuccess(record);
        }
    }

    @Override
    public void downloadOssImage(String url, IDownloadCallback callback) {
        // Uses the provider chosen in the constructor from the provider argument.
        OssUtils.downloadOssImage(ossType, url, callback);
    }

    private void refreshMsg(String msgId, MsgStatus msgStatus) {
        // Converts the enum to its stored int form and delegates.
        refreshMsg(msgId, msgStatus.converStatus());
    }

    private void refreshMsg(String msgId, final int status) {
        // Writes the database on the calling thread. The view then gets a new record holding only
        // the id and status, so it has to find its own entry by msgId.
        dbHelper.updateCustomerStatus(woNo, msgId, status);
        handler.post(() -> {
            CustomerRecord record = new CustomerRecord();
            record.setMsgId(msgId);
            record.setStatus(status);
            view.refreshRecord(record);
        });
    }
}
