/*
 * Carries the caller's OnResponse and hands each ResponseData, together with its requestId, to it
 * on the Android main thread, so the response code may touch UI directly. Only this package can
 * call deliver.
 */
package com.fenrofen.sdk.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the answer of a request on the main thread.
 */
public class StringCallback {

    public interface OnResponse {
        void onResponse(ResponseData responseData, String requestId);
    }

    private final OnResponse onResponse;

    public StringCallback(OnResponse onResponse) {
        this.onResponse = onResponse;
    }

    void deliver(final ResponseData responseData, final String requestId) {
        // A new main-looper Handler each time lets deliver run from any thread, OkHttp's worker
        // threads included; the response runs later, after messages already queued on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> onResponse.onResponse(responseData, requestId));
    }
}
