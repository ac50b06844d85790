// Stand-in for the unserved firebase-jobdispatcher library: what a JobService is started with.
package com.firebase.jobdispatcher;

/**
 * Only the tag is kept here; the library's JobParameters also gives the job's extras and trigger.
 */
public final class JobParameters {
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
