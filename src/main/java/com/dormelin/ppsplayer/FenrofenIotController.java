/*
 * Keeps one IoT-platform session for the app. queryDeviceStatus logs in with the credentials
 * FenrofenIotManager holds, asks the library to subscribe each qualifying device of the signed-in
 * account, and reads back every device's state. onReceived is registered with the library at
 * construction; it records the login and subscription answers and forwards customer-service
 * notifications to the registered listeners. The two share loggedInAs and subscribed, and a login
 * or subscription counts only once its answer reaches onReceived, so queryDeviceStatus may need
 * several calls before it reports anything.
 */
package com.dormelin.ppsplayer;

import android.text.TextUtils;

import com.dormelin.listener.FenrofenIotListener;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.MeaiIotCustomerNotify;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's session with the IoT platform through the IoT library ({@link fenrofenIot}): logs in with the account's
 * IoT credentials, subscribes the account's IoT devices, answers their state, and hands the customer-service
 * notifications the platform pushes to the listeners.
 */
public class FenrofenIotController implements FenrofenIotListener {

    /** Customer-service messages and receipts pushed by the platform. */
    public interface CustomerMsgListener {
        void onMsgReceive(MeaiIotCustomerNotify notify);
    }

    /**
     * The iotType a CameraInfo must carry to be subscribed here; iotDevices leaves out devices
     * with any other type.
     */
    private static final int IOT_DEVICE = 3;
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * building a controller.
     */
    private static FenrofenIotController instance;

    private final fenrofenIot iot = fenrofenIot.getInstance();
    /**
     * Copy-on-write so a listener may add or remove listeners while onReceived iterates, since the
     * loop walks a snapshot.
     */
    private final List<CustomerMsgListener> customerListeners = new CopyOnWriteArrayList<>();
    /**
     * Device ids whose subscription the library confirmed for the current login; emptied on
     * re-login and logout so every device is subscribed again.
     */
    private final Set<String> subscribed = new HashSet<>();
    /**
     * Client id of the confirmed login, or null when not logged in or the last login failed;
     * compared with the stored client id to decide whether to log in again.
     */
    private String loggedInAs;

    private FenrofenIotController() {
        // Registers before any login so the first login answer already reaches onReceived.
        iot.setFenrofenIotListener(this);
    }

    public static synchronized FenrofenIotController getInstance() {
        if (instance == null) {
            instance = new FenrofenIotController();
        }
        return instance;
    }

    public void addCustomerMsgListener(CustomerMsgListener listener) {
        // Null and an already registered listener are ignored, so each listener gets a
        // notification once.
        if (listener != null && !customerListeners.contains(listener)) {
            customerListeners.add(listener);
        }
    }

    public void removeCustomerMsgListener(CustomerMsgListener listener) {
        customerListeners.remove(listener);
    }

    /**
     * State of the account's IoT devices (1 online, 0 offline) by serial number without its prefix; logs in and
     * subscribes the devices not subscribed yet first. Empty when the account has no IoT credentials.
     */
    public synchronized Map<String, Integer> queryDeviceStatus() {
        Map<String, Integer> status = new HashMap<>();
        MqttIotInfo info = FenrofenIotManager.getInstance().getFenrofenIotInfo();
        if (info == null || TextUtils.isEmpty(info.getClientId())) {
            return status;
        }
        // A first or changed client id, e.g. after switching accounts, drops the old subscriptions
        // and starts a login; a failed login leaves loggedInAs null, so the next call tries again.
        if (!info.getClientId().equals(loggedInAs)) {
            subscribed.clear();
            iot.iotServerLogin(loginBody(info));
        }
        FenrofenDevice devices = FenrofenUser.getInstance().getFenrofenDevice();
        // If the login answer has not set loggedInAs by now, the result is empty and a later call
        // carries on; a missing device list gives the same empty result.
        if (loggedInAs == null || devices == null) {
            return status;
        }
        for (String sn : iotDevices(devices)) {
            // Only unconfirmed devices are requested; one whose confirmation has not arrived is
            // asked for again on the next call. JSONObject.quote escapes the id into a JSON
            // string.
            if (!subscribed.contains(sn)) {
                iot.iotSubscribeDeviceWithCheckStatus("{\"deviceid\":" + JSONObject.quote(sn) + "}");
            }
        }
        try {
            // The map takes every entry iotPrintAllDevices returns, not only the devices
            // subscribed in this call.
            JSONArray all = new JSONArray(iot.iotPrintAllDevices());
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                status.put(d.getString("deviceid"), d.getInt("status"));
            }
        } catch (JSONException e) {
            // A malformed list or entry empties the whole map, so callers get every entry or none.
            status.clear();
        }
        return status;
    }

    private static String loginBody(MqttIotInfo info) {
        JSONObject body = new JSONObject();
        try {
            body.put("host", info.getHost());
            body.put("port", info.getPort());
            body.put("clientid", info.getClientId());
            body.put("iotid", info.getIotId());
            body.put("token", info.getIotToken());
            body.put("topic", info.getSubTopic());
        } catch (JSONException ignore) {
            // keys are never null
        }
        return body.toString();
    }

    private static List<String> iotDevices(FenrofenDevice devices) {
        List<String> sns = new ArrayList<>();
        List<List<CameraInfo>> kinds = new ArrayList<>();
        kinds.add(devices.getIpcs());
        kinds.add(devices.getDoorBells());
        kinds.add(devices.getVoiceBells());
        kinds.add(devices.getBatteryCameras());
        kinds.add(devices.getFlightCameras());
        kinds.add(devices.getFourthGenerations());
        kinds.add(devices.getChimes());
        kinds.add(devices.getNvrs());
        // Null lists are skipped; ids of four characters or fewer are left out before formatSn is
        // applied.
        for (List<CameraInfo> kind : kinds) {
            for (CameraInfo info : kind == null ? new ArrayList<CameraInfo>() : kind) {
                String sn = info.getSnNum();
                if (info.getIotType() == IOT_DEVICE && sn != null && sn.length() > 4) {
                    sns.add(SdkUtils.formatSn(sn));
                }
            }
        }
        return sns;
    }

    @Override
    public void onReceived(int cmd, String data, int status) {
        if (cmd == iot.RES_IOT_LOGIN) {
            // A positive status counts as success and the client id is read from the answer; any
            // other status marks the session as not logged in.
            loggedInAs = status > 0 ? field(data, "clientid") : null;
        } else if (cmd == iot.RES_IOT_LOGOUT) {
            loggedInAs = null;
            subscribed.clear();
        } else if (cmd == iot.RES_DEVICE_SUBSCRIBE && status > 0) {
            // Only confirmed subscriptions are recorded, which stops queryDeviceStatus requesting
            // that device again.
            subscribed.add(field(data, "deviceid"));
        } else if (cmd == iot.RES_NOTIFY_RECV && status > 0) {
            MeaiIotCustomerNotify notify = GsonUtil.fromJson(data, MeaiIotCustomerNotify.class);
            // A notification whose inner params are missing or empty reaches no listener.
            if (notify != null && notify.params != null && notify.params.params != null
                    && !notify.params.params.isEmpty()) {
                for (CustomerMsgListener l : customerListeners) {
                    l.onMsgReceive(notify);
                }
            }
        }
    }

    private static String field(String json, String name) {
        try {
            // Null when the key is absent or the text is not a JSON object.
            return new JSONObject(json).optString(name, null);
        } catch (JSONException e) {
            return null;
        }
    }
}
