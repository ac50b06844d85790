/*
 * Shows whether the phone has a connected network and which private cloud URL the SDK uses. It
 * then times a check1023 call, replacing the "testing" line with the elapsed milliseconds or with
 * the error's description. The test runs once when the screen opens and again on every tap of the
 * button. Each run keeps its own network text, server text and start time in the callback.
 */
package com.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Checks the phone's network and whether the cloud answers the signed-in session, and how fast.
 */
public class TestNetWorkActivity extends BaseActivity {

    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_network);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_test_network));
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_test).setOnClickListener(v -> test());
        // Runs once at once, so results show without a tap.
        test();
    }

    private void test() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getTypeName names the kind of network, such as WIFI or MOBILE; an absent or unconnected
        // network shows the "none" text instead.
        String network = info != null && info.isConnected() ? getString(R.string.user_network_connected, info.getTypeName())
                : getString(R.string.user_network_none);
        String server = getString(R.string.user_network_server, FenrofenSdk.getInstance().getPrivateCloudUrl());
        tvResult.setText(network + "\n" + server + "\n" + getString(R.string.user_network_testing));
        // Taken just before the request, so the shown value covers the whole round trip, e.g.
        // start at 1000 ms and success at 1250 ms shows 250.
        long start = SystemClock.elapsedRealtime();
        FenrofenUser.getInstance().check1023(new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                show(getString(R.string.user_network_cloud_ok, SystemClock.elapsedRealtime() - start));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                show(getString(R.string.user_network_cloud_error, CommonUtils.getRequestDesc(TestNetWorkActivity.this, errorCode)));
            }

            // Every tap starts another request, and whichever reply arrives last sets the text,
            // using the values captured for its own run.
            private void show(String cloud) {
                // The text is written only when isViewClose returns false.
                if (!isViewClose()) {
                    tvResult.setText(network + "\n" + server + "\n" + cloud);
                }
            }
        });
    }
}
