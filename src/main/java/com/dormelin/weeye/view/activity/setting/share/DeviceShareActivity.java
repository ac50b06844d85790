/*
 * Two-tab screen for device sharing. Tapping a tab marks that tab selected, recolours both tabs,
 * and replaces the content frame with a new fragment for that tab. The shares tab opens first,
 * from initView.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;

/**
 * Device sharing from the account page: the user's devices and whom they are shared with, and the shares offered to
 * or asked of the user, one tab each.
 */
public class DeviceShareActivity extends BaseActivity {

    @BindView(R.id.tv_tab_share)
    TextView tvTabShare;
    @BindView(R.id.tv_tab_accept)
    TextView tvTabAccept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_device_share));
        // The first tab is shown through the same method that the tab click handler calls.
        showTab(tvTabShare);
    }

    @OnClick({R.id.tv_tab_share, R.id.tv_tab_accept})
    public void showTab(View tab) {
        // Tapping the tab that is already selected returns early, so its fragment is not rebuilt.
        if (tab.isSelected()) {
            return;
        }
        // Exactly one tab ends up selected, and the colour loop below reads that selection.
        tvTabShare.setSelected(tab == tvTabShare);
        tvTabAccept.setSelected(tab == tvTabAccept);
        for (TextView view : new TextView[]{tvTabShare, tvTabAccept}) {
            view.setTextColor(ContextCompat.getColor(this, view.isSelected() ? R.color.color_main : R.color.font_light));
        }
        // A new fragment is built on every switch, and replace() drops the old one, so a tab's
        // fragment state is not kept when the user moves away.
        Fragment fragment = tab == tvTabShare ? new DeviceShareFragment() : new DeviceAcceptFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_share_content, fragment).commit();
    }
}
