package com.fenrofen.sdk.common;

import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenSmartSdk;

/**
 * The cloud server's URLs.
 */
public class ServerUrlUtils {

    /**
     * @return url when it is absolute, else url on the server of the signed-in user (FenrofenSmartSdk.apiServer),
     * or on the private cloud before anyone signed in
     */
    public static String getRealUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = !TextUtils.isEmpty(FenrofenSmartSdk.apiServer) ? FenrofenSmartSdk.apiServer
                : FenrofenSdk.getInstance().getPrivateCloudUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (url.startsWith("/") ? url : "/" + url);
    }
}
