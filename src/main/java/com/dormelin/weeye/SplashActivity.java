/*
 * Launcher screen that injects its presenter, lets it read the launch extras, then picks one
 * route. A push message's data goes to presenter.dealPushMessage; otherwise the SDK's login state
 * picks the main or log-in screen. Through the SplashContract.View methods the presenter may
 * itself open the message or doorbell screens on top of a fresh main screen. The activity finishes
 * at the end of onCreate on every path.
 */
package com.dormelin.weeye;

import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatus;
import com.google.firebase.messaging.RemoteMessage;
import com.dormelin.weeye.di.components.DaggerSplashComponent;
import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.presenter.SplashContract;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;

import java.util.Map;

import javax.inject.Inject;

/**
 * The launcher: opens the log-in screen, or the main screen when the SDK holds a session, or what a tapped push
 * message leads to (as SplashPresenter decides).
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    @Inject
    SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter is used below.
        DaggerSplashComponent.builder().splashModule(new SplashModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        Bundle push = getPushBundle(getIntent().getExtras());
        if (push != null) {
            // true: the message leads nowhere (expired call, unknown type); a signed-in user lands on the main screen
            if (presenter.dealPushMessage(push) && FenrofenUser.getInstance().isLogin()) {
                goMainActivity(false);
            }
        } else if (FenrofenUser.getInstance().isLogin()) {
            goMainActivity(false);
        } else {
            goLoginActivity();
        }
        // Removes the splash from the back stack whatever was started.
        finish();
    }

    /** The data of the push message this screen was opened from, or null. */
    private static Bundle getPushBundle(Bundle extras) {
        if (extras == null) {
            return null;
        }
        // A message handed to the app's own handler arrives as a RemoteMessage under "data"; its
        // string map is copied into a plain Bundle, so both delivery paths give the presenter the
        // same shape.
        if (extras.getBoolean("push_message", false) && extras.getParcelable("data") instanceof RemoteMessage) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : ((RemoteMessage) extras.getParcelable("data")).getData().entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            return bundle;
        }
        // a notification shown by the system hands its data over as the extras
        return extras.containsKey("msgType") ? extras : null;
    }

    private Intent mainIntent(boolean isFromPush) {
        Intent intent = new Intent(this, MainActivity.class);
        // Reuses a running main screen, clearing screens above it, instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sysMessage", isFromPush);
        return intent;
    }

    @Override
    public void goLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void goMainActivity(boolean isFromPush) {
        startActivity(mainIntent(isFromPush));
    }

    @Override
    public void goMessageDevice(String deviceName, long deviceId, String uuid, Bundle bundle) {
        DeviceMessageStatus msgInfo = new DeviceMessageStatus();
        msgInfo.setDeviceName(deviceName);
        msgInfo.setDeviceID(deviceId);
        msgInfo.setDeviceUUID(uuid);
        // Copies the given bundle so adding msgInfo leaves the original untouched.
        Bundle extras = new Bundle(bundle);
        extras.putSerializable("msgInfo", msgInfo);
        // Starts the main screen beneath the message screen, so Back from it lands on the main
        // screen.
        startActivities(new Intent[]{mainIntent(false), new Intent(this, MessageDeviceActivity.class).putExtras(extras)});
    }

    @Override
    public void goBellCallActivity(String data) {
        Intent call = new Intent(this, BellCallActivity.class).putExtra("bellInfo", data);
        startActivities(new Intent[]{mainIntent(false), call});
    }
}
