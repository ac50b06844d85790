package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A video stream a device offers (its id as the device knows it, and the name shown: HD, SD...).
 */
public class VideoTypeInfo implements Serializable {
    private String streamId;
    private String videoTypeName;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }
}
