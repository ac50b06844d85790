/*
 * Shows the user's settings and applies changes through SettingPresenter. Each switch starts from
 * a stored value: push sound from the SDK's user info, time format and call ring from
 * PreferenceUtils. A change goes to the presenter, and for the time format and the call ring the
 * presenter answers through showSwitchTimeFormat or showSwitchCallRing. Success saves the
 * preference; failure shows a toast and flips the switch back. Clearing the cache and logging out
 * each go through a confirmation dialog first.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.user.SettingContract;
import com.dormelin.weeye.presenter.user.SettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * The app's settings for the signed-in user: push sound, 24-hour clock and call ring (kept by the cloud), the cache,
 * and log-out.
 */
public class SettingActivity extends BaseActivity implements SettingContract.View {

    /**
     * Built directly in onCreate rather than injected, and given the intent's extras before
     * initView runs.
     */
    private SettingPresenter presenter;
    private SwitchButton switchPushSound;
    private SwitchButton switchTimeFormat;
    private SwitchButton switchCallRing;
    private TextView tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setMineSettingView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new SettingPresenter(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.com_setting));
        switchPushSound = findViewById(R.id.switch_push_sound);
        switchTimeFormat = findViewById(R.id.switch_time_format);
        switchCallRing = findViewById(R.id.switch_call_ring);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // The switch is on when the sound flag is "0". With no user info it starts off.
        setSwitch(switchPushSound, userInfo != null && "0".equals(userInfo.getSoundFlag()));
        // The switch is checked when the stored 12-hour value is 0; showSwitchTimeFormat stores it
        // the same way.
        setSwitch(switchTimeFormat, PreferenceUtils.getInstance().getOpen12HourFormat() == 0);
        setSwitch(switchCallRing, PreferenceUtils.getInstance().getOpenCallRing());
        switchPushSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each listener reaches the presenter only while its switch is enabled.
            if (buttonView.isEnabled()) {
                presenter.setPushSound(isChecked ? 0 : 1);
            }
        });
        switchTimeFormat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                presenter.switchTimeFormat(isChecked);
            }
        });
        switchCallRing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                presenter.switchCallRing(isChecked);
            }
        });
        tvCacheSize.setText(CommonUtils.getALlCacheSize(this));
        findViewById(R.id.layout_clear_cache).setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.user_clear_cache_confirm), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    CommonUtils.clearAllData(this);
                    // The size is read again after clearing, so the label shows what is left.
                    tvCacheSize.setText(CommonUtils.getALlCacheSize(this));
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
        findViewById(R.id.btn_logout).setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.user_logout_confirm), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    logout();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
    }

    /** The cloud forgets the session; the phone forgets it whatever the cloud answers. */
    private void logout() {
        showLoading(getString(R.string.user_logout));
        FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int resultCode) {
                toLogin();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                toLogin();
            }
        });
    }

    /**
     * Runs on both outcomes of logout. The flags start LoginActivity in a fresh task with the old
     * screens cleared, so Back cannot return here.
     */
    private void toLogin() {
        dismissLoading();
        CommonUtils.clearAutoLoginData();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void showSwitchTimeFormat(boolean b) {
        if (b) {
            PreferenceUtils.getInstance().setOpen12HourFormat(switchTimeFormat.isChecked() ? 0 : 1);
        } else {
            showToast(R.string.toast_setting_failed);
            setSwitch(switchTimeFormat, !switchTimeFormat.isChecked());
        }
    }

    @Override
    public void showSwitchCallRing(boolean b) {
        if (b) {
            PreferenceUtils.getInstance().setOpenCallRing(switchCallRing.isChecked());
        } else {
            showToast(R.string.toast_setting_failed);
            setSwitch(switchCallRing, !switchCallRing.isChecked());
        }
    }
}
