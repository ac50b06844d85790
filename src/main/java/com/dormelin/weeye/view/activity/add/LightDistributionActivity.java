/*
 * Shows one step of adding a device: a description of how the indicator light should behave, a
 * confirmation box and a next button. The Dagger component supplies the presenter, which is filled
 * from the saved state or the starting bundle before the view is set up, so initView can ask it
 * for the device and distribution types. The next button is enabled or disabled as the box is
 * ticked or cleared. A click hands over to the presenter, which calls back goApConnectActivity
 * with the bundle for the access-point step.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerLightDistributionComponent;
import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.presenter.add.LightDistributionContract;
import com.dormelin.weeye.presenter.add.LightDistributionPresenter;

import javax.inject.Inject;

/**
 * Set-up by the indicator light: once the light flashes quickly the device opens its access point; then the
 * access-point step.
 */
public class LightDistributionActivity extends AddStepActivity implements LightDistributionContract.View {

    @Inject
    LightDistributionPresenter presenter;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.cb_confirm)
    CheckBox cbConfirm;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_distribution);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData, which is called on the injected presenter; the
        // module is handed this activity.
        DaggerLightDistributionComponent.builder().lightDistributionModule(new LightDistributionModule(this)).build().inject(this);
        // The presenter must hold its data before initView reads the types from it.
        presenter.initData(this, readBundle(savedInstanceState));
        initView();
    }

    @Override
    public void initView() {
        // Device type 8 gets the add_flight_camera title; every other type gets the light set-up
        // title.
        setTitle(getString(presenter.getDeviceTypeId() == 8 ? R.string.add_flight_camera : R.string.add_light_title));
        // Distribution type 3 shows the slow-flash description; any other value shows the default
        // one.
        tvDes.setText(presenter.getDistributionType() == 3 ? R.string.add_light_slow_des : R.string.add_light_des);
        cbConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> tvNext.setEnabled(isChecked));
    }

    @OnClick(R.id.tv_next)
    public void onNextClicked() {
        presenter.goApActivity();
    }

    @Override
    public void goApConnectActivity(Bundle bundle) {
        intoNextStep(ApConnectActivity.class, bundle, 0);
    }
}
