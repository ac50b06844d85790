package com.dormelin.weeye.entity;

import java.util.List;

/**
 * The regions whose names start with one letter, for the region list.
 */
public class RegionGroup {

    private String firstLetter;

    private List<RegionInfo> regions;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<RegionInfo> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionInfo> regions) {
        this.regions = regions;
    }
}
