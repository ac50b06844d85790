/*
 * Lets the user pick how long the chime stays silent after ringing, using a seek bar whose 0-based
 * positions map to the presenter's 1-based steps. The presenter loads the current value into
 * showSnooze. Dragging asks the presenter for a tip per step. Releasing saves only when the step
 * differs from the last one the chime confirmed. savedProgress keeps that confirmed step, so a
 * failed save can snap the bar back.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeSnoozeComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeSnoozeModule;
import com.dormelin.weeye.presenter.setting.chime.ChimeSnoozeContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeSnoozePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * How long the chime stays silent after it rang: none, 30 minutes, 1 to 4 hours (steps 1 to 6 of the bar).
 */
public class ChimeSnoozeActivity extends BaseActivity implements ChimeSnoozeContract.View {

    @Inject
    ChimeSnoozePresenter presenter;

    private SeekBar seekBar;
    private TextView tvTips;
    /**
     * Holds the 1-based confirmed step and is 0 until showSnooze runs. Because bar+1 is always at
     * least 1, a release before the load always saves.
     */
    private int savedProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_snooze);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerChimeSnoozeComponent.builder().chimeSnoozeModule(new ChimeSnoozeModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
        presenter.getSnooze();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.chime_snooze));
        tvTips = findViewById(R.id.tv_tips);
        seekBar = findViewById(R.id.sb_snooze);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Converts position to step, so position 0 asks for step 1. setProgress in
                // showSnooze also lands here whenever the position changes.
                presenter.getTips(progress + 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Example: bar at 2 gives step 3. When savedProgress is already 3, nothing is sent
                // and no loading appears.
                if (bar.getProgress() + 1 != savedProgress) {
                    showLoading();
                    presenter.saveSnooze(bar.getProgress() + 1);
                }
            }
        });
    }

    @Override
    public void saveSnoozeSuccess() {
        dismissLoading();
        // Only a confirmed save moves the reference value. The bar's current position is taken as
        // the new step.
        savedProgress = seekBar.getProgress() + 1;
        showToast(R.string.toast_set_success);
    }

    @Override
    public void saveSnoozeFailed() {
        dismissLoading();
        showToast(R.string.toast_setting_fail);
        // Restores the bar to the last confirmed step, so the screen never shows a value the chime
        // refused.
        showSnooze(savedProgress);
    }

    @Override
    public void showSnooze(int snoozeProgress) {
        // the presenter counts the steps from 1; 0 is an interval the chime never reported
        savedProgress = Math.max(1, snoozeProgress);
        // Step 4 puts the bar at position 3, and an incoming 0 becomes step 1 at position 0.
        seekBar.setProgress(savedProgress - 1);
    }

    @Override
    public void showTips(String tips) {
        tvTips.setText(tips);
    }
}
