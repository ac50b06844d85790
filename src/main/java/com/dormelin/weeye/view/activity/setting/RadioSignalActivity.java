/*
 * Shows one switch for a device setting and sends each user toggle to an injected presenter, which
 * answers through showSwitchRadioCharmEnable. onCreate sets the layout, then injects, then runs
 * initData and initView, because both need the presenter. The switch's state is read from the
 * presenter's cached DeviceParams at start and again after every reply, not taken from the tap
 * itself.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerRadioSignalComponent;
import com.dormelin.weeye.di.modules.setting.RadioSignalModule;
import com.dormelin.weeye.presenter.setting.RadioSignalContract;
import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class RadioSignalActivity extends BaseActivity implements RadioSignalContract.View {

    @Inject
    RadioSignalPresenter presenter;

    @BindView(R.id.switch_radio_signal)
    SwitchButton switch_radio_signal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_signal);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerRadioSignalComponent.builder()
                .radioSignalModule(new RadioSignalModule(this))
                .build()
                .inject(this);
        initData();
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
        setTitle(getString(R.string.device_setting_bell_radio));
        initStatus();
        switch_radio_signal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only an enabled switch sends a request; a change on a disabled switch updates the
            // view without calling the presenter.
            if (buttonView.isEnabled()) {
                showLoading();
                // Checked is sent as 1 and unchecked as 0, the same encoding initStatus compares
                // getWirelessChimeEnable against.
                presenter.switchRadioCharmEnable(isChecked ? 1 : 0);
            }
        });
    }

    private void initStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        // With no cached params the switch keeps the state the layout gave it.
        if (params == null) return;
        setSwitch(switch_radio_signal, params.getWirelessChimeEnable() == 1);
    }

    @Override
    public void showSwitchRadioCharmEnable(boolean success) {
        dismissLoading();
        // Re-reading the cache makes the switch show the stored value, so if a failed request left
        // the cache unchanged the switch goes back to its old position.
        initStatus();
        if(success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // Callers get RESULT_OK on every exit, whether or not any change succeeded.
        setResult(RESULT_OK);
        super.finish();
    }
}
