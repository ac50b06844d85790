package com.dormelin.weeye.util;

import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;

import java.util.HashMap;

public class JsonUtils {

    /**
     * The calling codes of the country list (res/raw/country.json: [{"name", "code" (ISO 3166), "phone"}]),
     * by ISO country code, without "+".
     */
    public static HashMap<String, String> getPhoneCode(BaseJSONArray countries) {
        HashMap<String, String> codes = new HashMap<>();
        for (int i = 0; i < countries.length(); i++) {
            BaseJSONObject country = countries.getJSONObject(i);
            if (country != null) {
                codes.put(country.optString("code", ""), country.optString("phone", "").replace("+", ""));
            }
        }
        return codes;
    }
}
