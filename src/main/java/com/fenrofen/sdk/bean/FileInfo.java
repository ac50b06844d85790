/*
 * Data holder for one local picture or video. It is Serializable, so it can be stored or passed
 * with Java serialization.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * A local picture or video shown in the preview screen.
 */
public class FileInfo implements Serializable {

    private String path;
    private long changeTime;
    /**
     * A text form of the time, kept next to changeTime; nothing here keeps the two in step.
     */
    private String time;
    // a face picture
    private boolean face;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isFace() {
        return face;
    }

    public void setFace(boolean face) {
        this.face = face;
    }
}
