/*
 * Shows the device's power source, battery level and estimated remaining time, taken from the
 * presenter's cached device parameters. initView fills the labels from whatever is already cached
 * and then asks the presenter to fetch fresh parameters. A successful ShowGetDeviceParams fills
 * the labels again from the cache. Finishing always sets RESULT_OK for the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerPowerManagerComponent;
import com.dormelin.weeye.di.modules.setting.PowerManagerModule;
import com.dormelin.weeye.presenter.setting.PowerManagerContract;
import com.dormelin.weeye.presenter.setting.PowerManagerPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

public class PowerManageActivity extends BaseActivity implements PowerManagerContract.View {

    @BindView(R.id.tv_power_type)
    TextView tvPowerType;
    @BindView(R.id.tv_battery_percent)
    TextView tvPowerPercent;
    @BindView(R.id.layout_battery_percent)
    View layoutBatteryPercent;
    @BindView(R.id.tv_remaining_day)
    TextView tvRemainingDay;

    @Inject
    PowerManagerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_manage);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        DaggerPowerManagerComponent.builder()
                .powerManagerModule(new PowerManagerModule(this))
                .build().inject(this);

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
        setTitle(getString(R.string.device_setting_power_manager));
        initStatus();
        presenter.getDeviceParams();
    }

    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // Nothing is shown until the presenter has parameters cached; the second call after the
        // fetch covers that case.
        if (deviceParams == null) {
            return;
        }
        int powerType = deviceParams.getPowerType();//电源类型：1.适配器；2.电池；
        String powValue = deviceParams.getBatteryPercent() + "%";
        String typeValue;
        // Type 1 (adapter) hides both the battery row and the remaining-time label. Type 2
        // (battery) hides only the remaining time, and shows 100% when the charge status is 2 and
        // the charging text otherwise. Any other type is labelled battery powered and keeps both
        // the percentage and the remaining time visible.
        switch (powerType) {
            case 1:
                typeValue = getString(R.string.device_setting_wire_power);
                layoutBatteryPercent.setVisibility(View.GONE);
                tvRemainingDay.setVisibility(View.GONE);
                break;
            case 2:
                typeValue = getString(R.string.device_setting_battery_powered);
                tvRemainingDay.setVisibility(View.GONE);
                if ((deviceParams.getChargeStatus()) == 2) {
                    powValue = "100%";
                } else {
                    powValue = getString(R.string.device_charge);
                }
                break;
            default:
                typeValue = getString(R.string.device_setting_battery_powered);
                break;
        }
        tvPowerType.setText(typeValue);
        tvPowerPercent.setText(powValue);
        int remaining = deviceParams.getBatteryRemaining();
        // Chinese symbols use '.' as the decimal separator, so the number looks the same whatever
        // the device locale; the ".0" pattern gives one decimal place and no forced leading zero.
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.CHINA);
        DecimalFormat df = new DecimalFormat(".0", decimalFormatSymbols);
        String valString = getString(R.string.device_setting_power_remain);
        // remaining is in minutes, shown in days
        String value = df.format(remaining / 1440.0f);
        // For example, 2880 minutes gives 2880 / 1440 = 2.0 and the text "2.0", while 720 gives
        // ".5". Zero or negative minutes show "0" rather than a formatted ".0" or a negative
        // value.
        if (remaining > 0) {
            value = String.format(Locale.CHINA, valString, value);
        } else {
            value = String.format(Locale.CHINA, valString, "0");
        }
        tvRemainingDay.setText(value);
    }

    @Override
    public void ShowGetDeviceParams(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every finish, whether or not anything was refreshed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
