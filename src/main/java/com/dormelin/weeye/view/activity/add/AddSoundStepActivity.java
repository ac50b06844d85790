package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * A step of adding a device whose instructions are read aloud when the custom UI turns the add-device voice on
 * (the sound icon switches them off and on). The step's data is kept across a restart; what the later steps end
 * with ends this step too.
 */
public abstract class AddSoundStepActivity extends BaseActivity implements AddPlaySoundContract.View {

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    /** The step's data: saved, or handed on by the step before. */
    protected Bundle bundle;

    protected abstract AddPlaySoundContract.Presenter soundPresenter();

    /** true: "try again" on the failure screen (back_home 3) comes back to this step. */
    protected boolean isRetryStep() {
        return false;
    }

    protected Bundle readBundle(Bundle savedInstanceState) {
        bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /** Once the presenter holds the step's data. */
    protected void initSound() {
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            soundPresenter().initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            soundPresenter().initSoundIcon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            soundPresenter().releasePool();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isRetryStep() && data != null && data.getExtras() != null && data.getExtras().getInt("back_home") == 3) {
            return;
        }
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
