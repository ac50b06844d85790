/*
 * Holds one system message as four plain fields with no checks or behavior; unlike ShareUserInfo
 * it is neither Serializable nor Parcelable, so it cannot be serialized or parceled as is.
 */
package com.fenrofen.sdk.bean;

/**
 * A message of the system to the user.
 */
public class SystemMessage {

    private long msgID;
    private int msgTypeID;
    private String content;
    private long createDate;

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getMsgTypeID() {
        return msgTypeID;
    }

    public void setMsgTypeID(int msgTypeID) {
        this.msgTypeID = msgTypeID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * The value is stored as given; no unit conversion happens here.
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
