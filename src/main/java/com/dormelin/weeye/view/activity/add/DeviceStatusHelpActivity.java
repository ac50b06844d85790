package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * What the device's indicator light tells while it is set up (opened when the device is not found).
 */
public class DeviceStatusHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status_help);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        setTitle(getString(R.string.add_device_status_help_title));
    }
}
