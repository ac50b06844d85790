/*
 * Gives the app its account, device, message, sharing, cloud-service, face and voice-mail
 * operations, each turned into one request through the shared UserRequestManager. A method builds
 * its parameters with p() and passes a success lambda that receives the parsed answer body and a
 * failure lambda that receives a code and a message. call() drops the body, answer() hands on its
 * whole text, and the rest parse result into beans. Settings of the chosen device are read by
 * properties(), which fetches the IoT property object for one serial number, and written by set()
 * or setProperties(), which send a key/value map. The chosen device, the raw property object and
 * one DeviceParams instance form shared state: choosing another serial number clears both caches,
 * each successful set() merges into them, and methods that need a chosen device fail with 1003
 * until setCameraInfo or setController gives one.
 */
package com.fenrofen.sdk;

import android.app.Application;
import android.os.Build;

import com.dormelin.ppsplayer.VideoTimeRecord;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CameraIotsInfo;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.CustomerMessage;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.fenrofen.sdk.bean.ShareMessage;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.bean.SystemMessage;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.ICloudGetVideoCallback;
import com.fenrofen.sdk.callback.ICloudHaveVideoDaysCallback;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.IControlMusicCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IDeviceMessageStatusCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradeAllPercentCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradeCallback;
import com.fenrofen.sdk.callback.IDeviceUpgradePercentCallback;
import com.fenrofen.sdk.callback.IDownloadFileCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IGetMusicListCallback;
import com.fenrofen.sdk.callback.IGetMusicVolumeCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IPushStatusCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IRefreshFlightCallback;
import com.fenrofen.sdk.callback.IRefreshMusicStatusCallback;
import com.fenrofen.sdk.callback.IRefreshTempAndHumCallback;
import com.fenrofen.sdk.callback.IRefreshWifiCallback;
import com.fenrofen.sdk.callback.IRequestDeviceShareCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardFormatCallback;
import com.fenrofen.sdk.callback.ISDCardFormatPercentCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.callback.ISearchUserCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IShareDeviceListCallback;
import com.fenrofen.sdk.callback.IShareMessageCallback;
import com.fenrofen.sdk.callback.IShareUserListCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.ISystemMessageCallback;
import com.fenrofen.sdk.callback.IUploadFaceInfoCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.sdk.utils.JsonUtil;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's side of the cloud: account, devices, messages, sharing, cloud service, device settings. Device
 * settings are IoT properties of the chosen device (setCameraInfo), named as the fields of DeviceParams,
 * FlightParams and VoiceBellParams; the cloud keeps them and the device takes them from there. All callbacks run
 * on the main thread.
 */
public class FenrofenUser {

    /** The property under which the device list reads the sleep mode (UserRequestManager.DeviceListIotsCollector). */
    static final String SLEEP_CODE = "118";

    /**
     * Volatile for the double-checked locking in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile FenrofenUser instance;

    /**
     * The single request manager that every operation goes through, taken once when the instance
     * is built.
     */
    private final UserRequestManager rm = UserRequestManager.getInstance();
    /**
     * Tag put on the cloud-recording requests (time records, days, videos, events), so
     * cancelRequest cancels just those.
     */
    private final Object cloudTag = new Object();
    /**
     * The chosen device. Settings methods read and write its properties, and a change to another
     * serial number clears the two caches below.
     */
    private CameraInfo cameraInfo;
    private FenrofenDeviceController controller;
    private FenrofenDeviceController bellController;
    /**
     * The last property object read or merged for the chosen device; it stays null until
     * getDeviceParams has read once, and until then set() merges nothing.
     */
    private BaseJSONObject cachedProperties;
    /**
     * The single DeviceParams instance handed to callers; cacheParams copies new values into it
     * instead of replacing it.
     */
    private DeviceParams cachedDeviceParams;
    /**
     * The current progress callback; replacing or nulling it redirects or silences answers still
     * in flight.
     */
    private ISDCardFormatPercentCallback sdFormatPercentCallback;

    public static FenrofenUser getInstance() {
        if (instance == null) {
            synchronized (FenrofenUser.class) {
                if (instance == null) {
                    instance = new FenrofenUser();
                }
            }
        }
        return instance;
    }

