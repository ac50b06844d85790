package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A kind of device offered when adding one (camera, doorbell, battery camera...): its id picks the set-up path.
 */
public class SeriesTypeInfo implements Serializable {

    private int seriesId;
    private String seriesName;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
