/*
 * Sends the SDK's cloud requests and keeps the logged-in session, the IoT access and the last
 * device list in memory, backed by saved preferences. The request method is the funnel for every
 * cloud call: it adds the token, posts the JSON body and sorts each answer into a success or
 * failure callback. Device properties are read or written per device, either through AWS IoT thing
 * shadows or through the SDK's own IoT manager. Collector and counter classes at the end share a
 * one-element counter and flag, so that an RxJava emitter fires once all devices have answered.
 * Cloud recordings, customer messages, object-storage uploads and file downloads build on the same
 * request path.
 */
package com.fenrofen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amazonaws.services.iotdata.AWSIotDataClient;
import com.amazonaws.services.iotdata.model.GetThingShadowRequest;
import com.amazonaws.services.iotdata.model.UpdateThingShadowRequest;
import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.mqtt.AWSMqttService;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.user.UserStorage;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * The cloud requests of the SDK. Every request is a POST of a JSON body to {private cloud url}/api/{path}, with the
 * header "token" once logged in; the answer is {"code":1001,"msg":...,"result":...}. Answers reach the callbacks on
 * the main thread; a code other than 1001 goes to onError(code, msg), code 0 meaning the network failed.
 */
public class UserRequestManager {

    /** Whether the app is served as the Arenti brand; it names the partner sent at log-in. */
    public static boolean useArentiServer = false;

