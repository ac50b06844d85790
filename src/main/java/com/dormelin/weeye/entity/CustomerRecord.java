package com.dormelin.weeye.entity;

import com.fenrofen.sdk.bean.CustomerMsgType;
import com.fenrofen.sdk.bean.CustomerPubMsg;
import com.fenrofen.sdk.bean.CustomerPullResponse;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.sdk.bean.MsgStatus;

/**
 * One customer-service chat message as shown in the chat list and kept in the local database.
 * Records sort by their time.
 */
public class CustomerRecord implements Comparable<CustomerRecord> {

    private String msgId;
    // text, or the oss object name of an image/video
    private String content;
    private CustomerMsgType type = CustomerMsgType.text;
    // true: sent by this user, false: received from the customer service
    private boolean send;
    // MsgStatus.converStatus(): 0 failed, 1 sending, 2 unread, 3 read
    private int status;
    private long time;
    private String localPath;
    // local path of a video's first frame
    private String firstFrame;

    /**
     * A message this app publishes (its first param).
     */
    public static CustomerRecord convert(CustomerPubMsg pubMsg, boolean isSend) {
        CustomerPubMsg.Param param = pubMsg.params.get(0);
        CustomerRecord record = new CustomerRecord();
        record.msgId = param.msgid;
        record.content = param.content;
        record.type = CustomerMsgType.fromString(param.type);
        record.send = isSend;
        record.status = (isSend ? MsgStatus.sending : MsgStatus.unread).converStatus();
        record.time = param.t;
        record.localPath = param.localPath;
        record.firstFrame = param.firstFrame;
        return record;
    }

    /**
     * A message pulled from the history; it was sent by this user when it comes from userID.
     */
    public static CustomerRecord convert(CustomerPullResponse response, String userID) {
        CustomerRecord record = new CustomerRecord();
        record.msgId = response.msgid;
        record.content = response.content;
        record.type = CustomerMsgType.fromString(response.type);
        record.send = response.from != null && response.from.equals(userID);
        record.status = response.status;
        record.time = response.t;
        return record;
    }

    /**
     * A message the customer service pushed; the app acknowledges it as read when it arrives.
     */
    public static CustomerRecord convert(MeaiIotCustomerNotify.Param.InnerParam param) {
        CustomerRecord record = new CustomerRecord();
        record.msgId = param.msgid;
        record.content = param.content;
        record.type = CustomerMsgType.fromString(param.type);
        record.send = false;
        record.status = MsgStatus.read.converStatus();
        record.time = param.t;
        return record;
    }

    @Override
    public int compareTo(CustomerRecord another) {
        return Long.compare(time, another.time);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CustomerMsgType getType() {
        return type;
    }

    public void setType(CustomerMsgType type) {
        this.type = type;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }
}
