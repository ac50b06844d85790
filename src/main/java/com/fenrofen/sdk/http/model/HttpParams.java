package com.fenrofen.sdk.http.model;

import java.util.LinkedHashMap;

/**
 * Ordered request parameters, sent as query string (GET) or form body (POST).
 */
public class HttpParams {

    final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public LinkedHashMap<String, String> getUrlParamsMap() {
        return urlParamsMap;
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
