package com.fenrofen.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSONObject whose writes, and the reads its users make outside try/catch, never throw:
 * a missing or unconvertible value reads as the opt* default, a write that JSONObject refuses is skipped.
 * Parsing a malformed string still throws JSONException.
 */
public class BaseJSONObject extends JSONObject {

    public BaseJSONObject() {
    }

    public BaseJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public String getString(String name) {
        return optString(name);
    }

    @Override
    public long getLong(String name) {
        return optLong(name);
    }

    /**
     * @return the object stored under name, or null when there is none
     */
    public BaseJSONObject optBaseJSONObject(String name) {
        return wrap(optJSONObject(name));
    }

    @Override
    public JSONObject put(String name, boolean value) {
        return putValue(name, value);
    }

    @Override
    public JSONObject put(String name, int value) {
        return putValue(name, value);
    }

    @Override
    public JSONObject put(String name, long value) {
        return putValue(name, value);
    }

    @Override
    public JSONObject put(String name, double value) {
        return putValue(name, value);
    }

    @Override
    public JSONObject put(String name, Object value) {
        return putValue(name, value);
    }

    private JSONObject putValue(String name, Object value) {
        try {
            return super.put(name, value);
        } catch (JSONException e) {
            return this;
        }
    }

    static BaseJSONObject wrap(JSONObject object) {
        if (object == null) {
            return null;
        }
        if (object instanceof BaseJSONObject) {
            return (BaseJSONObject) object;
        }
        try {
            return new BaseJSONObject(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
