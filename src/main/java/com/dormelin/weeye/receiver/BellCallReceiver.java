package com.dormelin.weeye.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import org.json.JSONException;

/**
 * A doorbell call pushed to the user (local broadcast "fenrofen.bell.call", extra "bellInfo": the call's JSON).
 * While a call screen is open the call goes to it ("fenrofen.bell.callcall": picture update, a second doorbell,
 * answered on another phone); otherwise a fresh call (at most 15 s old) opens the call screen.
 */
public class BellCallReceiver extends BroadcastReceiver {
    private static final String TAG = "BellCallReceiver";
    private static final long CALL_EXPIRY = 15 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        String bellInfo = intent.getStringExtra("bellInfo");
        if (TextUtils.isEmpty(bellInfo) || !FenrofenUser.getInstance().isLogin()) {
            return;
        }
        if (BellCallActivity.getInstance() != null) {
            Intent call = new Intent("fenrofen.bell.callcall");
            call.putExtra("bellInfo", bellInfo);
            LocalBroadcastManager.getInstance(context).sendBroadcast(call);
            return;
        }
        BaseJSONObject json;
        try {
            json = new BaseJSONObject(bellInfo);
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            return;
        }
        if (!isFreshCall(json)) {
            Logger.i(TAG, "answered or expired call " + json.optString("msgID"));
            return;
        }
        Intent callIntent = new Intent(context, BellCallActivity.class);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("bellInfo", bellInfo);
        callIntent.putExtras(bundle);
        context.startActivity(callIntent);
    }

    /** A call not answered on another phone yet and at most 15 s old. */
    public static boolean isFreshCall(BaseJSONObject json) {
        long time = json.optLong("timeStamp", json.optLong("msgTime", 0));
        return !json.has("acceptUser") && (time <= 0 || System.currentTimeMillis() - time < CALL_EXPIRY);
    }
}
