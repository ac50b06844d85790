/*
 * Wraps a cloud open API for devices, user configuration and client messages, sending signed HTTP
 * requests through the SDK's OkGo client and reporting results to callbacks the caller supplies.
 * One lazily created instance holds the MQTT credential object and the server base URL; the first
 * call that needs credentials fetches them from UserRequestManager and may replace the default
 * base URL. Most requests are GET calls whose query carries accessid, an expiry, a signature built
 * from the endpoint path, the action and the access key, plus a params value that is a JSON string
 * encoded by BaseUtils. Each response lambda first rejects empty data through dataIsNull, then
 * checks a result code in the JSON (100001 for device and user config, 10010 for message
 * endpoints) before calling onSuccess.
 */
package com.dormelin.ppsplayer;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CustomerAckMsg;
import com.fenrofen.sdk.bean.CustomerPubMsg;
import com.fenrofen.sdk.bean.CustomerPullMsg;
import com.fenrofen.sdk.bean.CustomerPullMsgDetail;
import com.fenrofen.sdk.bean.CustomerPullMsgDetailResponse;
import com.fenrofen.sdk.bean.CustomerPullMsgResponse;
import com.fenrofen.sdk.bean.CustomerPullResponse;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetDeviceStatusCallback;
import com.fenrofen.sdk.callback.IGetUserConfigCallback;
import com.fenrofen.sdk.callback.ISetUserConfigCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.model.HttpParams;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

public class FenrofenIotManager {

    /**
     * Tag for every log line here; it is taken from the runtime class, so it reads as the simple
     * class name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Default server root; init replaces it when the SDK exposes a non-empty open API server, and
     * every request URL is this value plus one of the paths below.
     */
    private String baseUrl = "https://openapi.iotcloud.example";

    /**
     * The three message paths are public and shared by the publish, ack and pull methods, which
     * also pass them to getSignature so the signed path is the requested one.
     */
    public static final String CUSTOMER_SEND_MSG = "/openapi/iot/client/pub";

    public static final String CUSTOMER_ACK_CONFIRM = "/openapi/iot/client/ack";

    public static final String CUSTOMER_PULL_MSG = "/openapi/iot/client/pull";

    /**
     * Device and user config paths; each is used both in the URL and as the path argument of
     * getSignature or getAuthorization.
     */
    private String deviceStatusPath = "/openapi/device/status";

    private String deviceConfigPath = "/openapi/device/config";

    private String deviceWakePath = "/openapi/device/awaken";

    private String userConfigPath = "/openapi/client/config";

    /**
     * Singleton created lazily by getInstance; the constructor is private, so this is the only
     * instance.
     */
    private static FenrofenIotManager instance;

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from
     * creating two objects.
     */
    public static FenrofenIotManager getInstance(){
        if(instance == null){
            synchronized (FenrofenIotManager.class){
                if(instance == null){
                    instance = new FenrofenIotManager();
                }
            }
        }
        return instance;
    }

    private FenrofenIotManager(){
    }

    /**
     * Returns the cached credentials, calling init first when none are cached; it can still return
     * null if UserRequestManager has none, and only the user config methods test for that.
     */
    public MqttIotInfo getFenrofenIotInfo() {
        if(mqttIotInfo == null){
            init();
        }
        return mqttIotInfo;
    }

    /**
     * Cached credentials supplying accessid and the signing key; null until first use and again
     * after clearMqttIotInfo.
     */
    private MqttIotInfo mqttIotInfo;

    /**
     * Drops the cached credentials so the next getFenrofenIotInfo call fetches them again and
     * re-applies the server URL in init.
     */
    public void clearMqttIotInfo() {
        mqttIotInfo = null;
    }

    /**
     * Loads credentials only when none are cached, but re-reads the server URL on every call; an
     * empty server string leaves the current baseUrl unchanged.
     */
    public void init(){
        if(mqttIotInfo == null){
            mqttIotInfo = UserRequestManager.getInstance().getMqttIotInfo();
        }
        if(!TextUtils.isEmpty(FenrofenSmartSdk.fenrofenPlatOpenApiServer)){
            baseUrl = FenrofenSmartSdk.fenrofenPlatOpenApiServer;
        }
    }

