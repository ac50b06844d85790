package com.fenrofen.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC signing of request and MQTT credentials.
 */
public class HmacshaUtil {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * @return the HMAC-SHA1 of text (UTF-8) under key (UTF-8)
     */
    public static byte[] HmacSHA1Encrypt(String text, String key) throws Exception {
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
