/*
 * Data holder for one lullaby: its id and name, how far it has downloaded to the device, and
 * whether it is playing.
 */
package com.fenrofen.sdk.bean;

/**
 * A lullaby on the device.
 */
public class FenrofenMusic {

    private String musicID;
    private String musicName;
    // 0..100, 100 when the device holds all of it
    private int downloadPercent;
    /**
     * Just a stored flag; setting it plays or stops nothing.
     */
    private boolean playing;

    public String getMusicID() {
        return musicID;
    }

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