    /**
     * The success code of the cloud answer; request treats any other code as a failure.
     */
    static final int OK = 1001;
    /** NVRInfo declares again BaseDeviceInfo's "tp": the JSON's "tp" is the base class's (AddNvrResultPresenter sets NVRInfo's again). */
    static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        // A field declared by NVRInfo under the name "tp" is skipped. Without this, Gson would
        // reject the class, since two fields would share one JSON name.
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Only the subclass's own "tp" is skipped, so the base class's field still reads and
            // writes the JSON value.
            return f.getDeclaringClass() == NVRInfo.class && "tp".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> c) {
            // No whole class is excluded.
            return false;
        }
    }).create();

    /**
     * Used as the log tag by the nested counters and collectors, which reach it through their
     * outer instance.
     */
    final String TAG = "UserRequestManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile UserRequestManager instance;

    /**
     * The preference store of the current context. It is rebuilt by storage() when FenrofenSdk's
     * context changes.
     */
    private UserStorage storage;
    /**
     * The context the store was built for, compared by identity in storage().
     */
    private Context storageContext;
    /**
     * The cached user. While it is null, getUserInfo reloads it from storage.
     */
    private UserInfo userInfo;
    /**
     * The cached IoT access. While it is null, getMqttIotInfo reloads it from storage.
     */
    private MqttIotInfo mqttIotInfo;
    /**
     * The devices from the last device/list answer. Only memory holds them, and deviceBySn
     * searches them.
     */
    private FenrofenDevice fenrofenDevice;

    /** The answer of an AWS IoT shadow task. */
    public interface ShadowTaskResultCallback {
        /**
         * Receives the UTF-8 decoded payload of the shadow answer. shadowTask delivers it on the
         * main thread.
         */
        void onSuccess(String result);

        /**
         * Gets the exception message, or a fixed text when no AWS connection is open.
         */
        void onError(String errorMsg);
    }

    /**
     * The success half of request. It may throw, and request then reports failure code 1006 with
     * the exception message.
     */
    interface Success {
        void on(BaseJSONObject body) throws Exception;
    }

    /**
     * Gets the answer's code with its message (or the whole answer when it carries a result), 0
     * for a network failure, 1002 for an unparsable answer, or 1006 when the success handler
     * threw.
     */
    interface Failure {
        void on(int code, String msg);
    }

    /**
     * Gets the object paths of the uploaded files, in the order of the file list. A throw turns
     * into failure code 1006.
     */
    interface Uploaded {
        void on(List<String> paths) throws Exception;
    }

    /**
     * Lazily creates the single instance, locking only while it is still null.
     */
    public static UserRequestManager getInstance() {
        if (instance == null) {
            synchronized (UserRequestManager.class) {
                if (instance == null) {
                    instance = new UserRequestManager();
                }
            }
        }
        return instance;
    }

    /** The saved session of the app FenrofenSdk was initialised with. */
    private UserStorage storage() {
        // The context is read on each call, so a new context from FenrofenSdk is picked up here.
        Context context = FenrofenSdk.getInstance().getContext();
        // A changed context means other saved data. The cached user and IoT access are dropped so
        // the next getters reload from the new store.
        if (storage == null || storageContext != context) {
            storage = new UserPreferences(context);
            storageContext = context;
            userInfo = null;
            mqttIotInfo = null;
        }
        return storage;
    }

    /**
     * Logged in means that a user is saved and has a non-empty token.
     */
    public boolean isLogin() {
        UserInfo info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.getUserToken());
    }

    /**
     * Calls storage() first, so a context change clears the cache before it is checked.
     */
    public UserInfo getUserInfo() {
        UserStorage saved = storage();
        // Loads from storage only once. Later calls return the cached object until saveUser, login
        // or removeUserInfo replaces or clears it.
        if (userInfo == null) {
            userInfo = saved.load();
        }
        return userInfo;
    }

    /**
     * Also calls storage() first. A change of context therefore resets this cache as well before
     * the null check.
     */
    public MqttIotInfo getMqttIotInfo() {
        if (mqttIotInfo == null) {
            mqttIotInfo = storage().loadMqttIot();
        }
        return mqttIotInfo;
    }

    /**
     * Writes the user both to the cache and to storage, so later getters see the same object
     * without reloading.
     */
    void saveUser(UserInfo info) {
        userInfo = info;
        storage().store(info);
    }

    /**
     * Besides storing the access, this clears the IoT manager's own copy so it picks up the new
     * access.
     */
    void saveMqttIotInfo(MqttIotInfo info) {
        mqttIotInfo = info;
        storage().storeMqttIot(info);
        // Without this, the IoT manager could keep using the previous account's access.
        FenrofenIotManager.getInstance().clearMqttIotInfo();
    }

    /** Forgets the session: the saved user, its IoT access and the devices. */
    void removeUserInfo() {
        // Clears the stored user, then stores a null IoT access. The caches are then nulled so the
        // getters find nothing.
        storage().remove();
        storage().storeMqttIot(null);
        userInfo = null;
        mqttIotInfo = null;
        fenrofenDevice = null;
        FenrofenIotManager.getInstance().clearMqttIotInfo();
    }

    /**
     * Null until getDeviceList has had a successful answer, and again after removeUserInfo.
     */
    FenrofenDevice getFenrofenDevice() {
        return fenrofenDevice;
    }

    // ---- the generic request ----

    static RequestParams params(Object... keyValues) {
        // Takes keys and values in turns, e.g. params("kind", "oss", "deviceID", id) puts two
        // entries. Keys must be Strings, and an odd count runs past the array.
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Parses the "result" member of an answer into the given type with the shared GSON. The member
     * is read as a string first, so an object result is handed to Gson as its JSON text.
     */
    static <T> T result(BaseJSONObject body, Type type) {
        return GSON.fromJson(body.optString("result"), type);
    }

    /**
     * Posts to the cloud and routes the answer to success or failure. The tag lets OkGo group the
     * call with others of the same tag.
     */
    void request(String path, RequestParams params, Object tag, Success success, Failure failure) {
        HashMap<String, String> headers = new HashMap<>();
        // The token header goes out only once a user with a token is saved. Log-in and other
        // anonymous calls go without it.
        if (isLogin()) {
            headers.put("token", getUserInfo().getUserToken());
        }
        // The body is the params map written out by GSON, so the NVRInfo exclusion above also
        // applies to any device object placed in the params.
        OkGo.<String>post(FenrofenSdk.getInstance().getPrivateCloudUrl() + "/api/" + path)
                .tag(tag)
                .headers(headers)
                .upJson(GSON.toJson(params.getParams()))
                .execute(new StringCallback((responseData, requestId) -> {
                    BaseJSONObject body = responseData.getJsonResult();
                    // No parsable JSON body: a result code of 0 is passed on as 0 (network
                    // failure), anything else becomes 1002. Either way the error message from the
                    // response goes with it.
                    if (body == null) {
                        failure.on(responseData.getResultCode() == 0 ? 0 : 1002, responseData.getErrorMessage());
                        return;
                    }
                    // A missing "code" reads as 0, which differs from OK and so counts as a
                    // failure.
                    int code = body.optInt("code");
                    if (code != OK) {
                        // an error that carries a result (1048: registered in another region) hands on the whole answer
                        failure.on(code, body.has("result") ? responseData.getResult() : body.optString("msg"));
                        return;
                    }
                    // Exceptions from the success handler, such as parse errors in result(), are
                    // reported as failure 1006 instead of escaping the callback.
                    try {
                        success.on(body);
                    } catch (Exception e) {
                        failure.on(1006, String.valueOf(e.getMessage()));
                    }
                }));
    }

    // ---- account ----

    /** Logs in (account or third party): saves the user and its IoT access, then hands the user on. */
    void login(String path, RequestParams params, Success loggedIn, Failure failure) {
        // Every log-in adds the partner id and the login type, so callers pass only the
        // credentials of their path.
        params.put("partnerId", useArentiServer ? "arenti" : FenrofenSmartSdk.partnerId);
        params.put("loginType", FenrofenSdk.getInstance().getLoginType());
        // Log-in itself sends no token header unless a previous session is still saved.
        request(path, params, null, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            // The IoT access is saved before the user. This also clears the IoT manager's cached
            // access before the caller hears of success.
            saveMqttIotInfo(GSON.fromJson(result.optString("mqttIot"), MqttIotInfo.class));
            storage().store(GSON.fromJson(result.optString("user"), UserInfo.class));
            // loading applies the servers the user is served by
            userInfo = storage().load();
            // The caller gets the raw answer only after both the user and the IoT access are
            // stored, so isLogin is already true inside loggedIn.
            loggedIn.on(body);
        }, failure);
    }

    // ---- devices ----

    /** The user's devices by kind, with the sleep mode of each read from its IoT properties. */
    void getDeviceList(Object tag, IDevListCallback callback) {
        // Two steps: the list comes from the cloud, then the sleep property of every device is
        // read over IoT before the callback hears of it.
        request("device/list", params(), tag, body -> {
            // The result array is parsed into CameraInfo objects.
            List<CameraInfo> list = result(body, new TypeToken<List<CameraInfo>>() {
            }.getType());
            FenrofenDevice device = new FenrofenDevice();
            List<CameraIotsInfo> iots = new ArrayList<>();
            // One property list, holding only key "118", is shared by every device's read request.
            ArrayList<String> sleep = new ArrayList<>();
            // Only the sleep property is asked for, which keeps the IoT read small.
            sleep.add("118");
            for (CameraInfo info : list) {
                kind(device, info).add(info);
                CameraIotsInfo iot = iotsInfo(info);
                // Replaces the empty list set by iotsInfo, so each device asks just for "118".
                iot.setDpGetParas(sleep);
                iots.add(iot);
            }
            // The new list replaces the old one before the IoT read, so deviceBySn already sees
            // these devices while the sleep modes are still being fetched.
            fenrofenDevice = device;
            // The collector fills in sleep modes from the IoT answer. It hands on the device set
            // even when that read fails.
            getCamerasIots(tag, iots, new DeviceListIotsCollector(this, callback, device, list));
        }, callback::onError);
    }

    /**
     * Picks the FenrofenDevice list for a device type, e.g. type 4 goes to the doorbells and type
     * 1 to the NVRs. Types 2, 3 and any unknown type go to the IPC list.
     */
    private static List<CameraInfo> kind(FenrofenDevice device, CameraInfo info) {
        switch (info.getDevTypeID()) {
            case 1:
                return device.getNvrs();
            case 4:
                return device.getDoorBells();
            case 5:
                return device.getBatteryCameras();
            case 6:
                return device.getVoiceBells();
            case 7:
                return device.getFlightCameras();
            case 8:
                return device.getFourthGenerations();
            case 9:
                return device.getChimes();
            default:
                return device.getIpcs();
        }
    }

    /**
     * Copies the fields an IoT read or write needs from a device: serial number, IoT type, AWS
     * thing name and protocol version.
     */
    static CameraIotsInfo iotsInfo(CameraInfo info) {
        CameraIotsInfo iot = new CameraIotsInfo();
        iot.setSn(info.getSnNum());
        iot.setIotType(info.getIotType());
        iot.setThingName(info.getAwsThingName());
        iot.setProtocolVersion(info.getProtocolVersion());
        // Starts with no properties to read. Callers set the list they need.
        iot.setDpGetParas(new ArrayList<>());
        return iot;
    }

    /** A device of the list by its serial number, or a bare one when the list does not hold it. */
    CameraInfo deviceBySn(String sn) {
        // Walks every kind of device in the last list, flattened by JsonUtil, and matches the
        // serial number exactly.
        if (fenrofenDevice != null) {
            for (CameraInfo info : JsonUtil.FenrofenDeviceToCameraInfo(fenrofenDevice)) {
                if (sn.equals(info.getSnNum())) {
                    return info;
                }
            }
        }
        // The fallback carries only the serial number, so other fields keep their defaults.
        CameraInfo info = new CameraInfo();
        info.setSnNum(sn);
        return info;
    }

    /**
     * Reads IoT properties of several devices: AWS devices (iotType 2) from their shadow, the others over the
     * Fenrofen IoT route. The answer is a RequestResult whose result maps each serial number to its properties.
     */
    void getCamerasIots(Object tag, List<CameraIotsInfo> list, IStringResultCallback callback) {
        // Starts one read per device at once. The shared counter and flag below let the last
        // answer emit the combined result.
        Observable.<RequestResult>create(emitter -> {
            Map<String, Object> map = new HashMap<>();
            RequestResult requestResult = new RequestResult();
            // An empty list answers at once with success and an empty map "{}", since no callback
            // would ever count down.
            if (list.isEmpty()) {
                requestResult.setSuccess(true);
                requestResult.setResultCode(OK);
                requestResult.setResult(GSON.toJson(map));
                emitter.onNext(requestResult);
                return;
            }
            // Becomes true as soon as any device answers with parsable data. The combined result
            // is a success if at least one device succeeded.
            boolean[] status = {false};
            // Counts the answers still pending. Each collector decrements it, and the one that
            // reaches 0 emits.
            int[] size = {list.size()};
            for (CameraIotsInfo info : list) {
                // IoT type 2 goes through the AWS thing shadow by thing name. Every other type
                // goes through the IoT manager by serial number, asking for the device's
                // dpGetParas.
                if (info.getIotType() == 2) {
                    getShadow(info.getThingName(), new AwsGetIotsCollector(this, map, info, status, size, requestResult, emitter));
                } else {
                    FenrofenIotManager.getInstance().getDeviceConfig(info.getSn(), info.getDpGetParas(), false,
                            new FenrofenGetIotsCollector(this, map, info, status, size, requestResult, emitter));
                }
            }
        }).take(1).subscribe(requestResult -> {
            // Success hands on the whole RequestResult as JSON, whose result field holds the
            // serial-to-properties map as a JSON string.
            if (requestResult.isSuccess()) {
                callback.onSuccess(GSON.toJson(requestResult));
            } else {
                callback.onError(requestResult.getResultCode(), requestResult.getErrorMsg());
            }
        });
    }

    /** Writes IoT properties (dpSetParas) of several devices; 1066 when a device did not take them. */
    void setCamerasIots(Object tag, List<CameraIotsInfo> list, IStringResultCallback callback) {
        // Emits one Boolean once all devices have answered: true only when none failed.
        Observable.<Boolean>create(emitter -> {
            // Starts true, and any device error sets it false for good.
            boolean[] status = {true};
            int[] size = {list.size()};
            for (CameraIotsInfo info : list) {
                if (info.getIotType() == 2) {
                    // An AWS write goes in as the shadow document {"state":{"desired":{...}}},
                    // holding the properties to set.
                    Map<String, Object> desired = new HashMap<>();
                    desired.put("desired", info.getDpSetParas());
                    Map<String, Object> state = new HashMap<>();
                    state.put("state", desired);
                    updateShadow(info.getThingName(), GSON.toJson(state), new AwsSetIotsCounter(this, size, status, emitter));
                } else {
                    // The other devices get the same properties as a JSON object through the IoT
                    // manager.
                    BaseJSONObject props = new BaseJSONObject(GSON.toJson(info.getDpSetParas()));
                    FenrofenIotManager.getInstance().setDeviceConfig(info.getSn(), props, new FenrofenSetIotsCounter(this, size, status, emitter));
                }
            }
        }).take(1).subscribe(ok -> {
            // On success the properties of the first device in the list are echoed back as JSON.
            if (ok) {
                callback.onSuccess(GSON.toJson(list.get(0).getDpSetParas()));
            } else {
                callback.onError(1066, "the device did not take the setting");
            }
        });
    }

    /**
     * Reads the whole shadow document of a thing.
     */
    private void getShadow(String thingName, ShadowTaskResultCallback callback) {
        shadowTask(callback, client -> client.getThingShadow(new GetThingShadowRequest().withThingName(thingName)).getPayload());
    }

    /**
     * Sends the document as UTF-8 bytes. The answer payload is passed on like a read.
     */
    private void updateShadow(String thingName, String document, ShadowTaskResultCallback callback) {
        shadowTask(callback, client -> client.updateThingShadow(new UpdateThingShadowRequest().withThingName(thingName)
                .withPayload(ByteBuffer.wrap(document.getBytes(StandardCharsets.UTF_8)))).getPayload());
    }

    /**
     * One blocking AWS IoT data call that returns the answer payload. It runs on the IO scheduler.
     */
    private interface ShadowCall {
        ByteBuffer call(AWSIotDataClient client) throws Exception;
    }

    /**
     * Runs a shadow call against the open AWS connection and reports the outcome to the callback.
     */
    private void shadowTask(ShadowTaskResultCallback callback, ShadowCall call) {
        AWSMqttService aws = MqttMangerUtils.getInstance().getAWSConnection();
        AWSIotDataClient client = aws == null ? null : aws.getAwsIotDataClient();
        // Without a connection, the error is reported at once on the calling thread and no call is
        // made.
        if (client == null) {
            callback.onError("AWS IoT is not connected");
            return;
        }
        // The blocking call runs on the IO scheduler. Success or failure is reported on the main
        // thread.
        Observable.fromCallable(() -> {
            ByteBuffer payload = call.call(client);
            // Copies only the remaining bytes of the buffer, so a payload positioned past 0 is
            // still read correctly.
            byte[] bytes = new byte[payload.remaining()];
            payload.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(String.valueOf(e.getMessage())));
    }

    // ---- cloud recordings ----

    /**
     * The cloud recordings of a day: AWS-stored ones first when the device stores there (awsCloudCompat 2 or 3),
     * then, for 0 and 3, the Ali-stored ones, merged.
     */
    void getCloudVideoTimeRecordInDay(int awsCloudCompat, String deviceID, int year, int month, int day, String sid, Object tag,
                                      ICloudVideoTimeRecordCallback callback) {
        // Compat 2 reads only the "aws" store. Compat 3 reads "aws" first, and its callback then
        // chains to the "ali" store.
        if (awsCloudCompat == 2 || awsCloudCompat == 3) {
            cloudRecords("aws", deviceID, year, month, day, sid, tag,
                    new AwsCloudRecordsCallback(this, awsCloudCompat, deviceID, year, month, day, sid, tag, callback, null));
        } else {
            // Any other compat value reads only the "ali" store, with nothing to merge.
            getCloudVideoTimeRecordInDayAli(awsCloudCompat, null, deviceID, year, month, day, sid, tag, callback);
        }
    }

    /**
     * Reads the "ali" store. If recordListOther is given, its records are appended to the answer
     * before it is handed on.
     */
    void getCloudVideoTimeRecordInDayAli(int awsCloudCompat, ArrayList recordListOther, String deviceID, int year, int month, int day,
                                         String sid, Object tag, ICloudVideoTimeRecordCallback callback) {
        cloudRecords("ali", deviceID, year, month, day, sid, tag, new AliCloudRecordsMerger(this, recordListOther, callback));
    }

    /**
     * One day's records from the chosen store, passed to the callback as a list of
     * VideoTimeRecord.
     */
    private void cloudRecords(String store, String deviceID, int year, int month, int day, String sid, Object tag,
                              ICloudVideoTimeRecordCallback callback) {
        // Zero-pads the day to eight digits, four for the year and two each for month and day;
        // month 3 and day 7 become "03" and "07".
        String date = String.format(Locale.US, "%04d%02d%02d", year, month, day);
        // The callback's first value is this day string, not the device id, even though the merger
        // classes name that parameter deviceID.
        request("cloud/records", params("deviceID", deviceID, "date", date, "store", store, "sid", sid), tag,
                body -> callback.onSuccess(String.format(Locale.US, "%04d%02d%02d", year, month, day),
                        result(body, new TypeToken<ArrayList<VideoTimeRecord>>() {
                        }.getType())), callback::onError);
    }

    // ---- messages ----

    void getCustomerMessages(IBaseModelCallback<List<CustomerMessage>> callback) {
        // The cloud's failure code and message go to onFailed.
        request("message/customer/list", params(), null,
                body -> callback.onSuccess(result(body, new CustomerMessageListType(this).getType())), callback::onFailed);
    }

    // ---- files ----

    /**
     * Uploads files to the object storage a storage token names ({"kind":"oss"|"s3"}); hands on the object paths
     * ("/bucket/folder/name").
     */
    void upload(String kind, String deviceID, String folder, List<File> files, Object tag, Uploaded uploaded, Failure failure) {
        // The device id is sent only when one is given.
        RequestParams params = params("kind", kind);
        if (deviceID != null) {
            params.put("deviceID", deviceID);
        }
        request("user/storage/token", params, tag, body -> {
            BaseJSONObject token = body.optBaseJSONObject("result");
            // Objects go under "/bucket/folder/". For bucket "b", folder "f" and file "a.jpg" the
            // path is "/b/f/a.jpg", uploaded to the token's endpoint followed by that path.
            String path = "/" + token.optString("bucket") + "/" + folder + "/";
            // The PUTs run one after another on the IO scheduler. The object paths are handed on
            // on the main thread.
            Observable.fromCallable(() -> {
                List<String> paths = new ArrayList<>();
                // The first failing PUT throws and ends the loop, so later files are skipped and
                // failure gets code 0.
                for (File file : files) {
                    put(token.optString("endpoint") + path + file.getName(), file);
                    paths.add(path + file.getName());
                }
                return paths;
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(paths -> {
                // A throw from the caller's handler becomes failure 1006, as in request.
                try {
                    uploaded.on(paths);
                } catch (Exception e) {
                    failure.on(1006, String.valueOf(e.getMessage()));
                }
            }, e -> failure.on(0, String.valueOf(e.getMessage())));
        }, failure);
    }

    /** PUTs one file (on the calling thread). */
    static void put(String url, File file) throws java.io.IOException {
        // Sends the file as the raw body with content type application/octet-stream, using OkGo's
        // shared OkHttpClient.
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        // The call blocks, so callers must run it off the main thread, as upload does.
        // Try-with-resources closes the response.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            // Any non-2xx status becomes an IOException that names the file and the HTTP code.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("upload of " + file.getName() + " failed: " + response.code());
            }
        }
    }

    /** Downloads a file into a folder, reporting the progress on the main thread. */
    void downloadFile(String url, String folder, String name, IDownloadFileCallback callback) {
        // Without a name, the file is named after the URL's last path segment.
        File dir = new File(folder);
        // The file object is made up front so onSuccess can hand it on after completion.
        File file = new File(dir, TextUtils.isEmpty(name) ? fileName(url) : name);
        Observable.<Object>create((ObservableEmitter<Object> emitter) -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                // A non-2xx status or a missing body ends with an error carrying the status code
                // and message, and no file is created.
                if (!response.isSuccessful() || response.body() == null) {
                    emitter.onError(new java.io.IOException(response.code() + " " + response.message()));
                    return;
                }
                // contentLength is -1 when the server gives no length. The progress fraction then
                // stays 0.
                long total = response.body().contentLength();
                long start = System.currentTimeMillis();
                // The folder is created only once a good response has arrived.
                dir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    // Stops when read returns -1 at the end of the stream. Every chunk written
                    // sends one progress event.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // At least 1 ms, so the speed division never divides by zero right after
                        // the start.
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        // Sends total, bytes so far and bytes per second. 500000 bytes after 250
                        // ms gives 500000 * 1000 / 250 = 2000000.
                        emitter.onNext(new long[]{total, current, current * 1000 / elapsed});
                    }
                }
            }
            // Reached only after the streams are closed, so the file is complete when onSuccess
            // gets it.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progress -> {
            long[] p = (long[]) progress;
            // The fraction is done over total, e.g. 2000000 of 8000000 gives 0.25. The speed is
            // passed as bytes per second.
            callback.downloadProgress(p[0], p[1], p[0] > 0 ? p[1] * 1f / p[0] : 0f, p[2]);
        }, e -> callback.onError(0, String.valueOf(e.getMessage())), () -> callback.onSuccess(file));
    }

    /**
     * Uses the last path segment of the URL. If there is none, the URL's hash code as a decimal
     * string is used.
     */
    private static String fileName(String url) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? String.valueOf(url.hashCode()) : path;
    }

    /**
     * Completes getDeviceList: reads each device's "118" value from the combined IoT answer and
     * sets its sleep mode.
     */
    private static class DeviceListIotsCollector implements IStringResultCallback {
        final UserRequestManager userRequestManager;
        final IDevListCallback callback;
        final FenrofenDevice fenrofenDevice;
        /**
         * The same CameraInfo objects that were sorted into the device set, so setting the sleep
         * mode here shows up in the device set too.
         */
        final List list;

        DeviceListIotsCollector(UserRequestManager userRequestManager, IDevListCallback callback, FenrofenDevice fenrofenDevice, List list) {
            this.userRequestManager = userRequestManager;
            this.callback = callback;
            this.fenrofenDevice = fenrofenDevice;
            this.list = list;
        }

        /**
         * Parses the RequestResult JSON, whose "result" member is the serial-to-properties map as
         * a string.
         */
        @Override
        public void onSuccess(String result) {
            BaseJSONObject jsonObject = null;

            try {
                jsonObject = new BaseJSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A failed parse leaves data null. The device set is then handed on without sleep
            // modes.
            String data = jsonObject == null ? null : jsonObject.getString("result");
            if (data != null && !data.isEmpty()) {
                // Each map key is a serial number and each value that device's properties. Every
                // key is matched against the list.
                Map<String, Map> map = GsonUtil.fromJson(data, Map.class);
                Iterator snIterator = map.keySet().iterator();

                while(snIterator.hasNext()) {
                    String sn = (String)snIterator.next();
                    Iterator cameraIterator = this.list.iterator();

                    while(cameraIterator.hasNext()) {
                        CameraInfo cameraInfo = (CameraInfo)cameraIterator.next();
                        // A device absent from the IoT answer keeps its sleep mode unchanged.
                        if (sn.equals(cameraInfo.getSnNum())) {
                            Map<String, Object> sleepMap = map.get(sn);
                            // key "118" carries the sleep mode code
                            Object sleep = sleepMap.get(FenrofenUser.SLEEP_CODE);
                            // Defaults to 0 when the value is missing or of another type. A number
                            // read as a Double, like 2.0, becomes 2, and a string like "2" is
                            // parsed.
                            int s = 0;
                            if (sleep instanceof Double) {
                                s = ((Double)sleep).intValue();
                            } else if (sleep instanceof String) {
                                s = Integer.valueOf((String)sleep);
                            } else if (sleep instanceof Integer) {
                                s = (Integer)sleep;
                            }

                            cameraInfo.setSleepModeByCode(s);
                        }
                    }
                }

                // Called once, after all devices in the answer are updated.
                this.callback.onSuccess(this.fenrofenDevice);
            } else {
                this.callback.onSuccess(this.fenrofenDevice);
            }

        }

        /**
         * An IoT read failure does not fail the device list. The devices are handed on without
         * sleep modes.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            this.callback.onSuccess(this.fenrofenDevice);
        }
    }

    /**
     * Final step of a day's recordings: appends the records of the other store to the "ali"
     * answer, then hands on the merged list.
     */
    private static class AliCloudRecordsMerger implements ICloudVideoTimeRecordCallback {
        final UserRequestManager userRequestManager;
        final ArrayList recordListOther;
        final ICloudVideoTimeRecordCallback callback;

        AliCloudRecordsMerger(UserRequestManager userRequestManager, ArrayList recordListOther, ICloudVideoTimeRecordCallback callback) {
            this.userRequestManager = userRequestManager;
            this.recordListOther = recordListOther;
            this.callback = callback;
        }

        /**
         * Receives the day string from cloudRecords as its first value and passes it through
         * unchanged.
         */
        @Override
        public void onSuccess(String deviceID, ArrayList<VideoTimeRecord> arrayList) {
            // For compat 3 this list holds the "aws" records, so the merged list has the "ali"
            // records first and the "aws" ones after them.
            if (this.recordListOther != null) {
                arrayList.addAll(this.recordListOther);
            }

            this.callback.onSuccess(deviceID, arrayList);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            this.callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Handles the "aws" answer: with compat 3 it chains to the "ali" read, otherwise it hands the
     * list on.
     */
    private static class AwsCloudRecordsCallback implements ICloudVideoTimeRecordCallback {
        final UserRequestManager userRequestManager;
        final int awsCloudCompat;
        final String deviceID;
        final int year;
        final int month;
        final int day;
        final String sid;
        final Object tag;
        final ICloudVideoTimeRecordCallback callback;
        /**
         * Appended to the "aws" answer when it is not null.
         */
        final ArrayList recordListOther;

        AwsCloudRecordsCallback(UserRequestManager userRequestManager, int awsCloudCompat, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback, ArrayList recordListOther) {
            this.userRequestManager = userRequestManager;
            this.awsCloudCompat = awsCloudCompat;
            this.deviceID = deviceID;
            this.year = year;
            this.month = month;
            this.day = day;
            this.sid = sid;
            this.tag = tag;
            this.callback = callback;
            this.recordListOther = recordListOther;
        }

        /**
         * The first value is the day string from cloudRecords.
         */
        @Override
        public void onSuccess(String deviceID, ArrayList<VideoTimeRecord> arrayList) {
            if (this.awsCloudCompat == 3) {
                // also fetch the Ali cloud records for the same day
                this.userRequestManager.getCloudVideoTimeRecordInDayAli(3, arrayList, this.deviceID, this.year, this.month, this.day, this.sid, this.tag, this.callback);
            } else {
                // getCloudVideoTimeRecordInDay creates this callback with null, so with compat 2
                // the "aws" list goes on as it is.
                if (this.recordListOther != null) {
                    arrayList.addAll(this.recordListOther);
                }

                this.callback.onSuccess(deviceID, arrayList);
            }

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            this.callback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Counts down one non-AWS write answer for setCamerasIots, sharing size and status with the
     * other writes of the call.
     */
    private static class FenrofenSetIotsCounter implements IStringResultCallback {
        final UserRequestManager userRequestManager;
        /**
         * The one-element arrays let every counter of one call change the same counter and flag
         * from inside its callback.
         */
        final int[] size;
        final boolean[] status;
        final ObservableEmitter emitter;

        FenrofenSetIotsCounter(UserRequestManager userRequestManager, int[] size, boolean[] status, ObservableEmitter emitter) {
            this.userRequestManager = userRequestManager;
            this.size = size;
            this.status = status;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(String result) {
            // Success does not touch the flag, so an earlier error still makes the final emission
            // false.
            Logger.i(this.userRequestManager.TAG, "--->setCamerasIots--Fenrofen: " + result);
            // emit once every pending request has answered
            --this.size[0];
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.emitter.onNext(true);
                } else {
                    this.emitter.onNext(false);
                }
            }

        }

        /**
         * Marks the whole write as failed. If this was the last answer, it emits false at once.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            this.status[0] = false;
            --this.size[0];
            if (this.size[0] == 0) {
                this.emitter.onNext(false);
            }

        }
    }

    /**
     * Same count-down as the non-AWS counter, for shadow updates. Both kinds decrement the same
     * shared counter.
     */
    private static class AwsSetIotsCounter implements UserRequestManager.ShadowTaskResultCallback {
        final UserRequestManager userRequestManager;
        final int[] size;
        final boolean[] status;
        final ObservableEmitter emitter;

        AwsSetIotsCounter(UserRequestManager userRequestManager, int[] size, boolean[] status, ObservableEmitter emitter) {
            this.userRequestManager = userRequestManager;
            this.size = size;
            this.status = status;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(String result) {
            Logger.i(this.userRequestManager.TAG, "--->setCamerasIots--AWS: " + result);
            // emit once every pending request has answered
            --this.size[0];
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.emitter.onNext(true);
                } else {
                    this.emitter.onNext(false);
                }
            }

        }

        @Override
        public void onError(String errorMsg) {
            this.status[0] = false;
            --this.size[0];
            if (this.size[0] == 0) {
                this.emitter.onNext(false);
            }

        }
    }

    /**
     * Collects one AWS device's reported shadow state into the shared serial-to-properties map for
     * getCamerasIots.
     */
    private static class AwsGetIotsCollector implements UserRequestManager.ShadowTaskResultCallback {
        final UserRequestManager userRequestManager;
        final Map map;
        final CameraIotsInfo awsDevice;
        final boolean[] status;
        final int[] size;
        final RequestResult requestResult;
        final ObservableEmitter emitter;

        AwsGetIotsCollector(UserRequestManager userRequestManager, Map map, CameraIotsInfo awsDevice, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
            this.userRequestManager = userRequestManager;
            this.map = map;
            this.awsDevice = awsDevice;
            this.status = status;
            this.size = size;
            this.requestResult = requestResult;
            this.emitter = emitter;
        }

        /**
         * Both the parsed and the unparsable answer count down. Only the parsed one adds to the
         * map and sets the success flag.
         */
        @Override
        public void onSuccess(String result) {
            try {
                BaseJSONObject jsonObject = new BaseJSONObject(result);
                BaseJSONObject stateObject = jsonObject.optBaseJSONObject("state");
                // Only state.reported is kept, the values the device itself last reported.
                BaseJSONObject reportedObject = stateObject.optBaseJSONObject("reported");
                String reported = reportedObject.toString();
                // fastjson turns the reported object into a plain Map, so the map holds nested
                // maps that GsonUtil writes out later.
                Map reportedMap = JSON.parseObject(reported, Map.class);
                this.map.put(this.awsDevice.getSn(), reportedMap);
                // One success is enough to make the combined result a success, even if other
                // devices fail.
                this.status[0] = true;
                this.size[0]--;
            } catch (JSONException e) {
                e.printStackTrace();
                this.size[0]--;
            }

            // emit the collected result once every pending request has answered
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.requestResult.setSuccess(true);
                    this.requestResult.setResultCode(UserRequestManager.OK);
                    this.requestResult.setResult(GsonUtil.toJson(this.map));
                } else {
                    this.requestResult.setSuccess(false);
                    this.requestResult.setResultCode(-1);
                    this.requestResult.setErrorMsg("");
                }

                this.emitter.onNext(this.requestResult);
            }

        }

        /**
         * A failed shadow read adds nothing to the map. If it is the last answer and nothing has
         * succeeded, its message becomes the error with code -1.
         */
        @Override
        public void onError(String errMsg) {
            this.size[0]--;
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.requestResult.setSuccess(true);
                    this.requestResult.setResultCode(UserRequestManager.OK);
                    this.requestResult.setResult(GsonUtil.toJson(this.map));
                } else {
                    this.requestResult.setSuccess(false);
                    this.requestResult.setResultCode(-1);
                    this.requestResult.setErrorMsg(errMsg);
                }

                this.emitter.onNext(this.requestResult);
            }

        }
    }

    /**
     * Collects one non-AWS device's properties, from the IoT manager's answer, into the shared map
     * for getCamerasIots.
     */
    private static class FenrofenGetIotsCollector implements IStringResultCallback {
        final UserRequestManager userRequestManager;
        final Map map;
        final CameraIotsInfo cameraIotsInfo;
        final boolean[] status;
        final int[] size;
        final RequestResult requestResult;
        final ObservableEmitter emitter;

        FenrofenGetIotsCollector(UserRequestManager userRequestManager, Map map, CameraIotsInfo cameraIotsInfo, boolean[] status, int[] size, RequestResult requestResult, ObservableEmitter emitter) {
            this.userRequestManager = userRequestManager;
            this.map = map;
            this.cameraIotsInfo = cameraIotsInfo;
            this.status = status;
            this.size = size;
            this.requestResult = requestResult;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(String result) {
            Logger.i(this.userRequestManager.TAG, "--->getCamerasIots--Fenrofen: " + result);

            try {
                BaseJSONObject jsonObject = new BaseJSONObject(result);
                // Copies every top-level key of the answer as it is, so the map holds each
                // property the device returned.
                Iterator<String> iterator = jsonObject.keys();
                Map map = new HashMap();

                while(iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.opt(key));
                }

                // Keyed by serial number. If one serial number appears twice in the list, the
                // later answer replaces the earlier one.
                this.map.put(this.cameraIotsInfo.getSn(), map);
                this.status[0] = true;
                this.size[0]--;
            } catch (JSONException e) {
                e.printStackTrace();
                this.size[0]--;
            }

            // emit the collected result once every pending request has answered
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.requestResult.setSuccess(true);
                    this.requestResult.setResultCode(UserRequestManager.OK);
                    this.requestResult.setResult(GsonUtil.toJson(this.map));
                } else {
                    this.requestResult.setSuccess(false);
                    this.requestResult.setResultCode(-1);
                    this.requestResult.setErrorMsg("");
                }

                this.emitter.onNext(this.requestResult);
            }

        }

        /**
         * If the last answer is this error and nothing has succeeded, the combined result carries
         * code -1 and this message.
         */
        @Override
        public void onError(int errorCode, String errorMsg) {
            Logger.i(this.userRequestManager.TAG, "--->getCamerasIots--Fenrofen: errorCode: " + errorCode + "; errorMsg" + errorMsg);
            // Counts down without touching the flag, so earlier successes still make the combined
            // result a success.
            this.size[0]--;
            if (this.size[0] == 0) {
                if (this.status[0]) {
                    this.requestResult.setSuccess(true);
                    this.requestResult.setResultCode(UserRequestManager.OK);
                    this.requestResult.setResult(GsonUtil.toJson(this.map));
                } else {
                    this.requestResult.setSuccess(false);
                    this.requestResult.setResultCode(-1);
                    this.requestResult.setErrorMsg(errorMsg);
                }

                this.emitter.onNext(this.requestResult);
            }

        }
    }

    /**
     * Subclassing TypeToken fixes the generic type List<CustomerMessage>, which Gson reads from
     * the superclass so the list elements parse as CustomerMessage.
     */
    private static class CustomerMessageListType extends TypeToken<List<CustomerMessage>> {
        final UserRequestManager userRequestManager;

        CustomerMessageListType(UserRequestManager userRequestManager) {
            this.userRequestManager = userRequestManager;
        }
    }
}
