package com.fenrofen.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one cloud request; they travel as the JSON body of the request.
 */
public class RequestParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
