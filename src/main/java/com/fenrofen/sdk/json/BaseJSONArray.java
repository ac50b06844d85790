package com.fenrofen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSONArray whose object reads never throw: an index that holds no object reads as null.
 */
public class BaseJSONArray extends JSONArray {

    public BaseJSONArray() {
    }

    public BaseJSONArray(String json) throws JSONException {
        super(json);
    }

    @Override
    public BaseJSONObject getJSONObject(int index) {
        return BaseJSONObject.wrap(optJSONObject(index));
    }
}
