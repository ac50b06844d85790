package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * One choice of a setting shown in a select list (name, description, the value written to the device),
 * or the current choice of that setting (its value, and whether the feature it belongs to is on).
 */
public class SettingItemInfo implements Serializable {

    private String name;
    private String des;
    private int value;
    // 1 when the feature the choice belongs to is switched on
    private int enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
