/*
 * Fills in the about screen. It shows the app name and the version, both read through the app's
 * own utilities. Two rows lead on: one opens the privacy policy page in the common web view, the
 * other opens the user policy screen.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * About the app: its name and version, the privacy policy and the service agreement.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // initView is called only after setContentView, because its findViewById lookups need the
        // content view.
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_about));
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppUtil.getAppName(this));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.user_version, CommonUtils.getVersion(this)));
        // Opens the page named protocol_EN.html whatever the phone's language, titled with the
        // privacy agreement string.
        findViewById(R.id.layout_privacy).setOnClickListener(v -> CommonWebViewActivity.createWebView(this, "protocol_EN.html",
                getString(R.string.user_register_privacy_agreement), 0));
        findViewById(R.id.layout_agreement).setOnClickListener(v -> start2Activity(UserPolicyActivity.class));
    }
}
