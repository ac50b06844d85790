/*
 * Shows and changes a device's ONVIF settings: whether it is on, its URL and its password.
 * showStatus draws all of this from the presenter's cached device params. It runs once the view is
 * built and again after each presenter answer, so the screen follows the cache rather than what
 * was tapped. The switch sends 1 or 0, and the input dialog sends a password of at least six
 * characters. Both show loading until the presenter calls back.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerOnvifSettingComponent;
import com.dormelin.weeye.di.modules.setting.OnvifSettingModule;
import com.dormelin.weeye.presenter.setting.OnvifSettingContact;
import com.dormelin.weeye.presenter.setting.OnvifSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;

import javax.inject.Inject;

/**
 * ONVIF access of a device: on/off, the address a recorder connects to, and its password.
 */
public class OnvifSettingActivity extends BaseActivity implements OnvifSettingContact.View {

    /**
     * The dialog refuses shorter input: five characters are rejected, six are accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    @BindView(R.id.switch_onvif)
    SwitchButton switchOnvif;
    @BindView(R.id.layout_onvif_info)
    View layoutOnvifInfo;
    @BindView(R.id.tv_onvif_url)
    TextView tvOnvifUrl;
    @BindView(R.id.tv_onvif_pwd)
    TextView tvOnvifPwd;

    @Inject
    OnvifSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onvif_setting);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerOnvifSettingComponent.builder()
                .onvifSettingModule(new OnvifSettingModule(this))
                .build()
                .inject(this);
        initData();
        // initData runs first, so the presenter has the extras before showStatus reads its cache.
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_onvif));
        switchOnvif.setOnCheckedChangeListener((button, checked) -> {
            // Only an enabled switch sends a request: checked becomes 1, unchecked 0.
            if (button.isEnabled()) {
                showLoading();
                presenter.switchOnvifEnable(checked ? 1 : 0);
            }
        });
        showStatus();
    }

    private void showStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) {
            // With no cached params, every view keeps its layout state.
            return;
        }
        boolean enable = params.getOnvifEnable() == 1;
        setSwitch(switchOnvif, enable);
        // The info block shows only when onvifEnable is exactly 1; any other value counts as off.
        layoutOnvifInfo.setVisibility(enable ? View.VISIBLE : View.GONE);
        tvOnvifUrl.setText(params.getOnvifUrl());
        // The password itself never appears. An empty or null one reads as not set, and any other
        // as a fixed mask.
        tvOnvifPwd.setText(TextUtils.isEmpty(params.getOnvifPwd()) ? getString(R.string.device_not_setting) : "******");
    }

    @OnClick(R.id.layout_onvif_pwd)
    public void onPwdClicked(View view) {
        showPwdDialog();
    }

    @Override
    public void showPwdDialog() {
        // Part of the view contract, so the presenter may open it too; the password row just calls
        // it.
        CommonUtils.showInputDlg(this, getString(R.string.device_setting_onvif_pwd), getString(R.string.device_setting_onvif_pwd_des),
                getString(R.string.com_ok), (dialog, which) -> {
                    String password = ((CustomInputDialog) dialog).getMessage();
                    // A short password shows the dialog's own hint as a toast and returns before
                    // dismiss, leaving the dialog open.
                    if (password.length() < MIN_PASSWORD_LENGTH) {
                        showToast(R.string.device_setting_onvif_pwd_des);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    presenter.changeOnvifPwd(password);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void showSwitchOnvifEnable(boolean b) {
        dismissLoading();
        showStatus();
        // b only picks the toast; the switch and info rows are redrawn from the cache either way.
        showToast(b ? R.string.toast_set_success : R.string.toast_setting_fail);
    }

    @Override
    public void showChangeOnvifPwd(boolean isSuccess) {
        dismissLoading();
        showStatus();
        showToast(isSuccess ? R.string.toast_change_success : R.string.toast_setting_fail);
    }
}
