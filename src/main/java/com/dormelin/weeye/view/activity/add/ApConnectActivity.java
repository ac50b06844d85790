/*
 * Drives the access-point step of adding a device. The screen shows an animated sketch, and a tap
 * on the next button goes to the injected presenter, which calls back through the contract methods
 * to open Wi-Fi settings and to switch the status area between loading, success, failed and idle.
 * The presenter is built and given saved state or intent extras in onCreate, before any view setup
 * reads from it. Returning from Wi-Fi settings (request 0) asks the presenter to set up the AP
 * connection, and a failure shows a retry dialog that is reused. Sound features run only while the
 * add-device voice setting is 1.
 */
package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerApConnectComponent;
import com.dormelin.weeye.di.modules.add.ApConnectModule;
import com.dormelin.weeye.presenter.add.ApConnectContract;
import com.dormelin.weeye.presenter.add.ApConnectPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomDialog;

import javax.inject.Inject;

public class ApConnectActivity extends BaseActivity implements ApConnectContract.View {

    @Inject
    ApConnectPresenter presenter;

    @BindView(R.id.sdv_sketch)
    public SimpleDraweeView sdvSketch;

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    @BindView(R.id.tv_des)
    public TextView tvDes;

    @BindView(R.id.loading_dialog_img)
    ProgressBar loadingDialogImg;
    /**
     * Spins a full turn about the view's own centre (0.5, 0.5 relative to itself); showLoadView
     * starts it on the progress bar.
     */
    RotateAnimation loadAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    @BindView(R.id.loading_ok_img)
    ImageView loadingOkImg;

    @BindView(R.id.loading_failed_img)
    ImageView loadingFailedImg;

    @BindView(R.id.pps_next)
    TextView ppsNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        // Binding comes first so the bound views exist before any later step touches them.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection fills presenter, and every presenter call below depends on this having run.
        DaggerApConnectComponent.builder().apConnectModule(new ApConnectModule(this)).build().inject(this);
        // A recreated activity restores from its saved bundle; a fresh start reads the launching
        // intent's extras instead.
        presenter.initData(this, null == savedInstanceState ? getIntent().getExtras() : savedInstanceState);
        // Runs after initData because choosing the sketch reads the presenter's source app.
        initView();

