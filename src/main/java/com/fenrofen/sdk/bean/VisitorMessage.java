/*
 * Holds one visit a doorbell recorded: its id, device name, image URL and creation time, plus
 * showTime, a display flag kept on the same object. It has no behavior and implements neither
 * Serializable nor Parcelable.
 */
package com.fenrofen.sdk.bean;

/**
 * A visit recorded by a doorbell.
 */
public class VisitorMessage {

    private long msgID;
    private String deviceName;
    private String imageUrl;
    private long createDate;
    // the list shows its time above it
    private boolean showTime;

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * showTime starts false, so no time shows above the item until this is called with true.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
