/*
 * Builds one OkHttp request from a method, a URL, parameters, headers, an optional JSON body and a
 * tag, then sends it asynchronously on the OkHttpClient returned by OkGo.getInstance(). The
 * builder methods collect state and return this so they can be chained. execute then numbers the
 * request, turns that state into an OkHttp Request and reports at most one result to the
 * StringCallback. A GET carries its parameters in the query string, and any other method becomes a
 * POST whose body is the JSON when it is set, else a form of the parameters. A cancelled call
 * reports nothing.
 */
package com.fenrofen.sdk.http;

import com.fenrofen.sdk.http.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request being built: parameters (query string for GET, form for POST), headers, a JSON body and a tag.
 */
public class HttpRequest<T> {

    /**
     * This is the media type of the body when upJson has set a JSON string.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The counter is shared by all requests, so each execute gets a distinct id, counting up from
     * 1.
     */
    private static final AtomicLong REQUEST_IDS = new AtomicLong();

    private final String method;
    private final String url;
    /**
     * Insertion order is kept, so query or form fields go out in the order they were added, and a
     * repeated key keeps its latest value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * When it is non-null, a non-GET request sends it instead of the form parameters, and a GET
     * ignores it.
     */
    private String json;
    private Object tag;

    HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpRequest<T> params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public HttpRequest<T> params(HttpParams httpParams) {
        params.putAll(httpParams.getUrlParamsMap());
        return this;
    }

    public HttpRequest<T> headers(Map<String, String> map) {
        headers.putAll(map);
        return this;
    }

    public HttpRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public HttpRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final StringCallback callback) {
        // The id is taken before building, so even a request whose URL fails to parse is reported
        // with an id.
        final String requestId = String.valueOf(REQUEST_IDS.incrementAndGet());
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            callback.deliver(new ResponseData(url, null, 0, e.getMessage()), requestId);
            return;
        }
        final String requestUrl = request.url().toString();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call that was cancelled stays silent, so the callback never hears of it.
                if (!call.isCanceled()) {
                    callback.deliver(new ResponseData(requestUrl, null, 0, String.valueOf(e.getMessage())), requestId);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // string() consumes the body, so it can be read only once, here on OkHttp's
                    // thread.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    response.close();
                    if (!call.isCanceled()) {
                        callback.deliver(new ResponseData(requestUrl, null, 0, String.valueOf(e.getMessage())), requestId);
                    }
                    return;
                }
                // The response is closed before the cancel check, so it is released on every path.
                response.close();
                if (call.isCanceled()) {
                    return;
                }
                // Only a 2xx response passes its body on; a 404, for example, arrives as code 404
                // with its message and a null body.
                if (response.isSuccessful()) {
                    callback.deliver(new ResponseData(requestUrl, body, response.code(), response.message()), requestId);
                } else {
                    callback.deliver(new ResponseData(requestUrl, null, response.code(), response.message()), requestId);
                }
            }
        });
    }

    private Request build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // header() replaces any earlier value of the same name rather than adding a second one.
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The comparison is case-sensitive, so only exactly "GET" takes this branch and every
        // other method becomes a POST.
        if ("GET".equals(method)) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return builder.url(urlBuilder.build()).post(body).build();
    }
}
