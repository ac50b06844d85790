/*
 * A Serializable record of one order in the message center: device and user ids, order number,
 * creation date, service start and end times, service duration, storage time, plan type, payment
 * amount, payment status and a payment URL. Every accessor just reads or writes one field, with no
 * conversion or validation. No serialVersionUID is declared, so Java computes one from the class
 * structure, and any change to fields or methods changes it and stops older serialized orders from
 * being read.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 消息中心订单明细
 */
public class OrderInfo implements Serializable {

    private String deviceID;
    private int serverTime;
    /**
     * The field is capitalised, unlike its siblings, but getLeastTime and setLeastTime still use
     * the usual bean names.
     */
    private String LeastTime;
    private String orderNum;
    private String createDate;
    private String userID;
    /**
     * Start and end times are longs while serverTime and storageTime are ints. All are stored as
     * given, and no unit or ordering between start and end is enforced.
     */
    private long serverEndTime;
    private long serverStartTime;
    /**
     * A BigDecimal keeps the paid amount as an exact decimal, so a value such as 9.90 is not
     * rounded the way a double would round it. It stays null until set.
     */
    private BigDecimal payMoney;
    /**
     * Defaults to -1, so an order whose status was never set can be told apart from a 0 or 1
     * result.
     */
    private int payStatus = -1;//交易状态 1成功 0失败
    private String mealType;
    private int storageTime;
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getLeastTime() {
        return LeastTime;
    }

    public void setLeastTime(String leastTime) {
        // The parameter name differs from the field name, so the assignment needs no this prefix.
        LeastTime = leastTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public long getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(long serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public long getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(long serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
