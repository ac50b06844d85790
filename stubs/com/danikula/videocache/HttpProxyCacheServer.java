// Stand-in for the unserved videocache library: HttpProxyCacheServer and its Builder, only what this app calls
// (the app builds one with its cache limits and asks nothing of it).
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize, int maxCacheFilesCount) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
        this.maxCacheFilesCount = maxCacheFilesCount;
    }

    @Override
    public String toString() {
        return "HttpProxyCacheServer{" + cacheRoot + ", max " + maxCacheSize + " bytes, " + maxCacheFilesCount + " files}";
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize;
        private int maxCacheFilesCount;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize, maxCacheFilesCount);
        }
    }
}
