/*
 * Carries one IoT data-point request for a device named by sn and thingName. Writes are collected
 * as key/value pairs in dpSetParas through addDp. Reads are listed by key in dpGetParas, which
 * toGetParasString joins into one hyphen-separated string.
 */
package com.fenrofen.sdk.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备IoT属性读写参数对象
 */
public class CameraIotsInfo {
    private int iotType;//0-wifi 1-蓝牙 2-zigbee
    private String thingName;
    private int protocolVersion;//0-不支持 1-支持iots 2-2.0.2.0版本 3-2.0.3.0,4
    private String sn;
    private Map<String, Object> dpSetParas;
    private List<String> dpGetParas;

    public int getIotType() {
        return iotType;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public String getThingName() {
        return thingName;
    }

    public void setThingName(String thingName) {
        this.thingName = thingName;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Map<String, Object> getDpSetParas() {
        return dpSetParas;
    }

    public void setDpSetParas(Map<String, Object> dpSetParas) {
        this.dpSetParas = dpSetParas;
    }

    public List<String> getDpGetParas() {
        return dpGetParas;
    }

    public void setDpGetParas(List<String> dpGetParas) {
        this.dpGetParas = dpGetParas;
    }

    /**
     * Creates the map on first use; putting an existing key replaces its earlier value.
     */
    public void addDp(String key, Object object) {
        if (dpSetParas == null) {
            dpSetParas = new HashMap<>();
        }
        dpSetParas.put(key, object);
    }

    /**
     * dpGetParas must be set and non-empty, since get(0) runs first: an empty list throws
     * IndexOutOfBoundsException. Example: ["a","b","c"] gives "a-b-c".
     */
    public String toGetParasString() {
        String arrString = dpGetParas.get(0);
        for (int i = 1; i < dpGetParas.size(); i++) {
            arrString += ("-" + dpGetParas.get(i));
        }
        return arrString;
    }
}
