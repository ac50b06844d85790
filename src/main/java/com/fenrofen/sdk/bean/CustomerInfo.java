/*
 * Plain holder for a customer's id, name, brand, woNo, cloud type and device icon, with one getter
 * and setter per field and no validation or defaults, so every field is null until set.
 */
package com.fenrofen.sdk.bean;

/**
 * 客户对象包装类
 */
public class CustomerInfo {

    private String customerId;
    private String customerName;
    private String brand;
    private String woNo;
    /**
     * cloudType is stored as text rather than a number, so callers compare it as a string.
     */
    private String cloudType;
    private String deviceIcon;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWoNo() {
        return woNo;
    }

    public void setWoNo(String woNo) {
        this.woNo = woNo;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }
}
