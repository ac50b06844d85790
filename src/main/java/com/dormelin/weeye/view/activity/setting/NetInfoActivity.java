/*
 * Shows a camera's network details and a force-4G switch. onCreate sets the layout, binds the
 * views, injects NetInfoPresenter and passes it the intent extras. initView then picks one of two
 * panels by the camera's device type id and asks the presenter for network info. The presenter
 * answers through showNetInfo, which fills the mini6c Wi-Fi panel, the mini6c 4G panel or the
 * common Wi-Fi panel, and through showSwitchForce4G after a toggle. Switch states that come from
 * data are set while the button is disabled, so the change listener does not send them back to the
 * device.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerNetInfoComponent;
import com.dormelin.weeye.di.modules.setting.NetInfoModule;
import com.dormelin.weeye.presenter.setting.NetInfoContract;
import com.dormelin.weeye.presenter.setting.NetInfoPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class NetInfoActivity extends BaseActivity implements NetInfoContract.View {

    @Inject
    public NetInfoPresenter presenter;

    @BindView(R.id.switch_force_4g)
    SwitchButton switch_force_4g;
    @BindView(R.id.recycler_mode)
    RecyclerView recycler_mode;

    @BindView(R.id.ll_common)
    LinearLayout ll_common;
    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.tv_common_wifi_name)
    TextView tv_common_wifi_name;
    @BindView(R.id.tv_common_wifi_level)
    TextView tv_common_wifi_level;

    @BindView(R.id.ll_mini6c)
    LinearLayout ll_mini6c;
    @BindView(R.id.ll_mini6c_wifi)
    LinearLayout ll_mini6c_wifi;
    @BindView(R.id.tv_mimi6c_wifi_name)
    TextView tv_mimi6c_wifi_name;
    @BindView(R.id.ll_mini6c_wifi_current)
    LinearLayout ll_mini6c_wifi_current;
    @BindView(R.id.tv_mini6c_wifi_level)
    TextView tv_mini6c_wifi_level;

    @BindView(R.id.ll_mini6c_4g)
    LinearLayout ll_mini6c_4g;
    @BindView(R.id.ll_mini6c_4g_current)
    LinearLayout ll_mini6c_4g_current;
    @BindView(R.id.tv_mini6c_4g_phone)
    TextView tv_mini6c_4g_phone;
    @BindView(R.id.tv_mini6c_4g_flow)
    TextView tv_mini6c_4g_flow;
    @BindView(R.id.tv_mini6c_4g_operator)
    TextView tv_mini6c_4g_operator;
    @BindView(R.id.tv_mini6c_4g_level)
    TextView tv_mini6c_4g_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_info);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerNetInfoComponent.builder().netInfoModule(new NetInfoModule(this)).build().inject(this);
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
        setTitle(getString(R.string.device_setting_net_info));
        // A device type id of 7 selects the ll_mini6c panel with the 4G switch; any other value
        // shows ll_common. CameraInfo is read here without a null check, so initData must have
        // supplied it.
        if(presenter.getCameraInfo().getDevTypeID() == 7){
            ll_common.setVisibility(View.GONE);
            ll_mini6c.setVisibility(View.VISIBLE);
        } else {
            ll_common.setVisibility(View.VISIBLE);
            ll_mini6c.setVisibility(View.GONE);
        }

        // Checked sends mode 2 and unchecked sends mode 0. The enabled check skips changes made
        // while the switch is disabled for programmatic updates.
        switch_force_4g.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(buttonView.isEnabled()) {
                showLoading();
                if(isChecked){
                    presenter.switchForce4G(2);
                } else {
                    presenter.switchForce4G(0);
                }
            }
        });
        // The loading state stays until showNetInfo dismisses it.
        showLoading();
        presenter.getNetInfo();
    }

    @Override
    public void showNetInfo(boolean isSuccess) {
        dismissLoading();
        if(isSuccess){
            if(presenter.getCameraInfo().getDevTypeID() == 7){
                // The switch is disabled around setChecked so the listener ignores the change,
                // then enabled again for user input. Mode 2 means checked and any other value
                // means unchecked.
                if (presenter.getDeviceNetInfo().getNetwork_mode_4G() == 2) {
                    switch_force_4g.setEnabled(false);
                    switch_force_4g.setChecked(true);
                    switch_force_4g.setEnabled(true);
                }else {
                    switch_force_4g.setEnabled(false);
                    switch_force_4g.setChecked(false);
                    switch_force_4g.setEnabled(true);
                }
                // Current mode 1 shows the Wi-Fi panel with name and level, so a level of 80
                // displays as "80%". Mode 2 shows the 4G panel with this month's traffic, the
                // operator name and the signal.
                if (presenter.getDeviceNetInfo().getCur_network_mode() == 1) {
                    ll_mini6c_wifi.setVisibility(View.VISIBLE);
                    ll_mini6c_4g.setVisibility(View.GONE);
                    tv_mimi6c_wifi_name.setText(presenter.getDeviceNetInfo().getWifiName());
                    tv_mini6c_wifi_level.setText(presenter.getDeviceNetInfo().getWifi_level() + "%");
                } else if (presenter.getDeviceNetInfo().getCur_network_mode() == 2) {
                    ll_mini6c_wifi.setVisibility(View.GONE);
                    ll_mini6c_4g.setVisibility(View.VISIBLE);

                    // getFlowString formats the byte count for the current month for display.
                    tv_mini6c_4g_flow.setText(CommonUtils.getFlowString(presenter.getDeviceNetInfo().getBytes_for_cur_month()));

                    String[] operators = getResources().getStringArray(R.array.net_info_operator);
                    // The operator value is used directly as an index into net_info_operator, so 0
                    // picks the first entry.
                    tv_mini6c_4g_operator.setText(operators[presenter.getDeviceNetInfo().getOperator()]);

                    tv_mini6c_4g_level.setText(presenter.getDeviceNetInfo().getSignal_4g() + "%");

                } else {
                    presenter.getDeviceNetInfo().getCur_network_mode();
                }
            } else {
                // Other device types show only the Wi-Fi name and level.
                tv_common_wifi_name.setText(presenter.getDeviceNetInfo().getWifiName());
                tv_common_wifi_level.setText(presenter.getDeviceNetInfo().getWifi_level()+"%");
            }
        }else {
            // On failure every panel stays as it was and only a toast is shown.
            showToast(R.string.toast_fail);
        }
    }

    @Override
    public void showSwitchForce4G(boolean isSuccess) {
        dismissLoading();
        if(isSuccess){
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the switch is reset to the last known mode from the presenter, with the
            // button disabled during the change so no new request is sent.
            int mode = presenter.getDeviceNetInfo().getNetwork_mode_4G();
            switch_force_4g.setEnabled(false);
            switch_force_4g.setChecked(mode == 2);
            switch_force_4g.setEnabled(true);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @OnClick({R.id.tv_mimi6c_wifi_name})
    public void onViewClicked() {
    }
}
