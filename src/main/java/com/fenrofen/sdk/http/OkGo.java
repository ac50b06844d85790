/*
 * Keeps one shared OkHttpClient, created lazily inside a single OkGo instance, with a 15-second
 * connect timeout and 30-second read and write timeouts. The static get and post factories only
 * create an HttpRequest carrying the method name and URL. cancelTag reaches into this client's
 * dispatcher, so it can cancel only calls made through this same client.
 */
package com.fenrofen.sdk.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * A small OkGo-style front of OkHttp: builds GET/POST requests, delivers answers on the main thread and cancels
 * the requests of a tag.
 */
public class OkGo {

    /**
     * volatile makes the double-checked locking in getInstance correct: without it, another thread
     * could see a non-null reference to an instance that is not fully built.
     */
    private static volatile OkGo instance;

    /**
     * One client per instance means one shared dispatcher and connection pool; a request sent
     * through a different client is invisible to cancelTag.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkGo getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public static <T> HttpRequest<T> get(String url) {
        return new HttpRequest<>("GET", url);
    }

    public static <T> HttpRequest<T> post(String url) {
        return new HttpRequest<>("POST", url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A null tag returns at once rather than matching untagged requests. Matching uses equals, so
     * two different tag objects that are equal cancel each other's calls.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Calls waiting for a dispatcher slot sit in queuedCalls and are not yet in runningCalls,
        // so both lists are walked to catch every call with the tag.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
