/*
 * Builds a small JSON status string from a message text and an integer code.
 */
package com.dormelin.ppsplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraMsg {
    public static final String TAG = "CameraMsg";

    /**
     * For createMsg("ok", 0), the result is a JSON object holding code 0 and msg "ok". If a put
     * throws a JSONException, null is returned.
     */
    public static synchronized String createMsg(String msg, int code) {
        try {
            JSONObject msgJson = new JSONObject();
            msgJson.put("code", code);
            msgJson.put("msg", msg);

            return msgJson.toString();
        } catch (JSONException ignore) {
        }

        return null;
    }
}
