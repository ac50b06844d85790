// Stands in for the product's cloud server: the handlers of the app's /api/ requests, answered from stored state.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;

/** One handler per API path; each reads and writes the server's state. */
class CloudApi {

    static final long CODE_VALIDITY = 5 * 60 * 1000;
    static final long ONLINE_WINDOW = 10 * 60 * 1000;

    interface Handler {
        Object handle(Req r);
    }

    /** A refused request: its code, message and, for some codes, a result. */
    static class Fail extends RuntimeException {
        final int code;
        final Object result;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    class Req {
        final JsonObject body;
        final String token;

        Req(JsonObject body, String token) {
            this.body = body;
            this.token = token;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty())) {
                throw new Fail(1003, "missing " + key);
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String opt(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key) {
            return Integer.parseInt(s(key));
        }

        JsonObject user() {
            String account = token == null ? null : server.sessions.get(token);
            if (account == null) {
                throw new Fail(1023, "session expired");
            }
            return server.users.get(account);
        }

        long uid() {
            return user().get("userID").getAsLong();
        }

        /** A device the user owns or that is shared with the user. */
        JsonObject device(String key) {
            JsonObject device = server.devices.get(s(key));
            if (device == null || !(device.get("userID").getAsLong() == uid() || share(device, uid()) != null)) {
                throw new Fail(1007, "no such device");
            }
            return device;
        }

        /** A device the user owns. */
        JsonObject owned(String key) {
            JsonObject device = device(key);
            if (device.get("userID").getAsLong() != uid()) {
                throw new Fail(1033, "no permission");
            }
            return device;
        }
    }

    final CloudServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Random random = new Random();

    CloudApi(CloudServer server) {
        this.server = server;
        account();
        devices();
        messages();
        sharing();
        cloud();
        media();
    }

    JsonObject call(String path, JsonObject body, String token) {
        Handler handler = handlers.get(path);
        try {
            if (handler == null) {
                throw new Fail(1003, "unknown path " + path);
            }
            Object result = handler.handle(new Req(body, token));
            return o("code", CloudServer.OK, "msg", "success", "result", result);
        } catch (Fail f) {
            JsonObject answer = o("code", f.code, "msg", f.getMessage());
            if (f.result != null) {
                answer.add("result", json(f.result));
            }
            return answer;
        }
    }

    /**
     * The add-device search: the devices announced on the LAN, or with a token those that were given that set-up token.
     * A device stops announcing itself once it is bound to an account, until it is reset and announces itself again.
     */
    JsonObject searchDevice(String token) {
        JsonArray list = new JsonArray();
        for (JsonObject lan : server.lanDevices.values()) {
            if (token == null || (!lan.get("token").isJsonNull() && token.equals(lan.get("token").getAsString()))) {
                list.add(lan.getAsJsonObject("device").deepCopy());
            }
        }
        return o("code", CloudServer.OK, "msg", "success", "result", list);
    }

    // ---- account ----

