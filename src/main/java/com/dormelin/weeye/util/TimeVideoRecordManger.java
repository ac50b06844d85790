package com.dormelin.weeye.util;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.fenrofen.sdk.bean.TimeInfo;

import java.util.Calendar;

/**
 * Turns the position of the cloud playback (the wall-clock time of the frame shown) into the time of the played day
 * that the time ruler shows. Cloud records are fetched by half hours: segment index i starts at i * 30 minutes.
 */
public class TimeVideoRecordManger {
    private static final int SEGMENT_SECONDS = 30 * 60;
    private static final int DAY_SECONDS = 24 * 3600;

    public interface VideoTimeUtilsCallback {
        /** The played day (and time). */
        TimeInfo getCurTimeInfo();

        /** The day of a time (ms), in the app's date format. */
        String getDateTime(long time);
    }

    private VideoTimeUtilsCallback callback;

    public void setScaleTimeViewImplement(VideoTimeUtilsCallback callback) {
        this.callback = callback;
    }

    /**
     * @param index the half-hour segment whose playlist plays
     * @param time  the frame shown, in seconds since the epoch
     * @return the time of the played day it stands for (start = end), never before the segment
     */
    public VideoTimeRecord getVideoMinByTime(int index, long time) {
        TimeInfo played = callback.getCurTimeInfo();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(played.getYear(), played.getMonth() - 1, played.getDay());
        long frameMs = time * 1000;
        int seconds;
        if (callback.getDateTime(frameMs).equals(callback.getDateTime(day.getTimeInMillis()))) {
            Calendar frame = Calendar.getInstance();
            frame.setTimeInMillis(frameMs);
            seconds = frame.get(Calendar.HOUR_OF_DAY) * 3600 + frame.get(Calendar.MINUTE) * 60 + frame.get(Calendar.SECOND);
        } else {
            // a frame of another day: the playlist ran past midnight, or the time is not known yet
            seconds = frameMs > day.getTimeInMillis() ? DAY_SECONDS - 1 : 0;
        }
        seconds = Math.max(seconds, index * SEGMENT_SECONDS);
        VideoTimeRecord record = new VideoTimeRecord();
        record.StartHour = record.EndHour = seconds / 3600;
        record.StartMinute = record.EndMinute = seconds % 3600 / 60;
        record.StartSecond = record.EndSecond = seconds % 60;
        return record;
    }
}
