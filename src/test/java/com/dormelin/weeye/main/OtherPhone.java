/*
 * Acts as a second user against Standins.cloud() over plain HTTP, separate from the app's
 * FenrofenUser session. The constructor logs in and keeps the returned token, which addDevice and
 * share then send. call posts a JSON body to /api/ plus the path and parses the JSON answer. It
 * fails the test unless code is 1001, and returns the result object.
 */
package com.dormelin.weeye.main;

import com.dormelin.weeye.Standins;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another account's phone, with its own session on the cloud stand-in: what other users do meanwhile. */
final class OtherPhone {
    private final String token;

    /** Logs the (registered) account in. */
    OtherPhone(String account, String password) throws Exception {
        // token is still null during this first call, so the login request goes out without a
        // token header.
        token = call("user/login", "{\"account\":\"" + account + "\",\"password\":\"" + password + "\"}")
                .getAsJsonObject("user").get("userToken").getAsString();
    }

    /** Adds a device of this account; returns its deviceID. */
    String addDevice(String sn, int type) throws Exception {
        // The device type is sent twice: inside the device object, and as deviceTypeID.
        return call("device/add", "{\"device\":{\"snNum\":\"" + sn + "\",\"devTypeID\":" + type + "},\"deviceTypeID\":" + type + "}")
                .get("deviceID").getAsString();
    }

    /** Offers a device of this account to another account. */
    void share(String deviceID, String account) throws Exception {
        call("share/add", "{\"deviceID\":\"" + deviceID + "\",\"account\":\"" + account + "\",\"permission\":0}");
    }

    private JsonObject call(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Standins.cloud().url() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // try-with-resources closes the request body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 1001) {
            throw new AssertionError(path + ": " + answer);
        }
        // When the answer has no result object, an empty JsonObject is returned, so callers need
        // no null check.
        return answer.has("result") && answer.get("result").isJsonObject() ? answer.getAsJsonObject("result") : new JsonObject();
    }
}
