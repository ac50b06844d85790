/*
 * Static helpers for the SDK, in four groups: signed request headers and signatures, lookups of
 * manifest meta-data and package details, TLS socket factories with the certificate files they
 * need, and mappings between app setting values and device protocol values. Each signing method
 * builds a text, signs it with HmacshaUtil.HmacSHA1Encrypt under a key and encodes the result with
 * BaseUtils.encode. getIotFactory reads the iot_ca.crt file that downloadCrt saves in the same
 * external files directory, so downloadCrt must have finished for that certificate to be used. The
 * paired converters at the end are written as inverses over the values they list. The class keeps
 * no mutable state beyond the TAG field.
 */
package com.fenrofen.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.R;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.common.ServerUrlUtils;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {

    /**
     * Log tag for calls that pass TAG; several methods below log under the literal tag "tag"
     * instead.
     */
    private static String TAG = "SdkUtils";

    /**
     * The URL is first resolved through ServerUrlUtils.getRealUrl, so the signature covers the
     * resolved URL rather than the one passed in. The signed text is url + userToken +
     * "|X-Ca-Timestamp=" + time + "|X-Ca-Nonce=" + nonce. For example, url "/a", token "t", time
     * "1000" and nonce 123456 give "/at|X-Ca-Timestamp=1000|X-Ca-Nonce=123456". The timestamp and
     * nonce change on every call, so each call yields a new signature.
     */
    public static HashMap<String, String> getOKHttpHeader(String url) {
        url = ServerUrlUtils.getRealUrl(url);
        HashMap<String, String> header = new HashMap<>();
        // Six-digit nonce, because nextInt includes both bounds: 100000 to 999999.
        int nonce = nextInt(100000, 999999);
        String time = String.valueOf(System.currentTimeMillis());
        String userToken = "";
        String token = "";
        // Only a logged-in user supplies a token, and that token is both part of the signed text
        // and the HMAC key.
        if (UserRequestManager.getInstance().isLogin()) {
            userToken = UserRequestManager.getInstance().getUserInfo().getUserToken();
            token = userToken;
        }
        String sign = ""
                + url + "" + userToken + "|" + "X-Ca-Timestamp" + "=" + time + "|"
                + "X-Ca-Nonce" + "=" + nonce;
        String base64ss = "";
        // The signature is computed before any header is put, so if signing throws, none of the
        // entries in this block are added and the method returns an empty map after logging.
        try {
            base64ss = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(sign, token));
            header.put("X-Ca-Timestamp", time);
            header.put("", userToken);
            header.put("X-Ca-Nonce", String.valueOf(nonce));
            header.put("", base64ss);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return header;
    }

    /**
     * Returns a value in the inclusive range [min, max] by taking the absolute value of a random
     * int, reducing it modulo the span and adding min. For min 100000 and max 999999 the span is
     * 900000, so results run from 100000 to 999999. A new Random is created on every call, and max
     * must not be below min.
     */
    public static int nextInt(final int min, final int max) {
        Random rand = new Random();
        int randomNum = Math.abs(rand.nextInt()) % (max - min + 1) + min;
        return randomNum;
    }

    /**
     * Builds a string of n characters, each picked at random from an alphabet chosen by onlyNum. A
     * pass is kept only if it holds at least two digits, so an n below 2 can never satisfy the
     * exit test.
     */
    public static String createRandom(boolean onlyNum, int n) {

        String str;

        if (onlyNum) {
            str = "";
        } else {
            str = "";
        }
        String result = "";

        int length = str.length();

        boolean isDanger = true;

        // retry until the result contains at least two digits
        while (isDanger) {

            // Each retry starts over with an empty result and a digit count of zero, rather than
            // extending the previous attempt.
            result = "";

            int num = 0;

            for (int i = 0; i < n; i++) {
                // Math.random() is in [0, 1), so the floored product is an index from 0 to length
                // - 1.
                double a = Math.floor(Math.random() * length);

                char rt = str.charAt((int) a);
                if ('0' <= rt && rt <= '9') {
                    num++;
                }
                result += str.charAt((int) a);

            }

            // With n = 6 and a pass that picks only one digit, num is 1 and the loop runs again;
            // two or more digits end it.
            if (num >= 2) {
                isDanger = false;
            }

        }
        return result;
    }

    /**
     * Reads the application key from the host app's manifest meta-data, using the context held by
     * the FenrofenSdk singleton. It is synchronized on the class, and so is getAppSecret, so the
     * two never run at the same time. It returns null when the package lookup fails.
     */
    public synchronized static String getAppkey() {
        Context context = FenrofenSdk.getInstance().getContext();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("FENROFEN_APPKEY");
            return msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same lookup as getAppkey with a different meta-data name; it also returns null when the
     * package is not found.
     */
    public synchronized static String getAppSecret() {
        Context context = FenrofenSdk.getInstance().getContext();
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("FENROFEN_SECRET");
            return msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Compares serviceName, for an exact match, against the class names of at most 40 running
     * services, so serviceName must be a fully qualified class name. A service beyond the first 40
     * returned is not seen.
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        // No running services means the service cannot be running, so the method returns without
        // looping.
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Returns true when any running process name equals packageName exactly. For an app's default
     * process that name is its package name, so a process with a custom name does not match.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case is treated as "not alive".
        if (processInfos == null) {
            return false;
        }
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the language code of the current configuration locale and maps it through a chain of
     * tests. The first matching branch wins, so the order of the branches matters, and a language
     * that matches no branch is returned unchanged.
     */
    public static String getLangType(Context context) {
        String curLang = context.getResources().getConfiguration().locale.getLanguage();
        if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.equals("")) {
            curLang = "";
        } else if (curLang.equals("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        } else if (curLang.startsWith("")) {
            curLang = "";
        }
        return curLang;
    }

    /**
     * Adds the product key, device name and timestamp as plain headers before signing, so those
     * three are present even when signing fails. The timestamp is taken once and used both in the
     * header and in the signed source, so the two always agree.
     */
    public static HashMap<String, String> getIothubHeads(String productKey, String deviceName, String deviceSecret) {
        HashMap<String, String> heads = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        heads.put("X-Ca-ProductKey", productKey);
        heads.put("X-Ca-DeviceName", deviceName);
        heads.put("X-Ca-Timestamp", timestamp);
        String source = String.format("", productKey, deviceName, timestamp);
        //使用HmacSHA1算法，设备的deviceSecret作为密钥，对source加密
        try {
            String sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(source, deviceSecret));
            heads.put("", sign);
        } catch (Exception e) {
            heads.put("", "");
            Logger.e(TAG, e.getMessage());
        }
        return heads;
    }

    /**
     * Produces a three-part value: the encoded JSON of a fixed header map, a dot, the encoded JSON
     * of params, a dot, then the encoded HMAC of the first two parts under SecretKey. For example,
     * parts "H" and "P" give the signed text "H.P" and the final value "H.P.S", where S is the
     * encoded signature. The phone type from FenrofenUser is added as a second header.
     */
    public static HashMap<String, String> getOKHttpHeaderParams(Map<String, String> params, String SecretKey) {

        HashMap<String, String> header = new HashMap<>();
        Map<String, String> headerJsonObject = new HashMap<>();
        headerJsonObject.put("", "");
        headerJsonObject.put("", "");
        BaseJSONObject jsonObject1 = new BaseJSONObject();
        // The iteration order of the HashMap decides the key order in the JSON text, and that
        // exact text is what gets encoded and signed.
        Iterator iterator1 = headerJsonObject.entrySet().iterator();

        String base64ss = "";
        while (iterator1.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator1.next();
            jsonObject1.put((String) entry.getKey(), entry.getValue());
        }
        BaseJSONObject jsonObject2 = new BaseJSONObject();
        // Params are copied in the caller's map iteration order, so a map with a stable order
        // gives a reproducible signed text.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            jsonObject2.put(entry.getKey(), entry.getValue());
        }
        String headStr = BaseUtils.encode(jsonObject1.toString().getBytes());
        String paramsStr = BaseUtils.encode(jsonObject2.toString().getBytes());
        String sign = headStr + "." + paramsStr;

        // If signing throws, base64ss keeps its initial value and the header is still written with
        // the two encoded parts in front of it.
        try {
            base64ss = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(sign, SecretKey));
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        header.put("", sign + "." + base64ss);
        header.put("phoneType", FenrofenUser.getInstance().getPhoneType());
        return header;
    }


    /**
     * Builds a TLS socket factory whose trust managers check server certificates against the
     * keystore bundled as the raw resource key, opened with an inline password. No key managers
     * are set, so no client certificate is offered. The method returns null only when a
     * KeyStoreException or NoSuchAlgorithmException escapes. IO and certificate errors during
     * loading are logged and the method goes on to the next step.
     */
    public static SocketFactory getTlsFactory(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance("");
            try {
                keyStore.load(context.getResources().openRawResource(R.raw.key),
                        "123456".toCharArray());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.e(context.getClass().getName(), e.getMessage());
            } catch (CertificateException e) {
                e.printStackTrace();
                Logger.e(context.getClass().getName(), e.getMessage());
            }
            //使用指定的信任证书管理器生成信任管理器
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("");
            tmf.init(keyStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            //取得SSLContext，此实例将生成SSLSocketFactory（安全套接字协议的实现）
            SSLContext tlsContext = SSLContext.getInstance("TLS");
            try {
                tlsContext.init(null, trustManagers, null);
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // This point is also reached after a KeyManagementException from init, because that
            // exception is only printed.
            return tlsContext.getSocketFactory();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the CA certificate saved by downloadCrt if the file is there; otherwise it returns the
     * platform default SSL socket factory. Any failure while building the custom context returns
     * null, not the default factory.
     */
    public static SocketFactory getIotFactory(Context context) {
        File filePath = context.getExternalFilesDir("");
        File result = new File(filePath, "iot_ca.crt");

        if (result.exists() == false) {
            Logger.i("tag", "");
            try {
                return SSLContext.getDefault().getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

            return null;
        } else {
            try {

                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Parses the downloaded file as one X.509 certificate; a file that is not a valid
                // certificate ends in the CertificateException branch and a null result.
                X509Certificate caCrt = (X509Certificate) cf.generateCertificate(new FileInputStream(result));

                KeyStore caKs;
                caKs = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null arguments creates an empty in-memory keystore. A KeyStore must
                // be loaded before setCertificateEntry, or that call throws.
                caKs.load(null, null);
                // The downloaded CA is the only entry, so the trust managers built from it accept
                // only server chains that lead to this certificate.
                caKs.setCertificateEntry("ca-certificate", caCrt);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(caKs);

                SSLContext sc;
                sc = SSLContext.getInstance("TLS");
                sc.init(null, tmf.getTrustManagers(), new SecureRandom());

                Logger.i("tag", "");
                return sc.getSocketFactory();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                Logger.i("tag", "--->" + e.getMessage());
                Logger.i("tag", "--->" + e.toString());
                Logger.i("tag", "--->" + e.getLocalizedMessage());

                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Takes a comma-separated list of URLs but downloads only the first one. The download is
     * skipped when iot_ca.crt already exists, so a stale certificate is never replaced here.
     * Callbacks only log, so callers cannot learn when the file is ready; getIotFactory keeps
     * returning the default factory until then.
     */
    public static void downloadCrt(Context context, String urls) {
        String[] list = urls.split(",");
        File filePath = context.getExternalFilesDir("");
        // getExternalFilesDir returns null when external storage is not available, and then
        // nothing is downloaded.
        if (filePath == null) return;
        if (filePath.exists() == false) filePath.mkdirs();
        File result = new File(filePath, "iot_ca.crt");

        if (result.exists() == false) {
            Logger.i("tag", "");
            FenrofenUser.getInstance().downloadFile(list[0], filePath.getAbsolutePath(), "iot_ca.crt", new IDownloadFileCallback() {
                @Override
                public void onSuccess(File file) {
                    Logger.i("tag", "");
                }

                @Override
                public void downloadProgress(long total, long current, float progress, long speed) {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        } else {
            Logger.i("tag", "");
        }
    }

    /**
     * Downloads the file to the "aws" subdirectory of the external files directory and forwards
     * every download event to the caller's callback, which may be null. If the file already
     * exists, onSuccess is called at once on the calling thread with that file. When the external
     * directory is unavailable, the method returns without calling the callback at all, so callers
     * waiting on it get no signal.
     */
    public static void downloadAWSKeyStore(Context context, String url, final IDownloadFileCallback callback) {
        File filePath = context.getExternalFilesDir("aws");
        if (filePath == null) return;
        if (!filePath.exists()) filePath.mkdirs();
        File result = new File(filePath, "awsiot");

        if (result.exists() == false) {
            Logger.i("tag", "" + url);
            FenrofenUser.getInstance().downloadFile(url, filePath.getAbsolutePath(), "awsiot", new IDownloadFileCallback() {
                @Override
                public void onSuccess(File file) {
                    Logger.i("tag", "");
                    if (callback != null) callback.onSuccess(file);
                }

                @Override
                public void downloadProgress(long total, long current, float progress, long speed) {
                    if (callback != null) callback.downloadProgress(total, current, progress, speed);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (callback != null) callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            Logger.i("tag", "");
            if (callback != null) callback.onSuccess(result);
        }
    }

    /**
     * Masks the configuration screen layout down to its size bits and compares them with the large
     * size, so both large and xlarge screens count as a pad.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The version name comes from the host package's PackageInfo; the literal fallback is returned
     * only when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "2.0.0";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Converts the integer version code to a string; if the lookup fails, the initial value is
     * returned.
     */
    public static String getAppVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Builds the JSON connection string for a camera in three stages, each of which may overwrite
     * keys set before it. The first stage adds either a set of P2P fields when factory is 9, or a
     * single uuid. The second adds the username, a password, a factory value, mode and an optional
     * bps2 entry. The last stage, when iotType is 3, resets uuid and factory. Because
     * JSONObject.put replaces an existing key, later stages win. For example, factory 9 with
     * devTypeID 1 ends with factory 3, and any camera with iotType 3 ends with factory 10. Each
     * put has its own try block, so one failing put does not stop the others.
     */
    public static String getConnectString(CameraInfo info) {
        JSONObject jsonobj = new JSONObject();

        if(info.getFactory() == 9){
            try {
                jsonobj.put("trytimes", 3);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("udpport", 12305);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("did", info.getDeviceUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                // TextUtils.isEmpty covers both null and empty, so this key is always written with
                // a string and never with null, which org.json would treat as a removal.
                jsonobj.put("initstring", TextUtils.isEmpty(info.getInitstring())?"":info.getInitstring());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("factory", info.getFactory());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("delaysec", 5);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

            try {
                jsonobj.put("licenceid", info.getSnNum());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

            try {
                jsonobj.put("protocolv", info.getP2p());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

        }else {
            // Device type 1 is identified by its NVR UUID and key, as the password choice below
            // also shows; every other type uses the device UUID and host key.
            if (info.getDevTypeID() == 1) {
                try {
                    jsonobj.put("uuid", info.getNvrUUID());
                } catch (JSONException e) {
                    Logger.e(TAG, e.getMessage());
                }
            } else {
                try {
                    jsonobj.put("uuid", info.getDeviceUUID());
                } catch (JSONException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        }
        try {
            jsonobj.put("username", "admin");
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        if (info.getDevTypeID() == 1) {
            try {
                jsonobj.put("password", info.getNvrKey());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        } else {
            try {
                jsonobj.put("password", info.getHostKey());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        if (info.getDevTypeID() == 1) {
            try {
                jsonobj.put("factory", 3);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        } else {
            try {
                jsonobj.put("factory", info.getFactory());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
        }
        try {
            jsonobj.put("mode", 5);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        // bps2 is added only when present, and it is stored as the string form of the reformatted
        // object rather than as a nested JSON object.
        if(!TextUtils.isEmpty(info.getBps2())) {
            try {
                jsonobj.put("", getFormatBps2(info.getBps2()).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This block runs last, so for iotType 3 its uuid, taken from the serial number minus its
        // first four characters, replaces whichever uuid was set earlier. formatSn throws for a
        // serial shorter than four characters, and that exception is not caught here.
        if(info.getIotType() == 3){
            try {
                jsonobj.put("uuid", formatSn(info.getSnNum()));
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("authmode", "");
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("trytimes", 3);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("udpport", 12305);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("did", info.getDeviceUUID());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("initstring", !TextUtils.isEmpty(info.getInitstring())?info.getInitstring():"");
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("factory", 10);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }
            try {
                jsonobj.put("delaysec", 5);
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

            try {
                jsonobj.put("licenceid", info.getSnNum());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

            try {
                jsonobj.put("protocolv", info.getP2p());
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage());
            }

        }
        Logger.i(TAG, "--->getConnectString: " + jsonobj.toString());
        return jsonobj.toString();
    }
    /**
     * Parses bps2 as JSON and, for each of the keys "0" to "3" that is present, splits the value
     * into a bandwidth and a frame number. The frame number is the second part up to its first
     * "@". The result is stored under the key shifted by 100, so "2" becomes "102". A missing or
     * too-short value yields zeros. Malformed JSON returns an empty object. A part that is not a
     * number throws NumberFormatException, which neither this method nor getConnectString catches.
     */
    private static BaseJSONObject getFormatBps2(String bps2){
        BaseJSONObject bps = new BaseJSONObject();
        try {
            BaseJSONObject bps2Obj = new BaseJSONObject(bps2);
            for (int i = 0; i < 4; i++) {
                if (bps2Obj.has(String.valueOf(i))) {
                    String val = bps2Obj.optString(String.valueOf(i));
                    int bandwidth = 0;
                    int frame = 0;
                    if (!TextUtils.isEmpty(val)) {
                        String[] info = val.split("");
                        if (info.length >= 2) {
                            bandwidth = Integer.parseInt(info[0]);
                            frame = Integer.parseInt(info[1].split("@")[0]);
                        }
                    }
                    BaseJSONObject keyObj = new BaseJSONObject();
                    keyObj.put("", bandwidth);
                    keyObj.put("", frame);
                    bps.put(String.valueOf(i + 100), keyObj);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bps;
    }

    /**
     * Returns BaseUtils.getDecodeString applied to a fixed literal; getB below has the same shape
     * with its own literal.
     */
    public static String getA() {
        return BaseUtils.getDecodeString("");
    }

    public static String getB() {
        return BaseUtils.getDecodeString("");
    }

    /**
     * A null context returns the fixed "Test" channel. Otherwise the APP_CHANNEL meta-data value
     * is returned, and if the package lookup fails the initial value is returned.
     */
    public static String getAppChannel(Context context){
        if (context == null) {
            return "Test";
        }

        String channelName = "";
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        if (info != null) {
            channelName = info.metaData.getString("APP_CHANNEL");
        }

        return channelName;
    }

    public static String getGmtTime() {
        Calendar cd = Calendar.getInstance();
        // Locale.US keeps the day and month names in English whatever the device locale is. The
        // pattern has no space after the comma, so the output differs from the usual RFC 1123
        // form, and servers comparing the text must expect that.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE,d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cd.getTime());
    }

    /**
     * Signs five newline-joined fields: the 32-character MD5 of query, the content type
     * "application/json", the current GMT time, headString and timeout. The key is the argument
     * named sign, and the result is returned as "akId:signature". The time is read inside the
     * method, so two calls a second apart give different results. If signing throws, only the akId
     * prefix and colon are certain.
     */
    public static String getAuthorization(String query, String akId, String headString, String timeout, String sign) {
        String build = "";
        build += Md5.getInstance().md5_32(query) + "\n" + "application/json" + "\n" + getGmtTime()
                + "\n" + headString + "\n" + timeout;
        String signature = "";
        try {
            signature = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(build, sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return akId + ":" + signature;
    }

    /**
     * Returns the expiry one minute from now as whole Unix seconds. For example, a current time of
     * 1,000,000 ms becomes 1,060,000 ms and then "1060". The Calendar and Date steps do not change
     * the value, and the integer division drops the milliseconds.
     */
    public static String getTimeOut() {
        long oneMinute = 1000 * 60;
        long expiresAt = (oneMinute + (System.currentTimeMillis()));
        String system_time;
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(expiresAt);
        system_time = (new StringBuilder()).append("").append(
                new Date(ca.getTimeInMillis()).getTime() / 1000).toString();

        Log.i(TAG, "====getTimeOut:" + system_time);
        return system_time;
    }

    /**
     * The signed text starts with a fresh getTimeOut() value taken inside this method, followed by
     * token and the timeout argument, and is keyed by next. The first line can therefore differ by
     * a second from a getTimeOut value the caller obtained earlier.
     */
    public static String getSignature(String token, String timeout, String next) {
        String build = "";
        build += SdkUtils.getTimeOut() + "\n" + token + "\n" + timeout;
        String signature = "";
        try {
            signature = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(build, next));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Wraps a list of parameter names in a "get" request with code 100001. The array entry is
     * added only for a non-null, non-empty list, so for an empty list that key is absent rather
     * than present as an empty array.
     */
    public static String getParamsJson(List<String> params) {
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("code", 100001);
        jsonObject.put("action", "get");
        jsonObject.put("name", "");
        BaseJSONArray arr = new BaseJSONArray();
        if (params != null && params.size() > 0) {
            for (String param : params) {
                arr.put(param);
            }
            jsonObject.put("", arr);
        }
        return jsonObject.toString();
    }

    /**
     * Same envelope with action "set", carrying the caller's object unchanged as the payload.
     */
    public static String setParamsJson(BaseJSONObject json) {
        BaseJSONObject object = new BaseJSONObject();
        object.put("code", 100001);
        object.put("action", "set");
        object.put("name", "");
        object.put("", json);
        return object.toString();
    }

    /**
     * Same envelope with action "sync" for user-level parameters.
     */
    public static String setUserParamsJson(BaseJSONObject json) {
        BaseJSONObject object = new BaseJSONObject();
        object.put("code", 100001);
        object.put("action", "sync");
        object.put("name", "");
        object.put("", json);
        return object.toString();
    }

    /**
     * Same "get" envelope as getParamsJson, but it takes a JSON object payload instead of a list,
     * and the payload is always added.
     */
    public static String getUserParamsJson(BaseJSONObject json) {
        BaseJSONObject object = new BaseJSONObject();
        object.put("code", 100001);
        object.put("action", "get");
        object.put("", json);
        object.put("name", "");
        return object.toString();
    }

    /**
     * Drops the first four characters, so "ABCD1234" becomes "1234". A null serial or one shorter
     * than four characters throws.
     */
    public static String formatSn(String sn){
        return sn.substring(4);
    }

    /**
     * Parses the message, unwraps a "msg" object when there is one, and reads a long time field
     * that defaults to 0. The message is expired when that time is earlier than the logged-in
     * user's login time. With no user or no login time the answer is false, and a message that
     * fails to parse is also not expired. A login time that is not a number throws
     * NumberFormatException, which is not caught.
     */
    public static boolean isExpiredMqttMessage(String intentString){
        boolean expired = false;
        try {
            BaseJSONObject object = new BaseJSONObject(intentString);
            if (object.has("msg")) {
                object = object.optBaseJSONObject("msg");
            }
            UserInfo info = FenrofenUser.getInstance().getUserInfo();

            long startTime = object.optLong("", 0);
            if (info != null && info.getLoginTime() != null) {
                if (startTime < Long.valueOf(FenrofenUser.getInstance().getUserInfo().getLoginTime())) {
                    expired = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expired;
    }

    /**
     * "both" maps to 2, "battery" to 0 and "wire" to 1; any other string also maps to 0. A null
     * argument throws NullPointerException from the string switch.
     */
    public static int p2pToPowerType(String powerType) {
        int iPowerType;
        switch (powerType) {
            case "both":
                iPowerType = 2;
                break;
            case "battery":
                iPowerType = 0;
                break;
            case "wire":
                iPowerType = 1;
                break;
            default:
                iPowerType = 0;
                break;
        }
        return iPowerType;
    }

    /**
     * An unknown status maps to 0, the same code as "discharging".
     */
    public static int p2pToChargeStatus(String status) {
        int chargeStatus;
        switch (status) {
            case "discharging":
                chargeStatus = 0;
                break;
            case "charging":
                chargeStatus = 1;
                break;
            case "charged":
                chargeStatus = 2;
                break;
            default:
                chargeStatus = 0;
                break;
        }
        return chargeStatus;
    }

    /**
     * Maps the device's sleep-mode strings to the codes 0 to 3; an unmatched string maps to 0, the
     * same code as "off".
     */
    public static int p2pToSleepMode(String sleepMode) {
        int mode;
        switch (sleepMode) {
            case "off":
                mode = 0;
                break;
            case "":
                mode = 1;
                break;
            case "time":
                mode = 2;
                break;
            case "geographic":
                mode = 3;
                break;
            default:
                mode = 0;
                break;
        }
        return mode;
    }

    /**
     * Integer division by 1000 truncates, so 23500 becomes 23. Any value under 1000, negatives
     * included, returns 0.
     */
    public static int getTemperature(int temp) {
        if (temp < 1000) {
            return 0;
        }
        return temp / 1000;
    }

    /**
     * Positions 0 to 5 map to 10 through 60 in steps of 10, and positions 6 to 11 map to 300
     * through 1800 in steps of 300. Any other position keeps the initial 10.
     * lightingDurationToPosition is the reverse table.
     */
    public static int PositionToLightingDuration(int index){
        int lightDuration = 10;
        switch (index){
            case 0:
                lightDuration = 10;
                break;
            case 1:
                lightDuration = 20;
                break;
            case 2:
                lightDuration = 30;
                break;
            case 3:
                lightDuration = 40;
                break;
            case 4:
                lightDuration = 50;
                break;
            case 5:
                lightDuration = 60;
                break;
            case 6:
                lightDuration = 300;
                break;
            case 7:
                lightDuration = 600;
                break;
            case 8:
                lightDuration = 900;
                break;
            case 9:
                lightDuration = 1200;
                break;
            case 10:
                lightDuration = 1500;
                break;
            case 11:
                lightDuration = 1800;
                break;
            default:
                break;
        }
        return lightDuration;
    }
    /**
     * Reverse of positionToLightDuration; a duration outside 0, 20, 40 and 60 maps to position 0,
     * the same as 0.
     */
    public static int lightDurationToPosition(int duration){
        int position = 0;
        switch (duration){
            case 0:
                position = 0;
                break;
            case 20:
                position = 1;
                break;
            case 40:
                position = 2;
                break;
            case 60:
                position = 3;
                break;
        }
        return position;
    }
    /**
     * Reverse of positionToLightDurationWithoutOff; an unlisted duration maps to 0, the position
     * of 20.
     */
    public static int lightDurationToPositionWithoutOff(int duration){
        int position = 0;
        switch (duration){
            case 20:
                position = 0;
                break;
            case 40:
                position = 1;
                break;
            case 60:
                position = 2;
                break;
        }
        return position;
    }
    public static int lightStatusToP2p(int status){
        // 0 becomes 2, 1 stays 1, and anything else becomes 0; p2pToLightStatus maps 1 back to 1
        // and all others to 0.
        return status==0?2:status==1?1:0;
    }
    /**
     * Exact reverse of PositionToLightingDuration; an unlisted time maps to position 0, the
     * position of 10.
     */
    public static int lightingDurationToPosition(int time){
        int position = 0;
        switch (time){
            case 10:
                position = 0;
                break;
            case 20:
                position = 1;
                break;
            case 30:
                position = 2;
                break;
            case 40:
                position = 3;
                break;
            case 50:
                position = 4;
                break;
            case 60:
                position = 5;
                break;
            case 300:
                position = 6;
                break;
            case 600:
                position = 7;
                break;
            case 900:
                position = 8;
                break;
            case 1200:
                position = 9;
                break;
            case 1500:
                position = 10;
                break;
            case 1800:
                position = 11;
                break;
            default:
                break;


        }
        return position;
    }
    public static int mirrorToP2p(int mirror){
        // Only 1 maps to 3; p2pToMirror maps 3 back to 1.
        return mirror == 1 ? 3 : 0;
    }
    /**
     * 0, 1 and 2 map to 6, 4 and 2; an unknown level gets 4, the middle value.
     */
    public static int motionSensitivityToP2p(int sensitivity){
        int sen = 0;
        switch (sensitivity){
            case 0:
                sen = 6;
                break;
            case 1:
                sen = 4;
                break;
            case 2:
                sen = 2;
                break;
            default:
                sen = 4;
                break;

        }
        return sen;
    }
    public static int p2pToLightStatus(int iLightStatus) {
        return iLightStatus == 1 ? 1 : 0;
    }
    public static int p2pToMirror(int mirror) {
        return mirror == 3 ? 1 : 0;
    }
    /**
     * The default label shares the case-4 branch, so an unknown device value maps to the middle
     * level 1.
     */
    public static int p2pToMotionSensitivity(int sensitivity){
        int sen = 0;
        switch (sensitivity){
            case 6:
                sen = 0;
                break;
            default:
            case 4:
                sen = 1;
                break;
            case 2:
                sen = 2;
                break;

        }
        return sen;
    }
    /**
     * 0, 1, 2 and 3 map to 3, 0, 2 and 1; an unknown mode keeps the initial 0.
     */
    public static int p2pToNetMode(int netMode){
        int mode = 0;
        switch (netMode){
            case 0:
                mode = 3;
                break;
            case 1:
                mode = 0;
                break;
            case 2:
                mode = 2;
                break;
            case 3:
                mode = 1;
                break;

        }
        return mode;
    }
    /**
     * Case 2 breaks without assigning, so it keeps the initial 1, which is also the result for
     * unknown values; 1 and 3 map to 0 and 2.
     */
    public static int p2pToPirSensitivity(int sensitivity){
        int sen = 1;
        switch (sensitivity){
            case 1:
                sen = 0;
                break;
            case 2:
                break;
            case 3:
                sen = 2;
                break;
        }
        return sen;
    }
    /**
     * 0 and 2 swap and 1 stays, so this table is its own inverse and matches
     * soundSensitivityToP2p; unknown values get 1.
     */
    public static int p2pToSoundSensitivity(int sensitivity){
        int sen = 1;
        switch (sensitivity){
            case 0:
                sen = 2;
                break;
            case 1:
                break;
            case 2:
                sen = 0;
                break;

        }
        return sen;
    }
    /**
     * 0 maps to 1 and everything else to 0; storeTypeToP2p applies the same rule in the other
     * direction.
     */
    public static int p2pToStoreType(int storeType){
        return storeType==0?1:0;
    }

    /**
     * The default label falls into case 1, so unknown levels and 1 both keep the initial 2; 0 maps
     * to 1 and 2 to 3.
     */
    public static int pirSensitivityToP2p(int sensitivity){
        int sen = 2;
        switch (sensitivity){
            case 0:
                sen = 1;
                break;
            default:
            case 1:
                break;
            case 2:
                sen = 3;
                break;

        }
        return sen;
    }
    /**
     * 0 to 3 map to 0, 20, 40 and 60; an unknown position keeps 0.
     */
    public static int positionToLightDuration(int position){
        int duration = 0;
        switch (position){
            case 0:
                duration = 0;
                break;
            case 1:
                duration = 20;
                break;
            case 2:
                duration = 40;
                break;
            case 3:
                duration = 60;
                break;
        }
        return duration;
    }
    /**
     * Same table without the zero step; an unknown position keeps 20.
     */
    public static int positionToLightDurationWithoutOff(int position){
        int duration = 20;
        switch (position){
            case 0:
                duration = 20;
                break;
            case 1:
                duration = 40;
                break;
            case 2:
                duration = 60;
                break;
        }
        return duration;
    }
    public static String sleepModeToP2p(int sleepMode){
        String mode;
        switch (sleepMode){
            // The default label sits with case 0, so unknown codes produce the same string as code
            // 0.
            default:
            case 0:
                mode = "";
                break;
            case 1:
                mode = "";
                break;
            case 2:
                mode = "";
                break;
            case 3:
                mode = "";
                break;
        }
        return mode;
    }
    /**
     * Same mapping as p2pToSoundSensitivity: 0 and 2 swap, and 1 and unknown values give 1.
     */
    public static int soundSensitivityToP2p(int sensitivity){
        int sen = 1;
        switch (sensitivity){
            case 0:
                sen = 2;
                break;
            case 1:
                sen = 1;
                break;
            case 2:
                sen = 0;
                break;

        }
        return sen;
    }
    /**
     * 0 maps to 1 and any other value to 0, mirroring p2pToStoreType.
     */
    public static int storeTypeToP2p(int sensitivity){
        return sensitivity == 0 ? 1 : 0;
    }


}
