/*
 * Extends the player's VideoTimeRecord with separate start and end hour, minute and second fields,
 * plus a video-presence flag and a record type, so a playback timeline can place a recording.
 * toString prints only these added fields under the parent's name.
 */
package com.fenrofen.sdk.bean;

import com.dormelin.ppsplayer.VideoTimeRecord;

//自定义扩展对象，用于回放时间轴定位录像播放时间，增加了起止时间字段
public class AlarmMessageTime extends VideoTimeRecord {
    public int StartHour;
    public int StartMinute;
    public int StartSecond;

    public int EndHour;
    public int EndMinute;
    public int EndSecond;

    // 0 无录像，1 普通录像，2 事件录像
    public int bHasVideo;
    // 0 普通录像，1 事件录像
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
                ", recordType=" + recordType +
                '}';
    }
}
