package com.fenrofen.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The servers of the signed-in user, as the cloud named them at log-in (restored by UserPreferences.load).
 */
public class FenrofenSmartSdk {

    /** the cloud API server; the private cloud URL until a user signs in */
    public static String apiServer;
    public static String logServer;
    /** the brand of the app (its app id) or of the user */
    public static String partnerId;
    public static String fenrofenPlatOpenApiServer;
    public static String fenrofenPlatDomain;
    public static String fenrofenPlatSignature;
    /** which usage events the cloud wants reported (JSON text) */
    public static String logConfig;

    private static final Map<String, String> userServerUrls = new HashMap<>();

    /**
     * Remembers the API server of an account, so that signing in to it again goes to its server.
     */
    public static void addUserServerUrl(String countryCode, String account, String apiServer) {
        synchronized (userServerUrls) {
            userServerUrls.put(countryCode + ":" + account, apiServer);
        }
    }

    /**
     * @return the API server remembered for the account, or null
     */
    static String getUserServerUrl(String countryCode, String account) {
        synchronized (userServerUrls) {
            return userServerUrls.get(countryCode + ":" + account);
        }
    }
}
