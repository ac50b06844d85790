/*
 * Plays the installation video for the device's type. A loading hint shows until the presenter
 * answers getFileName with a path or a failure. The presenter is built by hand and its initData
 * may end the screen, so initView runs only when the activity isn't finishing. Video and hint swap
 * visibility: exactly one of them shows once an answer arrives.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.setting.setup.SetupHintContract;
import com.dormelin.weeye.presenter.setting.setup.SetupHintPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Plays the installation video of the device's type, fetched from the cloud.
 */
public class SetupHintActivity extends BaseActivity implements SetupHintContract.View {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private SetupHintPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_hint);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        presenter = new SetupHintPresenter(this);
        initData();
        if (!isFinishing()) {
            initView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Null extras become an empty Bundle before they reach the presenter.
        presenter.initData(this, bundle == null ? new Bundle() : bundle);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_setup_video));
        // The video stays hidden until a path arrives.
        videoView.setVisibility(View.GONE);
        tvHint.setText(R.string.com_device_loading);
        presenter.getFileName();
    }

    @Override
    public void getVideoPathSuccess(String path) {
        // A null path counts as failure, so the hint shows the error text.
        if (path == null) {
            getVideoPathFail();
            return;
        }
        tvHint.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // MediaController gives the user playback controls anchored to the video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(path));
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the failure hint takes over.
        videoView.setOnErrorListener((mp, what, extra) -> {
            getVideoPathFail();
            return true;
        });
        videoView.start();
    }

    @Override
    public void getVideoPathFail() {
        videoView.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(R.string.device_setting_setup_video_fail);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground.
        videoView.pause();
    }
}
