/*
 * Runs the device-search step. It shows a round progress bar whose maximum is the presenter's
 * search time, starts the presenter's search, and lets the presenter drive the screen through the
 * View callbacks for status text, progress, the sound icon and the next screens. Data comes from
 * the saved state if there is one, else from the intent extras, else from an empty bundle. Device
 * type 1 skips the search and moves straight on to the NVR result screen. Results of the screens
 * started from here are passed up unchanged, and this step then finishes.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerSmartWiFiComponent;
import com.dormelin.weeye.di.modules.add.SmartWiFiModule;
import com.dormelin.weeye.presenter.add.SmartWiFiContract;
import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import javax.inject.Inject;

/**
 * Waits for the new device to join the Wi-Fi and announce itself, adds it, then lists what was found
 * (or tells that nothing was). An NVR, wired to the network, goes straight to its own search.
 */
public class SmartWiFiActivity extends BaseActivity implements SmartWiFiContract.View {

    @Inject
    SmartWiFiPresenter presenter;

    @BindView(R.id.round_progress)
    RoundProgressBar roundProgress;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_wifi);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSmartWiFiComponent.builder().smartWiFiModule(new SmartWiFiModule(this)).build().inject(this);
        // A restored state takes precedence over the intent extras, and the empty bundle means
        // initData is never handed null.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle == null ? new Bundle() : bundle);
        initView();
        // For type 1 the receiver is not registered and no search is started; initView has already
        // run, so the bar shows zero.
        if (presenter.getDeviceTypeID() == 1) {
            goAddNvrResultActivity(presenter.getBundle());
            return;
        }
        presenter.registP2PAllReadyReceiver();
        presenter.initSearchDeviceParams();
        presenter.startSearchDevice();
        // A voice setting of 1 turns the spoken guide on. Any other value hides the sound icon,
        // and onResume and onPause then skip their sound calls.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_connecting));
        // The bar's maximum equals the presenter's search time, so setRoundProgress takes values
        // in the same units the presenter counts in.
        roundProgress.setMax(SmartWiFiPresenter.SEARCH_MAX_TIME);
        setRoundProgress(0);
    }

    @OnClick(R.id.iv_play_sound)
    public void onSoundClicked() {
        presenter.clickSoundIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            // The pool is released each time the screen leaves the foreground, and onResume calls
            // initSoundIcon again when it returns.
            presenter.releasePool();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into outState, and onCreate reads that back ahead of
        // the intent extras.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to stop before the receiver is unregistered and before the base
        // class tears the activity down.
        presenter.activityFinish();
        presenter.unRegistP2PAllReadyReceiver();
        super.onDestroy();
    }

    /** Whatever the found-device or failure screens end with ends this step too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        ivPlaySound.setImageResource(isOpen ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }

    @Override
    public void findDevice() {
        tvStatus.setText(R.string.add_smart_found);
    }

    @Override
    public void goSearchDeviceActivity(Bundle bundle) {
        intoNextStep(SearchDeviceActivity.class, bundle, 37);
    }

    @Override
    public void goAddNvrResultActivity(Bundle bundle) {
        intoNextStep(AddNvrResultActivity.class, bundle, 38);
    }

    @Override
    public void goSearchDeviceFailedActivity(Bundle bundle) {
        intoNextStep(SearchDeviceFailedActivity.class, bundle, 36);
    }

    /** A device was added: the device list shows it. */
    @Override
    public void initDevice() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
    }

    /** A device was added: the set-up's statistics go to the cloud. */
    @Override
    public void registerCloud() {
        StatInterface.getInstance().reportData();
    }

    @Override
    public void setRoundProgress(int progress) {
        roundProgress.setProgress(progress);
        // The percentage uses integer arithmetic with the multiplication first. If SEARCH_MAX_TIME
        // were 120, progress 30 would show 30 * 100 / 120 = 25, and progress 1 would show 0.
        tvProgress.setText(getString(R.string.add_smart_progress, progress * 100 / SmartWiFiPresenter.SEARCH_MAX_TIME));
    }

    @Override
    public int getRoundProgress() {
        // Reads the value back from the bar, so the bar itself holds the current progress.
        return roundProgress.getProgress();
    }
}
