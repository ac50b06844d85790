/*
 * Holds one alarm message reported for a device as a Serializable bean: its alarm images, read and
 * delete flags, and recognition details. Apart from plain getters and setters, the only behaviour
 * is the constructor's empty-string defaults for the two image URLs and addUrl, which appends into
 * the list that getUrList returns.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceAlarmMessage implements Serializable {

    private int msgTypeID;
    private long userID;
    private long userIDS;
    /**
     * Stored as a string; nothing here keeps it in step with createDateReverse.
     */
    private String createDate;
    /**
     * A string flag, not a boolean; this class gives its values no meaning.
     */
    private String isRead;
    private String imgUrl;//报警图片
    private String deviceUuid;//报警设备uuid
    private String tumbnailPic;//图片
    /**
     * Starts as an empty list rather than null, so addUrl works on a new object; setUrList can
     * replace it with any list, including null.
     */
    private List<String> urList = new ArrayList<>();

    private int imageAlertType; // 报警信息图片类型
    private String relayLicenseID;//报警门卡licenseID
    private String createDateReverse;//颠倒时间日期
    private long msgID;//消息ID
    private long deviceID;//设备ID
    private int delMsgFlag;// 消息删除Flag
    private String faceName;//人脸识别姓名
    private String decibel;//声音分贝
    private String imageUrl1;//图片地址1
    private String imageUrl2;//图片地址2


    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Only imageUrl1 and imageUrl2 get defaults, so imgUrl, tumbnailPic and the other strings stay
     * null until set and callers must null-check them, but not these two.
     */
    public DeviceAlarmMessage() {
        imageUrl1 = "";
        imageUrl2 = "";
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImageAlertType() {
        return imageAlertType;
    }

    public void setImageAlertType(int imageAlertType) {
        this.imageAlertType = imageAlertType;
    }

    public int getMsgTypeID() {
        return msgTypeID;
    }

    public void setMsgTypeID(int msgTypeID) {
        this.msgTypeID = msgTypeID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserIDS() {
        return userIDS;
    }

    public void setUserIDS(long userIDS) {
        this.userIDS = userIDS;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }


    public int getDelMsgFlag() {
        return delMsgFlag;
    }

    public void setDelMsgFlag(int delMsgFlag) {
        this.delMsgFlag = delMsgFlag;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this message.
     */
    public List<String> getUrList() {
        return urList;
    }

    /**
     * Keeps the caller's list by reference, so later addUrl calls append into that same list.
     */
    public void setUrList(List<String> urList) {
        this.urList = urList;
    }

    /**
     * Appends each element in array order, duplicates and nulls included. An empty array changes
     * nothing, and a null array throws NullPointerException, as does a null list set through
     * setUrList.
     */
    public void addUrl(String[] urs) {
        for (String ur : urs)
            urList.add(ur);
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setTumbnailPic(String tumbnailPic) {
        this.tumbnailPic = tumbnailPic;
    }

    public String getTumbnailPic() {
        return tumbnailPic;
    }

    public String getDecibel() {
        return decibel;
    }

    public void setDecibel(String decibel) {
        this.decibel = decibel;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getRelayLicenseID() {
        return relayLicenseID;
    }

    public void setRelayLicenseID(String relayLicenseID) {
        this.relayLicenseID = relayLicenseID;
    }

    public String getCreateDateReverse() {
        return createDateReverse;
    }

    public void setCreateDateReverse(String createDateReverse) {
        this.createDateReverse = createDateReverse;
    }
}
