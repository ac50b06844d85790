// Stand-in for the unserved firebase-jobdispatcher library: runs jobs through Android's JobScheduler
// (the JobService needs android:permission="android.permission.BIND_JOB_SERVICE" in the manifest).
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Log;

public class GooglePlayDriver {
    static final String EXTRA_TAG = "firebase_job_tag";
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(Job job) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_TAG, job.tag);
        // Uses Android's JobScheduler where the library goes through Google Play services; tags
        // with equal hash codes share one job id.
        JobInfo info = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service))
                .setOverrideDeadline(0)
                .setExtras(extras)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler.schedule(info) != JobScheduler.RESULT_SUCCESS) Log.w("GooglePlayDriver", "job not scheduled: " + job.tag);
    }
}
