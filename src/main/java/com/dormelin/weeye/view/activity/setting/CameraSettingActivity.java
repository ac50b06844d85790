/*
 * Drives a camera's settings screen: once the presenter is injected, it loads the camera data from
 * the launch extras, and the screen shows, hides and fills its rows from that data. When the
 * device can be controlled, the device parameters are fetched; navigation rows stay blocked until
 * that fetch succeeds. The presenter reports each async result through the contract callbacks, and
 * each of these clears the loading indicator. Results from child screens with request codes 13 and
 * 89 update the screen. The overridden finish always hands the camera data and the close-preview
 * flag back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerCameraSettingComponent;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.presenter.setting.CameraSettingContract;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.EmojiFilter;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.setting.setup.GuideRightPlaceActivity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;

import javax.inject.Inject;

public class CameraSettingActivity extends BaseActivity implements CameraSettingContract.View {

    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    @BindView(R.id.iv_set_device_name)
    ImageView ivSetDeviceName;
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.detection_alarm_line)
    View DetectionAlarmLine;
    @BindView(R.id.switch_alarm_push)
    SwitchButton switchAlarmPush;
    @BindView(R.id.switch_tamper_alarm)
    SwitchButton switchTamperAlarm;
    @BindView(R.id.tv_detection_alarm)
    TextView tvDetectionAlarm;
    @BindView(R.id.layout_face_detection)
    View layoutFaceDetection;
    @BindView(R.id.layout_tamper_alarm)
    View layoutTamperAlarm;
    @BindView(R.id.layout_chrome_cast)
    View layoutChromeCast;
    @BindView(R.id.layout_echo_show)
    View layoutEchoShow;
    @BindView(R.id.layout_sd_card)
    View layoutSdCard;
    @BindView(R.id.layout_cloud)
    RelativeLayout layoutCloud;
    @BindView(R.id.layout_share)
    View layoutShare;
    @BindView(R.id.layout_install_guide)
    View layoutInstallGuide;
    @BindView(R.id.iv_update_red_dot)
    ImageView ivUpdateRedDot;
    @BindView(R.id.layout_advanced_features)
    View layoutAdvancedFeatures;
    @BindView(R.id.layout_power_saving)
    View layoutPowerSaving;


    /**
     * Set by showMotion(info) in initView and read by the detection-alarm click: true means that
     * row opens a single detection page directly instead of the general detection screen.
     */
    private boolean showMotion = false;
    /**
     * Chooses the page opened when showMotion is true: 0 opens MotionActivity, 1 opens
     * PirActivity.
     */
    private int motionType = 0;

    @Inject
    public CameraSettingPresenter presenter;


    /**
     * Confirm handler of the delete dialog; the loading indicator stays up until showDeleteDevice
     * receives the presenter's result.
     */
    private DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
        showLoading();
        presenter.deleteDevice();
    };
    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the status bar setup uses toolbarLayout, and
        // the presenter is injected before initData and initView call it.
        super.onCreate(savedInstanceState);
        CustomUiManager.cameraSettingActivity(this);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerCameraSettingComponent.builder()
                .cameraSettingModule(new CameraSettingModule(this))
                .build()
                .inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();

        // Without extras the presenter is not initialised, and initView then returns early because
        // getCameraInfo() gives null.
        if (null != getIntent().getExtras()) {
            presenter.initData(this, getIntent().getExtras());
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_setting));
        // With no camera data, no listeners are attached and getDeviceParams is never called, so
        // getParamsStatus stays -1 and each row click only starts a fetch.
        if (presenter.getCameraInfo() == null) return;
        int closePush = presenter.getCameraInfo().getClosePush();
        // closePush 0 means push is on, so the switch is checked; the listener maps checked back
        // to 0 and unchecked to 1.
        setSwitch(switchAlarmPush, closePush == 0);
        switchAlarmPush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Acts only while the switch is enabled; the loading indicator is cleared in
            // switchAlarmPush once the presenter answers.
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchAlarmPush(isChecked ? 0 : 1);
            }
        });
        setSwitch(switchTamperAlarm, closePush == 0);
        switchTamperAlarm.setOnCheckedChangeListener((button, flag) -> {

        });

        btnDelete.setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.tip_tips),
                getString(R.string.alert_delete), getString(R.string.com_ok), positiveClick,
                getString(R.string.com_cancel), negativeClick, true));

        // A non-empty relay licence ID hides the SD card row here and also hides power saving in
        // showItemByCapability.
        if(!presenter.getCameraInfo().getRelayLicenseID().isEmpty()){
            layoutSdCard.setVisibility(View.GONE);
        }

        CameraInfo info = presenter.getCameraInfo();
        // Shared users see only the owner's account and serial number, and hideItemIfShare removes
        // every settings group, so the capability filtering and the parameter fetch below never
        // run for them.
        if (!info.isAllowControl()) { // 接受方无设备权限
            findViewById(R.id.layout_share_info).setVisibility(View.VISIBLE);
            TextView tvAccount = (TextView) findViewById(R.id.tv_share_host);
            TextView tvSNNum = (TextView) findViewById(R.id.tv_share_sn);
            tvAccount.setText(info.getUserAccount());
            tvSNNum.setText(info.getSnNum());
            hideItemIfShare();
        } else {
            ((TextView) findViewById(R.id.tv_account)).setText(presenter.getUserInfo().getUserAccount());
            tvDeviceName.setText(info.getDeviceName());
            etDeviceName.setText(info.getDeviceName());
            // Shared-as-friend devices cannot be renamed: the field takes no focus, and tapping it
            // only shows the owner-only toast.
            if (info.isAsFriend()) {
                etDeviceName.setFocusable(false);
            } else {
                etDeviceName.requestFocus();
            }
            etDeviceName.setOnClickListener(v -> {
                if (info.isAsFriend()) {
                    showToast(R.string.toast_owner_modify_nickname);
                } else {
                    // Tapping the name field switches the icon to its confirm state; the tag
                    // "false" marks that state for the icon click handler below.
                    ivSetDeviceName.setImageResource(R.drawable.set_img_ok);
                    ivSetDeviceName.setTag("false");
                }
            });

            ivSetDeviceName.setOnClickListener(v -> {
                // The icon tag tracks the state: "true" means the edit icon is shown, so a tap
                // switches to confirm; "false" means confirm is shown, so a tap switches back to
                // edit and tries to save the trimmed name.
                if (((String) ivSetDeviceName.getTag()).equals("true")) {
                    ivSetDeviceName.setImageResource(R.drawable.set_img_ok);
                    ivSetDeviceName.setTag("false");
                } else {
                    ivSetDeviceName.setImageResource(R.drawable.set_img_edit);
                    ivSetDeviceName.setTag("true");

                    String name = etDeviceName.getText().toString().trim();
                    // Empty or emoji names stop the save, but the icon has already switched back
                    // to edit mode.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_nickname);
                        return;
                    }
                    if (EmojiFilter.containsEmoji(name)) {
                        showToast(getString(R.string.toast_name_format_error));
                        return;
                    }

                    // An unchanged name is reported as saved without calling the presenter; only a
                    // different name starts setNickname, which reports back through
                    // showSetNickname.
                    if (presenter.getCameraInfo().getDeviceName().equals(name)) {
                        etDeviceName.setText(name);
                        etDeviceName.setSelection(name.length());
                        showToast(R.string.device_update_name_success);
                    } else {
                        showLoading();
                        presenter.setNickname(name);
                    }
                }
            });

            if (!info.isUpdateVersion()) {
                ivUpdateRedDot.setVisibility(View.GONE);
            }

            // Example: dcb 0, PIR supported, motion not supported, bcd 0 gives a count of 3, then
            // 3, then 2, then 1, so showMotion is true with motionType 1, and the row is
            // relabelled and opens PirActivity.
            if (showMotion(info)) {
                tvDetectionAlarm.setText(R.string.device_setting_motion_detection);
            }
            // Capability filtering must run before isGroupVisible, because that method reads the
            // visibility of each row to decide whether its group is shown.
            showItemByCapability();
            isGroupVisible();
            getDeviceParams();
        }
    }

    // True when exactly one detection type is supported, so its page is opened directly
    private boolean showMotion(CameraInfo info) {

        if (null != info) {
            // The count starts at 3, or 4 when dcb is positive, and each unsupported PIR, motion
            // or bcd feature takes one away; when both PIR and motion are supported, motionType
            // ends at 0 because the motion check runs second.
            int count = 3;
            if (info.getDcb() > 0) {
                count = 4;
            }
            if (!FenrofenDeviceUtil.isSupportPir(info)) {
                count--;
            } else {
                motionType = 1;
            }
            if (!FenrofenDeviceUtil.isSupportMotion(info)) {
                count--;
            } else {
                motionType = 0;
            }
            if (info.getBcd() <= 0) {
                count--;
            }
            showMotion = count == 1;
            return showMotion;
        }

        return false;
    }

    /**
     * Hides the device info card, the name row, all three groups, the base and advanced features
     * and the firmware row, leaving only the share info block shown in initView.
     */
    private void hideItemIfShare() {
        findViewById(R.id.cv_device_info).setVisibility(View.GONE);
        findViewById(R.id.layout_device_name).setVisibility(View.GONE);
        findViewById(R.id.group1).setVisibility(View.GONE);
        findViewById(R.id.group2).setVisibility(View.GONE);
        findViewById(R.id.group3).setVisibility(View.GONE);
        findViewById(R.id.layout_advanced_features).setVisibility(View.GONE);
        findViewById(R.id.layout_firmware_version).setVisibility(View.GONE);
        findViewById(R.id.layout_base_features).setVisibility(View.GONE);
    }

    private void showItemByCapability() {
        CameraInfo info = presenter.getCameraInfo();
        // Only device type 6 keeps the tamper alarm row.
        if (info.getDevTypeID() != 6) {
            layoutTamperAlarm.setVisibility(View.GONE);
        }

        // When evs is 1, the SD row is kept at this step; otherwise a version of 6 or more hides
        // it unless sd is 1, and older versions hide it only for device type 6. The global SD
        // setting below can still hide it in every case.
        if (info.getEvs() != 1) {
            if (info.getVer() >= 6) {
                if (info.getSd() != 1) {
                    layoutSdCard.setVisibility(View.GONE);
                }
            } else {
                if (info.getDevTypeID() == 6) {
                    layoutSdCard.setVisibility(View.GONE);
                }
            }
        }

        if (CustomUiManager.getSdCardManagerEnable(this) == 0) {
            layoutSdCard.setVisibility(View.GONE);
        }

        boolean isCloudEnable = CustomUiManager.getCloudStorageEnable(this) == 1;
        // Cloud storage needs the app-wide switch on, a positive cst and an owned device; any one
        // failing hides the row.
        if (!isCloudEnable || info.getCst() <= 0 || info.isAsFriend()) {
            layoutCloud.setVisibility(View.GONE);
        }

        if (info.isAsFriend()) {
            layoutShare.setVisibility(View.GONE);
        }

        // Advanced features stay visible if either svc or vec is positive.
        if (info.getSvc() <= 0 && info.getVec() <= 0) {
            layoutAdvancedFeatures.setVisibility(View.GONE);
        }

        boolean isEchoShowEnable = CustomUiManager.getEchoShowEnable(this) == 1;
        if (!isEchoShowEnable || presenter.cameraInfo.getEcs() <= 0) {
            layoutEchoShow.setVisibility(View.GONE);
        }

        boolean isChromeCastEnable = CustomUiManager.getChromeCastEnable(this) == 1;
        if (!isChromeCastEnable || presenter.cameraInfo.getCct() <= 0) {
            layoutChromeCast.setVisibility(View.GONE);
        }

        if (info.getDevTypeID() == 6 || info.getDevTypeID() == 1 || info.getDevTypeID() == 9) {
            layoutInstallGuide.setVisibility(View.GONE);
        }

        if (info.getFcr() <= 0) {
            layoutFaceDetection.setVisibility(View.GONE);
        }

        // Power saving needs a low-power device, esd or afq positive and no relay licence; it is
        // set visible explicitly in the other branch so the row's state is always decided here.
        if ((info.getEsd() <= 0 && info.getAfq() <= 0) || !presenter.isLowPowerDevice() || !TextUtils.isEmpty(info.getRelayLicenseID())) {
            layoutPowerSaving.setVisibility(View.GONE);
        } else {
            layoutPowerSaving.setVisibility(View.VISIBLE);
        }
    }

    private void isGroupVisible() {
        LinearLayout group1 = (LinearLayout) findViewById(R.id.group1);
        LinearLayout group2 = (LinearLayout) findViewById(R.id.group2);
        LinearLayout group3 = (LinearLayout) findViewById(R.id.group3);
        // Each group starts hidden and filterView shows it again only if it finds a visible row,
        // so a group whose rows were all hidden by capability disappears entirely.
        group1.setVisibility(View.GONE);
        group2.setVisibility(View.GONE);
        group3.setVisibility(View.GONE);
        filterView(group1);
        filterView(group2);
        filterView(group3);
    }

    private void filterView(LinearLayout v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            // Children that are TextViews are skipped, so a group holding only TextViews stays
            // hidden.
            if (!(child instanceof TextView)) {
                // With custom UI type 2, rows sit inside a CardView wrapping a LinearLayout of
                // RelativeLayouts; the first visible row has its own first child hidden, and the
                // group is shown. Other CardView children and other layouts check the child's
                // visibility directly.
                if (CustomUiManager.getCustomUiType(this) == 2) {
                    if (child instanceof CardView) {
                        LinearLayout vv = (LinearLayout) (((CardView) child).getChildAt(0));
                        for (int j = 0; j < vv.getChildCount(); j++) {
                            if (vv.getChildAt(j).getVisibility() == View.VISIBLE) {
                                ((RelativeLayout) vv.getChildAt(j)).getChildAt(0).setVisibility(View.GONE);
                                v.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                } else {
                    if (child.getVisibility() == View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gates onViewClicked: only state 1 lets a row open its screen.
     */
    private int getParamsStatus = -1; // -1:未开始 0:获取中 1:获取成功 2:获取失败

    private void getDeviceParams() {
        // Marked as in progress before the request, so clicks made while it runs get the wait
        // toast instead of starting a second fetch.
        getParamsStatus = 0;
        presenter.getDeviceParams();
    }

    @Override
    public void ShowGetDeviceParams(boolean isSuccess) {
        // Dismisses loading even though getDeviceParams itself never shows it; on failure the
        // status 2 makes the next row click retry the fetch.
        dismissLoading();
        if (isSuccess) {
            getParamsStatus = 1;
        } else {
            getParamsStatus = 2;
            showToast(getString(R.string.toast_fail));
        }
    }

    @Override
    public void switchAlarmPush(boolean isSuccess) {
        // The switch stays in its toggled position whether the presenter reports success or
        // failure.
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetNickname(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(R.string.device_update_name_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeleteDevice(boolean isSuccess) {
        // On success the loading indicator is not dismissed because the screen finishes; the
        // status broadcast is posted 500 ms later on a new Handler, after finish has run.
        if (isSuccess) {
            new Handler().postDelayed(() -> {
                Intent intent = new Intent("fenrofen.camera.status_RESH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }, 500);
            finish();
        } else {
            dismissLoading();
            showToast(R.string.toast_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, including the name screen with request
        // code 89.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null && null != data.getExtras()) {
            Bundle bundle = data.getExtras();
            // Request code 13 is the firmware version screen started from onViewClicked; it can
            // report closePreview and change the update flag that drives the red dot.
            if (requestCode == 13) {
                // Stores the flag in the presenter as well, so the result built in finish carries
                // closePreview true and replaces the result set just below with the same value.
                presenter.setClosePreview(bundle.getBoolean("closePreview", false));
                if (presenter.getCameraInfo().isUpdateVersion()) {
                    ivUpdateRedDot.setVisibility(View.VISIBLE);
                } else {
                    ivUpdateRedDot.setVisibility(View.GONE);
                }

                if (bundle.getBoolean("closePreview", false)) {
                    Intent intent = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("closePreview", true);
                    intent.putExtras(bundle1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
        // Checked outside the extras block, so the name screen needs only RESULT_OK and no extras;
        // both name views are refreshed from the presenter's camera data.
        if (requestCode == 89) {
            CameraInfo info = presenter.getCameraInfo();
            if (info != null) {
                tvDeviceName.setText(info.getDeviceName());
                etDeviceName.setText(info.getDeviceName());
            }
        }
    }

    @OnClick({R.id.layout_detection_alarm, R.id.layout_sd_card, R.id.layout_device_info, R.id.layout_firmware_version, R.id.layout_share, R.id.layout_advanced_features, R.id.layout_cloud, R.id.layout_base_features, R.id.layout_echo_show, R.id.layout_chrome_cast, R.id.layout_install_guide, R.id.layout_face_detection, R.id.layout_power_saving, R.id.layout_device_name})
    public void onViewClicked(View view) {
        // Example: a first fetch failed and set status 2, so a tap starts a new fetch, which sets
        // status 0, and shows the wait toast; a second tap during that fetch only shows the toast
        // again.
        if (getParamsStatus == 0) {
            showToast(getString(R.string.toast_wait));
            return;
        } else if (getParamsStatus == 2 || getParamsStatus == -1) {
            getDeviceParams();
            showToast(getString(R.string.toast_wait));
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_detection_alarm:
                // Single-type devices go straight to their page; otherwise the combined detection
                // screen opens, all with request code 65.
                if (showMotion) {
                    if (motionType == 0) {
                        intent.setClass(this, MotionActivity.class);
                        startActivityForResult(intent, 65);
                    } else {
                        intent.setClass(this, PirActivity.class);
                        startActivityForResult(intent, 65);
                    }
                } else {
                    intent.setClass(this, DetectionAlarmActivity.class);
                    startActivityForResult(intent, 65);
                }
                break;
            case R.id.layout_device_name:
                // Renaming is blocked for devices shared as friend, matching the inline name
                // field.
                if (presenter.getCameraInfo().isAsFriend()) {
                    showToast(R.string.toast_owner_modify_nickname);
                } else {
                    intent.setClass(this, DeviceNameActivity.class);
                    startActivityForResult(intent, 89);
                }
                break;
            case R.id.layout_sd_card:
                intent.setClass(this, SdCardActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.layout_cloud:
                intent.setClass(this, CloudStatus2Activity.class);
                // The cloud screen gets the camera data from the SDK user singleton, while the
                // face detection, share and install guide screens get the presenter's copy.
                bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
                break;
            case R.id.layout_device_info:
                intent.setClass(this, DeviceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_firmware_version:
                intent.setClass(this, DeviceVersionActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.layout_face_detection:
                intent.setClass(this, FaceRecognitionChooseActivity.class);
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_share:
                intent.setClass(this, DeviceSettingShareActivity.class);
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_advanced_features:
                intent.setClass(this, AdvancedSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_base_features:
                intent.setClass(this, BasicFeatureActivity.class);
                // The bundle is still empty here, so the base features screen receives no extras
                // from this click.
                intent.putExtras(bundle);
                startActivityForResult(intent, 66);
                break;
            case R.id.layout_echo_show:
                // Echo Show and Chrome Cast rows open help pages in a web view instead of a
                // settings activity.
                CommonWebViewActivity.createWebView(this, "Alexa.html", "EchoShow", 0);
                break;
            case R.id.layout_chrome_cast:
                CommonWebViewActivity.createWebView(this, "Google_Assistant.html", "ChromeCast", 0);
                break;
            case R.id.layout_install_guide:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                start2Activity(GuideRightPlaceActivity.class, bundle);
                break;
            case R.id.layout_power_saving:
                intent.setClass(this, PowerSavingActivity.class);
                startActivityForResult(intent, 88);
                break;
        }
    }

    @Override
    public void finish() {
        // Every way of closing, including after delete and after closePreview, passes through
        // here: the presenter is told first, then the result carries the current camera data and
        // the close-preview flag back to the caller with RESULT_OK.
        presenter.finish();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putBoolean("closePreview", presenter.isClosePreview());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
