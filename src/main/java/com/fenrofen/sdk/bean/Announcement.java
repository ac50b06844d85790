package com.fenrofen.sdk.bean;

/**
 * An announcement the cloud pushes to every user.
 */
public class Announcement {

    private String announcementId;
    // JSON text the announcement dialog shows
    private String announcementContent;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getAnnouncementContent() {
        return announcementContent;
    }

    public void setAnnouncementContent(String announcementContent) {
        this.announcementContent = announcementContent;
    }
}
