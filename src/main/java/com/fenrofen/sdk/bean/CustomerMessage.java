/*
 * Plain holder for one row of the customer-service message list. It carries the device's icon and
 * name, an unread flag, the message's type, text and time, and the customer number, work order
 * number, cloud type and brand that come with it. Each field has a plain getter and setter;
 * nothing is checked or derived.
 */
package com.fenrofen.sdk.bean;

/**
 * The latest message of one customer-service conversation.
 */
public class CustomerMessage {

    /**
     * Object fields start as null, showRedDot as false and time as 0 until a setter or a
     * deserialiser fills them.
     */
    private String deviceIcon;
    private String deviceName;
    // true while it is unread
    private boolean showRedDot;
    /**
     * May be null; code that switches on it must check for null first.
     */
    private CustomerMsgType msgType;
    private String message;
    private long time;
    private String customerNo;
    private String workOrderNo;
    private String cloudType;
    private String brand;

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }

    public CustomerMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(CustomerMsgType msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
