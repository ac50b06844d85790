package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.add.AddPlaySoundContract;

/**
 * A step of adding a device whose instructions are read aloud when the custom UI turns the add-device voice on
 * (the sound icon switches them off and on).
 */
public abstract class AddSoundStepActivity extends AddStepActivity implements AddPlaySoundContract.View {

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    protected abstract AddPlaySoundContract.Presenter soundPresenter();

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
    public void switchSoundIcon(boolean isOpen) {
        ivPlaySound.setImageResource(isOpen ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }
}
