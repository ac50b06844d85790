/*
 * Mutable record of one recorded time span, given as start and end hour, minute and second. It
 * also holds a video-present flag, an init flag and a type code. toString prints every field,
 * which makes it useful for logging.
 */
package com.dormelin.ppsplayer;

public class VideoTimeRecord {

    /**
     * Values allowed for recordType. The codes are not contiguous (no constant exists for 4, 5 or
     * 8), so compare against each constant rather than checking a range.
     */
    public static int TYPE_PIR = 1;
    public static int TYPE_MOVE = 2;
    public static int TYPE_VISIT = 3;
    public static int TYPE_NOISE = 6;
    public static int TYPE_CRY = 7;
    public static int TYPE_CALL = 9;
    public static int TYPE_TEAR = 10;

    public int StartHour;
    public int StartMinute;
    public int StartSecond;
    public int EndHour;
    public int EndMinute;
    public int EndSecond;
    public int bHasVideo;
    public boolean bInit;
    public int recordType;

    @Override
    public String toString() {
        return "VideoTimeRecord{" +
                "StartHour=" + StartHour +
                ", StartMinute=" + StartMinute +
                ", StartSecond=" + StartSecond +
                ", EndHour=" + EndHour +
                ", EndMinute=" + EndMinute +
                ", EndSecond=" + EndSecond +
                ", bHasVideo=" + bHasVideo +
                ", bInit=" + bInit +
                ", recordType=" + recordType +
                '}';
    }

    public VideoTimeRecord() {
    }
}
