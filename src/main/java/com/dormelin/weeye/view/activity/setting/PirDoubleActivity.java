/*
 * Shows and changes a camera's dual PIR motion sensor settings: which of the two sensors is on and
 * their sensitivity. Depending on the camera's flight-camera model, it also shows either a light
 * duration entry or the light and siren link switches. The injected presenter holds the camera
 * info and a cached DeviceParams, and the screen draws its icons and switches from that cache.
 * Each user change is sent to the presenter while a loading indicator shows, and the screen
 * redraws from the cache when a showSet callback reports success. The two sensor icons keep their
 * on state in view tags, which the click handlers read to compute the next combined status.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerPirDoubleComponent;
import com.dormelin.weeye.di.modules.setting.PirDoubleModule;
import com.dormelin.weeye.presenter.setting.PirDoubleContract;
import com.dormelin.weeye.presenter.setting.PirDoublePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/**
 * describe：双PIR设置的界面
 *
 */

public class PirDoubleActivity extends BaseActivity implements PirDoubleContract.View {

    @BindView(R.id.img_flight_icon)
    ImageView imgFlightIcon;
    @BindView(R.id.img_pir_left)
    ImageView imgPirLeft;
    @BindView(R.id.img_pir_right)
    ImageView imgPirRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_double_pir)
    View layoutDoublePir;

    @Inject
    PirDoublePresenter presenter;

    private ItemSelectAdapter itemSelectAdapter;

    @BindView(R.id.tv_light_duration)
    TextView tv_light_duration;
    @BindView(R.id.layout_light_duration)
    View layoutLightDuration;

    /**
     * Starts at 2, so the light-motion case is assumed until initView reads the real model.
     */
    private int flightCameraModel = 2;
    @BindView(R.id.layout_flight_4t)
    View layoutFlight4t;
    @BindView(R.id.switch_link_light)
    SwitchButton switchLinkLight;
    @BindView(R.id.switch_link_siren)
    SwitchButton switchLinkSiren;
    @BindView(R.id.layout_flight_3t)
    View layoutFlight3t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir_double);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData and initView, which both call the presenter.
        // initData runs first so the presenter is set up from the intent extras before initView
        // asks it for camera info and cached parameters.
        DaggerPirDoubleComponent.builder().pirDoubleModule(new PirDoubleModule(this)).build().inject(this);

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

        // Model 3 gets the 3T layout with link switches and model 2 the 4T layout with the light
        // duration row. Any other value sets no title and leaves the layouts as inflated.
        flightCameraModel = FenrofenDeviceUtil.getFlightCameraModel(presenter.getCameraInfo());
        if (flightCameraModel == 3) {
            setTitle(getString(R.string.device_setting_motion_detection));
            imgFlightIcon.setImageResource(R.drawable.image_pir_flight_3t);
            layoutLightDuration.setVisibility(View.GONE);
            layoutFlight4t.setVisibility(View.GONE);
            layoutFlight3t.setVisibility(View.VISIBLE);
            // Only an enabled switch sends a request, passing its checked state as 1 or 0.
            // init3TStatus redraws both switches once the presenter reports success.
            switchLinkLight.setOnCheckedChangeListener((compoundButton, b) -> {
                if (compoundButton.isEnabled()) {
                    showLoading();
                    presenter.setLinkLightOn(b ? 1 : 0);
                }
            });
            switchLinkSiren.setOnCheckedChangeListener((compoundButton, b) -> {
                if (compoundButton.isEnabled()) {
                    showLoading();
                    presenter.setLinkSiren(b ? 1 : 0);
                }
            });
            init3TStatus();
        } else if (flightCameraModel == 2) {
            setTitle(getString(R.string.device_setting_light_motion));
            imgFlightIcon.setImageResource(R.drawable.image_pir_flight_4t);
            layoutLightDuration.setVisibility(View.VISIBLE);
            layoutFlight4t.setVisibility(View.VISIBLE);
            layoutFlight3t.setVisibility(View.GONE);
        }
        // Runs for every model, so the sensor icons and the light duration text are set even when
        // the duration row is hidden.
        initStatus();

        // The adapter is built with the presenter's current setting item and then filled with the
        // full list. A tap sends the chosen item to the presenter as the new sensitivity.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());

        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            presenter.setPirSensitivity(adapter.getItem(position));
        });
    }

    private void init3TStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // With no cached parameters, the switches keep whatever state they already show.
        if (null == deviceParams) return;
        setSwitch(switchLinkLight, deviceParams.flightParams.getLinkLightingEnable() == 1);
        setSwitch(switchLinkSiren, deviceParams.flightParams.getLinkSirenEnable() == 1);
    }

    /**
     * 根据当前状态更新ICON
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // If the cache is empty, no tags are set, so sensor taps only hide the loading indicator.
        if (null == deviceParams) return;
        // Status 0 means both sensors are off, 1 means left only, 2 means right only and 3 means
        // both. Any other value changes no icon or tag. A sensitivity above zero picks the high
        // icon for each active sensor, and zero or below picks the low one.
        int doublePirStatus = deviceParams.getDoublePirStatus();
        int pirDetSensitivity = deviceParams.getPirDetSensitivity();
        if (doublePirStatus == 0) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            // Tags hold 1 for on and 0 for off. The click handlers build the next status from
            // them, so they must match the drawn icons.
            imgPirLeft.setTag(0);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 1) {
            if (pirDetSensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
            }
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(1);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 2) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            if (pirDetSensitivity > 0) {
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(0);
            imgPirRight.setTag(1);
        } else if (doublePirStatus == 3) {
            if (pirDetSensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(1);
            imgPirRight.setTag(1);
        }

        // The presenter turns the cached PIR duration into the label shown in the light duration
        // row.
        tv_light_duration.setText(presenter.getLightDurationName(deviceParams.flightParams.getPirDuration()));
    }

    @Override
    public void showSetDoublePir(boolean isSuccess) {
        // Success redraws from the cache. Failure leaves icons and tags at their old state, so the
        // next tap is computed from that state.
        dismissLoading();
        if (isSuccess) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetPirSensitivity(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            initStatus();
            // The adapter is given the presenter's new selected item, and the list is redrawn so
            // the selection mark moves.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkLightOn(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            // Success redraws both switches from the cached flight parameters. Failure leaves them
            // as the user set them.
            init3TStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkSiren(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            init3TStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @OnClick({R.id.img_pir_left, R.id.img_pir_right, R.id.layout_light_duration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_pir_left:
                showLoading();
                onDoublePirLeftClick();
                break;
            case R.id.img_pir_right:
                showLoading();
                onDoublePirRightClick();
                break;
            case R.id.layout_light_duration:
                // Opens the light duration screen with this camera's info and type 1. Request code
                // 1 comes back through onActivityResult.
                Intent intent = new Intent(PirDoubleActivity.this, LightPirActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 左边pir被点击
     */
    private void onDoublePirLeftClick() {
        // The tags stay null until initStatus has drawn a status from 0 to 3, so the tap is
        // dropped and the loading indicator hidden.
        if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) {
            dismissLoading();
            return;
        }
        int leftStatus = (int) imgPirLeft.getTag();
        int rightStatus = (int) imgPirRight.getTag();
        // Toggles the left sensor and keeps the right one, with left counting as 1 and right as 2.
        // For example, right only (2) becomes 3, left only (1) becomes 0, and both (3) becomes 2.
        if (leftStatus == 0) {
            if (rightStatus == 0) {
                //两个都不开
                presenter.setDoublePir(1);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (rightStatus == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(2);
            }
        }
    }

    /**
     * 右边pir被点击
     */
    private void onDoublePirRightClick() {
        if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) {
            dismissLoading();
            return;
        }
        int leftStatus = (int) imgPirLeft.getTag();
        int rightStatus = (int) imgPirRight.getTag();
        // Mirrors the left handler but toggles the right sensor. Both off gives 2, left only (1)
        // gives 3, right only (2) gives 0, and both (3) gives 1.
        if (rightStatus == 0) {
            if (leftStatus == 0) {
                //两个都不开
                presenter.setDoublePir(2);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (leftStatus == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every request and result code, including a cancel, leads to a redraw. The light duration
        // label is rebuilt from whatever the presenter's cache holds on return.
        super.onActivityResult(requestCode, resultCode, data);
        //选择补光灯时长
        initStatus();
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK to the screen that opened this one, whether or
        // not a setting was changed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
