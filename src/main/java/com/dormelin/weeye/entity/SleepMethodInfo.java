package com.dormelin.weeye.entity;

/**
 * A way of putting a camera to sleep: its sleep mode value (tag), its type ("off", "on", "time", "geographic"),
 * its name and description.
 */
public class SleepMethodInfo {

    private int tag;
    private String type;
    private String name;
    private String desc;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
