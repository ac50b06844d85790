package com.dormelin.weeye.entity;

import java.io.Serializable;

/**
 * A region (country) an account belongs to: its ISO country code, phone code and the name shown for it.
 */
public class RegionInfo implements Serializable {

    private String countryCode;
    private String phoneCode;
    private String language;
    private String regionName;
    // the name the region list sorts by (pinyin for Chinese names)
    private String regionDisplayName;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionDisplayName() {
        return regionDisplayName;
    }

    public void setRegionDisplayName(String regionDisplayName) {
        this.regionDisplayName = regionDisplayName;
    }
}
