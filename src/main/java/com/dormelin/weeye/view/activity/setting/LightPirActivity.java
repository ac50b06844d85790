/*
 * Shows the motion-triggered light settings for a camera, with state and device calls handled by
 * an injected LightPirPresenter. The Dagger component must inject the presenter before initData
 * and initView run. initView picks a layout by camera model. Models 1 and 4 get a switch and a
 * duration picker, and model 4 also gets a level slider when the camera supports multiple levels.
 * Other models get a list of presets. User actions show loading and call the presenter, which
 * reports back through the show* callbacks that redraw and toast the result.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerLightPirComponent;
import com.dormelin.weeye.di.modules.setting.LightPirModule;
import com.dormelin.weeye.presenter.setting.LightPirContract;
import com.dormelin.weeye.presenter.setting.LightPirPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.Locale;

import javax.inject.Inject;

public class LightPirActivity extends BaseActivity implements LightPirContract.View {
    /**
     * Set by the Dagger component in onCreate, before initData uses it.
     */
    @Inject
    LightPirPresenter presenter;

    @BindView(R.id.layout_flight_com)
    View layoutFlightCom;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.sb_motion)
    SwitchButton sb_motion;
    @BindView(R.id.layout_multi_level_pir)
    View layoutMultiLevelPir;
    @BindView(R.id.seek_bar_pir_level)
    SeekBar seekBarPirLevel;
    @BindView(R.id.layout_level_number)
    LinearLayout layout_level_number;
    @BindView(R.id.iv_plv_img)
    ImageView ivPlvImg;
    @BindView(R.id.tv_multi_pir_des)
    TextView tvMultiPirDes;
    @BindView(R.id.tv_seek_level)
    TextView tvSeekLevel;

    @BindView(R.id.ll_detail)
    View ll_detail;
    @BindView(R.id.recycler_iew)
    RecyclerView recyclerView;
    private TimeSetPop pop_duration_time;
    private ItemSelectAdapter itemSelectAdapter;


    /**
     * Number of sensitivity levels. It stays 3 unless a supporting camera reports its own through
     * getPlv, and the slider math below divides by maxLevel - 1.
     */
    private int maxLevel = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_pir);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerLightPirComponent.builder()
                .lightPirModule(new LightPirModule(this))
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
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // Without camera info nothing is wired and both layouts keep their layout-file visibility.
        if (cameraInfo == null) {
            return;
        }
        if (presenter.getFlightCameraModel() == 1 || presenter.getFlightCameraModel() == 4) {
            layoutFlightCom.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            setTitle(getString(R.string.device_setting_light_motion));
            // Changes are forwarded only while the button is enabled; on is sent as 1 and off as
            // 0.
            sb_motion.setOnCheckedChangeListener((button, isOpen) -> {
                if (button.isEnabled()) {
                    showLoading();
                    presenter.switchPirEnable(isOpen ? 1 : 0);
                }
            });
            tv_time.setOnClickListener(view -> {
                showTimePop();
            });
            // The level slider needs both model 4 and camera support for multiple levels.
            if (presenter.getFlightCameraModel() == 4) {
                if (FenrofenDeviceUtil.isSupportMultiLevelPir(cameraInfo)) {
                    layoutMultiLevelPir.setVisibility(View.VISIBLE);
                    if (FenrofenDeviceUtil.isSupportMultiLevelPirImg(cameraInfo)) {
                        ivPlvImg.setVisibility(View.VISIBLE);
                    }
                    maxLevel = cameraInfo.getPlv();
                    tvSeekLevel.setText(maxLevel + "档");
                    tvMultiPirDes.setText(String.format(Locale.CHINA, getString(R.string.device_setting_pir_level_des), maxLevel));
                    initPirLevel();
                    seekBarPirLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // The level is snapped and sent only when the finger lifts, so one
                            // drag makes one request.
                            dealMultiPirLevel(seekBar.getProgress());
                        }
                    });
                }
            } else {
                layoutMultiLevelPir.setVisibility(View.GONE);
            }
            initStatus();
        } else {
            layoutFlightCom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.device_setting_light_delay));
            // Other models use a preset list, and the clicked position goes straight to
            // setPirDuration.
            itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
            recyclerView.setAdapter(itemSelectAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
            itemSelectAdapter.setOnItemClickListener((adapter, view, i) -> {
                showLoading();
                presenter.setPirDuration(i);
            });
        }
    }

    /**
     * Redraws the switch, the detail area and the duration label from the cached params; it does
     * nothing when the cache is null.
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        boolean isOpen = deviceParams.flightParams.getLinkLightingEnable() == 1;
        setSwitch(sb_motion, isOpen);
        // The detail area follows the switch, and the slider is shown only when the switch is on
        // and the camera supports multiple levels.
        if (isOpen) {
            if (FenrofenDeviceUtil.isSupportMultiLevelPir(presenter.getCameraInfo())){
                layoutMultiLevelPir.setVisibility(View.VISIBLE);
            }
            ll_detail.setVisibility(View.VISIBLE);
        } else {
            layoutMultiLevelPir.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);
        }
        int duration = deviceParams.flightParams.getPirDuration();
        // A duration of 0 or less shows the light-not-on text; otherwise it is shown in seconds,
        // so 30 gives 30s.
        if (duration <= 0) {
            tv_time.setText(R.string.device_not_turn_on_light);
        } else {
            tv_time.setText(duration + "s");
        }
    }

    /**
     * Rebuilds the row of numbers under the slider and moves the thumb to the cached level; it
     * does nothing without cached params.
     */
    private void initPirLevel() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        int level = deviceParams.getPirDetLevel();

        layout_level_number.removeAllViews();
        // The first label has no weight, so it sits at the left edge. The rest share the remaining
        // width with weight 1 and end-aligned text, which pushes each number toward its tick.
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.END);
        textView.setText("1");
        textView.setTextColor(getResources().getColor(R.color.font_light));
        layout_level_number.addView(textView);
        for (int i = 0; i < maxLevel - 1; i++) {
            TextView anotherTextView = new TextView(this);
            anotherTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            anotherTextView.setGravity(Gravity.END);
            anotherTextView.setText(String.valueOf(i + 2));
            anotherTextView.setTextColor(getResources().getColor(R.color.font_light));
            layout_level_number.addView(anotherTextView);
        }
        // Integer division: with maxLevel 3, level 2 gives 100/2*1 = 50; with maxLevel 4, level 4
        // gives 33*3 = 99.
        seekBarPirLevel.setProgress(100 / (maxLevel - 1) * (level - 1));
        CommonUtils.setPlvImage(ivPlvImg, maxLevel, level);
    }

    /**
     * Snaps a raw progress to the first level i whose bound 100*i/maxLevel it does not exceed.
     * With maxLevel 3 the bounds are 33, 66 and 100, so progress 50 becomes level 2 and the thumb
     * moves to 50. Only that one level is sent, and a progress above 100 matches no level, so
     * nothing happens.
     */
    private void dealMultiPirLevel(int level) {
        for (int i = 1; i < maxLevel + 1; i++) {
            if (level <= 100 * i / maxLevel) {
                seekBarPirLevel.setProgress(100 / (maxLevel - 1) * (i - 1));
                showLoading();
                presenter.setPirLevel(i);
                CommonUtils.setPlvImage(ivPlvImg, maxLevel, i);
                return;
            }
        }
    }


    @Override
    public void showTimePop() {
        // Built once with the presenter's time list and reused on later opens.
        if (pop_duration_time == null) {
            pop_duration_time = new TimeSetPop(this);
            pop_duration_time.setPicker(presenter.getTimeList());
        }
        if (!pop_duration_time.isShowing()) {
            pop_duration_time.showAtLocation(tv_time, Gravity.BOTTOM, 0, 0);
        }

        // With no cached params the popup still opens, but no selection or new listener is set.
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) {
            return;
        }
        int duration = deviceParams.flightParams.getPirDuration();
        int selectPosition = presenter.getPosition(duration);
        pop_duration_time.setSelectOptions(selectPosition);
        pop_duration_time.setOnoptionsSelectListener((options, option2) -> {
            // Picking the current position sends nothing and just confirms with a success toast.
            if (options == selectPosition) {
                stopProgressDialog();
                showToast(getString(R.string.toast_set_success));
            } else {
                showLoading();
                presenter.setPirDuration(options);
            }
        });
    }

    @Override
    public void showSwitchPirEnable(boolean enable) {
        dismissLoading();
        initStatus();
        if (enable) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSetPirLevel(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            // On failure the slider and image are redrawn from the cache, undoing the snapped
            // position.
            initPirLevel();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetPirDuration(boolean isSuccess) {
        dismissLoading();
        // Flight type 0 redraws the switch layout; otherwise the preset list is refreshed from the
        // presenter.
        if (presenter.getFlightType() == 0) {
            initStatus();
        } else {
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
        }
        if (isSuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void finish() {
        // Reports RESULT_OK however the screen is closed.
        setResult(RESULT_OK);
        super.finish();
    }
}
