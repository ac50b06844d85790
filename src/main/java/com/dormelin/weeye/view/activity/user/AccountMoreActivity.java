/*
 * Shows the account tab's extra menu. Each of its three rows opens its own screen by class through
 * BaseActivity's start2Activity, and no data is passed along.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * More of the account tab: help with a device, feedback, about the app.
 */
public class AccountMoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_more);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // The layout must be set before initView, or its findViewById calls would return null.
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_more));
        findViewById(R.id.layout_online_help).setOnClickListener(v -> start2Activity(OnlineHelpSelectActivity.class));
        findViewById(R.id.layout_feedback).setOnClickListener(v -> start2Activity(FeedbackActivity.class));
        findViewById(R.id.layout_about).setOnClickListener(v -> start2Activity(AboutActivity.class));
    }
}
