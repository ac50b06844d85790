/*
 * Checks the camera's Wi-Fi signal at its spot. It plays the live picture through
 * BasePreviewActivity and rates the signal the player reports. The presenter is built by hand, and
 * the base initData may end the screen, in which case the preview and views are never set up. The
 * refresh button calls the base onRefreshClick. The base class reaches this presenter and its play
 * mode through getPresenter and livePlayMode.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.setting.setup.NetworkDiagnosticContract;
import com.dormelin.weeye.presenter.setting.setup.NetworkDiagnosticPresenter;
import com.dormelin.weeye.view.activity.setting.BasePreviewActivity;

/**
 * Checks the camera's Wi-Fi signal where it is placed: plays its live picture and rates the signal it reports.
 */
public class NetworkDiagnosticActivity extends BasePreviewActivity implements NetworkDiagnosticContract.View {

    /**
     * Inclusive bounds: 60 and above is good, 30 to 59 is fair, and below 30 is weak.
     */
    private static final int GOOD_SIGNAL = 60;
    private static final int FAIR_SIGNAL = 30;

    @BindView(R.id.tv_signal)
    TextView tvSignal;
    @BindView(R.id.tv_signal_des)
    TextView tvSignalDes;

    private NetworkDiagnosticPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_diagnostic);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new NetworkDiagnosticPresenter(this);
        initData(this, getIntent().getExtras());
        if (isFinishing()) {
            return;
        }
        // The preview is prepared before initView fills the text fields.
        initPreview();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_network_diagnostic));
        // A placeholder shows until the first signal report arrives.
        tvSignal.setText("--");
        tvSignalDes.setText(R.string.device_setting_signal_checking);
    }

    @OnClick(R.id.btn_refresh)
    public void onRefreshClicked(View view) {
        onRefreshClick();
    }

    /** The player hands on the signal the device reports as "NN%" (value: its network mode). */
    @Override
    public void setNetworkStrengthView(int value, String ssid) {
        // The base class handles the value first, and this screen then adds its rating.
        super.setNetworkStrengthView(value, ssid);
        // Drops the percent sign and outer spaces, so "72%" becomes 72 and rates good, and "45%"
        // becomes 45 and rates fair.
        int strength = Integer.parseInt(ssid.replace("%", "").trim());
        tvSignal.setText(ssid);
        tvSignalDes.setText(strength >= GOOD_SIGNAL ? R.string.device_setting_signal_good
                : strength >= FAIR_SIGNAL ? R.string.device_setting_signal_fair : R.string.device_setting_signal_weak);
    }

    @Override
    public NetworkDiagnosticPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected PlayVideoMode livePlayMode() {
        // The live preview's mode comes from the presenter.
        return presenter.getPlayVideoMode();
    }
}
