package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Why a device may be offline and what to check; when it stays offline, the way to ask for help about it.
 */
public class DeviceOfflineHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_offline_help);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_offline_help));
        findViewById(R.id.btn_help).setOnClickListener(v -> start2Activity(OnlineHelpSelectActivity.class));
    }
}
