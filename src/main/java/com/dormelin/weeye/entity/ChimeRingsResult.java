/*
 * Gson-mapped list of the rings a chime offers, each with a name and a URL; getResult returns the
 * parsed list, which is null when the key is absent.
 */
package com.dormelin.weeye.entity;

import java.util.List;

/**
 * The rings a chime holds: {"result": [{"ringName", "ringUrl"}]}.
 */
public class ChimeRingsResult {

    private List<Ring> result;

    public List<Ring> getResult() {
        return result;
    }

    public static class Ring {
        private String ringName;
        private String ringUrl;

        public String getRingName() {
            return ringName;
        }

        public String getRingUrl() {
            return ringUrl;
        }
    }
}
