package com.fenrofen.sdk;

import android.content.Context;

import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.utils.Logger;

/**
 * The SDK's settings: the app's context, its id, the private cloud it talks to, the log-in type, the debug
 * log switch, and the handler of the messages the cloud pushes.
 */
public class FenrofenSdk {

    /**
     * Receives the messages pushed to the user (MQTT), as JSON text.
     */
    public interface MessageCallback {
        void messageArrived(String message);
    }

    private static FenrofenSdk instance;

    private final Context context;
    private final MessageCallback callback;
    private String privateCloudUrl;
    private int loginType;

    private FenrofenSdk(Context context, MessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param appId the app's id at the cloud, which is also its brand (FenrofenSmartSdk.partnerId)
     */
    public static synchronized void init(Context context, int appId, MessageCallback callback) {
        instance = new FenrofenSdk(context.getApplicationContext(), callback);
        FenrofenSmartSdk.partnerId = String.valueOf(appId);
    }

    public static FenrofenSdk getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public MessageCallback getCallback() {
        return callback;
    }

    /**
     * @param url the base URL of the cloud; it is the API server until a user signs in
     */
    public void setPrivateCloudUrl(String url) {
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        privateCloudUrl = url;
        FenrofenSmartSdk.apiServer = url;
    }

    public String getPrivateCloudUrl() {
        return privateCloudUrl;
    }

    /**
     * @param loginType how users sign in (the app's setting sp_common/login_type)
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * Cancels the requests started with tag.
     */
    public void cancelRequestByTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
