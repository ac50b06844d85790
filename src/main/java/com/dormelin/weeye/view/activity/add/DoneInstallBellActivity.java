/*
 * Shows the final step of wiring a doorbell and sends Next to ConfigWifiActivity with request code
 * 61, while the sound icon goes to the presenter. onCreate injects the presenter before handing it
 * the bundle, then sets the title and calls initSound, which needs the presenter's data. Apart
 * from the title, the screen has no code that fills its text.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerDoneInstallBellComponent;
import com.dormelin.weeye.di.modules.add.DoneInstallBellModule;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.presenter.add.DoneInstallBellContract;
import com.dormelin.weeye.presenter.add.DoneInstallBellPresenter;

import javax.inject.Inject;

/**
 * Last step of installing a wired doorbell: power back on at the main switch; then the doorbell's set-up mode.
 */
public class DoneInstallBellActivity extends AddSoundStepActivity implements DoneInstallBellContract.View {

    @Inject
    DoneInstallBellPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_install_bell);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerDoneInstallBellComponent.builder().doneInstallBellModule(new DoneInstallBellModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        setTitle(getString(R.string.add_install_doorbell));
        initSound();
    }

    @Override
    protected AddPlaySoundContract.Presenter soundPresenter() {
        return presenter;
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_next) {
            // The activity's bundle is handed on unchanged, and a RESULT_OK from the set-up-mode
            // step finishes this screen through AddStepActivity.
            intoNextStep(ConfigWifiActivity.class, bundle, 61);
        } else {
            presenter.clickSoundIcon();
        }
    }
}
