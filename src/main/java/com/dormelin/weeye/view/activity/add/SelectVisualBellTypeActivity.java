/*
 * Lets the user say which chime the doorbell rings. The wired choice goes straight to the
 * bell-type list; the wireless choice goes through the presenter, which calls back showDialog. The
 * presenter is injected and filled before the title is set and sound playback is prepared.
 * onResume refreshes the playback state each time the screen comes back, and onDestroy releases
 * the presenter's pool before the base class tears the activity down.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerSelectVisualBellTypeComponent;
import com.dormelin.weeye.di.modules.add.SelectVisualBellTypeModule;
import com.dormelin.weeye.presenter.add.SelectVisualBellTypeContract;
import com.dormelin.weeye.presenter.add.SelectVisualBellTypePresenter;
import com.dormelin.weeye.util.CommonUtils;

import javax.inject.Inject;

/**
 * What rings when the video doorbell is pressed: a wireless chime (nothing to wire: on to the doorbell's set-up) or
 * the home's wired chime (the installation guide).
 */
public class SelectVisualBellTypeActivity extends AddStepActivity implements SelectVisualBellTypeContract.View {

    @Inject
    SelectVisualBellTypePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_visual_bell_type);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerSelectVisualBellTypeComponent.builder().selectVisualBellTypeModule(new SelectVisualBellTypeModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        setTitle(getString(R.string.add_install_doorbell));
        presenter.initSoundPlay();
    }

    @OnClick({R.id.layout_wireless_bell, R.id.layout_mechanical_bell})
    public void onViewClicked(View view) {
        // Only the two bound layouts reach this method, so any id other than the wireless one is
        // the wired choice.
        if (view.getId() == R.id.layout_wireless_bell) {
            presenter.clickWirelessBell();
        } else {
            intoNextStep(SelectBellTypeActivity.class, bundle, 62);
        }
    }

    @Override
    public void showDialog() {
        // Both buttons dismiss the dialog and stop playback, so nothing keeps sounding on the next
        // screen; only the confirming button moves on to ConfigWifiActivity.
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.add_wireless_bell_tip), getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    presenter.stopPlay();
                    intoNextStep(ConfigWifiActivity.class, bundle, 61);
                }, getString(R.string.com_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.stopPlay();
                }, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initPlayStatus();
    }

    @Override
    protected void onDestroy() {
        // The pool is released before super.onDestroy, while the presenter is still in use by a
        // live activity.
        presenter.releasePool();
        super.onDestroy();
    }
}