    /** A string callback made of two lambdas. */
    private static IStringResultCallback sc(Ok ok, UserRequestManager.Failure failure) {
        // Anything thrown while a result is handled (parsing, missing fields) becomes failure 1006
        // with the exception's message, so the success path never throws at the caller.
        return new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    ok.on(result);
                } catch (Exception e) {
                    failure.on(1006, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                failure.on(errorCode, errorMsg);
            }
        };
    }

    /**
     * A success handler that may throw; sc turns whatever it throws into error 1006.
     */
    private interface Ok {
        void on(String result) throws Exception;
    }

    /**
     * Same as Ok, but for a property object that is already parsed.
     */
    private interface Props {
        void on(BaseJSONObject properties) throws Exception;
    }

    /**
     * Arguments alternate key, value, key, value, as UserRequestManager.params expects.
     */
    private static RequestParams p(Object... keyValues) {
        return UserRequestManager.params(keyValues);
    }

    private void call(String path, RequestParams params, IResultCallback callback) {
        // Drops the body: the callback learns only success or the error code and message.
        rm.request(path, params, null, body -> callback.onSuccess(), callback::onError);
    }

    /** Hands on the whole answer ({"code","msg","result"}). */
    private void answer(String path, RequestParams params, IStringResultCallback callback) {
        rm.request(path, params, null, body -> callback.onSuccess(body.toString()), callback::onError);
    }

    // ---- account ----

    public boolean isLogin() {
        return rm.isLogin();
    }

    public UserInfo getUserInfo() {
        return rm.getUserInfo();
    }

    public void saveUser(UserInfo userInfo) {
        rm.saveUser(userInfo);
    }

    public MqttIotInfo getMqttIotInfo() {
        return rm.getMqttIotInfo();
    }

    public void saveMqttIotInfo(MqttIotInfo info) {
        rm.saveMqttIotInfo(info);
    }

    public void removeUserInfo() {
        // Forgets the saved session, the chosen device and both caches, so the next user starts
        // with no device and no stale settings.
        rm.removeUserInfo();
        cameraInfo = null;
        cachedProperties = null;
        cachedDeviceParams = null;
    }

    /** Mails a verification code; type 1 to register, 2 to reset the password. The result holds its validity: {"second"}. */
    public void sendVerificationCode(String countryCode, String phoneCode, String account, int type, IStringResultCallback callback) {
        // Unlike call(), the whole answer text is handed on, so the caller can read the code's
        // validity from result.
        answer("user/code/send", p("countryCode", countryCode, "phoneCode", phoneCode, "account", account, "type", type), callback);
    }

    public void register(String countryCode, String phoneCode, String account, String password, String code, IResultCallback callback) {
        // Both register and resetPassword need the code mailed by sendVerificationCode, with the
        // matching type.
        call("user/register", p("countryCode", countryCode, "phoneCode", phoneCode, "account", account, "password", password, "code", code), callback);
    }

    public void resetPassword(String countryCode, String phoneCode, String account, String password, String code, IResultCallback callback) {
        call("user/password/reset", p("countryCode", countryCode, "phoneCode", phoneCode, "account", account, "password", password, "code", code), callback);
    }

    public void changePassword(String oldPassword, String newPassword, IResultCallback callback) {
        call("user/password/change", p("oldPassword", oldPassword, "password", newPassword), callback);
    }

    public void loginWithAccount(String countryCode, String phoneCode, String account, String password, ILoginCallback callback) {
        // On success the callback gets the user from getUserInfo(), not something parsed from the
        // body here.
        rm.login("user/login", p("countryCode", countryCode, "phoneCode", phoneCode, "account", account, "password", password),
                body -> callback.onSuccess(getUserInfo()), callback::onError);
    }

    public void loginWithThird(String account, String openId, String avatar, String nickName, String thirdType, String countryCode,
                               String phoneCode, ILoginCallback callback) {
        // Answered the same way as loginWithAccount, but signs in with the third-party identity
        // fields.
        rm.login("user/login/third", p("account", account, "openId", openId, "avatar", avatar, "nickName", nickName, "thirdType", thirdType,
                "countryCode", countryCode, "phoneCode", phoneCode), body -> callback.onSuccess(getUserInfo()), callback::onError);
    }

    /** Logs out at the cloud; the saved session is forgotten whatever the cloud answers. */
    public void logout(ILogoutCallback callback) {
        // Both branches disconnect MQTT and clear local state; success hands on the answer's code,
        // and failure hands on the error.
        rm.request("user/logout", p(), null, body -> {
            disConnectMqttService();
            removeUserInfo();
            callback.onSuccess(body.optInt("code"));
        }, (code, msg) -> {
            disConnectMqttService();
            removeUserInfo();
            callback.onError(code, msg);
        });
    }

    public void modifyNickname(String nickName, IResultCallback callback) {
        // Needs a signed-in user, since the stored UserInfo is read and changed; the local name is
        // updated only after the cloud accepts it.
        rm.request("user/nickname", p("nickName", nickName), null, body -> {
            UserInfo info = getUserInfo();
            info.setNickName(nickName);
            saveUser(info);
            callback.onSuccess();
        }, callback::onError);
    }

    /** Uploads a new profile photo; hands on its URL. */
    public void uploadAvatar(File image, IStringResultCallback callback) {
        // Two steps: upload the image to storage under avatar/ followed by the user id, then
        // register the first uploaded path with the cloud; a failure in either step reaches
        // onError.
        rm.upload("oss", null, "avatar/" + getUserInfo().getUserID(), Collections.singletonList(image), null,
                paths -> rm.request("user/avatar", p("path", paths.get(0)), null, body -> {
                    // The new URL comes from result.imageUrl and is saved into the stored user
                    // before the callback runs.
                    String url = body.optBaseJSONObject("result").optString("imageUrl");
                    UserInfo info = getUserInfo();
                    info.setImageUrl(url);
                    saveUser(info);
                    callback.onSuccess(url);
                }, callback::onError), callback::onError);
    }

    /** Fails with 1023 when the session is no longer valid. */
    public void check1023(IStringResultCallback callback) {
        // Answers with the whole body, so the caller can tell 1023 from other errors.
        answer("user/check", p(), callback);
    }

    /** Hands on the result: {"iotToken"}. */
    public void getIotToken(IStringResultCallback callback) {
        // Only the result text is handed on, not the code/msg wrapper.
        rm.request("user/iot/token", p(), null, body -> callback.onSuccess(body.optString("result")), callback::onError);
    }

    /** Asks which servers serve the account and takes them. */
    public void redirect(String countryCode, String phoneCode, String account, IRedirectCallback callback) {
        rm.request("user/redirect", p("countryCode", countryCode, "phoneCode", phoneCode, "account", account), null, body -> {
            // Switches the SDK's servers to those of this account before the callback, so the
            // requests that follow go to them.
            BaseJSONObject result = body.optBaseJSONObject("result");
            FenrofenSmartSdk.apiServer = result.optString("apiServer");
            FenrofenSmartSdk.logServer = result.optString("logServer");
            // A JSON null keeps logConfig null, so it is not turned into text.
            FenrofenSmartSdk.logConfig = result.isNull("logConfig") ? null : result.optString("logConfig");
            // Remembers the API server under country code and account, so a later sign-in to the
            // same account finds it.
            FenrofenSmartSdk.addUserServerUrl(countryCode, account, FenrofenSmartSdk.apiServer);
            callback.onSuccess();
        }, callback::onError);
    }

    public void migrateData(String userId, String countryCode, IStringResultCallback callback) {
        // The whole answer is handed on.
        answer("user/migrate", p("userId", userId, "countryCode", countryCode), callback);
    }

    /** Hands on the sound flag the cloud keeps. */
    public void setPushSound(int soundFlag, IStringResultCallback callback) {
        // The flag is sent as text, and the callback gets the soundFlag the cloud stored, read
        // from result.
        rm.request("user/config/set", p("soundFlag", String.valueOf(soundFlag)), null,
                body -> callback.onSuccess(body.optBaseJSONObject("result").optString("soundFlag")), callback::onError);
    }

    public void postTimeFormat(boolean is24, IResultCallback callback) {
        // A 24-hour clock is sent as "24", anything else as "12".
        call("user/config/set", p("timeType", is24 ? "24" : "12"), callback);
    }

    public void postCallRing(boolean enable, IResultCallback callback) {
        // The switch goes as 1 for on and 0 for off.
        call("user/config/set", p("pushRingSwitch", enable ? 1 : 0), callback);
    }

    /** The user's configuration: result {"timeType", "pushRingSwitch", "soundFlag", "appCloudConfig"}. */
    public void getConfigurations(int version, IStringResultCallback callback) {
        // version is passed through as given; the whole answer reaches the caller.
        answer("user/config/get", p("version", version), callback);
    }

    public String getPhoneType() {
        // The manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public void connectMqttServer(Application application) {
        UserInfo info = getUserInfo();
        // Connects only when both the user and its MQTT info are stored; otherwise the call does
        // nothing.
        if (info != null && getMqttIotInfo() != null) {
            MqttMangerUtils.getInstance().addConnectIot(info.getIotType(), info, getMqttIotInfo(), application);
        }
    }

    public void disConnectMqttService() {
        // Also used by logout on both of its branches.
        MqttMangerUtils.getInstance().disConnectService();
    }

    public void addMqttLogCallback(IMqttLogCallback callback) {
        MqttMangerUtils.getInstance().setLogCallBack(callback);
    }

    /** Result {"alert": unread alarms, "share": share invitations waiting}. */
    public void getMessageRedDot(IStringResultCallback callback) {
        // The whole answer is handed on, with both counts in result.
        answer("message/reddot", p(), callback);
    }

    public void uploadFeedback(String sn, String email, String id, String question, String light, String description, List<File> images,
                               IStringResultCallback callback) {
        // Needs a signed-in user; all images are uploaded under feedback/ followed by the user id,
        // then the list of stored paths goes with the form to feedback/add.
        rm.upload("oss", null, "feedback/" + getUserInfo().getUserID(), images, null, paths -> answer("feedback/add",
                p("sn", sn, "email", email, "id", id, "question", question, "light", light, "description", description, "images", paths),
                callback), callback::onError);
    }

    /** Puts the usage logs on the log server. */
    public void uploadStat(String logServer, List<File> files, IStringResultCallback callback) {
        // logs of a failed log-in go up with no user (0)
        String base = logServer + "/stat/" + (isLogin() ? getUserInfo().getUserID() : 0) + "/";
        // The files are put one after another on an IO thread; the first failing put stops the
        // rest and reports its message with code 0, and success hands on the file count, for
        // example "3".
        Observable.fromCallable(() -> {
            for (File file : files) {
                UserRequestManager.put(base + file.getName(), file);
            }
            return String.valueOf(files.size());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onError(0, String.valueOf(e.getMessage())));
    }

    public void downloadFile(String url, String folder, String name, IDownloadFileCallback callback) {
        // Delegated unchanged; the callback gets the download's progress and outcome from the
        // request manager.
        rm.downloadFile(url, folder, name, callback);
    }

    public void cancelRequest() {
        // Cancels only requests tagged with cloudTag; account and device requests keep running.
        OkGo.getInstance().cancelTag(cloudTag);
    }

    // ---- storage tokens: result {"ak", "sk", "token", "endpoint", "bucket", "region"} ----

    private void storageToken(String kind, String deviceID, IStringResultCallback callback) {
        // deviceID is added only when one is given, so account-wide tokens send just the kind.
        RequestParams params = p("kind", kind);
        if (deviceID != null) {
            params.put("deviceID", deviceID);
        }
        answer("user/storage/token", params, callback);
    }

    public void getCloudResourceOssToken(IStringResultCallback callback) {
        // No device id: a token for the account's own storage area.
        storageToken("oss", null, callback);
    }

    public void getOssImageToken(String deviceID, IStringResultCallback callback) {
        storageToken("oss", deviceID, callback);
    }

    public void getIntercomOssToken(String deviceID, IStringResultCallback callback) {
        storageToken("oss", deviceID, callback);
    }

    /** @param type "1" to upload a face picture, "2" to read them */
    public void getFaceOssToken(String deviceID, String type, IStringResultCallback callback) {
        storageToken("oss", deviceID, callback);
    }

    public void getS3Token(IStringResultCallback callback) {
        // Same request as the object-storage tokens, but with kind "s3".
        storageToken("s3", null, callback);
    }

    public void getS3DeviceToken(String deviceID, IStringResultCallback callback) {
        storageToken("s3", deviceID, callback);
    }

    /** Hands on the guide videos by kind: {"camera": {"default": url}, "doorbell": ...}. */
    public void getAddDeviceVideoUrl(IStringResultCallback callback) {
        // Hands on only the result text, a JSON object from device kind to its URLs.
        rm.request("app/resource", p("key", "addDeviceVideo"), null, body -> callback.onSuccess(body.optString("result")), callback::onError);
    }

    /** Result {"name"}: the set-up picture of a device type. */
    public void getFileNameFromTp(String tp, IStringResultCallback callback) {
        // The key is setupHint/ followed by the type; tp "A1", for example, asks for setupHint/A1.
        answer("app/resource", p("key", "setupHint/" + tp), callback);
    }

    /** A binding token for adding a device: token, validity (s), rest days. */
    public void getToken(IGetTokenCallback callback) {
        // Same as getToken with device type 0.
        getToken(callback, 0);
    }

    public void getToken(IGetTokenCallback callback, int deviceTypeID) {
        rm.request("user/bind/token", p("deviceTypeID", deviceTypeID), null, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            // Unpacks token, validityPeriod and restDay from result into the three callback
            // arguments.
            callback.onSuccess(result.optString("token"), result.optInt("validityPeriod"), result.optInt("restDay"));
        }, callback::onError);
    }

    // ---- devices ----

    public void getDeviceList(IDevListCallback callback) {
        // Sent without a tag, so cancelRequest does not stop it.
        rm.getDeviceList(null, callback);
    }

    public FenrofenDevice getFenrofenDevice() {
        return rm.getFenrofenDevice();
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** Chooses the device the settings apply to. */
    public void setCameraInfo(CameraInfo info) {
        // The caches are kept only when both the old and the new device exist and share a serial
        // number; switching from sn X to Y, or to or from null, clears them.
        if (info == null || cameraInfo == null || !String.valueOf(info.getSnNum()).equals(cameraInfo.getSnNum())) {
            cachedProperties = null;
            cachedDeviceParams = null;
        }
        cameraInfo = info;
    }

    public FenrofenDeviceController getController() {
        return controller;
    }

    /** The controller of the device worked on (live view, settings...), which becomes the chosen device. */
    public void setController(FenrofenDeviceController controller) {
        this.controller = controller;
        // A controller without CameraInfo leaves the chosen device as it is.
        if (controller != null && controller.getCameraInfo() != null) {
            setCameraInfo(controller.getCameraInfo());
        }
    }

    public FenrofenDeviceController getBellController() {
        return bellController;
    }

    public void setBellController(FenrofenDeviceController controller) {
        // Kept apart from controller, so a doorbell session does not change the chosen device.
        this.bellController = controller;
    }

    /** Whether the device talks through the IoT hub. */
    public boolean isIothub(CameraInfo info) {
        return info != null && info.isIot();
    }

    public void addDevice(CameraInfo info, int deviceTypeID, IAddDeviceCallback callback) {
        // The CameraInfo goes as one nested parameter; the callback gets the answer's code with
        // the snNum and deviceID from result.
        rm.request("device/add", p("device", info, "deviceTypeID", deviceTypeID), null, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            callback.onSuccess(body.optInt("code"), result.optString("snNum"), result.optString("deviceID"));
        }, callback::onError);
    }

    public void addNvrDevice(NVRInfo info, IAddDeviceCallback callback) {
        // NVRs are always added with deviceTypeID 1 and answered like addDevice.
        rm.request("device/add", p("device", info, "deviceTypeID", 1), null, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            callback.onSuccess(body.optInt("code"), result.optString("snNum"), result.optString("deviceID"));
        }, callback::onError);
    }

    public void renameDevice(String deviceID, int devTypeID, String deviceName, IResultCallback callback) {
        // Both rename and delete also send the device type id.
        call("device/rename", p("deviceID", deviceID, "devTypeID", devTypeID, "deviceName", deviceName), callback);
    }

    public void deleteDevice(String deviceID, int devTypeID, IResultCallback callback) {
        call("device/delete", p("deviceID", deviceID, "devTypeID", devTypeID), callback);
    }

    public void removeChime(String deviceID, IResultCallback callback) {
        call("device/chime/remove", p("deviceID", deviceID), callback);
    }

    /** The devices found while adding, each with its addStatus (1 mine, 2 another's, 3 free, 4 shared with me, 5 asked). */
    public void checkDeviceStatus(List<CameraInfo> devices, int deviceTypeID, IDeviceStatusCallback callback) {
        // The result array is parsed back into CameraInfo objects that carry their addStatus.
        rm.request("device/status", p("devices", devices, "deviceTypeID", deviceTypeID), null,
                body -> callback.onSuccess(UserRequestManager.result(body, new TypeToken<ArrayList<CameraInfo>>() {
                }.getType())), callback::onError);
    }

    public void checkNvrStatus(List<NVRInfo> nvrs, INVRStatusCallback callback) {
        // Same request as checkDeviceStatus with deviceTypeID 1, parsed into NVR beans.
        rm.request("device/status", p("devices", nvrs, "deviceTypeID", 1), null,
                body -> callback.onSuccess(UserRequestManager.result(body, new TypeToken<ArrayList<NVRInfo>>() {
                }.getType())), callback::onError);
    }

    /** Asks the owner of a device to share it. */
    public void requestShareDevice(CameraInfo info, IResultCallback callback) {
        // Only the serial number is sent; the owner then sees a share request.
        call("device/share/request", p("snNum", info.getSnNum()), callback);
    }

    public void requestDeviceShare(NVRInfo info, IRequestDeviceShareCallback callback) {
        // Same request as requestShareDevice, but the callback gets the snNum from result.
        rm.request("device/share/request", p("snNum", info.getSnNum()), null,
                body -> callback.onSuccess(body.optBaseJSONObject("result").optString("snNum")), callback::onError);
    }

    public void remoteWakeUp(String deviceID, IResultCallback callback) {
        call("device/wakeup", p("deviceID", deviceID), callback);
    }

    public void closeDeviceAlarmPush(String deviceID, int closePush, IPushStatusCallback callback) {
        // The callback receives the closePush value the cloud now holds.
        rm.request("device/push", p("deviceID", deviceID, "closePush", closePush), null,
                body -> callback.onSuccess(body.optBaseJSONObject("result").optInt("closePush")), callback::onError);
    }

    /** @param deviceIDs device ids joined by "-"; values the geofence state of each, joined the same way */
    public void setGeofence(String deviceIDs, String values, IStringResultCallback callback) {
        // Both strings are sent as given, so the two lists must line up item by item.
        answer("device/geofence", p("deviceList", deviceIDs, "values", values), callback);
    }

    public void bindGeofenceWifi(String deviceID, String wifiName, IStringResultCallback callback) {
        answer("device/geofence/wifi", p("deviceID", deviceID, "wifiName", wifiName), callback);
    }

    public void checkNewFirmwareForDev(String firmwareCode, String sn, String tp, ICheckNewFirmwareForDevCallback callback) {
        // The result is parsed into DeviceUpgradeInfo.
        rm.request("device/firmware/check", p("firmwareCode", firmwareCode, "snNum", sn, "tp", tp), null,
                body -> callback.onSuccess(UserRequestManager.result(body, DeviceUpgradeInfo.class)), callback::onError);
    }

    /** Result: the device with "devVersion" and "protocolVersion". */
    public void getDeviceFirmwareVersion(String deviceID, IStringResultCallback callback) {
        answer("device/firmware/version", p("deviceID", deviceID), callback);
    }

    /** Result {"status": "online"|"offline"}. */
    public void getChimeStatus(String sn, IStringResultCallback callback) {
        answer("device/online", p("snNum", sn), callback);
    }

    /** Result: the rings of a chime. */
    public void getChimeRings(String deviceID, IStringResultCallback callback) {
        answer("device/chime/rings", p("deviceID", deviceID), callback);
    }

    /** Result: the user's devices not yet under a chime. */
    public void getChimeAdditableSubDevices(IStringResultCallback callback) {
        answer("device/chime/subdevices", p(), callback);
    }

    /** The devices under a chime (those relayed by it). */
    public void getChimeSubDevices(String deviceID, Object tag, IBaseModelCallback<List<CameraInfo>> callback) {
        // Uses the caller's tag, so cancelling by that tag stops this request.
        rm.request("device/chime/devices", p("deviceID", deviceID), tag, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<CameraInfo>>() {
                }.getType())), callback::onFailed);
    }

    /** Puts a device under the chime of serial number chimeSn, or takes it from its chime when chimeSn is empty. */
    public void setChimeSubDevice(String deviceID, String chimeSn, IResultCallback callback) {
        // An empty chimeSn takes the device from its chime instead of binding it.
        call("device/chime/bind", p("deviceID", deviceID, "chimeSn", chimeSn), callback);
    }

    /** Result {"t", "msgEffectDuration"}; 1045 when another user answered. */
    public void postAnswerBell(String deviceID, String msgID, IStringResultCallback callback) {
        // The whole answer is handed on, so 1045 reaches the caller as an error code.
        answer("device/bell/answer", p("deviceID", deviceID, "msgID", msgID), callback);
    }

    public void postHangUpBell(String deviceID, IResultCallback callback) {
        call("device/bell/hangup", p("deviceID", deviceID), callback);
    }

    public void postSendBellHeartBeat(String deviceID) {
        // Fire and forget: both success and failure are ignored.
        rm.request("device/bell/heartbeat", p("deviceID", deviceID), null, body -> {
        }, (code, msg) -> {
        });
    }

    // ---- IoT properties ----

    /** Properties of several devices: answer {"success","resultCode","result": JSON of sn -> properties}. */
    public void getCamerasIots(Object tag, List<CameraIotsInfo> devices, IStringResultCallback callback) {
        // The raw answer text is handed on; properties() below parses it for one device.
        rm.getCamerasIots(tag, devices, callback);
    }

    private void properties(String sn, Props props, UserRequestManager.Failure failure) {
        // Builds the query entry from the device the request manager knows under sn.
        rm.getCamerasIots(null, Collections.singletonList(UserRequestManager.iotsInfo(rm.deviceBySn(sn))), sc(result -> {
            // The answer's result field is itself JSON text keyed by serial number, so it is
            // parsed a second time; {"result":"{\"SN1\":{...}}"}, for example, gives the object
            // under SN1.
            BaseJSONObject all = new BaseJSONObject(new BaseJSONObject(result).getString("result"));
            BaseJSONObject mine = all.optBaseJSONObject(sn);
            // A device with no entry gives an empty object, so a caller's key checks report 1007
            // instead of failing on null.
            props.on(mine == null ? new BaseJSONObject() : mine);
        }, failure));
    }

    /** The properties of the chosen device, which must hold the keys (else 1007: the device has not reported them). */
    private void properties(UserRequestManager.Failure failure, Props props, String... keys) {
        // Without a chosen device it fails at once with 1003, on the calling thread.
        if (cameraInfo == null) {
            failure.on(1003, "no device chosen");
            return;
        }
        properties(cameraInfo.getSnNum(), iot -> {
            // Every listed key must be present: the first one missing fails with 1007 and names
            // the key, and props is not called. With no keys, any object passes.
            for (String key : keys) {
                if (!iot.has(key)) {
                    failure.on(1007, "the device has not reported " + key);
                    return;
                }
            }
            props.on(iot);
        }, failure);
    }

    private void setProperties(String sn, IStringResultCallback callback, Object... keyValues) {
        // Keys sit at even positions with their values after them;
        // ("sdFormat",1,"sdFormatPercent",0), for example, becomes a map with two entries, and a
        // repeated key keeps its last value.
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            values.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The device entry is built from what the request manager knows under sn and then carries
        // the values as its set parameters.
        CameraIotsInfo info = UserRequestManager.iotsInfo(rm.deviceBySn(sn));
        info.setDpSetParas(values);
        // The callback gets the raw answer text; nothing is cached by this path.
        rm.setCamerasIots(null, Collections.singletonList(info), callback);
    }

    /** Sets properties of the chosen device and, once set, the cached parameters. */
    private void set(ISetDeviceParamsCallback callback, Object... keyValues) {
        set(callback::onSuccess, callback::onFailed, keyValues);
    }

    private void set(Runnable done, UserRequestManager.Failure failure, Object... keyValues) {
        // Like properties(), it needs a chosen device and fails at once with 1003 otherwise.
        if (cameraInfo == null) {
            failure.on(1003, "no device chosen");
            return;
        }
        // On success each top-level key of the answer text is copied into cachedProperties, and
        // the shared DeviceParams is rebuilt from it; if nothing has been read yet, nothing is
        // merged.
        setProperties(cameraInfo.getSnNum(), sc(result -> {
            if (cachedProperties != null) {
                BaseJSONObject values = new BaseJSONObject(result);
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    cachedProperties.put(key, values.opt(key));
                }
                cacheParams(cachedProperties);
            }
            // done runs whether or not there was a cache to update.
            done.run();
        }, failure), keyValues);
    }

    /** Keeps the parameters in the same DeviceParams object, which the pages hold. */
    private DeviceParams cacheParams(BaseJSONObject iot) {
        // The raw object becomes the base that later set() calls merge into.
        cachedProperties = iot;
        DeviceParams fresh = JsonUtil.getDeviceParamsIot(iot);
        // On the first read the fresh object itself becomes the shared instance.
        if (cachedDeviceParams == null) {
            cachedDeviceParams = fresh;
            return fresh;
        }
        // On later reads each non-static, non-final field is copied from the fresh object into the
        // shared one, so pages holding it see the new values without being handed a new object.
        for (Field field : DeviceParams.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    field.set(cachedDeviceParams, field.get(fresh));
                } catch (IllegalAccessException e) {
                    // A reflection failure becomes an unchecked exception, which sc then turns
                    // into error 1006.
                    throw new IllegalStateException(e);
                }
            }
        }
        return cachedDeviceParams;
    }

    public DeviceParams getCachedDeviceParams() {
        return cachedDeviceParams;
    }

    public void getDeviceParams(IGetDeviceParamsCallback callback) {
        // No keys are required: any property object, even an empty one, becomes DeviceParams and
        // refreshes the cache.
        properties(callback::onFailed, iot -> callback.onSuccess(cacheParams(iot)));
    }

    public void getDeviceParams(FenrofenDeviceController deviceController, IGetDeviceParamsCallback callback) {
        // Also makes the controller's device the chosen one, which can clear the caches before the
        // read.
        setController(deviceController);
        getDeviceParams(callback);
    }

    public void getIotProperty(String sn, Object tag, IPropertyCallback callback) {
        // Reads by serial number, so no chosen device is needed; the object is parsed into
        // IotPropertyInfo from its JSON text.
        properties(sn, iot -> callback.onSuccess(UserRequestManager.GSON.fromJson(iot.toString(), IotPropertyInfo.class)), callback::onError);
    }

    public void getSDCardInfo(ISDCardInfoCallback callback) {
        // Fails with 1007 until the device has reported sdStatus.
        properties(callback::onFailed, iot -> callback.onSuccess(UserRequestManager.GSON.fromJson(iot.toString(), SDCardInfo.class)), "sdStatus");
    }

    /**
     * Starts a format by writing sdFormat 1 and resetting sdFormatPercent to 0, so progress read
     * afterwards starts from zero.
     */
    public void startSDCardFormat(ISDCardFormatCallback callback) {
        set(callback::onSuccess, callback::onFailed, "sdFormat", 1, "sdFormatPercent", 0);
    }

    public void formatSdcard(String sn, Object tag, IStringResultCallback callback) {
        // The same two values by serial number; the chosen device and the caches are left alone.
        setProperties(sn, callback, "sdFormat", 1, "sdFormatPercent", 0);
    }

    /** Reads the format progress; null stops handing it on. */
    public void getSDCardFormatPercent(ISDCardFormatPercentCallback callback) {
        // Stored before the request, so the answer goes to whichever callback is current when it
        // arrives; a later call or a null takes it over.
        sdFormatPercentCallback = callback;
        // A null only clears the callback; no request is made.
        if (callback != null) {
            properties((code, msg) -> {
                if (sdFormatPercentCallback != null) {
                    sdFormatPercentCallback.onFailed(code, msg);
                }
            }, iot -> {
                if (sdFormatPercentCallback != null) {
                    sdFormatPercentCallback.onSuccess(iot.optInt("sdFormatPercent"));
                }
            }, "sdFormatPercent");
        }
    }

    public void getTemperatureHumidity(IRefreshTempAndHumCallback callback) {
        // Both keys are required, and the values are narrowed from double to float.
        properties(callback::onFailed, iot -> callback.onSuccess((float) iot.optDouble("temperature"), (float) iot.optDouble("humidity")),
                "temperature", "humidity");
    }

    public void getWifiStrength(IRefreshWifiCallback callback) {
        // Fails with 1007 until wifiStrength has been reported.
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optInt("wifiStrength")), "wifiStrength");
    }

    public void getFlightLightStatus(IRefreshFlightCallback callback) {
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optInt("lightStatus")), "lightStatus");
    }

    public void getRefreshInfo(IGetRefreshInfoCallback callback) {
        // No keys are required; the whole object is parsed into RefreshInfo.
        properties(callback::onFailed, iot -> callback.onSuccess(UserRequestManager.GSON.fromJson(iot.toString(), RefreshInfo.class)));
    }

    /**
     * Writes the URL and the version in one set; progress is then read with
     * getDeviceUpgradePercent.
     */
    public void startDeviceUpgrade(String upgradeUrl, String newVersion, IDeviceUpgradeCallback callback) {
        set(callback::onSuccess, callback::onFailed, "upgradeUrl", upgradeUrl, "upgradeVersion", newVersion);
    }

    public void upgradeFirmware(String sn, String upgradeInfo, Object tag, IStringResultCallback callback) {
        // upgradeInfo must be JSON text: it is sent as a parsed JSON value and not as a string,
        // and text that is not JSON throws from parseString before any request is made.
        setProperties(sn, callback, "upgrade", JsonParser.parseString(upgradeInfo));
    }

    public void getDeviceUpgradePercent(IDeviceUpgradePercentCallback callback) {
        // Hands on only the OTAUpgradeUpdate value, and needs it to be reported.
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optInt("OTAUpgradeUpdate")), "OTAUpgradeUpdate");
    }

    public void getDeviceUpgradePercent(IDeviceUpgradeAllPercentCallback callback) {
        // Only OTAUpgradeTotal is required; the download and update values are read from the same
        // object.
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optInt("OTAUpgradeTotal"), iot.optInt("OTAUpgradeDownload"),
                iot.optInt("OTAUpgradeUpdate")), "OTAUpgradeTotal");
    }

    public void startPTZControl(String command) {
        // Uses the current controller; with a null one, the chosen device stays as it is.
        startPTZControl(controller, command);
    }

    public void startPTZControl(FenrofenDeviceController deviceController, String command) {
        // Chooses the controller's device, then writes the ptz value; both the outcome and any
        // error are dropped.
        setController(deviceController);
        set(() -> { }, (code, msg) -> { }, "ptz", command);
    }

    public void stopPTZControl() {
        stopPTZControl(controller);
    }

    public void stopPTZControl(FenrofenDeviceController deviceController) {
        // Writes the ptz value "stop" the same way, with results ignored.
        setController(deviceController);
        set(() -> { }, (code, msg) -> { }, "ptz", "stop");
    }

    // music: the device reports "musicList", "musicID" (the current one), "musicPlaying", "musicVolume"

    public void getMusicList(IGetMusicListCallback callback) {
        // musicList is JSON text inside the property object and is parsed into a list of music
        // beans.
        properties(callback::onError, iot -> callback.onSuccess(UserRequestManager.GSON.fromJson(iot.optString("musicList"),
                new TypeToken<ArrayList<FenrofenMusic>>() {
                }.getType())), "musicList");
    }

    public void getMusicVolume(IGetMusicVolumeCallback callback) {
        // Fails with 1007 until musicVolume has been reported.
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optInt("musicVolume")), "musicVolume");
    }

    public void getPlayMusicStatus(IRefreshMusicStatusCallback callback) {
        // Hands on the current id, whether musicPlaying equals 1, and the parsed list; only
        // musicList is required.
        properties(callback::onFailed, iot -> callback.onSuccess(iot.optString("musicID"), iot.optInt("musicPlaying") == 1,
                UserRequestManager.GSON.fromJson(iot.optString("musicList"), new TypeToken<ArrayList<FenrofenMusic>>() {
                }.getType())), "musicList");
    }

    /**
     * Writes the track and the play state together; the callback gets back the id that was passed
     * in.
     */
    private void music(String musicID, int playing, IControlMusicCallback callback) {
        set(() -> callback.onSuccess(musicID), callback::onFailed, "musicID", musicID, "musicPlaying", playing);
    }

    public void playMusic(String musicID, IControlMusicCallback callback) {
        // musicPlaying 1 for the given track.
        music(musicID, 1, callback);
    }

    public void pauseMusic(String musicID, IControlMusicCallback callback) {
        // The same track id with musicPlaying 0.
        music(musicID, 0, callback);
    }

    public void playNextMusic(String musicID, IControlMusicCallback callback) {
        // Plays whatever id the caller chose as the next one, so the caller is the one that picks
        // the track.
        music(musicID, 1, callback);
    }

    public void playPreviousMusic(String musicID, IControlMusicCallback callback) {
        // Likewise for the previous track, which the caller picks.
        music(musicID, 1, callback);
    }

    /**
     * On success the callback gets the musicID from the cache, or null when nothing is cached.
     */
    public void setMusicPlayMode(String mode, IControlMusicCallback callback) {
        set(() -> callback.onSuccess(cachedProperties == null ? null : cachedProperties.optString("musicID", null)), callback::onFailed,
                "musicPlayMode", mode);
    }

    /**
     * Like every setter below, it writes to the chosen device and, if a cache exists, merges the
     * answer into it.
     */
    public void setMusicVolume(int volume, ISetDeviceParamsCallback callback) {
        set(callback, "musicVolume", volume);
    }

    // settings of the chosen device

    /** The network a device with a 4G modem uses: 0 Wi-Fi while there is one, 2 always 4G. */
    public void setNetMode(int netMode, ISetDeviceParamsCallback callback) {
        set(callback, "netMode", netMode);
    }

    /**
     * Value passed as given, usually 1 on and 0 off.
     */
    public void setMirror(int mirror, ISetDeviceParamsCallback callback) {
        set(callback, "mirrorEnable", mirror);
    }

    public void setLED(int led, ISetDeviceParamsCallback callback) {
        set(callback, "ledEnable", led);
    }

    public void setDayNightMode(int mode, ISetDeviceParamsCallback callback) {
        set(callback, "dayNightMode", mode);
    }

    /** @param sleepMode 0 off, 1 on, 2 by time, 3 by place */
    public void setSleepMode(int sleepMode, ISetDeviceParamsCallback callback) {
        set(callback, "sleepMode", sleepMode, SLEEP_CODE, sleepMode);
    }

    /**
     * The list is sent as the text the caller built.
     */
    public void setSleepModeTimes(String sleepTimeList, ISetDeviceParamsCallback callback) {
        set(callback, "sleepTimeList", sleepTimeList);
    }

    public void setAlarmTimes(String alarmPlanList, ISetDeviceParamsCallback callback) {
        set(callback, "alarmPlanList", alarmPlanList);
    }

    /**
     * Written under the key multiSchedule, not a name with "lighting" in it.
     */
    public void setLightingTimes(String lightingPlan, ISetDeviceParamsCallback callback) {
        set(callback, "multiSchedule", lightingPlan);
    }

    public void setChimePlan(String chimePlanList, ISetDeviceParamsCallback callback) {
        set(callback, "chimePlanList", chimePlanList);
    }

    /**
     * Enable and password go out in one write, so they change together.
     */
    public void setOnvif(int enable, String password, ISetDeviceParamsCallback callback) {
        set(callback, "onvifEnable", enable, "onvifPwd", password);
    }

    public void setVideoEncoding(int h265, ISetDeviceParamsCallback callback) {
        set(callback, "h265Enable", h265);
    }

    public void setSdRecordVideoEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "sdRecordEnable", enable);
    }

    /**
     * Type and duration are written together.
     */
    public void setPlaybackRecordVideo(int type, int duration, ISetDeviceParamsCallback callback) {
        set(callback, "sdRecordType", type, "sdRecordDuration", duration);
    }

    public void setCloudUploadEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "cloudUploadEnable", enable);
    }

    /**
     * Enable and sensitivity go in one write.
     */
    public void setMotionDetection(int enable, int sensitivity, ISetDeviceParamsCallback callback) {
        set(callback, "motionDetEnable", enable, "motionDetSensitivity", sensitivity);
    }

    /**
     * Enable and sensitivity together, like setMotionDetection.
     */
    public void setPirDetection(int enable, int sensitivity, ISetDeviceParamsCallback callback) {
        set(callback, "PirDetEnable", enable, "PirDetSensitivity", sensitivity);
    }

    /**
     * Changes only the enable value; the sensitivity stays as the device has it.
     */
    public void setPirDetectionEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "PirDetEnable", enable);
    }

    /**
     * Changes only the sensitivity value.
     */
    public void setPirDetectionSensitivity(int sensitivity, ISetDeviceParamsCallback callback) {
        set(callback, "PirDetSensitivity", sensitivity);
    }

    public void setSoundDetection(int enable, int sensitivity, ISetDeviceParamsCallback callback) {
        set(callback, "soundDetEnable", enable, "soundDetSensitivity", sensitivity);
    }

    public void setCryDetection(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "cryDetEnable", enable);
    }

    public void setHumanDetection(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "humanDetEnable", enable);
    }

    /**
     * The day and night human-detection switches are kept as separate properties.
     */
    public void setHumanDetectionDay(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "humanDetDayEnable", enable);
    }

    public void setHumanDetectionNight(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "humanDetNightEnable", enable);
    }

    public void setHumanFrame(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "humanFrameEnable", enable);
    }

    public void setHumanTrack(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "humanTrackEnable", enable);
    }

    public void setSpeakVolume(int volume, ISetDeviceParamsCallback callback) {
        set(callback, "speakVolume", volume);
    }

    public void setWirelessChimeEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "wirelessChimeEnable", enable);
    }

    public void setWirelessChimeVolume(int volume, ISetDeviceParamsCallback callback) {
        set(callback, "wirelessChimeVolume", volume);
    }

    public void setWirelessChimeSong(String song, ISetDeviceParamsCallback callback) {
        set(callback, "wirelessChimeSelectSong", song);
    }

    /** Asks the doorbell to pair with a wireless chime (wirelessChimeBind 1) or to forget it (0). */
    public void bindWirelessChime(ISetDeviceParamsCallback callback) {
        set(callback, "wirelessChimeBind", 1);
    }

    /**
     * Same key as binding, with value 0.
     */
    public void unbindWirelessChime(ISetDeviceParamsCallback callback) {
        set(callback, "wirelessChimeBind", 0);
    }

    public void setMechanicalChimeEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "mechanicalChimeEnable", enable);
    }

    public void setAlarmFrequency(int frequency, ISetDeviceParamsCallback callback) {
        set(callback, "AlarmFrequency", frequency);
    }

    public void setFloodCameraVoiceLightAlarmEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "soundLightEnable", enable);
    }

    public void setFloodCameraVoiceLightAlarmType(int type, ISetDeviceParamsCallback callback) {
        set(callback, "soundLightType", type);
    }

    public void setDoublePirStatus(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "doublePirStatus", enable);
    }

    public void setRemoveProtectAlert(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "removeProtectEnable", enable);
    }

    public void setBellSleepDelay(int seconds, ISetDeviceParamsCallback callback) {
        set(callback, "sleetDelay", seconds);
    }

    /**
     * The RoiInfo object itself is passed as the value, not text.
     */
    public void setAlarmArea(RoiInfo roiInfo, ISetDeviceParamsCallback callback) {
        set(callback, "roiInfo", roiInfo);
    }

    /** Unlocks the battery of the device (batteryLock 0). */
    public void unlockBattery(ISetDeviceParamsCallback callback) {
        set(callback, "batteryLock", 0);
    }

    /**
     * Read back by getFlightLightStatus under the same key.
     */
    public void setFlightLightStatus(int status, ISetDeviceParamsCallback callback) {
        set(callback, "lightStatus", status);
    }

    public void setFlightBrightness(int brightness, ISetDeviceParamsCallback callback) {
        set(callback, "brightness", brightness);
    }

    /** Sounds (1) or silences (0) the siren. */
    public void setFlightSirenEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "sirenEnable", enable);
    }

    public void setFlightLinkLightingEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "linkLightingEnable", enable);
    }

    public void setFlightLinkSirenEnable(int enable, ISetDeviceParamsCallback callback) {
        set(callback, "linkSirenEnable", enable);
    }

    public void setFlightManualLightingDuration(int duration, ISetDeviceParamsCallback callback) {
        set(callback, "manualLightingDuration", duration);
    }

    public void setFlightPirDuration(int duration, ISetDeviceParamsCallback callback) {
        set(callback, "pirDuration", duration);
    }

    /**
     * The enable flag and the from and to times are written in one set.
     */
    public void setFlightSchedule(int enable, String from, String to, ISetDeviceParamsCallback callback) {
        set(callback, "scheduleEnable", enable, "scheduleFrom", from, "scheduleTo", to);
    }

    // settings of chimes and their sub-devices, by serial number

    public void setChimeRingUri(String sn, String uri, IStringResultCallback callback) {
        // Works by serial number, so it needs no chosen device and leaves the caches alone, as do
        // the other chime setters.
        setProperties(sn, callback, "chimeRingUri", uri);
    }

    public void setChimeRingVolume(String sn, int volume, IStringResultCallback callback) {
        setProperties(sn, callback, "chimeRingVolume", volume);
    }

    public void setChimeMotionUri(String sn, String uri, IStringResultCallback callback) {
        setProperties(sn, callback, "chimeMotionUri", uri);
    }

    public void setChimeMotionVolume(String sn, int volume, IStringResultCallback callback) {
        setProperties(sn, callback, "chimeMotionVolume", volume);
    }

    /** @param ringType bit 0 rings on a call, bit 1 on motion (read back under "135") */
    public void setChimeSubRingType(String sn, int ringType, IStringResultCallback callback) {
        // ringType 3, for example, sets both bits, so the chime rings on both calls and motion.
        setProperties(sn, callback, "135", ringType);
    }

    public void setSnoozeInterval(String sn, int interval, IStringResultCallback callback) {
        setProperties(sn, callback, "snoozeInterval", interval);
    }

    /** The SD recording of a sub-device, read back under "140": 0 off, else the recording type. */
    public void setRecordSwitch(String sn, boolean enable, IStringResultCallback callback) {
        // true writes 1 and false 0; setSdRecordType writes a type under the same key.
        setProperties(sn, callback, "140", enable ? 1 : 0);
    }

    public void setSdRecordType(String sn, int type, Object tag, IStringResultCallback callback) {
        setProperties(sn, callback, "140", type);
    }

    public void setFaceRecognitionSwitch(String sn, boolean enable, IStringResultCallback callback) {
        // true writes 1 and false 0.
        setProperties(sn, callback, "faceRecognitionEnable", enable ? 1 : 0);
    }

    /** Tells the device its faces changed. */
    public void refreshFaceList(String sn, String[] faceIDs, IStringResultCallback callback) {
        // The IDs go out as one list value.
        setProperties(sn, callback, "faceList", Arrays.asList(faceIDs));
    }

    // ---- messages ----

    /** @param date yyyyMMdd */
    public void getAlertMsg(long deviceID, String date, IDeviceAlarmMessagesCallback callback) {
        // messages and device are JSON text inside result, and each is parsed on its own.
        rm.request("message/alarm/list", p("deviceID", deviceID, "date", date), null, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            callback.onSuccess(UserRequestManager.GSON.fromJson(result.optString("messages"), new TypeToken<List<DeviceAlarmMessage>>() {
            }.getType()), UserRequestManager.GSON.fromJson(result.optString("device"), CameraInfo.class));
        }, callback::onError);
    }

    /** The days (yyyyMMdd) with alarm messages. */
    public void getAlertMsgHas(long deviceID, IBaseModelCallback<List<String>> callback) {
        // The result is parsed into a list of day strings.
        rm.request("message/alarm/dates", p("deviceID", deviceID), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<List<String>>() {
                }.getType())), callback::onFailed);
    }

    public void getDeviceAlarmMessageTimeForDate(String deviceID, String date, IDeviceAlarmMessageTimeCallback callback) {
        // The result is parsed into VideoTimeRecord items.
        rm.request("message/alarm/times", p("deviceID", deviceID, "date", date), null, body -> callback.onSuccess(
                UserRequestManager.result(body, new TypeToken<ArrayList<VideoTimeRecord>>() {
                }.getType())), callback::onError);
    }

    public void getDeviceMessageStatusList(IDeviceMessageStatusCallback callback) {
        rm.request("message/alarm/status", p(), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<List<DeviceMessageStatus>>() {
                }.getType())), callback::onError);
    }

    public void deleteDevicesAlarmMessage(List<Long> deviceIDs, IResultCallback callback) {
        // Deletes the messages of every listed device in one request.
        call("message/alarm/delete", p("deviceIDs", deviceIDs), callback);
    }

    public void markDevicesAlarmMessage(long deviceID, IResultCallback callback) {
        call("message/alarm/read", p("deviceID", deviceID), callback);
    }

    public void getVisitorMessages(String deviceID, int pageNum, IVisitorMessageCallback callback) {
        // pageNum is passed as given; each call returns one page of messages.
        rm.request("message/visitor/list", p("deviceID", deviceID, "pageNum", pageNum), null, body -> callback.onSuccess(
                UserRequestManager.result(body, new TypeToken<ArrayList<VisitorMessage>>() {
                }.getType())), callback::onError);
    }

    public void getSystemMessage(ISystemMessageCallback callback) {
        rm.request("message/system/list", p(), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<List<SystemMessage>>() {
                }.getType())), callback::onError);
    }

    public void deleteSystemMessage(List<String> msgIDs, IResultCallback callback) {
        // The same request as deleteShareMessage; both send message ids.
        call("message/delete", p("msgIDs", msgIDs), callback);
    }

    public void getShareMessage(IShareMessageCallback callback) {
        rm.request("message/share/list", p(), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<ShareMessage>>() {
                }.getType())), callback::onError);
    }

    /** @param dealFlag 1 accept, 0 refuse; permission 0 view, 1 control (when the owner answers a request) */
    public void dealShareMessage(long msgID, int dealFlag, int permission, IResultCallback callback) {
        // The three values are passed straight through as message parameters.
        call("message/share/deal", p("msgID", msgID, "dealFlag", dealFlag, "permission", permission), callback);
    }

    public void deleteShareMessage(List<String> msgIDs, IResultCallback callback) {
        call("message/delete", p("msgIDs", msgIDs), callback);
    }

    /** The latest message of each customer-service conversation. */
    public void getCustomerMessageList(IBaseModelCallback<List<CustomerMessage>> callback) {
        rm.getCustomerMessages(callback);
    }

    // ---- sharing ----

    public void searchUser(String account, String deviceID, ISearchUserCallback callback) {
        // The result is parsed into ShareUserInfo.
        rm.request("share/search", p("account", account, "deviceID", deviceID), null,
                body -> callback.onSuccess(UserRequestManager.result(body, ShareUserInfo.class)), callback::onError);
    }

    /** Offers a device to an account; permission 0 view, 1 control. */
    public void shareDevice(String account, String deviceID, int permission, IResultCallback callback) {
        call("share/add", p("account", account, "deviceID", deviceID, "permission", permission), callback);
    }

    public void cancelShareDevice(String account, String deviceID, IResultCallback callback) {
        call("share/cancel", p("account", account, "deviceID", deviceID), callback);
    }

    public void updateSharePermission(long userID, String deviceID, int permission, IResultCallback callback) {
        // Sends the user's numeric id, not the account, unlike shareDevice.
        call("share/permission", p("userID", userID, "deviceID", deviceID, "permission", permission), callback);
    }

    public void getShareListForDevice(String deviceID, IShareUserListCallback callback) {
        shareUsers("share/users", deviceID, callback);
    }

    public void getHistoryShare(String deviceID, IShareUserListCallback callback) {
        shareUsers("share/history", deviceID, callback);
    }

    private void shareUsers(String path, String deviceID, IShareUserListCallback callback) {
        // Shared by the current and the history list; only the path differs.
        rm.request(path, p("deviceID", deviceID), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<ShareUserInfo>>() {
                }.getType())), callback::onError);
    }

    /** @param accountsJson a JSON array of the accounts to forget */
    public void deleteHistoryShare(String accountsJson, String deviceID, IResultCallback callback) {
        try {
            // accountsJson is parsed into a list first; bad JSON reports 1003 with the parser's
            // message and nothing is sent.
            call("share/history/delete", p("accounts", UserRequestManager.GSON.fromJson(accountsJson, List.class), "deviceID", deviceID), callback);
        } catch (RuntimeException e) {
            callback.onError(1003, "accounts: " + e.getMessage());
        }
    }

    public void getAllDeviceShare(IShareDeviceListCallback callback) {
        rm.request("share/devices", p(), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<ShareDeviceInfo>>() {
                }.getType())), callback::onError);
    }

    // ---- cloud service ----

    public void getCloudServiceInfo(String deviceID, ICloudServiceCallback callback) {
        // The result is parsed into CloudServiceInfo.
        rm.request("cloud/info", p("deviceID", deviceID), null,
                body -> callback.onSuccess(UserRequestManager.result(body, CloudServiceInfo.class)), callback::onError);
    }

    /** 1029 once the device had its trial. */
    public void freeTrialCloudService(String deviceID, IResultCallback callback) {
        call("cloud/trial", p("deviceID", deviceID), callback);
    }

    public void requestActive(String code, String deviceID, IResultCallback callback, Object tag) {
        // Uses the caller's tag, so the activation can be cancelled by it.
        rm.request("cloud/activate", p("code", code, "deviceID", deviceID), tag, body -> callback.onSuccess(), callback::onError);
    }

    /** The paid orders of a device's cloud service. */
    public void getCloudOrders(String deviceID, IBaseModelCallback<List<OrderInfo>> callback) {
        rm.request("cloud/orders", p("deviceID", deviceID), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<OrderInfo>>() {
                }.getType())), callback::onFailed);
    }

    /** Hands on the payment authorization of the user. */
    public void getPayPalToken(IStringResultCallback callback) {
        rm.request("cloud/paypal/token", p(), null, body -> callback.onSuccess(body.optString("result")), callback::onError);
    }

    /**
     * Creates an order (without a payment nonce) or pays it (with one): the order comes back unpaid until the
     * payment provider confirms it; a payment not confirmed answers 1028.
     */
    public void createPayPalOrder(String deviceID, String payMoney, String amount, String mealType, String storageTime, String storageType,
                                  String payMethod, String nonce, IPayCallback callback) {
        rm.request("cloud/order", p("deviceID", deviceID, "payMoney", payMoney, "amount", amount, "mealType", mealType,
                "storageTime", storageTime, "storageType", storageType, "payMethod", payMethod), null, body -> {
            OrderInfo order = UserRequestManager.result(body, OrderInfo.class);
            // Without a nonce, the order is only created and handed on; with one, the new order is
            // paid by its number and the order from the payment answer is handed on.
            if (nonce == null || nonce.isEmpty()) {
                callback.onSuccess(order);
                return;
            }
            rm.request("cloud/order/pay", p("orderNum", order.getOrderNum(), "nonce", nonce), null,
                    paid -> callback.onSuccess(UserRequestManager.result(paid, OrderInfo.class)), callback::onError);
        }, callback::onError);
    }

    public void getCloudVideoTimeRecordInDay(String deviceID, int year, int month, int day, String sid, ICloudVideoTimeRecordCallback callback) {
        // The compat value comes from the chosen device only when the ids match, and is 0
        // otherwise.
        int compat = cameraInfo != null && deviceID.equals(cameraInfo.getDeviceID()) ? cameraInfo.getAwsCloudCompat() : 0;
        rm.getCloudVideoTimeRecordInDay(compat, deviceID, year, month, day, sid, cloudTag, callback);
    }

    public void getCloudHaveVideoDaysInMonth(String deviceID, int year, int month, String sid, ICloudHaveVideoDaysCallback callback) {
        // The month label is the year and month zero-padded in the US locale; year 123 and month
        // 4, for example, give "012304".
        rm.request("cloud/days", p("deviceID", deviceID, "year", year, "month", month, "sid", sid), cloudTag, body -> callback.onSuccess(
                String.format(java.util.Locale.US, "%04d%02d", year, month), UserRequestManager.result(body, new TypeToken<ArrayList<Integer>>() {
                }.getType())), callback::onError);
    }

    /** The recordings from a half hour of a day on (index 0..47), as an m3u8 playlist. */
    public void getCloudVideo(String deviceID, int index, int year, int month, int day, String sid, ICloudGetVideoCallback callback) {
        // The date is zero-padded yyyyMMdd, so year 123, month 4, day 5 give "01230405"; the
        // request is tagged for cancelRequest.
        rm.request("cloud/video", p("deviceID", deviceID, "index", index, "date", String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day),
                "sid", sid), cloudTag, body -> {
            BaseJSONObject result = body.optBaseJSONObject("result");
            // Hands on the playlist text with its start and end times, read from result.
            callback.onSuccess(result.optString("content"), result.optString("startTime"), result.optString("endTime"));
        }, callback::onError);
    }

    /** @param date yyyyMMdd */
    public void getCloudAlarmMessageTimeForDate(String deviceID, String date, String sid, ICloudAlarmMessageTimeCallback callback) {
        // Tagged with cloudTag like the other cloud-recording requests.
        rm.request("cloud/events", p("deviceID", deviceID, "date", date, "sid", sid), cloudTag, body -> callback.onSuccess(
                UserRequestManager.result(body, new TypeToken<ArrayList<VideoTimeRecord>>() {
                }.getType())), callback::onError);
    }

    // ---- faces ----

    public void getFaceList(String deviceID, IGetFaceListCallback callback) {
        rm.request("face/list", p("deviceID", deviceID), null, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<FaceInfo>>() {
                }.getType())), callback::onError);
    }

    /** @param objectKey the path of the face picture in the storage */
    public void postFaceInfo(String deviceID, String faceName, String objectKey, IUploadFaceInfoCallback callback) {
        // The callback gets the new face's id from result.
        rm.request("face/add", p("deviceID", deviceID, "faceName", faceName, "path", objectKey), null,
                body -> callback.onSuccess(body.optBaseJSONObject("result").optString("faceID")), callback::onError);
    }

    /** Checks a picture in the storage holds a face; 1030 when it cannot be recognised. */
    public void faceRecognition(String deviceID, String objectKey, IStringResultCallback callback) {
        // The whole answer is handed on, so 1030 reaches the caller as an error code.
        answer("face/recognize", p("deviceID", deviceID, "path", objectKey), callback);
    }

    public void removeFace(String deviceID, List<String> faceIDs, IResultCallback callback) {
        call("face/remove", p("deviceID", deviceID, "faceIDs", faceIDs), callback);
    }

    public void updateFaceName(String deviceID, String faceID, String faceName, IResultCallback callback) {
        call("face/rename", p("deviceID", deviceID, "faceID", faceID, "faceName", faceName), callback);
    }

    // ---- voice mail ----

    public void getVoiceMailList(String deviceID, Object tag, IGetVoiceMailListCallback callback) {
        rm.request("voicemail/list", p("deviceID", deviceID), tag, body -> callback.onSuccess(UserRequestManager.result(body,
                new TypeToken<ArrayList<VoiceMailInfo>>() {
                }.getType())), callback::onError);
    }

    public void uploadVoiceMail(String deviceID, String name, List<File> files, IUploadVoiceMailCallback callback) {
        // Uploads under voicemail/ followed by the device id with a storage token for that device,
        // then registers the first uploaded path under the given name.
        rm.upload("oss", deviceID, "voicemail/" + deviceID, files, null, paths -> rm.request("voicemail/add",
                p("deviceID", deviceID, "voiceName", name, "path", paths.get(0)), null,
                body -> callback.onSuccess(UserRequestManager.result(body, VoiceMailInfo.class)), callback::onError), callback::onError);
    }

    public void deleteVoiceMail(String deviceID, String voiceId, IResultCallback callback) {
        call("voicemail/delete", p("deviceID", deviceID, "voiceId", voiceId), callback);
    }

    /** Has the doorbell play a voice mail to the visitor. */
    public void sendVoiceMail(String deviceID, String voiceId, Object tag, IResultCallback callback) {
        // Uses the caller's tag, so the request can be cancelled by it.
        rm.request("voicemail/send", p("deviceID", deviceID, "voiceId", voiceId), tag, body -> callback.onSuccess(), callback::onError);
    }

    /** Clears the voice mail the doorbell plays. */
    public void deleteAudioWord(String deviceID, IResultCallback callback) {
        // Clears by device alone; no voice id is sent.
        call("voicemail/clear", p("deviceID", deviceID), callback);
    }
}
