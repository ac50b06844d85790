/*
 * Speaker volume screen: the slider starts from the presenter's cached DeviceParams, the label
 * follows it live, and releasing the slider sends the value to the presenter behind a loading
 * indicator. showSetBellVolume hides the loader, shows a toast and reloads the cached value, so
 * slider and label end on what the cache holds.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerBellVolumeComponent;
import com.dormelin.weeye.di.modules.setting.BellVolumeModule;
import com.dormelin.weeye.presenter.setting.BellVolumeContract;
import com.dormelin.weeye.presenter.setting.BellVolumePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class BellVolumeActivity extends BaseActivity implements BellVolumeContract.View {

    @BindView(R.id.sb_volume)
    SeekBar sbVolume;
    @BindView(R.id.tv_volume)
    TextView tvVolume;

    @Inject
    BellVolumePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_volume);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must happen before initData and initStatus, which both call the presenter.
        DaggerBellVolumeComponent.builder().bellVolumeModule(new BellVolumeModule(this)).build()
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
        setTitle(getString(R.string.device_setting_speaker_volume));
        initStatus();
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for every change, including setProgress from initStatus, so the label also
                // tracks values set in code.
                tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending only on release means one request per drag, carrying the final position.
                showLoading();
                presenter.setBellVolume(seekBar.getProgress());
            }
        });
    }

    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // Without cached params the slider and label keep their layout defaults.
        if (deviceParams == null) {
            return;
        }
        int volume = deviceParams.getSpeakVolume();
        tvVolume.setText(String.valueOf(volume));
        sbVolume.setProgress(volume);
    }

    @Override
    public void showSetBellVolume(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        // Reloading from the cache returns the slider to the stored value whenever the presenter
        // left the cache unchanged, for example a dragged 80 shows the old 50 again.
        initStatus();
    }
}
