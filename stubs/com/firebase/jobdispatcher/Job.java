// Stand-in for the unserved firebase-jobdispatcher library: a job (the service that runs it and its tag).
package com.firebase.jobdispatcher;

/**
 * Only service and tag; the library's trigger, constraints, lifetime, recurrence and extras are
 * absent.
 */
public final class Job {
    final Class<? extends JobService> service;
    final String tag;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null || tag == null) throw new IllegalStateException("a job needs a service and a tag");
            return new Job(this);
        }
    }
}
