package com.fenrofen.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gson conversions shared by the SDK and the app.
 */
public class GsonUtil {

    /** org.json values (an IoT property that is a list or an object) are written as the JSON they hold. */
    private static final JsonSerializer<Object> ORG_JSON = (src, type, context) -> JsonParser.parseString(src.toString());

    private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(JSONObject.class, ORG_JSON)
            .registerTypeHierarchyAdapter(JSONArray.class, ORG_JSON).create();

    private static final Gson GSON_EXPOSED = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * @param onlyExposed write only the fields that @Expose marks for serialization
     */
    public static String toJson(Object src, boolean onlyExposed) {
        return onlyExposed ? GSON_EXPOSED.toJson(src) : GSON.toJson(src);
    }
}
