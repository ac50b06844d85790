package com.dormelin.weeye.push;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ISetUserConfigCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.FenrofenIotManager;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.custom.CustomUiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how pushes reach this phone once the user is logged in: the first push service of the app's
 * configuration (or Google's when none is configured) that the phone supports; else the app's own MQTT
 * connection (always open while logged in) carries them. The push address it registered (its token) is handed to
 * the cloud with the push in use (user config "304" push, "305" token).
 */
public class FenrofenPushManager {
    private static final String TAG = FenrofenPushManager.class.getSimpleName();

    public enum PushType {
        GOOGLE("google"), OPPO("oppo"), VIVO("vivo"), XIAOMI("xiaomi"), MQTT("mqtt");

        private final String value;

        PushType(String value) {
            this.value = value;
        }

        static PushType of(String value) {
            for (PushType type : values()) {
                if (type.value.equalsIgnoreCase(value.trim())) {
                    return type;
                }
            }
            return null;
        }
    }

    private static FenrofenPushManager instance;
    private String currentPush = PushType.MQTT.value;

    public static synchronized FenrofenPushManager getInstance() {
        if (instance == null) {
            instance = new FenrofenPushManager();
        }
        return instance;
    }

    /** The push service in use ("google", "oppo", "vivo", "xiaomi" or "mqtt"). */
    public String getCurrentPush() {
        return currentPush;
    }

    public void initPush(Context context) {
        List<PushType> wanted = new ArrayList<>();
        for (String name : CustomUiManager.getPushConfig(context)) {
            PushType type = PushType.of(name);
            if (type != null) {
                wanted.add(type);
            }
        }
        if (wanted.isEmpty()) {
            wanted.add(PushType.GOOGLE);
        }
        for (PushType type : wanted) {
            if (isSupported(context, type)) {
                register(context, type);
                return;
            }
        }
        Logger.i(TAG, "push-no vendor push on this phone, pushes come over MQTT");
        uploadToken(context, "", PushType.MQTT);
    }

    private boolean isSupported(Context context, PushType type) {
        switch (type) {
            case GOOGLE:
                return PushUtils.isSupportGooglePlay(context);
            case OPPO:
                return PushUtils.isSupportOppoPush(context);
            case VIVO:
                return PushUtils.isSupportVivoPush(context);
            case XIAOMI:
                return PushUtils.isSupportXiaomiPush(context);
            default:
                return true;
        }
    }

    private void register(Context context, PushType type) {
        if (type == PushType.GOOGLE) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(result -> uploadToken(context, result.getToken(), PushType.GOOGLE))
                    .addOnFailureListener(e -> {
                        Logger.i(TAG, "push-google token failed: " + e.getMessage());
                        uploadToken(context, "", PushType.MQTT);
                    });
        } else if (type == PushType.MQTT) {
            uploadToken(context, "", PushType.MQTT);
        } else {
            // the vendor SDK answers through its own receiver (OppoPushAdapter, PushMessageReceiverImpl)
            currentPush = type.value;
        }
    }

    /** Hands the push address this phone registered to the cloud with the push type. */
    public void uploadToken(Context context, String token, PushType type) {
        currentPush = type.value;
        UserInfo user = FenrofenUser.getInstance().getUserInfo();
        if (user == null) {
            return;
        }
        BaseJSONObject config = new BaseJSONObject();
        config.put("304", type.value);
        config.put("305", token);
        BaseJSONObject params = new BaseJSONObject();
        params.put("1000", config);
        FenrofenIotManager.getInstance().setUserConfig(String.valueOf(user.getUserID()), params, new ISetUserConfigCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "push-" + type.value + " token uploaded");
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.i(TAG, "push-" + type.value + " token upload failed: " + code + "," + msg);
            }
        });
    }

    /** vivo push registered this phone: the user's id is its push alias. */
    public void bindVivoAlias() {
        UserInfo user = FenrofenUser.getInstance().getUserInfo();
        if (user != null) {
            uploadToken(FenrofenApplication.getInstance(), String.valueOf(user.getUserID()), PushType.VIVO);
        }
    }
}