        // With the voice setting at any value other than 1, the sound icon is hidden and no sound
        // is prepared; the same check guards playSound, onResume and onPause.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_configuration_ap_title));
        initSimpleDraweeView();
    }

    public void initSimpleDraweeView() {
        Uri uri;
        String appName = presenter.getSourceApp();

        // Source app "3" gets the alternate animated sketch, and each STRN_ in the description
        // text is replaced by another prefix; null or any other value gets the default sketch and
        // leaves the text unchanged.
        if (appName != null && "3".equals(appName)) {
            uri = Uri.parse("res://" + getPackageName() + "/2131623945");
            String tip = tvDes.getText().toString();
            tvDes.setText(tip.replace("STRN_", "GOCLEVER-"));
        } else {
            uri = Uri.parse("res://" + getPackageName() + "/2131623944");
        }

        // Auto-play starts the animated image as soon as it loads, with no further call needed.
        AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)  //设置自动播放动画
                .setUri(uri)
                .build();
        sdvSketch.setController(mDraweeController);
    }

    @OnClick(R.id.pps_next)
    public void goWifiSettingActivity() {
        presenter.clickNext();
    }

    @OnClick(R.id.tv_help)
    public void goHelp() {
        start2Activity(APHelpActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 comes back from the Wi-Fi settings screen opened by goWifiSetting; whatever
        // the result code, the presenter is asked to set up the AP connection.
        if (requestCode == 0) {
            presenter.setApConnect();
        } else if (requestCode == 35) {
            if (Activity.RESULT_OK == resultCode) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @OnClick(R.id.iv_play_sound)
    public void playSound() {
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.clickSoundIcon();
        }
    }

    @Override
    public void finish() {
        // Releasing the presenter's handler here covers every way the screen finishes, including
        // the request 35 path.
        super.finish();
        presenter.releaseHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sound icon is refreshed on each resume, and onPause releases the presenter's pool,
        // so both are tied to the screen being in front.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundIcon();
        }
        // Logs a statistics event each time the screen comes to the front.
        StatInterface.getInstance().addData(null, "020901");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }
    }

    @Override
    public void switchSoundIcon(boolean isSoundOn) {
        if (isSoundOn) {
            ivPlaySound.setImageResource(R.mipmap.sound_img_on);
        } else {
            ivPlaySound.setImageResource(R.mipmap.sound_img_off);
        }
    }

    /**
     * 找不到设备, 是否重新配置.
     */
    private CustomDialog customDialog;

    /**
     * Wired to the dialog's first button, which showConnectFailed labels as cancel: it only
     * returns the screen to its idle state with the next button showing.
     */
    private DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
        resetConnect();
    };

    /**
     * Wired to the second button, which showConnectFailed labels as try again: it asks the
     * presenter to set up the AP connection once more.
     */
    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
        dialog.dismiss();
        presenter.setApConnect();
    };

    /**
     * Builds the dialog but does not show it. A null button label leaves that button out, the last
     * flag sets both back-key and outside-touch cancelling, and any exception while building
     * yields null.
     */
    public CustomDialog showDlg(Context context, String title, String strMessage, String strPositiveButton, DialogInterface.OnClickListener positiveButtonClickListener, String strNegativeButton, DialogInterface.OnClickListener negativeButtonClickListener, boolean bMessageViewCentered) {
        try {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
            customBuilder.setTitle(title).setMessage(strMessage);
            if (strPositiveButton != null) {
                customBuilder.setPositiveButton(strPositiveButton, positiveButtonClickListener);
            }
            if (strNegativeButton != null) {
                customBuilder.setNegativeButton(strNegativeButton, negativeButtonClickListener);
            }
            CustomDialog dialog = customBuilder.create();

            dialog.setCancelable(bMessageViewCentered);
            dialog.setCanceledOnTouchOutside(bMessageViewCentered);

            // The tip text and its click handler are set on the builder after create; tapping the
            // message opens DeviceStatusHelpActivity through messageClick.
            customBuilder.setMessageTips(this.getString(R.string.alert_found_tips));
            customBuilder.setMessageClick(messageClick);
            return dialog;
        } catch (Exception e) {
        }
        return null;
    }

    private View.OnClickListener messageClick = view -> startActivity(new Intent(this, DeviceStatusHelpActivity.class));

    @Override
    public void showLoadView() {
        // Loading state: only the spinning progress bar shows, and the next button stays hidden
        // until resetConnect brings it back.
        loadingDialogImg.setVisibility(View.VISIBLE);
        loadingDialogImg.startAnimation(loadAnimation);
        loadingOkImg.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);
        ppsNext.setVisibility(View.GONE);
    }

    @Override
    public void resetConnect() {
        // Idle state: all three status images are hidden and the next button shows again.
        loadingDialogImg.setVisibility(View.GONE);
        loadingOkImg.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);
        ppsNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectSuccess() {
        loadingDialogImg.setVisibility(View.GONE);
        ppsNext.setVisibility(View.GONE);
        loadingFailedImg.setVisibility(View.GONE);
        loadingOkImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectFailed() {
        // Resets first so the next button is back in place behind the dialog. The dialog is built
        // on the first failure and shown again as it is on later ones.
        resetConnect();
        if (null == customDialog) {
            customDialog = this.showDlg(this, getString(R.string.alert_device_not_found), getString(R.string.alert_null_search),
                    getString(R.string.com_cancel), positiveClick,
                    getString(R.string.add_try_again), negativeClick,
                    false);
            customDialog.show();
        } else {
            customDialog.show();
        }
    }

    @Override
    public void goWifiSetting() {
        // Opens the system Wi-Fi settings with request code 0, which onActivityResult answers.
        Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivityForResult(wifiIntent, 0);
    }
}