    /**
     * Treats the response as unusable when it is null, its result text is empty, or no parsed JSON
     * is attached; every callback below runs this first, so later code calls getJsonResult without
     * its own null test.
     */
    private boolean dataIsNull(ResponseData responseData){
        if(responseData == null || TextUtils.isEmpty(responseData.getResult()) || responseData.getJsonResult() == null){
            return true;
        }
        return false;
    }

    /**
     * Queries one device's status over GET and reports true only when the JSON status field equals
     * "online"; any other status string gives false rather than a failure.
     */
    public void getDeviceStatusGet(String sn, IGetDeviceStatusCallback callback) {
        HashMap<String ,String> params = new HashMap<>();
        // getFenrofenIotInfo runs here, before baseUrl is read below, so on the first call init
        // has already applied any server override to the URL this request uses.
        params.put("accessid",getFenrofenIotInfo().getAccessId());
        params.put("expires",SdkUtils.getTimeOut());
        // The signature is computed over the same path and action literal that the query sends, so
        // changing the action means changing both places.
        params.put("signature",SdkUtils.getSignature(deviceStatusPath,"query",getFenrofenIotInfo().getAccessKey()));
        params.put("action","query");
        // The serial goes through formatSn before sending, as in every device method here.
        params.put("deviceid",SdkUtils.formatSn(sn));
        OkGo.<String>get(baseUrl+deviceStatusPath)
                .params(params).execute(new StringCallback((responseData, requestId) -> {
                    // Empty data is reported with code 0 and a fixed message before any JSON is
                    // read.
                    if (dataIsNull(responseData)) {
                        callback.onFailed(0,"Return data exception");
                        return;
                    }
                    if(responseData.getResult() != null){
                        Log.i(TAG, "fenrofenIot-getDeviceStatus--URL:" + responseData.getUrl());
                        Log.i(TAG, "fenrofenIot-getDeviceStatus--data:" + responseData.getResult());
                        callback.onSuccess("online".equals(responseData.getJsonResult().getString("status")));
                    }else {
                        callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * POST variant of the status query that authenticates through headers instead of query
     * parameters: the body holds only action and deviceid, and the Authorization header is derived
     * from that body.
     */
    private void getDeviceStatusPost(String sn, IGetDeviceStatusCallback callback) {
        //参数
        HashMap<String, String> body = new HashMap<>();
        body.put("action","query");
        body.put("deviceid",SdkUtils.formatSn(sn));
        //请求头
        Map<String,String> headers = new HashMap<>();
        // Authorization is computed from body.toString(), the HashMap's own text form, so every
        // body entry must be put before this line.
        headers.put("Authorization",SdkUtils.getAuthorization(body.toString(),getFenrofenIotInfo().getAccessId(),deviceStatusPath,"query", getFenrofenIotInfo().getAccessKey()));
        // Date carries the current GMT time from SdkUtils alongside the signed Authorization
        // header.
        headers.put("Date", SdkUtils.getGmtTime());
        headers.put("Content-Type","application/json");

        Log.i(TAG, "getDeviceStatusPost:" + body.toString());
        OkGo.<String>post(baseUrl + deviceStatusPath).params(body)
                .headers(headers).execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                    callback.onFailed(0,"Return data exception");
                    return;
                }
                    if(responseData.getResult() != null){
                        Log.i(TAG, "fenrofenIot-getDeviceStatus--URL:" + responseData.getUrl());
                        Log.i(TAG, "fenrofenIot-getDeviceStatus--data:" + responseData.getResult());
                        callback.onSuccess("online".equals(responseData.getJsonResult().getString("status")));
                    }else {
                        callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Reads all configuration of one device: an empty code list is passed to getParamsJson, and on
     * result code 100001 the "iot" object is converted by JsonUtil into the params type the
     * callback expects.
     */
    public void getDeviceAllConfig(String sn, boolean isServer, final IGetDeviceParamsCallback callback) {
        //参数
        HashMap<String, String> params = new HashMap<>();
        params.put("accessid", getFenrofenIotInfo().getAccessId());
        params.put("expires", SdkUtils.getTimeOut());
        params.put("signature", SdkUtils.getSignature(deviceConfigPath, "get", getFenrofenIotInfo().getAccessKey()));
        params.put("action", "get");
        params.put("deviceid", SdkUtils.formatSn(sn));
        // With isServer set, target=server is added; otherwise the parameter is left out of the
        // query.
        if (isServer) {
            params.put("target","server");
        }
        String paramsJson = SdkUtils.getParamsJson(new ArrayList<>());
        Log.i(TAG, "fenrofenIot-getDeviceAllConfig--paramsJson:" + paramsJson);
        // The params JSON is turned into bytes with the platform default charset, UTF-8 on
        // Android, then encoded by BaseUtils so it travels as one query value.
        params.put("params", BaseUtils.encode(paramsJson.getBytes()));
        OkGo.<String>get(baseUrl + deviceConfigPath).params(params).execute(new StringCallback((responseData, requestId) -> {
            if (dataIsNull(responseData)) {
                callback.onFailed(0,"Return data exception");
                return;
            }
            Log.i(TAG, "fenrofenIot-getDeviceAllConfig--URL:" + responseData.getUrl());
            Log.i(TAG, "fenrofenIot-getDeviceAllConfig--data:" + responseData.getResult());
            if(responseData.getResult() != null){
                // Success needs both usable data and code 100001 in the JSON; any other code is
                // reported with the response's own result code and error message.
                if (responseData.getJsonResult().optInt("code") == 100001) {
                    callback.onSuccess(JsonUtil.getDeviceParamsIot(responseData.getJsonResult().optBaseJSONObject("iot")));
                } else {
                    callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                }
            }else {
                callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
            }
        }));
    }

    /**
     * POST variant of the full config read: code, action and name go in the form body, action and
     * the formatted serial go in the query string, and the Authorization header is derived from
     * the empty-list params JSON.
     */
    private void getDeviceAllConfigPost(String sn, boolean isServer, final IGetDeviceParamsCallback callback) {
        //参数
        HttpParams paramsPost = new HttpParams();
        paramsPost.put("code",100001);
        paramsPost.put("action","get");
        paramsPost.put("name","iot");
        String paramsJson = SdkUtils.getParamsJson(new ArrayList<>());
        Log.i(TAG, "fenrofenIot-getDeviceAllConfig--paramsJson:" + paramsJson);
        //请求头
        Map<String,String> headers = new HashMap<>();
        headers.put("Authorization",SdkUtils.getAuthorization(paramsJson,getFenrofenIotInfo().getAccessId(),deviceStatusPath,"get",getFenrofenIotInfo().getAccessKey()));
        headers.put("Date", SdkUtils.getGmtTime());
        headers.put("Content-Type","application/json");

        Log.i(TAG, "fenrofenIot-getDeviceAllConfig--params:" + paramsPost.toString());
        Log.i(TAG, "fenrofenIot-getDeviceAllConfig--Headers:" + headers.toString());
        // The query string is built by hand here, so deviceid is appended exactly as formatSn
        // returns it.
        OkGo.<String>post(baseUrl + deviceConfigPath+"?action=get&deviceid="+SdkUtils.formatSn(sn))
                .params(paramsPost)
                .headers(headers)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        callback.onFailed(0,"Return data exception");
                        return;
                    }
                    Log.i(TAG, "fenrofenIot-getDeviceAllConfig--URL:" + responseData.getUrl());
                    Log.i(TAG, "fenrofenIot-getDeviceAllConfig--data:" + responseData.getResult());
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 100001) {
                            callback.onSuccess(JsonUtil.getDeviceParamsIot(responseData.getJsonResult().optBaseJSONObject("iot")));
                        } else {
                            callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Reads selected configuration codes from one device and hands back the "iot" object of a
     * code-100001 response as its JSON text; errors go to onError rather than onFailed.
     */
    public void getDeviceConfig(String sn, List<String> codes, boolean isServer, final IStringResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessid", getFenrofenIotInfo().getAccessId());
        params.put("expires", SdkUtils.getTimeOut());
        params.put("signature", SdkUtils.getSignature(deviceConfigPath, "get", getFenrofenIotInfo().getAccessKey()));
        params.put("action", "get");
        params.put("deviceid", SdkUtils.formatSn(sn));
        if (isServer) {
            params.put("target", "server");
        }
        // The requested codes become the params JSON; getDeviceAllConfig passes an empty list
        // through this same helper.
        String paramsJson = SdkUtils.getParamsJson(codes);
        Log.i(TAG, "fenrofenIot-getDeviceConfig--paramsJson:" + paramsJson);
        params.put("params", BaseUtils.encode(paramsJson.getBytes()));
        OkGo.<String>get(baseUrl + deviceConfigPath)
                .params(params)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        callback.onError(0,"Return data exception");
                        return;
                    }
                    Log.i(TAG, "fenrofenIot-getDeviceConfig--URL:" + responseData.getUrl());
                    Log.i(TAG, "fenrofenIot-getDeviceConfig--data:" + responseData.getResult());
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 100001) {
                            callback.onSuccess(responseData.getJsonResult().optBaseJSONObject("iot").toString());
                        } else {
                            callback.onError(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        callback.onError(responseData.getResultCode(),responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Writes configuration values to one device over GET with action set; setParamsJson wraps the
     * caller's object, and on code 100001 the whole raw response text, not just the iot part, goes
     * to onSuccess.
     */
    public void setDeviceConfig(String sn, BaseJSONObject params, final IStringResultCallback callback) {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("accessid", getFenrofenIotInfo().getAccessId());
        requestParams.put("expires", SdkUtils.getTimeOut());
        requestParams.put("signature", SdkUtils.getSignature(deviceConfigPath, "set", getFenrofenIotInfo().getAccessKey()));
        requestParams.put("action", "set");
        requestParams.put("deviceid", SdkUtils.formatSn(sn));
        String paramsJson = SdkUtils.setParamsJson(params);
        Log.i(TAG, "fenrofenIot-setDeviceConfig--paramsJson:" + paramsJson);
        requestParams.put("params", BaseUtils.encode(paramsJson.getBytes()));
        OkGo.<String>get(baseUrl + deviceConfigPath)
                .params(requestParams)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        callback.onError(0,"Return data exception");
                        return;
                    }
                    Log.i(TAG, "fenrofenIot-setDeviceConfig--URL:" + responseData.getUrl());
                    Log.i(TAG, "fenrofenIot-setDeviceConfig--data:" + responseData.getResult());
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 100001) {
                            callback.onSuccess(responseData.getResult());
                        } else {
                            callback.onError(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        callback.onError(responseData.getResultCode(),responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Sends a wake request for one device with no callback; the response is only logged, and empty
     * data ends the handler silently.
     */
    public void wakeDevice(String sn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accessid", getFenrofenIotInfo().getAccessId());
        params.put("expires", SdkUtils.getTimeOut());
        params.put("signature", SdkUtils.getSignature(deviceWakePath, "set", getFenrofenIotInfo().getAccessKey()));
        params.put("deviceid", SdkUtils.formatSn(sn));
        // sid is sent as a fixed literal on every wake call.
        params.put("sid","327b23c66b8b4567");
        OkGo.<String>get(baseUrl + deviceWakePath)
                .params(params)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        return;
                    }
                    if(responseData.getResult() != null){
                        if (dataIsNull(responseData)) {
                            return;
                        }
                        Log.i(TAG, "fenrofenIot-wakeDevice--URL:" + responseData.getUrl());
                        Log.i(TAG, "fenrofenIot-wakeDevice--data:" + responseData.getResult());
                    }
                }));
    }

    /**
     * Copies each map entry into a new BaseJSONObject and delegates; a null or empty map delegates
     * with an empty object. For example, a map holding volume mapped to 5 becomes an object with
     * key volume and value 5.
     */
    public void setUserConfig(String sn, Map<String, Object> jsonObject, final ISetUserConfigCallback callback) {
        BaseJSONObject jsonObjectNew = new BaseJSONObject();
        if (jsonObject != null && jsonObject.keySet().size() > 0) {
            for (String key : jsonObject.keySet()) {
                jsonObjectNew.put(key, jsonObject.get(key));
            }
        }
        setUserConfig(sn, jsonObjectNew, callback);
    }

    /**
     * Parses the string as JSON and delegates; when parsing throws, the stack trace is printed and
     * null is passed on as params.
     */
    public void setUserConfig(String sn, String jsonObject, final ISetUserConfigCallback callback) {
        BaseJSONObject jsonObjectNew = null;
        try {
            jsonObjectNew = new BaseJSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUserConfig(sn, jsonObjectNew, callback);
    }

    /**
     * Syncs client settings for the given client id; it returns without calling the callback when
     * credentials or the access key are missing, so the caller gets no reply in that case.
     */
    public void setUserConfig(String sn, BaseJSONObject params, final ISetUserConfigCallback callback) {
        if (getFenrofenIotInfo() == null || TextUtils.isEmpty(getFenrofenIotInfo().getAccessKey())) {
            return;
        }
        //参数
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("accessid", getFenrofenIotInfo().getAccessId());
        requestParams.put("expires", SdkUtils.getTimeOut());
        // Action sync is both signed and sent; clientid here is the sn argument and brand is the
        // partner id from the SDK.
        requestParams.put("signature", SdkUtils.getSignature(userConfigPath, "sync", getFenrofenIotInfo().getAccessKey()));
        requestParams.put("action", "sync");
        requestParams.put("clientid", sn);
        requestParams.put("brand", FenrofenSmartSdk.partnerId);
        String paramsJson = SdkUtils.setUserParamsJson(params);
        Log.i(TAG, "fenrofenIot-setUserConfig--paramsJson:" + paramsJson);
        requestParams.put("params", BaseUtils.encode(paramsJson.getBytes()));
        OkGo.<String>get(baseUrl + userConfigPath).params(requestParams).execute(new StringCallback((responseData, requestId) -> {
            if (dataIsNull(responseData)) {
                callback.onFailed(0,"Return data exception");
                return;
            }
            Log.i(TAG, "fenrofenIot-setUserConfig--URL:" + responseData.getUrl());
            Log.i(TAG, "fenrofenIot-setUserConfig--data:" + responseData.getResult());
            if(responseData.getResult() != null){
                // Only code 100001 counts as a successful sync, and onSuccess carries no data.
                if (responseData.getJsonResult().optInt("code") == 100001) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                }
            }else {
                callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
            }
        }));
    }

    /**
     * Fetches client settings with an empty params object, the same as passing a new
     * BaseJSONObject to the three-argument form.
     */
    public void getUserConfig(String sn, final IGetUserConfigCallback callback) {
        getUserConfig(sn, new BaseJSONObject(), callback);
    }

    /**
     * Reads settings for a client id; like setUserConfig it returns silently with no callback when
     * credentials or the access key are missing, and on code 100001 it returns the "iot" object as
     * JSON text.
     */
    public void getUserConfig(String userId, BaseJSONObject params, final IGetUserConfigCallback callback) {
        if (getFenrofenIotInfo() == null || TextUtils.isEmpty(getFenrofenIotInfo().getAccessKey())) {
            return;
        }
        //参数
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("accessid", getFenrofenIotInfo().getAccessId());
        requestParams.put("expires", SdkUtils.getTimeOut());
        requestParams.put("signature", SdkUtils.getSignature(userConfigPath, "get", getFenrofenIotInfo().getAccessKey()));
        requestParams.put("action", "get");
        requestParams.put("clientid", userId);
        requestParams.put("brand", FenrofenSmartSdk.partnerId);
        String paramsJson = SdkUtils.getUserParamsJson(params);
        Log.i(TAG, "fenrofenIot-getUserConfig--paramsJson:" + paramsJson);
        requestParams.put("params", BaseUtils.encode(paramsJson.getBytes()));
        OkGo.<String>get(baseUrl + userConfigPath).params(requestParams).execute(new StringCallback((responseData, requestId) -> {
            if (dataIsNull(responseData)) {
                callback.onFailed(0,"Return data exception");
                return;
            }
            Log.i(TAG, "fenrofenIot-getUserConfig--URL:" + responseData.getUrl());
            Log.i(TAG, "fenrofenIot-getUserConfig--data:" + responseData.getResult());
            if(responseData.getResult() != null){
                if (responseData.getJsonResult().optInt("code") == 100001) {
                    callback.onSuccess(responseData.getJsonResult().optBaseJSONObject("iot").toString());
                } else {
                    callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                }
            }else {
                callback.onFailed(responseData.getResultCode(),responseData.getErrorMessage());
            }
        }));
    }

    /**
     * Computes an HMAC-SHA1 of value under key, both turned into bytes with the default charset,
     * and returns the 20-byte digest as Base64 without line breaks, which is 28 characters; it
     * throws if the algorithm is unavailable or the key is rejected.
     */
    private static String hmacSha1(String value, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        String type = "HmacSHA1";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);
        byte[] bytes = mac.doFinal(value.getBytes());
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Publishes a message: the first param's content is encoded, the whole request object is
     * serialized to JSON, encoded again as params and sent with action pub; success is code 10010
     * and onSuccess gets an empty string.
     */
    public void sendMsgToCustomer(String  accessId, String userId, CustomerPubMsg req, IBaseModelCallback<String> callback){
        HttpParams requestParams = new HttpParams();
        // req.params must hold at least one entry, since get(0) is read unconditionally, and only
        // that first entry's content is encoded.
        String oldContent = req.params.get(0).content;
        // The content is replaced on the caller's object itself, so after the call req holds the
        // encoded text; passing the same object again encodes the already encoded value.
        req.params.get(0).content = BaseUtils.encode(oldContent.getBytes());

        requestParams.put("action","pub");
        // The accessId argument is sent as clientid and userId as brand, while the accessid
        // parameter below comes from the cached credentials.
        requestParams.put("clientid",accessId);
        requestParams.put("brand",userId);
        // GsonUtil.toJson is called with true here, unlike the ack and pull methods, which use the
        // one-argument form.
        requestParams.put("params", BaseUtils.encode(GsonUtil.toJson(req, true).getBytes()));

        requestParams.put("accessid",getFenrofenIotInfo().getAccessId());
        requestParams.put("expires",SdkUtils.getTimeOut());
        requestParams.put("signature",SdkUtils.getSignature(CUSTOMER_SEND_MSG,"pub",getFenrofenIotInfo().getAccessKey()));
        OkGo.<String>get(baseUrl + CUSTOMER_SEND_MSG)
                .params(requestParams)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        callback.onFailed(0,"Return data exception");
                        return;
                    }
                    if(responseData.getResult() != null){
                        // Message endpoints treat 10010 as success, unlike the 100001 checked by
                        // the config methods.
                        if (responseData.getJsonResult().optInt("code") == 10010) {
                            callback.onSuccess("");
                        } else {
                            callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        callback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Acknowledges received messages: the ack object is serialized and encoded as params, signed
     * with action ack on the ack path, and code 10010 reports success with an empty string.
     */
    public void sendAck(String  accessId, String userId, CustomerAckMsg getAck, IBaseModelCallback<String> iBaseModelCallback){
        HttpParams requestParams = new HttpParams();

        requestParams.put("action","ack");
        requestParams.put("clientid",accessId);
        requestParams.put("brand",userId);
        requestParams.put("params", BaseUtils.encode(GsonUtil.toJson(getAck).getBytes()));

        requestParams.put("accessid",getFenrofenIotInfo().getAccessId());
        requestParams.put("expires",SdkUtils.getTimeOut());
        requestParams.put("signature",SdkUtils.getSignature(CUSTOMER_ACK_CONFIRM,"ack", getFenrofenIotInfo().getAccessKey()));

        String url = baseUrl + CUSTOMER_ACK_CONFIRM;
        OkGo.<String>get(url)
                .params(requestParams)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        iBaseModelCallback.onFailed(0,"Return data exception");
                        return;
                    }
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 10010) {
                            iBaseModelCallback.onSuccess("");
                        } else {
                            iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Pulls pending messages: on code 10010 the whole JSON is mapped to CustomerPullMsgResponse,
     * and each entry in params.data has its content decoded in place before the callback receives
     * the response.
     */
    public void pullMsg(String  accessId, String userId, CustomerPullMsg pullMsg, IBaseModelCallback<CustomerPullMsgResponse> iBaseModelCallback){
        HttpParams requestParams = new HttpParams();
        requestParams.put("action","pull");
        requestParams.put("clientid",accessId);
        requestParams.put("brand",userId);
        requestParams.put("params", BaseUtils.encode(GsonUtil.toJson(pullMsg).getBytes()));

        requestParams.put("accessid",getFenrofenIotInfo().getAccessId());
        requestParams.put("expires",SdkUtils.getTimeOut());
        requestParams.put("signature",SdkUtils.getSignature(CUSTOMER_PULL_MSG,"pull", getFenrofenIotInfo().getAccessKey()));

        String url = baseUrl + CUSTOMER_PULL_MSG;
        OkGo.<String>get(url)
                .params(requestParams)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        iBaseModelCallback.onFailed(0,"Return data exception");
                        return;
                    }
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 10010) {
                            CustomerPullMsgResponse msgResponse = GsonUtil.fromJson(responseData.getJsonResult().toString(), CustomerPullMsgResponse.class);
                            // Entries with null or empty content, or whose content decodes to no
                            // bytes, keep their original text; the others are replaced by the
                            // decoded bytes read as UTF-8.
                            for (CustomerPullResponse data1 : msgResponse.params.data) {
                                if (data1.content != null && !data1.content.isEmpty()) {
                                    byte[] bytes = BaseUtils.decode(data1.content);
                                    if (bytes != null && bytes.length > 0) {
                                        // The charset is named here, so the text does not depend
                                        // on the platform default.
                                        data1.content = new String(bytes, Charset.forName("UTF-8"));
                                    }
                                }
                            }
                            iBaseModelCallback.onSuccess(msgResponse);
                        } else {
                            iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                    }
                }));
    }

    /**
     * Pulls specific messages by id on the same path and action as pullMsg; the difference is the
     * request object and the response, whose params field is itself the list of entries.
     */
    public void pullMsgByIds(String accessId, String userId, CustomerPullMsgDetail messageIds, IBaseModelCallback<CustomerPullMsgDetailResponse> iBaseModelCallback) {
        HttpParams requestParams = new HttpParams();
        requestParams.put("action","pull");
        requestParams.put("clientid",accessId);
        requestParams.put("brand",userId);
        requestParams.put("params", BaseUtils.encode(GsonUtil.toJson(messageIds).getBytes()));

        requestParams.put("accessid",getFenrofenIotInfo().getAccessId());
        requestParams.put("expires",SdkUtils.getTimeOut());
        requestParams.put("signature",SdkUtils.getSignature(CUSTOMER_PULL_MSG,"pull", getFenrofenIotInfo().getAccessKey()));

        String url = baseUrl + CUSTOMER_PULL_MSG;
        OkGo.<String>get(url)
                .params(requestParams)
                .execute(new StringCallback((responseData, requestId) -> {
                    if (dataIsNull(responseData)) {
                        iBaseModelCallback.onFailed(0,"Return data exception");
                        return;
                    }
                    if(responseData.getResult() != null){
                        if (responseData.getJsonResult().optInt("code") == 10010) {
                            CustomerPullMsgDetailResponse msgResponse = GsonUtil.fromJson(responseData.getJsonResult().toString(), CustomerPullMsgDetailResponse.class);
                            // Same per-entry rule as pullMsg: null or empty content, or content
                            // that decodes to no bytes, stays as received, and other content
                            // becomes the decoded bytes read as UTF-8.
                            for (CustomerPullResponse data1 : msgResponse.params) {
                                if(data1.content!=null && !data1.content.isEmpty()){
                                    byte[] bytes = BaseUtils.decode(data1.content);
                                    if(bytes!=null && bytes.length>0){
                                        data1.content = new String(bytes,Charset.forName("UTF-8"));
                                    }
                                }
                            }
                            iBaseModelCallback.onSuccess(msgResponse);
                        } else {
                            iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                        }
                    }else {
                        iBaseModelCallback.onFailed(responseData.getResultCode(), responseData.getErrorMessage());
                    }
                }));
    }
}
