/*
 * Gson-mapped holder of a chime's online state; the nested Result carries the Status enum, and
 * each constant also accepts its upper-case spelling.
 */
package com.dormelin.weeye.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a chime's online query: {"result": {"status": "online"|"offline"}}.
 */
public class ChimeOnlineStatus {

    public enum Status {
        @SerializedName(value = "online", alternate = {"ONLINE"})
        ONLINE,
        @SerializedName(value = "offline", alternate = {"OFFLINE"})
        OFFLINE
    }

    /**
     * Stays null when the JSON has no result key, so check getResult before reading the status.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Status status;

        public Status getStatus() {
            return status;
        }
    }
}