    private void account() {
        handlers.put("user/code/send", r -> {
            String account = r.s("account");
            boolean exists = server.users.containsKey(account);
            if (r.i("type") == 1 && exists) {
                throw new Fail(1019, "already registered");
            }
            if (r.i("type") != 1 && !exists) {
                throw new Fail(1018, "account does not exist");
            }
            // The code is only kept in this server's state: nothing sends it to the account, as
            // the real service's code/send does.
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            server.codes.put(account, o("code", code, "expires", System.currentTimeMillis() + CODE_VALIDITY));
            return o("second", CODE_VALIDITY / 1000);
        });
        handlers.put("user/register", r -> {
            String account = r.s("account");
            if (server.users.containsKey(account)) {
                throw new Fail(1019, "already registered");
            }
            checkCode(account, r.s("code"));
            JsonObject user = newUser(account, r.opt("countryCode"), r.opt("phoneCode"));
            user.addProperty("password", r.s("password"));
            return null;
        });
        handlers.put("user/login", r -> {
            JsonObject user = server.users.get(r.s("account"));
            if (user == null) {
                throw new Fail(1018, "account does not exist");
            }
            if (!user.get("password").getAsString().equals(r.s("password"))) {
                throw new Fail(1017, "wrong account or password");
            }
            String country = r.opt("countryCode");
            if (!country.isEmpty() && !country.equals(user.get("countryCode").getAsString())) {
                throw new Fail(1048, "registered in another region", o("countryCode", user.get("countryCode"),
                        "dcCode", user.get("countryCode"), "lastRegDate", user.get("regDate")));
            }
            return logIn(user, r.body.has("loginType") ? r.i("loginType") : 0, r.opt("partnerId"));
        });
        handlers.put("user/login/third", r -> {
            String account = r.s("thirdType") + ":" + r.s("openId");
            JsonObject user = server.users.get(account);
            if (user == null) {
                user = newUser(account, r.opt("countryCode"), r.opt("phoneCode"));
                user.addProperty("nickName", r.opt("nickName"));
                user.addProperty("imageUrl", r.opt("avatar"));
                user.addProperty("password", UUID.randomUUID().toString());
            }
            return logIn(user, r.body.has("loginType") ? r.i("loginType") : 0, r.opt("partnerId"));
        });
        handlers.put("user/logout", r -> {
            r.user();
            server.sessions.remove(r.token);
            return null;
        });
        handlers.put("user/check", r -> o("userID", r.uid()));
        handlers.put("user/password/reset", r -> {
            JsonObject user = server.users.get(r.s("account"));
            if (user == null) {
                throw new Fail(1018, "account does not exist");
            }
            checkCode(r.s("account"), r.s("code"));
            user.addProperty("password", r.s("password"));
            server.sessions.values().removeIf(a -> a.equals(r.s("account")));
            return null;
        });
        handlers.put("user/password/change", r -> {
            JsonObject user = r.user();
            if (!user.get("password").getAsString().equals(r.s("oldPassword"))) {
                throw new Fail(1017, "wrong password");
            }
            user.addProperty("password", r.s("password"));
            return null;
        });
        handlers.put("user/nickname", r -> {
            r.user().addProperty("nickName", r.s("nickName"));
            return null;
        });
        handlers.put("user/avatar", r -> {
            String path = objectPath(r.s("path"));
            r.user().addProperty("imageUrl", server.url() + path);
            return o("imageUrl", server.url() + path);
        });
        handlers.put("user/iot/token", r -> {
            JsonObject user = r.user();
            user.addProperty("iotToken", UUID.randomUUID().toString());
            return o("iotToken", user.get("iotToken"));
        });
        handlers.put("user/redirect", r -> {
            JsonObject user = server.users.get(r.s("account"));
            if (user == null) {
                throw new Fail(1018, "account does not exist");
            }
            return o("apiServer", server.url(), "logServer", server.url(), "logConfig", user.get("logConfig"));
        });
        handlers.put("user/migrate", r -> {
            JsonObject user = r.user();
            if (!user.get("userID").getAsString().equals(r.s("userId"))) {
                throw new Fail(1002, "not this user");
            }
            user.addProperty("countryCode", r.s("countryCode"));
            return null;
        });
        handlers.put("user/config/set", r -> {
            JsonObject user = r.user();
            for (String key : new String[]{"timeType", "pushRingSwitch", "soundFlag"}) {
                if (r.body.has(key)) {
                    user.add(key, r.body.get(key));
                }
            }
            return o("timeType", user.get("timeType"), "pushRingSwitch", user.get("pushRingSwitch"), "soundFlag", user.get("soundFlag"));
        });
        handlers.put("user/config/get", r -> {
            JsonObject user = r.user();
            return o("timeType", user.get("timeType"), "pushRingSwitch", user.get("pushRingSwitch"),
                    "soundFlag", user.get("soundFlag"), "appCloudConfig", server.appCloudConfig);
        });
        handlers.put("user/storage/token", r -> {
            JsonObject user = r.user();
            String kind = r.s("kind");
            if (r.body.has("deviceID")) {
                r.device("deviceID");
            }
            // OSS is addressed by a host name (the OSS client sends an IP endpoint a Host header the app never sets)
            return o("ak", "ak-" + user.get("userID").getAsString(), "sk", user.get("iotToken"), "token", r.token,
                    "endpoint", "s3".equals(kind) ? server.url() : server.url().replace("127.0.0.1", "localhost"), "bucket", "s3".equals(kind) ? "fenrofen-s3" : "fenrofen-oss", "region", "us-east-1");
        });
        handlers.put("user/bind/token", r -> {
            JsonObject user = r.user();
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            user.addProperty("bindToken", token);
            user.addProperty("bindTokenExpires", System.currentTimeMillis() + 10 * 60 * 1000);
            return o("token", token, "validityPeriod", 600, "restDay", 0);
        });
        handlers.put("feedback/add", r -> {
            JsonObject entry = r.body.deepCopy();
            entry.addProperty("userID", r.uid());
            server.feedback.add(entry);
            return null;
        });
    }

