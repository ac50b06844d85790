package com.dormelin.weeye.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormelin.ppsplayer.FenrofenIotController;
import com.dormelin.ppsplayer.fenrofenIot;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.bean.Announcement;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.entity.DistributionInfo;
import com.dormelin.weeye.entity.MqttPushMessage;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * Hands each message the cloud pushes to the user (MQTT, JSON with "msgid") to the part of the app that shows it:
 * <ul>
 * <li>101 alarm push (the fields of {@link MqttPushMessage}): notification or dialog;</li>
 * <li>102 share request {isShare, name, deviceName, msgID}: the accept dialog;</li>
 * <li>103 share cancelled {name, deviceID}: closes the device's screens and tells the user;</li>
 * <li>104 signed in on another phone: back to the log-in screen;</li>
 * <li>105 doorbell call or call answered elsewhere (the call's JSON): broadcast "fenrofen.bell.call";</li>
 * <li>106 device bound after network set-up ({@link DistributionInfo}): {@link RxEvent.Distribution};</li>
 * <li>107 chime that may not be changed {snNum}: {@link RxEvent.ChimeLimitEvent};</li>
 * <li>108 announcement {announcementId, announcementContent}.</li>
 * </ul>
 * A customer-service message or receipt (no msgid, "name":"msg") goes to {@link FenrofenIotController}'s listeners.
 */
public class MyMessageHandler implements FenrofenSdk.MessageCallback {

    private static final int MSG_ALARM = 101;
    private static final int MSG_SHARE_REQUEST = 102;
    private static final int MSG_SHARE_CANCEL = 103;
    private static final int MSG_LOGIN_ELSEWHERE = 104;
    private static final int MSG_BELL_CALL = 105;
    private static final int MSG_DISTRIBUTION = 106;
    private static final int MSG_CHIME_LIMIT = 107;
    private static final int MSG_ANNOUNCEMENT = 108;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    @Override
    public void messageArrived(String message) {
        BaseJSONObject json;
        try {
            json = new BaseJSONObject(message);
        } catch (JSONException e) {
            return;
        }
        FenrofenApplication app = FenrofenApplication.getInstance();
        RxBus bus = RxBus.getInstance();
        switch (json.optInt("msgid")) {
            case MSG_ALARM:
                bus.post(gson.fromJson(message, MqttPushMessage.class));
                break;
            case MSG_SHARE_REQUEST:
                handler.post(() -> app.showAcceptShareDialog(json.optBoolean("isShare"), json.optString("name"),
                        json.optString("deviceName"), json.optString("msgID")));
                break;
            case MSG_SHARE_CANCEL:
                handler.post(() -> app.showCancelShareChange(json.optString("name"), json.optString("deviceID")));
                break;
            case MSG_LOGIN_ELSEWHERE:
                app.tokenChange();
                break;
            case MSG_BELL_CALL:
                // the call screen opening now reads the call's picture from here
                bus.postSticky(new RxEvent.RefreshImage(message));
                Intent intent = new Intent("fenrofen.bell.call");
                intent.putExtra("bellInfo", message);
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
                break;
            case MSG_DISTRIBUTION:
                DistributionInfo info = gson.fromJson(message, DistributionInfo.class);
                boolean success = info.getData() != null && info.getData().isChangeTableSuccess();
                bus.postSticky(new RxEvent.Distribution(success, info));
                break;
            case MSG_CHIME_LIMIT:
                bus.postSticky(new RxEvent.ChimeLimitEvent(json.optString("snNum")));
                break;
            case MSG_ANNOUNCEMENT:
                bus.post(gson.fromJson(message, Announcement.class));
                break;
            default:
                // a customer-service notification ({"name":"msg", "params":{"action", "params"}}) goes to the IoT listeners
                if ("msg".equals(json.optString("name")) && json.has("params")) {
                    handler.post(() -> FenrofenIotController.getInstance().onReceived(fenrofenIot.getInstance().RES_NOTIFY_RECV, message, 1));
                }
                break;
        }
    }
}
