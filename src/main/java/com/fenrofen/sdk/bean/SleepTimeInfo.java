package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A period of a schedule (sleep, alarm, lighting or chime plan): from startTime to endTime ("HH:mm")
 * on the days of the week (1..7) in repeat.
 */
public class SleepTimeInfo implements Serializable {

    private String startTime;
    private String endTime;
    private boolean enable;
    private ArrayList<Integer> repeat = new ArrayList<>();

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public void setRepeat(ArrayList<Integer> repeat) {
        this.repeat = repeat;
    }

    /**
     * Two periods are the same when they cover the same times on the same days, enabled or not.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SleepTimeInfo)) {
            return false;
        }
        SleepTimeInfo other = (SleepTimeInfo) o;
        return equal(startTime, other.startTime) && equal(endTime, other.endTime)
                && days().equals(other.days());
    }

    @Override
    public int hashCode() {
        return (startTime + "-" + endTime + days()).hashCode();
    }

    private Set<Integer> days() {
        return repeat == null ? Collections.<Integer>emptySet() : new HashSet<>(repeat);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
