package com.fenrofen.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 helpers (no line wrapping, as the cloud's signatures and parameters expect).
 */
public class BaseUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * @return the UTF-8 text that the Base64 string carries, or the string itself when it is not Base64
     */
    public static String getDecodeString(String data) {
        if (data == null) {
            return "";
        }
        try {
            return new String(decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
}
