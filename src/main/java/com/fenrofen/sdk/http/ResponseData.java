/*
 * Wraps one request's answer: the raw body, the body parsed as JSON when it parses as an object,
 * and a code and message. The constructor prefers a "code" field in the body over the code passed
 * in. Only code in this package can create one; callers just read the result.
 */
package com.fenrofen.sdk.http;

import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

/**
 * What one request answered: the raw body, the body as JSON when it is JSON, and the code and message of a failure.
 */
public class ResponseData {

    private final String url;
    private final String result;
    private final int resultCode;
    private final String errorMessage;
    private BaseJSONObject jsonResult;

    ResponseData(String url, String result, int resultCode, String errorMessage) {
        this.url = url;
        this.result = result;
        // A null body skips parsing and leaves jsonResult null; a body that is not a JSON object,
        // such as plain text or an array, throws JSONException, which also leaves jsonResult null.
        if (result != null) {
            try {
                jsonResult = new BaseJSONObject(result);
            } catch (JSONException e) {
                jsonResult = null;
            }
        }
        int code = resultCode;
        String message = errorMessage;
        // A code in the body overrides the code passed in. For example, a call given 200 and ""
        // whose body is {"code":1001,"msg":"bad"} yields 1001 and "bad". When the body has no
        // "code", or is not JSON, 200 and "" are kept.
        if (jsonResult != null && jsonResult.has("code")) {
            // If "code" holds something that does not convert to an int, the code passed in is
            // kept; a missing "msg" likewise falls back to the message passed in.
            code = jsonResult.optInt("code", resultCode);
            message = jsonResult.optString("msg", errorMessage);
        }
        this.resultCode = code;
        this.errorMessage = message;
    }

    public String getUrl() {
        return url;
    }

    public String getResult() {
        return result;
    }

    public BaseJSONObject getJsonResult() {
        return jsonResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
