/*
 * Shows a help screen: it loads its layout, applies the shared status-bar styling to the inherited
 * toolbar layout, and then sets the screen title.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;

public class APHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apsetting);
        CustomUiManager.initStatusBar(APHelpActivity.this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        // The title comes from a string resource, so it follows the device language.
        setTitle(getString(R.string.com_help));
    }
}
