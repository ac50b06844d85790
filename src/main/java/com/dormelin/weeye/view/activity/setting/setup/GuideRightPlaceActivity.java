/*
 * Shows where to place the camera, with a picture, a title and a spoken guide, and links to the
 * signal check and the installation video. The presenter is built by hand. Its initData may end
 * the screen, so initView runs only when the activity isn't finishing. Guide sound resources are
 * set up in onResume and released in onPause, so they exist only while the screen is in front.
 * Both linked screens receive this screen's extras unchanged.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.setting.setup.GuideRightPlaceContract;
import com.dormelin.weeye.presenter.setting.setup.GuideRightPlacePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Where to place the camera (picture and spoken guide); from here the signal at that place can be checked
 * (NetworkDiagnosticActivity) and the installation video watched (SetupHintActivity).
 */
public class GuideRightPlaceActivity extends BaseActivity implements GuideRightPlaceContract.View {

    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_guide_title)
    TextView tvGuideTitle;
    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    private GuideRightPlacePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_right_place);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new GuideRightPlacePresenter(this);
        initData();
        // When initData led to finish(), for example through finishActivity, filling the views is
        // skipped.
        if (!isFinishing()) {
            initView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Null extras become an empty Bundle, so the presenter never sees null.
        presenter.initData(this, bundle == null ? new Bundle() : bundle);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_camera_install_guide));
        // initGuideRes has to run before the getters. Only index 0 of the image list and the title
        // array is used, so both need at least one entry.
        presenter.initGuideRes();
        ivGuide.setImageResource(presenter.getImgList().get(0));
        tvGuideTitle.setText(presenter.getDesTitleArray()[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set up again on every resume because onPause releases it.
        presenter.initSoundPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.releasePool();
    }

    @OnClick({R.id.iv_play_sound, R.id.tv_network_diagnostic, R.id.tv_setup_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
            case R.id.tv_network_diagnostic:
                start2Activity(NetworkDiagnosticActivity.class, getIntent().getExtras());
                break;
            // The default branch covers tv_setup_video, the only other id in @OnClick.
            default:
                start2Activity(SetupHintActivity.class, getIntent().getExtras());
                break;
        }
    }

    @Override
    public void switchSoundIcon(boolean b) {
        // true shows the "on" icon and false the "off" icon. The presenter passes the state after
        // clickSoundIcon.
        ivPlaySound.setImageResource(b ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
