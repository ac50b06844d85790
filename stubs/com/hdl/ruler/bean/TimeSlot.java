// Stand-in for the unserved RulerView library (com.hdl.ruler): a recorded span on the time ruler, in ms, clipped
// to the day that starts at currentDayStartTimeMillis; type tells an alarm's kind.
package com.hdl.ruler.bean;

public class TimeSlot {
    private final long currentDayStartTimeMillis;
    private final long startTime;
    private final long endTime;
    private int type;

    public TimeSlot(long currentDayStartTimeMillis, long startTime, long endTime) {
        this.currentDayStartTimeMillis = currentDayStartTimeMillis;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return Math.max(startTime, currentDayStartTimeMillis);
    }

    public long getEndTime() {
        return Math.min(endTime, currentDayStartTimeMillis + 86400000L);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
