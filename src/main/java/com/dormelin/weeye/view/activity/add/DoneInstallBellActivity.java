package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerDoneInstallBellComponent;
import com.dormelin.weeye.di.modules.add.DoneInstallBellModule;
import com.dormelin.weeye.presenter.add.DoneInstallBellContract;
import com.dormelin.weeye.presenter.add.DoneInstallBellPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * Last step of installing a wired doorbell: power back on at the main switch; then the doorbell's set-up mode.
 */
public class DoneInstallBellActivity extends BaseActivity implements DoneInstallBellContract.View {

    @Inject
    DoneInstallBellPresenter presenter;

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_install_bell);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerDoneInstallBellComponent.builder().doneInstallBellModule(new DoneInstallBellModule(this)).build().inject(this);
        bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        presenter.initData(this, bundle);
        setTitle(getString(R.string.add_install_doorbell));
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            intoNextStep(ConfigWifiActivity.class, bundle, 61);
        } else {
            presenter.clickSoundIcon();
        }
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
            presenter.releasePool();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        ivPlaySound.setImageResource(isOpen ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }
}
