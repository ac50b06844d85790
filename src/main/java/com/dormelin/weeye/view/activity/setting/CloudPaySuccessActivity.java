/*
 * Shows the cloud payment success screen, whose only action is an OK button that sends an app-wide
 * broadcast with the exit-app action and a msgId extra of 1. The back key is swallowed and the
 * back icon hidden, so this screen offers no back navigation.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

public class CloudPaySuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_pay_success);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.cloud_pay_success_title));
        // ivBack comes from BaseActivity; hiding it removes the toolbar's way out of this screen.
        ivBack.setVisibility(View.GONE);
        TextView tv = findViewById(R.id.btn_ok);
        // The handler does not call finish(); leaving the screen depends on whatever receiver
        // handles this action.
        tv.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("msgId", 1);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back presses; every other key falls through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
