// Stand-in for the unserved firebase-jobdispatcher library: a service that runs jobs, on Android's JobService.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    /** @return true while the job still works in the background */
    public abstract boolean onStartJob(JobParameters job);

    /** @return true to run the job again later */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(wrap(params));
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(wrap(params));
    }

    private static JobParameters wrap(android.app.job.JobParameters params) {
        return new JobParameters(params.getExtras().getString(GooglePlayDriver.EXTRA_TAG));
    }
}