    private JsonObject newUser(String account, String countryCode, String phoneCode) {
        JsonObject user = o("userID", ++server.nextId, "userAccount", account, "countryCode", countryCode, "phoneCode", phoneCode,
                "nickName", account, "imageUrl", "", "soundFlag", "0", "timeType", "24", "pushRingSwitch", 1,
                "regDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), "iotToken", UUID.randomUUID().toString());
        server.users.put(account, user);
        return user;
    }

    private void checkCode(String account, String code) {
        JsonObject sent = server.codes.get(account);
        if (sent == null || !sent.get("code").getAsString().equals(code)) {
            throw new Fail(1008, "wrong verification code");
        }
        if (sent.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(1009, "verification code expired");
        }
        server.codes.remove(account);
    }

    private JsonObject logIn(JsonObject user, int loginType, String partnerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(token, user.get("userAccount").getAsString());
        String url = server.url();
        JsonObject info = o("userID", user.get("userID"), "userAccount", user.get("userAccount"), "userToken", token,
                "countryCode", user.get("countryCode"), "phoneCode", user.get("phoneCode"), "nickName", user.get("nickName"),
                "imageUrl", user.get("imageUrl"), "soundFlag", user.get("soundFlag"), "loginType", loginType,
                "loginTime", String.valueOf(System.currentTimeMillis()), "clientID", "app-" + user.get("userID").getAsString(),
                "iotType", 1, "partnerId", partnerId, "apiServer", url, "logServer", url, "audioServer", url,
                "fenrofenPlatOpenApiServer", url, "fenrofenPlatDomain", url, "fenrofenPlatSignature", user.get("iotToken"));
        return o("user", info, "mqttIot", server.mqttIotInfo(user));
    }

    // ---- devices ----

    private void devices() {
        handlers.put("device/list", r -> {
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject device : server.devices.values()) {
                JsonObject share = share(device, uid);
                if (device.get("userID").getAsLong() == uid || share != null) {
                    list.add(view(device, share));
                }
            }
            return list;
        });
        handlers.put("device/status", r -> {
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonElement e : r.body.getAsJsonArray("devices")) {
                JsonObject found = deviceBySn(server, e.getAsJsonObject().get("snNum").getAsString());
                JsonObject lan = server.lanDevices.get(e.getAsJsonObject().get("snNum").getAsString());
                JsonObject info = found != null ? view(found, share(found, uid))
                        : lan != null ? lan.getAsJsonObject("device").deepCopy() : e.getAsJsonObject().deepCopy();
                info.addProperty("addStatus", found == null ? 3 : found.get("userID").getAsLong() == uid ? 1
                        : share(found, uid) != null ? 4 : pendingRequest(found, uid) ? 5 : 2);
                list.add(info);
            }
            return list;
        });
        handlers.put("device/add", r -> {
            JsonObject device = r.body.getAsJsonObject("device").deepCopy();
            String sn = device.get("snNum").getAsString();
            JsonObject existing = deviceBySn(server, sn);
            if (existing != null) {
                throw new Fail(existing.get("userID").getAsLong() == r.uid() ? 1013 : 1021, "device already added");
            }
            String id = String.valueOf(++server.nextId);
            JsonObject user = r.user();
            device.addProperty("deviceID", id);
            device.addProperty("userID", user.get("userID").getAsLong());
            device.addProperty("userAccount", user.get("userAccount").getAsString());
            if (!device.has("deviceName")) {
                device.addProperty("deviceName", sn);
            }
            if (r.body.has("deviceTypeID") && (!device.has("devTypeID") || device.get("devTypeID").getAsInt() == 0)) {
                device.add("devTypeID", r.body.get("deviceTypeID"));
            }
            device.addProperty("addTime", System.currentTimeMillis());
            server.devices.put(id, device);
            server.lanDevices.remove(sn);
            props(server, sn);
            return o("deviceID", id, "snNum", sn);
        });
        handlers.put("device/rename", r -> {
            r.owned("deviceID").addProperty("deviceName", r.s("deviceName"));
            return null;
        });
        handlers.put("device/delete", r -> {
            JsonObject device = r.device("deviceID");
            String id = device.get("deviceID").getAsString();
            if (device.get("userID").getAsLong() == r.uid()) {
                server.devices.remove(id);
                server.shares.removeIf(s -> s.get("deviceID").getAsString().equals(id));
                server.properties.remove(iotId(device.get("snNum").getAsString()));
            } else {
                server.shares.remove(share(device, r.uid()));
            }
            return null;
        });
        handlers.put("device/wakeup", r -> {
            JsonObject props = props(server, r.device("deviceID").get("snNum").getAsString());
            props.addProperty("wakeRequests", props.has("wakeRequests") ? props.get("wakeRequests").getAsInt() + 1 : 1);
            return null;
        });
        handlers.put("app/resource", r -> {
            JsonElement resource = server.appResources.get(r.s("key"));
            if (resource == null) {
                throw new Fail(1007, "no resource " + r.s("key"));
            }
            return resource;
        });
        handlers.put("device/push", r -> {
            JsonObject device = r.device("deviceID");
            device.addProperty("closePush", r.i("closePush"));
            return o("closePush", r.i("closePush"));
        });
        handlers.put("device/share/request", r -> {
            JsonObject device = deviceBySn(server, r.s("snNum"));
            if (device == null) {
                throw new Fail(1007, "no such device");
            }
            long uid = r.uid();
            if (device.get("userID").getAsLong() == uid) {
                throw new Fail(1022, "cannot add yourself");
            }
            if (pendingRequest(device, uid)) {
                throw new Fail(1011, "waiting for the owner");
            }
            JsonObject message = o("userID", device.get("userID"), "fromUserID", uid, "shareName", r.user().get("userAccount"),
                    "deviceID", device.get("deviceID"), "deviceName", device.get("deviceName"), "shareType", 1, "state", "3");
            server.addMessage("share", message, System.currentTimeMillis());
            return o("snNum", device.get("snNum"));
        });
        handlers.put("device/geofence", r -> {
            String[] ids = r.s("deviceList").split("-");
            String[] values = r.s("values").split("-");
            for (int i = 0; i < ids.length; i++) {
                JsonObject device = server.devices.get(ids[i]);
                if (device != null && i < values.length) {
                    device.addProperty("geofence", values[i]);
                    props(server, device.get("snNum").getAsString()).addProperty("geofence", values[i]);
                }
            }
            return null;
        });
        handlers.put("device/geofence/wifi", r -> {
            // the home Wi-Fi comes back with the device list, as the CameraInfo fields the geofence reads
            JsonObject device = r.device("deviceID");
            device.addProperty("wifiName", r.s("wifiName"));
            device.addProperty("wifiMac", r.s("wifiName"));
            return null;
        });
        handlers.put("device/firmware/check", r -> {
            r.user();
            JsonObject device = deviceBySn(server, r.s("snNum"));
            String current = device == null ? "" : version(device);
            JsonObject published = server.firmware.get(r.s("firmwareCode"));
            if (published == null || published.get("newVersion").getAsString().compareTo(current) <= 0) {
                return o("upgradeStatus", 0, "newVersion", current);
            }
            JsonObject info = published.deepCopy();
            info.addProperty("upgradeStatus", 1);
            info.addProperty("forceUpgrade", false);
            return info;
        });
        handlers.put("device/firmware/version", r -> {
            JsonObject device = r.device("deviceID");
            JsonObject info = device.deepCopy();
            info.addProperty("devVersion", version(device));
            return info;
        });
        handlers.put("device/online", r -> {
            JsonObject device = deviceBySn(server, r.s("snNum"));
            if (device == null) {
                throw new Fail(1007, "no such device");
            }
            return o("status", online(props(server, r.s("snNum"))) ? "online" : "offline");
        });
        handlers.put("device/chime/remove", r -> {
            JsonObject chime = r.owned("deviceID");
            for (JsonObject device : server.devices.values()) {
                if (chime.get("snNum").getAsString().equals(relay(device))) {
                    device.remove("relayLicenseID");
                }
            }
            server.devices.remove(chime.get("deviceID").getAsString());
            return null;
        });
        handlers.put("device/chime/rings", r -> {
            JsonObject props = props(server, r.device("deviceID").get("snNum").getAsString());
            return props.has("rings") ? props.get("rings") : new JsonArray();
        });
        handlers.put("device/chime/subdevices", r -> {
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject device : server.devices.values()) {
                if (device.get("userID").getAsLong() == uid && relay(device).isEmpty() && device.get("devTypeID").getAsInt() != 9) {
                    list.add(view(device, null));
                }
            }
            return list;
        });
        handlers.put("device/chime/devices", r -> {
            String chimeSn = r.device("deviceID").get("snNum").getAsString();
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject device : server.devices.values()) {
                JsonObject share = share(device, uid);
                if (chimeSn.equals(relay(device)) && (device.get("userID").getAsLong() == uid || share != null)) {
                    list.add(view(device, share));
                }
            }
            return list;
        });
        handlers.put("device/chime/bind", r -> {
            JsonObject device = r.owned("deviceID");
            String chimeSn = r.opt("chimeSn");
            if (chimeSn.isEmpty()) {
                device.remove("relayLicenseID");
                return null;
            }
            JsonObject chime = deviceBySn(server, chimeSn);
            if (chime == null || chime.get("userID").getAsLong() != r.uid() || chime.get("devTypeID").getAsInt() != 9) {
                throw new Fail(1007, "no such chime");
            }
            device.addProperty("relayLicenseID", chimeSn);
            return null;
        });
        handlers.put("device/bell/answer", r -> {
            JsonObject device = r.device("deviceID");
            String account = r.user().get("userAccount").getAsString();
            String answering = server.bellAnswers.putIfAbsent(r.s("msgID"), account);
            if (answering != null && !answering.equals(account)) {
                throw new Fail(1045, "answered by another user");
            }
            // the doorbell stops ringing on the other phones: it knows who took the call
            props(server, device.get("snNum").getAsString()).addProperty("answeredBy", account);
            return o("t", System.currentTimeMillis(), "msgEffectDuration", "40");
        });
        handlers.put("device/bell/hangup", r -> {
            String id = r.device("deviceID").get("deviceID").getAsString();
            String account = r.user().get("userAccount").getAsString();
            server.bellAnswers.values().removeIf(account::equals);
            props(server, server.devices.get(id).get("snNum").getAsString()).addProperty("lastHangUp", System.currentTimeMillis());
            return null;
        });
        handlers.put("device/bell/heartbeat", r -> {
            props(server, r.device("deviceID").get("snNum").getAsString()).addProperty("lastBellHeartBeat", System.currentTimeMillis());
            return null;
        });
    }

    // ---- messages ----

    private void messages() {
        handlers.put("message/alarm/list", r -> {
            JsonObject device = r.device("deviceID");
            String date = r.s("date");
            JsonArray list = new JsonArray();
            // a friend's copy carries the friend's ID (userIDS), the owner's 0: the app keeps the two apart
            long friend = device.get("userID").getAsLong() == r.uid() ? 0 : r.uid();
            for (JsonObject m : deviceMessages("alarm", device, r.uid())) {
                if (day(m.get("time").getAsLong()).equals(date)) {
                    JsonObject copy = m.deepCopy();
                    copy.addProperty("userIDS", friend);
                    list.add(copy);
                }
            }
            return o("messages", list, "device", view(device, share(device, r.uid())));
        });
        handlers.put("message/alarm/dates", r -> {
            TreeSet<String> dates = new TreeSet<>();
            for (JsonObject m : deviceMessages("alarm", r.device("deviceID"), r.uid())) {
                dates.add(day(m.get("time").getAsLong()));
            }
            return json(new ArrayList<>(dates));
        });
        handlers.put("message/alarm/times", r -> {
            JsonObject device = r.device("deviceID");
            JsonArray list = new JsonArray();
            for (JsonObject m : deviceMessages("alarm", device, r.uid())) {
                if (day(m.get("time").getAsLong()).equals(r.s("date"))) {
                    list.add(timeRecord(m.get("time").getAsLong(), m.get("time").getAsLong() + 10000,
                            m.has("msgTypeID") ? m.get("msgTypeID").getAsInt() : 0));
                }
            }
            return list;
        });
        handlers.put("message/alarm/status", r -> {
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject device : server.devices.values()) {
                if (device.get("userID").getAsLong() == uid || share(device, uid) != null) {
                    boolean unread = deviceMessages("alarm", device, uid).stream().anyMatch(m -> "N".equals(m.get("isRead").getAsString()));
                    list.add(o("deviceID", device.get("deviceID"), "deviceName", device.get("deviceName"), "snNum", device.get("snNum"),
                            "deviceUUID", device.get("deviceUUID"), "userAccount", device.get("userAccount"),
                            "hasMessageFlag", unread ? "Y" : "N", "hasMessage", unread));
                }
            }
            return list;
        });
        handlers.put("message/alarm/delete", r -> {
            long uid = r.uid();
            for (JsonElement id : r.body.getAsJsonArray("deviceIDs")) {
                JsonObject device = server.devices.get(id.getAsString());
                if (device != null) {
                    server.messages.removeAll(deviceMessages("alarm", device, uid));
                }
            }
            return null;
        });
        handlers.put("message/alarm/read", r -> {
            for (JsonObject m : deviceMessages("alarm", r.device("deviceID"), r.uid())) {
                m.addProperty("isRead", "Y");
            }
            return null;
        });
        handlers.put("message/reddot", r -> {
            long uid = r.uid();
            boolean alert = false;
            for (JsonObject device : server.devices.values()) {
                if (device.get("userID").getAsLong() == uid || share(device, uid) != null) {
                    alert |= deviceMessages("alarm", device, uid).stream().anyMatch(m -> "N".equals(m.get("isRead").getAsString()));
                }
            }
            boolean share = userMessages("share", uid).stream().anyMatch(m -> pending(m));
            return o("alert", alert, "share", share);
        });
        handlers.put("message/visitor/list", r -> {
            List<JsonObject> all = deviceMessages("visitor", r.device("deviceID"), r.uid());
            all.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            int page = r.i("pageNum");
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i >= 0 && i < Math.min(all.size(), page * 20); i++) {
                list.add(all.get(i));
            }
            return list;
        });
        handlers.put("message/system/list", r -> json(userMessages("system", r.uid())));
        handlers.put("message/share/list", r -> json(userMessages("share", r.uid())));
        handlers.put("message/customer/list", r -> json(userMessages("customer", r.uid())));
        handlers.put("message/delete", r -> {
            long uid = r.uid();
            List<String> ids = new ArrayList<>();
            r.body.getAsJsonArray("msgIDs").forEach(e -> ids.add(e.getAsString()));
            server.messages.removeIf(m -> m.get("userID").getAsLong() == uid && ids.contains(m.get("msgID").getAsString()));
            return null;
        });
        handlers.put("message/share/deal", r -> {
            long uid = r.uid();
            JsonObject message = null;
            for (JsonObject m : userMessages("share", uid)) {
                if (m.get("msgID").getAsString().equals(r.s("msgID"))) {
                    message = m;
                }
            }
            if (message == null) {
                throw new Fail(1007, "no such message");
            }
            if (!pending(message)) {
                throw new Fail(1012, "already dealt");
            }
            int dealFlag = r.i("dealFlag");
            message.addProperty("state", dealFlag == 1 ? "1" : "0");
            JsonObject device = server.devices.get(message.get("deviceID").getAsString());
            if (dealFlag == 1 && device != null) {
                // shareType 1: the sender asked the owner for the device; otherwise the owner offered it to this user
                long sharee = message.get("shareType").getAsInt() == 1 ? message.get("fromUserID").getAsLong() : uid;
                // the owner answering a request chooses the permission; an offer keeps the one the owner chose
                addShare(device, sharee, message.get("shareType").getAsInt() == 1 ? r.i("permission") : message.get("permission").getAsInt());
            }
            return null;
        });
    }

    // ---- sharing ----

    private void sharing() {
        handlers.put("share/search", r -> {
            JsonObject device = r.owned("deviceID");
            JsonObject target = server.users.get(r.s("account"));
            if (target == null) {
                throw new Fail(1018, "account does not exist");
            }
            if (target.get("userID").getAsLong() == r.uid()) {
                throw new Fail(1069, "cannot share to yourself");
            }
            return shareUser(target, share(device, target.get("userID").getAsLong()));
        });
        handlers.put("share/add", r -> {
            JsonObject device = r.owned("deviceID");
            JsonObject target = server.users.get(r.s("account"));
            if (target == null) {
                throw new Fail(1018, "account does not exist");
            }
            long targetId = target.get("userID").getAsLong();
            if (targetId == r.uid()) {
                throw new Fail(1069, "cannot share to yourself");
            }
            if (share(device, targetId) != null) {
                throw new Fail(1021, "already shared");
            }
            if (userMessages("share", targetId).stream().anyMatch(m -> pending(m) && m.get("deviceID").equals(device.get("deviceID")))) {
                throw new Fail(1011, "waiting for an answer");
            }
            JsonObject user = r.user();
            server.addMessage("share", o("userID", targetId, "fromUserID", user.get("userID"), "shareName", user.get("userAccount"),
                    "deviceID", device.get("deviceID"), "deviceName", device.get("deviceName"), "shareType", 0,
                    "permission", r.i("permission"), "state", "2"), System.currentTimeMillis());
            server.shareHistory.removeIf(h -> h.get("deviceID").equals(device.get("deviceID")) && h.get("userID").getAsLong() == targetId);
            server.shareHistory.add(o("deviceID", device.get("deviceID"), "ownerID", user.get("userID"), "userID", targetId));
            return null;
        });
        handlers.put("share/cancel", r -> {
            JsonObject device = r.owned("deviceID");
            JsonObject target = server.users.get(r.s("account"));
            JsonObject share = target == null ? null : share(device, target.get("userID").getAsLong());
            if (share == null) {
                throw new Fail(1040, "not shared with this user");
            }
            server.shares.remove(share);
            return null;
        });
        handlers.put("share/permission", r -> {
            JsonObject share = share(r.owned("deviceID"), Long.parseLong(r.s("userID")));
            if (share == null) {
                throw new Fail(1040, "not shared with this user");
            }
            share.addProperty("permission", r.i("permission"));
            return null;
        });
        handlers.put("share/users", r -> {
            JsonObject device = r.owned("deviceID");
            JsonArray list = new JsonArray();
            for (JsonObject share : server.shares) {
                if (share.get("deviceID").equals(device.get("deviceID"))) {
                    list.add(shareUser(userById(share.get("userID").getAsLong()), share));
                }
            }
            for (JsonObject m : server.messages) {
                if ("share".equals(m.get("kind").getAsString()) && m.get("shareType").getAsInt() == 0
                        && m.get("deviceID").equals(device.get("deviceID")) && pending(m)) {
                    JsonObject pending = shareUser(userById(m.get("userID").getAsLong()), null);
                    pending.addProperty("shareStatus", "2");
                    pending.add("shareAccessSign", m.get("permission"));
                    list.add(pending);
                }
            }
            return list;
        });
        handlers.put("share/history", r -> {
            JsonObject device = r.owned("deviceID");
            JsonArray list = new JsonArray();
            for (JsonObject h : server.shareHistory) {
                if (h.get("deviceID").equals(device.get("deviceID"))) {
                    JsonObject user = userById(h.get("userID").getAsLong());
                    list.add(shareUser(user, share(device, user.get("userID").getAsLong())));
                }
            }
            return list;
        });
        handlers.put("share/history/delete", r -> {
            JsonObject device = r.owned("deviceID");
            List<String> accounts = new ArrayList<>();
            r.body.getAsJsonArray("accounts").forEach(e -> accounts.add(e.getAsString()));
            server.shareHistory.removeIf(h -> h.get("deviceID").equals(device.get("deviceID"))
                    && accounts.contains(userById(h.get("userID").getAsLong()).get("userAccount").getAsString()));
            return null;
        });
        handlers.put("share/devices", r -> {
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject device : server.devices.values()) {
                if (device.get("userID").getAsLong() == uid) {
                    JsonArray accounts = new JsonArray();
                    for (JsonObject share : server.shares) {
                        if (share.get("deviceID").equals(device.get("deviceID"))) {
                            accounts.add(userById(share.get("userID").getAsLong()).get("userAccount"));
                        }
                    }
                    JsonObject info = view(device, null);
                    info.add("shareUserList", accounts);
                    list.add(info);
                }
            }
            return list;
        });
    }

    // ---- cloud service ----

    private void cloud() {
        handlers.put("cloud/info", r -> {
            JsonObject plan = plan(server, r.device("deviceID").get("deviceID").getAsString());
            JsonObject info = plan.deepCopy();
            info.addProperty("trialCloud", plan.get("tried").getAsBoolean() ? 0 : 1);
            info.add("eventCloudPriceInfo", server.prices.get("event"));
            info.add("continueCloudPriceInfo", server.prices.get("continue"));
            return info;
        });
        handlers.put("cloud/trial", r -> {
            JsonObject plan = plan(server, r.owned("deviceID").get("deviceID").getAsString());
            if (plan.get("tried").getAsBoolean()) {
                throw new Fail(1029, "free trial already used");
            }
            plan.addProperty("tried", true);
            plan.addProperty("dueDate", Math.max(System.currentTimeMillis(), plan.get("dueDate").getAsLong()) + 7L * 24 * 3600 * 1000);
            plan.addProperty("storageTime", 7);
            plan.addProperty("cloudStatus", 1);
            return null;
        });
        handlers.put("cloud/order", r -> {
            JsonObject device = r.device("deviceID");
            String orderNum = "NO" + (++server.nextId);
            JsonObject order = o("orderNum", orderNum, "deviceID", device.get("deviceID"), "userID", String.valueOf(r.uid()),
                    "payMoney", r.s("payMoney"), "amount", r.body.has("amount") ? r.i("amount") : 1, "mealType", r.opt("mealType"),
                    "storageTime", r.body.has("storageTime") ? r.i("storageTime") : 0, "payStatus", 0,
                    "createDate", utc(System.currentTimeMillis()),
                    "payUrl", server.url() + "/pay/" + orderNum);
            server.orders.put(orderNum, order);
            return order;
        });
        handlers.put("cloud/orders", r -> {
            String id = r.device("deviceID").get("deviceID").getAsString();
            long uid = r.uid();
            JsonArray list = new JsonArray();
            for (JsonObject order : server.orders.values()) {
                if (order.get("deviceID").getAsString().equals(id) && order.get("userID").getAsLong() == uid && order.get("payStatus").getAsInt() == 1) {
                    list.add(order);
                }
            }
            return list;
        });
        handlers.put("cloud/order/pay", r -> {
            JsonObject order = server.orders.get(r.s("orderNum"));
            if (order == null || order.get("userID").getAsLong() != r.uid()) {
                throw new Fail(1027, "no such order");
            }
            if (order.get("payStatus").getAsInt() != 1) {
                throw new Fail(1028, "not paid", order);
            }
            return order;
        });
        handlers.put("cloud/paypal/token", r -> {
            JsonObject user = r.user();
            user.addProperty("payToken", UUID.randomUUID().toString());
            return user.get("payToken");
        });
        handlers.put("cloud/activate", r -> {
            JsonObject plan = plan(server, r.owned("deviceID").get("deviceID").getAsString());
            JsonObject code = server.activationCodes.get(r.s("code"));
            if (code == null) {
                throw new Fail(1068, "unknown activation code");
            }
            if (code.has("usedBy")) {
                throw new Fail(1067, "activation code already used");
            }
            code.addProperty("usedBy", r.s("deviceID"));
            plan.addProperty("dueDate", Math.max(System.currentTimeMillis(), plan.get("dueDate").getAsLong())
                    + code.get("days").getAsLong() * 24 * 3600 * 1000);
            plan.addProperty("cloudStatus", 1);
            return null;
        });
        handlers.put("cloud/records", r -> {
            JsonObject device = r.device("deviceID");
            JsonArray list = new JsonArray();
            for (JsonObject clip : clipsOf(device, r.s("date"))) {
                if (clip.get("store").getAsString().equals(r.s("store"))) {
                    list.add(timeRecord(clip.get("start").getAsLong(), clip.get("end").getAsLong(), 0));
                }
            }
            return list;
        });
        handlers.put("cloud/days", r -> {
            JsonObject device = r.device("deviceID");
            TreeSet<Integer> days = new TreeSet<>();
            Calendar c = Calendar.getInstance();
            for (JsonObject clip : server.clips) {
                c.setTimeInMillis(clip.get("start").getAsLong());
                if (clip.get("deviceID").equals(device.get("deviceID")) && c.get(Calendar.YEAR) == r.i("year") && c.get(Calendar.MONTH) + 1 == r.i("month")) {
                    days.add(c.get(Calendar.DAY_OF_MONTH));
                }
            }
            return json(new ArrayList<>(days));
        });
        handlers.put("cloud/video", r -> {
            JsonObject device = r.device("deviceID");
            int index = r.i("index");
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n");
            long first = -1;
            long last = -1;
            for (JsonObject clip : clipsOf(device, r.s("date"))) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(clip.get("start").getAsLong());
                if ((c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 30 >= index) {
                    long start = clip.get("start").getAsLong();
                    long end = clip.get("end").getAsLong();
                    first = first < 0 ? start : first;
                    last = end;
                    m3u8.append("#EXT-X-PROGRAM-DATE-TIME:").append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(start))).append('\n');
                    m3u8.append(String.format(Locale.US, "#EXTINF:%.3f,\n%s%s\n", (end - start) / 1000.0, server.url(), clip.get("path").getAsString()));
                }
            }
            if (first < 0) {
                throw new Fail(1007, "no cloud video");
            }
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", Locale.US);
            return o("content", m3u8.append("#EXT-X-ENDLIST\n").toString(), "startTime", f.format(new Date(first)), "endTime", f.format(new Date(last)));
        });
        handlers.put("cloud/events", r -> {
            JsonObject device = r.device("deviceID");
            JsonArray list = new JsonArray();
            for (JsonObject m : deviceMessages("alarm", device, r.uid())) {
                long t = m.get("time").getAsLong();
                if (day(t).equals(r.s("date"))
                        && server.clips.stream().anyMatch(c -> c.get("deviceID").equals(device.get("deviceID"))
                        && c.get("start").getAsLong() <= t && t <= c.get("end").getAsLong())) {
                    list.add(timeRecord(t, t + 10000, m.has("msgTypeID") ? m.get("msgTypeID").getAsInt() : 0));
                }
            }
            return list;
        });
    }

    // ---- faces, voice mail ----

    private void media() {
        handlers.put("face/list", r -> json(server.faces.getOrDefault(r.device("deviceID").get("deviceID").getAsString(), new ArrayList<>())));
        handlers.put("face/add", r -> {
            String id = r.owned("deviceID").get("deviceID").getAsString();
            String path = faceKey(r, id);
            objectPath(path);
            String faceID = String.valueOf(++server.nextId);
            server.faces.computeIfAbsent(id, k -> new ArrayList<>()).add(o("faceID", faceID, "faceName", r.s("faceName"),
                    "faceUrl", path));
            return o("faceID", faceID);
        });
        handlers.put("face/remove", r -> {
            List<String> ids = new ArrayList<>();
            r.body.getAsJsonArray("faceIDs").forEach(e -> ids.add(e.getAsString()));
            server.faces.getOrDefault(r.owned("deviceID").get("deviceID").getAsString(), new ArrayList<>())
                    .removeIf(f -> ids.contains(f.get("faceID").getAsString()));
            return null;
        });
        handlers.put("face/rename", r -> {
            for (JsonObject face : server.faces.getOrDefault(r.owned("deviceID").get("deviceID").getAsString(), new ArrayList<>())) {
                if (face.get("faceID").getAsString().equals(r.s("faceID"))) {
                    face.addProperty("faceName", r.s("faceName"));
                    return null;
                }
            }
            throw new Fail(1007, "no such face");
        });
        handlers.put("face/recognize", r -> {
            String path = faceKey(r, r.device("deviceID").get("deviceID").getAsString());
            if (server.blobs.get(objectPath(path)).length == 0) {
                throw new Fail(1030, "cannot recognize");
            }
            return o("path", r.s("path"));
        });
        handlers.put("voicemail/list", r -> {
            String id = r.device("deviceID").get("deviceID").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject mail : server.voiceMails) {
                if (mail.get("deviceID").getAsString().equals(id)) {
                    list.add(mail);
                }
            }
            return list;
        });
        handlers.put("voicemail/add", r -> {
            String id = r.owned("deviceID").get("deviceID").getAsString();
            String path = objectPath(r.s("path"));
            JsonObject mail = o("voiceId", String.valueOf(++server.nextId), "deviceID", id, "voiceName", r.s("voiceName"),
                    "voiceUrl", server.url() + path, "createTime", System.currentTimeMillis());
            server.voiceMails.add(mail);
            return mail;
        });
        handlers.put("voicemail/delete", r -> {
            String id = r.owned("deviceID").get("deviceID").getAsString();
            if (!server.voiceMails.removeIf(m -> m.get("deviceID").getAsString().equals(id) && m.get("voiceId").getAsString().equals(r.s("voiceId")))) {
                throw new Fail(1007, "no such voice mail");
            }
            return null;
        });
        handlers.put("voicemail/send", r -> {
            JsonObject device = r.device("deviceID");
            JsonObject mail = server.voiceMails.stream().filter(m -> m.get("voiceId").getAsString().equals(r.s("voiceId"))).findFirst()
                    .orElseThrow(() -> new Fail(1007, "no such voice mail"));
            props(server, device.get("snNum").getAsString()).add("voiceMail", mail.get("voiceUrl"));
            return null;
        });
        handlers.put("voicemail/clear", r -> {
            props(server, r.owned("deviceID").get("snNum").getAsString()).remove("voiceMail");
            return null;
        });
    }

    // ---- helpers over the state ----

    /** The storage key of a face picture: the app names it by its file name under common/faceImage/{userID}/{deviceID}/. */
    private static String faceKey(Req r, String deviceID) {
        String path = r.s("path");
        return path.contains("/") ? path : "common/faceImage/" + r.uid() + "/" + deviceID + "/" + path;
    }

    static JsonObject deviceBySn(CloudServer server, String sn) {
        for (JsonObject device : server.devices.values()) {
            if (sn.equals(device.get("snNum").getAsString())) {
                return device;
            }
        }
        return null;
    }

    /** The firmware version a device last reported, else the one it was added with. */
    private String version(JsonObject device) {
        JsonObject props = props(server, device.get("snNum").getAsString());
        JsonElement version = props.has("firmwareVersion") ? props.get("firmwareVersion") : device.get("version");
        return version == null || version.isJsonNull() ? "" : version.getAsString();
    }

    /** The storage path of an object named by its path or by its key in one of the buckets; 1007 when it is not stored. */
    private String objectPath(String keyOrPath) {
        for (String path : new String[]{keyOrPath, "/" + keyOrPath, "/fenrofen-oss/" + keyOrPath, "/fenrofen-s3/" + keyOrPath}) {
            if (server.blobs.containsKey(path)) {
                return path;
            }
        }
        throw new Fail(1007, "no such object " + keyOrPath);
    }

    static String iotId(String sn) {
        return sn.length() > 4 ? sn.substring(4) : sn;
    }

    static JsonObject props(CloudServer server, String sn) {
        return server.properties.computeIfAbsent(iotId(sn), k -> new JsonObject());
    }

    static boolean online(JsonObject props) {
        return props.has("lastReport") && System.currentTimeMillis() - props.get("lastReport").getAsLong() < ONLINE_WINDOW;
    }

    /** The serial number of the chime a device is under, "" when none. */
    static String relay(JsonObject device) {
        JsonElement sn = device.get("relayLicenseID");
        return sn == null || sn.isJsonNull() ? "" : sn.getAsString();
    }

    /** The cloud service of a device as the app names it: 1 none (trial left), 2 none, 3 active, 4 expired. */
    static int cloudStatus(JsonObject plan) {
        if (plan == null) {
            return 1;
        }
        long due = plan.get("dueDate").getAsLong();
        return due > System.currentTimeMillis() ? 3 : due > 0 ? 4 : plan.get("tried").getAsBoolean() ? 2 : 1;
    }

    static JsonObject plan(CloudServer server, String deviceID) {
        return server.cloudPlans.computeIfAbsent(deviceID, k -> o("dueDate", 0L, "storageTime", 0, "cloudStatus", 0, "tried", false));
    }

    JsonObject share(JsonObject device, long userID) {
        for (JsonObject share : server.shares) {
            if (share.get("deviceID").equals(device.get("deviceID")) && share.get("userID").getAsLong() == userID) {
                return share;
            }
        }
        return null;
    }

    private void addShare(JsonObject device, long userID, int permission) {
        if (share(device, userID) == null) {
            server.shares.add(o("deviceID", device.get("deviceID"), "ownerID", device.get("userID"), "userID", userID, "permission", permission));
        }
    }

    private boolean pendingRequest(JsonObject device, long fromUserID) {
        for (JsonObject m : userMessages("share", device.get("userID").getAsLong())) {
            if (m.get("deviceID").equals(device.get("deviceID")) && m.get("fromUserID").getAsLong() == fromUserID && pending(m)) {
                return true;
            }
        }
        return false;
    }

    /** A share message not answered yet: "2" a device offered to the user, "3" the user's device asked for ("0" refused, "1" accepted). */
    private static boolean pending(JsonObject message) {
        String state = message.get("state").getAsString();
        return "2".equals(state) || "3".equals(state);
    }

    /** The device as one user sees it: a shared device says so and carries the permission. */
    private JsonObject view(JsonObject device, JsonObject share) {
        JsonObject info = device.deepCopy();
        info.addProperty("asFriend", share != null);
        info.addProperty("shareAccessSign", share == null ? 1 : share.get("permission").getAsInt());
        // the app reads relayLicenseID of every device: "" when it is under no chime
        info.addProperty("relayLicenseID", relay(device));
        JsonObject props = server.properties.get(iotId(device.get("snNum").getAsString()));
        info.addProperty("status", props != null && online(props) ? 1 : 0);
        info.addProperty("state", props != null && online(props));   // the list shows it online, a tap opens it
        JsonObject plan = server.cloudPlans.get(device.get("deviceID").getAsString());
        info.addProperty("trialCloud", plan != null && plan.get("tried").getAsBoolean() ? 0 : 1);
        info.addProperty("cloudStatus", cloudStatus(plan));
        // the cloud service bound to the device: "N" never, "Y" running, "ND" run out
        info.addProperty("isBindingTY", cloudStatus(plan) == 3 ? "Y" : cloudStatus(plan) == 4 ? "ND" : "N");
        return info;
    }

    private JsonObject userById(long userID) {
        for (JsonObject user : server.users.values()) {
            if (user.get("userID").getAsLong() == userID) {
                return user;
            }
        }
        throw new Fail(1018, "account does not exist");
    }

    private JsonObject shareUser(JsonObject user, JsonObject share) {
        return o("shareUserID", user.get("userID"), "userAccount", user.get("userAccount"), "userName", user.get("nickName"),
                "userIcon", user.get("imageUrl"), "shareStatus", share == null ? "" : "1",
                "shareAccessSign", share == null ? 0 : share.get("permission").getAsInt());
    }

    private List<JsonObject> deviceMessages(String kind, JsonObject device, long userID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : server.messages) {
            if (kind.equals(m.get("kind").getAsString()) && m.has("deviceID") && m.get("deviceID").getAsString().equals(device.get("deviceID").getAsString())) {
                list.add(m);
            }
        }
        return list;
    }

    private List<JsonObject> userMessages(String kind, long userID) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : server.messages) {
            if (kind.equals(m.get("kind").getAsString()) && m.get("userID").getAsLong() == userID) {
                list.add(m);
            }
        }
        return list;
    }

    private List<JsonObject> clipsOf(JsonObject device, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject clip : server.clips) {
            if (clip.get("deviceID").equals(device.get("deviceID")) && day(clip.get("start").getAsLong()).equals(date)) {
                list.add(clip);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("start").getAsLong(), b.get("start").getAsLong()));
        return list;
    }

    /** The day of a time as the app names days: yyyyMMdd. */
    static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** A time as the cloud writes dates of orders: ISO 8601 in UTC. */
    static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    private static JsonObject timeRecord(long start, long end, int type) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(end);
        return o("StartHour", s.get(Calendar.HOUR_OF_DAY), "StartMinute", s.get(Calendar.MINUTE), "StartSecond", s.get(Calendar.SECOND),
                "EndHour", e.get(Calendar.HOUR_OF_DAY), "EndMinute", e.get(Calendar.MINUTE), "EndSecond", e.get(Calendar.SECOND),
                "bHasVideo", 1, "bInit", true, "recordType", type);
    }

    static JsonObject firstObject(JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (e.getValue().isJsonObject()) {
                return e.getValue().getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static JsonArray firstArray(JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (e.getValue().isJsonArray()) {
                return e.getValue().getAsJsonArray();
            }
        }
        return null;
    }

    static JsonObject o(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null && !(keyValues[i + 1] instanceof JsonNull)) {   // an unset value is left out
                o.add((String) keyValues[i], json(keyValues[i + 1]));
            }
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Iterator<?> it = ((List<?>) value).iterator(); it.hasNext(); ) {
                array.add(json(it.next()));
            }
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }
}
