/*
 * Shows a doorbell-install preparation screen. It hands the launching intent's extras, or the
 * saved state on recreation, to an injected presenter, which drives a sound toggle and calls back
 * through switchSoundIcon. The next-step button launches GuideInstallBellActivity with the same
 * extras. onResume asks the presenter to refresh the icon and onPause calls releasePool, so sound
 * handling is tied to the visible period. A RESULT_OK coming back from a launched screen is passed
 * to this screen's caller and closes it, so the flow unwinds in one step.
 */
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
import com.dormelin.weeye.di.components.add.DaggerPrepInstallBellComponent;
import com.dormelin.weeye.di.modules.add.PrepInstallBellModule;
import com.dormelin.weeye.presenter.add.PrepInstallBellContract;
import com.dormelin.weeye.presenter.add.PrepInstallBellPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class PrepInstallBellActivity extends BaseActivity implements PrepInstallBellContract.View {


    @Inject
    PrepInstallBellPresenter presenter;
    @BindView(R.id.iv_sound_img)
    ImageView iv_sound_img;

    /**
     * Intent extras captured in initData; getExtras gives null when the activity was started
     * without extras, and the value is forwarded to the next step as it is.
     */
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_install_bell);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // presenter stays null until inject(this) runs, so injection must precede every presenter
        // call below.
        DaggerPrepInstallBellComponent.builder()
                .prepInstallBellModule(new PrepInstallBellModule(this))
                .build().inject(this);

        // initData must run first because the next line reads the bundle field; on a fresh start
        // the extras go to the presenter, on recreation the saved state replaces them.
        initData();
        presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
        initView();
        presenter.initSoundPlay();

    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_install_doorbell));
    }

    @OnClick({R.id.iv_sound_img, R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sound_img:
                presenter.clickSoundIcon();
                break;
            case R.id.next_step:
                // Request code 64 is the one matched in onActivityResult.
                start2ActivityForResult(GuideInstallBellActivity.class, bundle, 64);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch passes RESULT_OK and its data up, then finishes; any other result code
        // leaves this screen open.
        switch (requestCode) {
            case 64:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.initSoundIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.releasePool();
    }

    /**
     * Called by the presenter; isOpen picks the on or off image.
     */
    @Override
    public void switchSoundIcon(boolean isOpen) {
        if (isOpen) {
            iv_sound_img.setImageResource(R.mipmap.sound_img_on);
        } else {
            iv_sound_img.setImageResource(R.mipmap.sound_img_off);
        }
    }
}
