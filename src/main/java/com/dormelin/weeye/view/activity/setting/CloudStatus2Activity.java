/*
 * Shows one camera's cloud-storage subscription state and lets the user start a free trial, enter
 * an activation code, buy or renew a plan, open orders, or switch cloud upload on and off. The
 * camera and an optional device controller arrive as intent extras. initView fetches
 * CloudServiceInfo, and updateCloudStatus renders one of four states held in cloudStatus; only the
 * activated state reads device parameters for the upload switch. Server callbacks either check
 * that the activity is still alive before touching views, or post messages to mHandler, which
 * updates the views. Trial, activation and successful payment each set cloudStatus to 3 and
 * refetch the service info after a 5-second delay.
 */
package com.dormelin.weeye.view.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CloudStatus2Activity extends BaseActivity {

    /**
     * Camera whose service is shown. It is read from the "cameraInfo" extra, its cloud status is
     * set to 3 locally after a trial, activation or payment, and finish hands it back to the
     * caller.
     */
    private CameraInfo mCameraInfo;
    /**
     * Kept in a field so that the activation dialog's positive-button lambda can read the typed
     * code back from it.
     */
    private CustomInputDialog customInputDialog;

    @BindView(R.id.iv_cloud_status)
    ImageView iv_cloud_status;
    @BindView(R.id.tv_cloud_status)
    TextView tv_cloud_status;
    @BindView(R.id.tv_cloud_operation)
    TextView tv_cloud_operation;
    @BindView(R.id.tv_activation)
    TextView tv_activation;
    @BindView(R.id.tv_or)
    TextView tv_or;
    @BindView(R.id.tv_buy_cloud)
    TextView tv_buy_cloud;
    @BindView(R.id.tv_activation_code)
    TextView tv_activation_code;
    @BindView(R.id.ll_cloud_upload)
    View ll_cloud_upload;
    @BindView(R.id.layout_cloud)
    View cloudView;
    @BindView(R.id.loading_upload_video)
    ImageView loading_upload_video;
    @BindView(R.id.status_img)
    ImageView status_img;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.validity_tv)
    TextView validity_tv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.sb_upload_cloud)
    SwitchButton sb_upload_cloud;
    @BindView(R.id.iv_try_day)
    ImageView ivTryDay;

    /**
     * Taken from the "deviceController" extra, or built from mCameraInfo in getUploadStatus or
     * setCloudUploadEnable when absent.
     */
    private FenrofenDeviceController deviceController;
    // 1: not activated, trial available; 2: not activated, no trial; 3: activated; 4: expired
    private int cloudStatus;
    /**
     * Last service info received. It stays null until the first successful fetch, and a tap on
     * tv_cloud_operation checks it before acting.
     */
    private CloudServiceInfo mCloudServiceInfo;
    private int cloudSupport;

    /**
     * Posted by getUploadStatus's callbacks and handled in mHandler; the four message codes only
     * need to differ from each other.
     */
    private final int MSG_GET_DEVICE_STATUS_SUCCESS = 1002;
    private final int MSG_GET_DEVICE_STATUS_FAILED = 1003;

    /**
     * Frame animation on loading_upload_video that runs while the upload setting is being read. It
     * stays null until the first read starts.
     */
    private AnimationDrawable uploadAnimationDrawable;

    /**
     * Posted by setCloudUploadEnable's callbacks; the success message carries the requested 0 or 1
     * in obj.
     */
    private final int MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS = 1017;
    private final int MESSAGE_SETTING_UPLOAD_CLOUD_FAILED = 1018;


    /**
     * Created on the first successful activation and reused after that; onDestroy clears
     * myHandler's queue.
     */
    private DelayRunnable delayRunnable;
    private MyHandler myHandler;
    /**
     * Parameters from the last successful read. The switch is drawn from getCloudUploadEnable, and
     * the field is updated only after the device confirms a change, so a failed change can restore
     * the switch.
     */
    private DeviceParams mDeviceParams;


    /**
     * Built during activity construction, so it uses the main thread's looper and its messages
     * update views on that thread. Returning false lets the Handler's own empty handleMessage run
     * as well.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops messages that arrive once the screen is closing, so views of a finishing
            // activity are not updated.
            if (isFinishing()) {
                return false;
            }
            if (mHandler == null) {
                return false;
            }
            switch (msg.what) {
                // The read succeeded: stop the spinner, replace it with the switch, and show the
                // switch on when cloudUploadEnable is 1.
                case MSG_GET_DEVICE_STATUS_SUCCESS:
                    ll_cloud_upload.setVisibility(View.VISIBLE);
                    if (uploadAnimationDrawable != null) {
                        uploadAnimationDrawable.stop();
                    }
                    loading_upload_video.setVisibility(View.GONE);
                    sb_upload_cloud.setVisibility(View.VISIBLE);
                    setSwitch(sb_upload_cloud, mDeviceParams.getCloudUploadEnable() == 1);
                    break;
                // On failure the spinner becomes a refresh icon and is made clickable, so the
                // loading_upload_video branch of onViewClicked can retry the read.
                case MSG_GET_DEVICE_STATUS_FAILED:
                    uploadAnimationDrawable.stop();
                    loading_upload_video.setImageResource(R.drawable.img_set_refresh);
                    loading_upload_video.setClickable(true);
                    CommonUtils.showToast(getString(R.string.toast_connect_fail));
                    break;
                // Commits the value only after the device confirms it. Example: the stored value
                // is 1 and the user turns the switch off; on success the stored value becomes 0,
                // and on failure the branch below sets the switch back to on from the stored 1.
                case MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS:
                    dismissLoading();
                    showToast(R.string.toast_set_success);
                    mDeviceParams.setCloudUploadEnable((Integer) msg.obj);
                    break;
                case MESSAGE_SETTING_UPLOAD_CLOUD_FAILED:
                    dismissLoading();
                    showToast(R.string.toast_setting_fail);
                    setSwitch(sb_upload_cloud, mDeviceParams.getCloudUploadEnable() == 1);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView ends by fetching service info for
        // mCameraInfo's device ID.
        CustomUiManager.setCloudView(this);
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // With no extras, mCameraInfo and deviceController stay null and cloudStatus stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;

        mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        deviceController = (FenrofenDeviceController) bundle.getSerializable("deviceController");
        if (mCameraInfo != null) {
            // Initial state comes from the camera. A fetched CloudServiceInfo never changes
            // cloudStatus; only the trial, activation and payment paths move it to 3.
            cloudStatus = mCameraInfo.getCloudStatus();
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_storage_service));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.cloud_pay_my_order));
        // Measures the right-hand text at its natural width, then left-pads the title by that
        // width minus 48dp. Example: a 200px text at density 2 (48dp = 96px) gives a 104px left
        // padding.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rightText.measure(w, h);
        int width = rightText.getMeasuredWidth();
        title.setPadding(width - DisplayUtil.dpToPx(this, 48), 0, 0, 0);
        // A flag value of 1 shows the view; any other value hides it.
        if (CustomUiManager.getShowCloudStorageActivationCode(this) == 1) {
            tv_activation_code.setVisibility(View.VISIBLE);
        } else {
            tv_activation_code.setVisibility(View.GONE);
        }

        if (CustomUiManager.getShowCloudStorageBuyBtn(this) == 1) {
            tv_cloud_operation.setVisibility(View.VISIBLE);
        } else {
            tv_cloud_operation.setVisibility(View.GONE);
        }


        // Each change made while the switch is enabled sends 1 (on) or 0 (off) to the device;
        // changes made while it is disabled send nothing.
        sb_upload_cloud.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (sb_upload_cloud.isEnabled()) {
                setCloudUploadEnable(isChecked ? 1 : 0);
            }
        });

        // Loading is not shown before this first fetch, although both callbacks dismiss it.
        getCloudServiceInfo();
    }


    private void getCloudServiceInfo() {
        // Both callbacks return early if the activity is gone. onSuccess stores the info before
        // calling setLeftIcon and updateCloudStatus, because states 1, 3 and 4 read
        // mCloudServiceInfo.
        FenrofenUser.getInstance().getCloudServiceInfo(mCameraInfo.getDeviceID(), new ICloudServiceCallback() {
            @Override
            public void onSuccess(CloudServiceInfo cloudServiceInfo) {
                Logger.i(TAG, "CloudStorage--获取云存储信息成功");
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoading();

                mCloudServiceInfo = cloudServiceInfo;
                setLeftIcon(mCloudServiceInfo.getStorageTime());
                updateCloudStatus();
            }

            @Override
            public void onError(int errorCode, String reason) {
                Logger.i(TAG, "CloudStorage--获取云存储信息失败：" + errorCode + reason);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(reason);
            }
        });
    }

    /**
     * Chooses the badge for a 3, 7 or 30-day storage cycle. For any other value the drawable stays
     * null, so the view is visible but shows no image.
     */
    private void setLeftIcon(int storageTime) {

        ivTryDay.setVisibility(View.VISIBLE);
        Drawable drawable = null;
        switch (storageTime) {
            case 3:
                drawable =  ContextCompat.getDrawable(this, R.drawable.ic_cycle_3day);

                break;
            case 7:
                drawable =  ContextCompat.getDrawable(this, R.drawable.ic_cycle_7day);
                break;
            case 30:
                drawable =  ContextCompat.getDrawable(this, R.drawable.ic_cycle_30day);
                break;
        }
        ivTryDay.setImageDrawable(drawable);
    }

    /**
     * Starts from the disabled icon and the unopened text, so a status outside 1 to 4, such as 0
     * when the extras were missing, shows those defaults. It then applies the state's texts, shows
     * or hides the upload row, and reports the state.
     */
    private void updateCloudStatus() {
        String days = "";
        String ststus = "";
        iv_cloud_status.setImageResource(R.drawable.ic_cloud_disabled);
        tv_cloud_status.setText(getString(R.string.cloud_service_status_unopened));
        // State 1 shows the trial button with its length text even when the buy-button flag is
        // off, and hides the activation-code entry.
        if (cloudStatus == 1) {
            tv_activation_code.setVisibility(View.GONE);
            tv_cloud_status.setText(R.string.device_cloud_nonactivated);
            tv_cloud_operation.setText(getTryTime());
            tv_cloud_operation.setVisibility(View.VISIBLE);

        } else if (cloudStatus == 2) {
            // State 2 shows the buy-now label, and its visibility follows the buy-button flag.
            tv_cloud_status.setText(R.string.device_cloud_nonactivated);
            tv_cloud_operation.setText(R.string.device_cloud_buy_now);
            if (CustomUiManager.getShowCloudStorageBuyBtn(this) == 1) {
                tv_cloud_operation.setVisibility(View.VISIBLE);
            } else {
                tv_cloud_operation.setVisibility(View.GONE);
            }
            if (CustomUiManager.getCustomUiType(this) == 2) {
                tv_cloud_operation.setTextColor(getResources().getColor(R.color.font_light));
            }


        } else if (cloudStatus == 3) {
            // The due date is epoch milliseconds from the service info. It is formatted as
            // yyyy/MM/dd and placed before the expiry text.
            iv_cloud_status.setImageResource(R.drawable.ic_cloud_enabled);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String time = format.format(new Date(mCloudServiceInfo.getDueDate()));
            tv_cloud_status.setText(time + getString(R.string.device_cloud_expire));
            tv_cloud_operation.setText(R.string.cloud_service_buy);
            if (CustomUiManager.getShowCloudStorageBuyBtn(this) == 1) {
                tv_cloud_operation.setVisibility(View.VISIBLE);
            } else {
                tv_cloud_operation.setVisibility(View.GONE);
            }


        } else if (cloudStatus == 4) {
            // Same date format as state 3, but followed by the expired text. The text is drawn red
            // unless the custom UI type is 2.
            iv_cloud_status.setImageResource(R.drawable.ic_cloud_disabled);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String time = format.format(new Date(mCloudServiceInfo.getDueDate()));
            if (CustomUiManager.getCustomUiType(this) != 2) {
                tv_cloud_status.setTextColor(Color.parseColor("#ED5144"));
            }
            tv_cloud_status.setText(time + getString(R.string.device_cloud_expired));
            tv_cloud_operation.setText(R.string.cloud_service_buy);
            if (CustomUiManager.getShowCloudStorageBuyBtn(this) == 1) {
                tv_cloud_operation.setVisibility(View.VISIBLE);
            } else {
                tv_cloud_operation.setVisibility(View.GONE);
            }
        }

        // Only the activated state shows the upload row. The switch is hidden and the spinner
        // runs, not clickable, until the read started by getUploadStatus reports back through
        // mHandler.
        if (cloudStatus == 3) {
            ll_cloud_upload.setVisibility(View.VISIBLE);
            loading_upload_video.setVisibility(View.VISIBLE);
            loading_upload_video.setClickable(false);
            sb_upload_cloud.setVisibility(View.GONE);
            loading_upload_video.setImageResource(R.drawable.dialog_anim);
            uploadAnimationDrawable = (AnimationDrawable) loading_upload_video.getDrawable();
            uploadAnimationDrawable.start();
            getUploadStatus();
            if (CustomUiManager.getCustomUiType(this) == 2) {
                cloudView.setBackground(getResources().getDrawable(R.drawable.bg_cloud_status));
                tv_cloud_operation.setTextColor(getResources().getColor(R.color.color_main));
            }

        } else {
            ll_cloud_upload.setVisibility(View.GONE);
            if (CustomUiManager.getCustomUiType(this) == 2) {
                cloudView.setBackground(getResources().getDrawable(R.drawable.bg_cloud_status_d));
                tv_cloud_operation.setTextColor(getResources().getColor(R.color.font_light));
            }
        }




        // Reports the status label for the current state, the device ID, and the due date as
        // yyyy-MM-dd, which is set only for state 3 and left empty otherwise, under event
        // "070501".
        Map<String, String> map = new HashMap<>();
        switch (cloudStatus) {
            case 1:
                ststus = "1、未开通可试用，显示试用；";
                break;
            case 2:
                ststus = "2、未开通不可试用，显示去开通；";
                break;
            case 3:
                ststus = "3、已开通，显示续费；";
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String time = format.format(new Date(mCloudServiceInfo.getDueDate()));
                days = time;
                break;
            case 4:
                ststus = "4、已过期，显示续费。(点击试用了也算开通)";
                break;
        }
        map.put("status", ststus);
        map.put("expiredata", days);
        map.put("deviceid", mCameraInfo.getDeviceID());
        StatInterface.getInstance().addData(map, "070501");

    }

    /**
     * Builds the trial-length text. Unit "Y" or "M" selects the year or month strings, and any
     * other unit, including "D", selects the day strings; the plural form is used when tryTime is
     * greater than 1. Example: unit "M" and tryTime 3 put 3 into cloud_service_months, and that
     * text is then placed into cloud_service_try.
     */
    private String getTryTime() {
        String tryUnit = mCloudServiceInfo.getTryUnit();
        int tryTime = mCloudServiceInfo.getTryTime();

        String result;
        switch (tryUnit) {
            case "Y":
                if (tryTime > 1) {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_years), tryTime);
                } else {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_year), tryTime);
                }
                break;
            case "M":
                if (tryTime > 1) {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_months), tryTime);
                } else {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_month), tryTime);
                }
                break;
            case "D":
            default:
                if (tryTime > 1) {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_days), tryTime);
                } else {
                    result = String.format(Locale.CHINA, getString(R.string.cloud_service_day), tryTime);
                }
                break;
        }
        return String.format(Locale.CHINA, getString(R.string.cloud_service_try), result);
    }

    /**
     * Returns with a toast when offline. Otherwise it shows loading and asks the server for a
     * trial. On success the camera is marked activated at once, and loading stays up until the
     * delayed refetch's callback dismisses it.
     */
    private void freeTrialCloudService() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(getString(R.string.toast_network_error));
            return;
        }
        showLoading();
        FenrofenUser.getInstance().freeTrialCloudService(mCameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "CloudStorage--免费试用成功");
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                cloudStatus = 3;
                mCameraInfo.setCloudStatus(3);

                // After 5 seconds the device-list refresh is broadcast even if the activity has
                // closed; only the refetch is skipped in that case.
                new Handler().postDelayed(() -> {
                    refreshDeviceList();
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    getCloudServiceInfo();
                }, 5000);

                // cloudStatus was just set to 3, so the report takes the state-3 branch, using the
                // due date from the info fetched before the trial.
                Map<String, String> map = new HashMap<>();
                String ststus = "";
                String days = "";
                switch (cloudStatus) {
                    case 3:
                        ststus = "3、已开通，显示续费；";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        String time = format.format(new Date(mCloudServiceInfo.getDueDate()));
                        days = time;
                        break;
                    case 4:
                        ststus = "4、已过期，显示续费。(点击试用了也算开通)";
                        break;
                    case 1:
                        ststus = "1、未开通可试用，显示试用；";
                        break;
                    case 2:
                        ststus = "2、未开通不可试用，显示去开通；";
                        break;
                }
                map.put("status", ststus);
                map.put("expiredata", days);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result", "1001");
                StatInterface.getInstance().addData(map, "070502");
            }

            @Override
            public void onError(int errorCode, String reason) {
                Logger.i(TAG, "CloudStorage--免费试用失败：" + errorCode + reason);
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(reason);
                // Reports the unchanged state, with the error code as the result.
                Map<String, String> map = new HashMap<>();
                String ststus = "";
                String days = "";
                switch (cloudStatus) {
                    case 3:
                        ststus = "3、已开通，显示续费；";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        String time = format.format(new Date(mCloudServiceInfo.getDueDate()));
                        days = time;
                        break;
                    case 4:
                        ststus = "4、已过期，显示续费。(点击试用了也算开通)";
                        break;
                    case 1:
                        ststus = "1、未开通可试用，显示试用；";
                        break;
                    case 2:
                        ststus = "2、未开通不可试用，显示去开通；";
                        break;
                }
                map.put("status", ststus);
                map.put("expiredata", days);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result", errorCode + "");
                StatInterface.getInstance().addData(map, "070502");
            }
        });
    }

    /**
     * Sent through LocalBroadcastManager, so it reaches only receivers registered in this app's
     * process for this action.
     */
    private void refreshDeviceList() {
        Intent intent = new Intent("fenrofen.camera.status_RESH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * One click handler serves four views and chooses the branch by view id.
     */
    @OnClick({R.id.tv_activation_code, R.id.tv_cloud_operation, R.id.tv_right_text, R.id.loading_upload_video})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Retries a failed upload-setting read: disables the icon, restarts the spinner and
            // reads again.
            case R.id.loading_upload_video:
                loading_upload_video.setClickable(false);
                loading_upload_video.setImageResource(R.drawable.dialog_anim);
                uploadAnimationDrawable = (AnimationDrawable) loading_upload_video.getDrawable();
                uploadAnimationDrawable.start();
                getUploadStatus();
                break;
            case R.id.tv_activation_code:
                // An empty code shows a toast and keeps the dialog open, because the listener
                // returns before dismiss. Otherwise the dialog closes and the code is sent to
                // requestActive.
                customInputDialog =
                        CommonUtils.showInputDlg(this, getString(R.string.alert_tips),
                                getString(R.string.device_cloud_activation_please),
                                getString(R.string.alert_siren_activate),
                                (dialog, which) -> {
                                    Logger.i("====>激活码", customInputDialog.getMessage());
                                    if (TextUtils.isEmpty(customInputDialog.getMessage())) {
                                        CommonUtils.showToast(R.string.device_cloud_activation_empty);
                                        return;
                                    }
                                    dialog.dismiss();
                                    requestActive(customInputDialog.getMessage());
                                }, getString(R.string.com_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, true);
                break;
            case R.id.tv_cloud_operation:
                // Without service info there are no prices or trial data, so the button is
                // disabled and no action is taken.
                if (mCloudServiceInfo == null) {
                    showToast(R.string.toast_network_error);
                    tv_cloud_operation.setEnabled(false);
                    return;
                }

                // State 1 starts the free trial; every other state asks for confirmation before
                // opening the plan screen.
                if (cloudStatus == 1) {
                    freeTrialCloudService();
                } else {
                    showConfirmDialog(bundle);
                }
                break;
            // Opens the order list for this camera.
            case R.id.tv_right_text:
                bundle.putSerializable("cameraInfo", mCameraInfo);
                intent.setClass(this, CloudOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog message is the tip string followed by the device name in bold, larger text. The
     * colour is inserted as the decimal int returned by getColor. On confirm, both price infos and
     * the camera are sent to CloudPlanActivity with request code 40, whose result onActivityResult
     * reads.
     */
    private void showConfirmDialog(Bundle bundle) {
        String deviceName = mCameraInfo.getDeviceName();
        int color = getResources().getColor(R.color.color_main);
        Spanned spanned = Html.fromHtml(getString(R.string.device_setting_cloud_buy_tip) + "<br " +
                "/>" + "<b><big>" + "<font color=" + color + ">" + deviceName + "</font>" +
                "</big></b>");

        CommonUtils.showDlg(this, getString(R.string.tip_tips), spanned, getString(R.string
                        .com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    bundle.putSerializable("storageEvent",
                            mCloudServiceInfo.getEventCloudPriceInfo());
                    bundle.putSerializable("storageContinue",
                            mCloudServiceInfo.getContinueCloudPriceInfo());
                    bundle.putSerializable("cameraInfo", mCameraInfo);
                    start2ActivityForResult(CloudPlanActivity.class, bundle, 40);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    private void requestActive(String code) {
        // On success the camera is marked activated, loading is shown, and DelayRunnable is posted
        // on MyHandler for 5 seconds later to refresh and refetch. Both outcomes report the code,
        // device ID and result under "070503": "1001" on success, and the error code on failure,
        // whose message comes from CommonUtils.getRequestDesc.
        FenrofenUser.getInstance().requestActive(code, mCameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                cloudStatus = 3;
                mCameraInfo.setCloudStatus(3);
                showLoading();
                if (myHandler == null) {
                    myHandler = new MyHandler(CloudStatus2Activity.this);
                }
                if (delayRunnable == null) {
                    delayRunnable = new DelayRunnable(CloudStatus2Activity.this);
                }
                myHandler.postDelayed(delayRunnable, 5000);

                Map<String, String> map = new HashMap<>();
                map.put("activationcode", code);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result", "1001");
                StatInterface.getInstance().addData(map, "070503");

            }

            @Override
            public void onError(int errorCode, String reason) {
                showToast(CommonUtils.getRequestDesc(CloudStatus2Activity.this, errorCode));
                Map<String, String> map = new HashMap<>();
                map.put("activationcode", code);
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("result", errorCode + "");
                StatInterface.getInstance().addData(map, "070503");
            }
        }, this);
    }

    /**
     * Only request 40 with RESULT_OK and non-null extras is handled. Missing keys read as 0
     * through getInt, so both branches are skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (requestCode == 40) {
                //返回首页
                int isBackHome = bundle.getInt("home");
                if (isBackHome == 1) {
                    // The overridden finish below calls setResult again, this time with an intent
                    // that holds cameraInfo.
                    setResult(RESULT_OK, data);
                    finish();
                }
                //支付结果回调
                int isSuccess = bundle.getInt("payStatus");
                // A reported payment marks the camera activated and refetches the service info
                // after 5 seconds; the fetch's callbacks dismiss the loading shown here.
                if (isSuccess == 1) {
                    cloudStatus = 3;
                    mCameraInfo.setCloudStatus(3);
                    showLoading();
                    new Handler().postDelayed(() -> {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        getCloudServiceInfo();
                    }, 5000);
                }
            }
        }
    }

    /**
     * Registers the controller with FenrofenUser before calling getDeviceParams, which takes no
     * camera argument. The callbacks skip work once the view has closed; otherwise they store the
     * result and post to mHandler.
     */
    private void getUploadStatus() {
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(mCameraInfo);
        }
        FenrofenUser.getInstance().setController(deviceController);
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (mHandler == null || isViewClose()) {
                    return;
                }
                mDeviceParams = deviceParams;
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (mHandler == null || isViewClose()) {
                    return;
                }
                mHandler.sendEmptyMessage(MSG_GET_DEVICE_STATUS_FAILED);
            }
        });
    }

    /**
     * Shows loading, then sends the value only when FenrofenUser already has a current camera. The
     * reply is posted to mHandler, whose handlers dismiss the loading.
     */
    private void setCloudUploadEnable(int enable) {
        showLoading();
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(mCameraInfo);
        }
        if (FenrofenUser.getInstance().getCameraInfo() != null) {
            FenrofenUser.getInstance().setCloudUploadEnable(enable,new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    if (mHandler == null || isViewClose()) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MESSAGE_SETTING_UPLOAD_CLOUD_SUCCESS;
                    message.obj = enable;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    if (mHandler == null || isViewClose()) {
                        return;
                    }
                    mHandler.sendEmptyMessage(MESSAGE_SETTING_UPLOAD_CLOUD_FAILED);
                }
            });
        }
    }

    /**
     * Each close returns RESULT_OK with the camera, so the caller receives any cloud-status change
     * made here.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", mCameraInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Clearing myHandler's queue removes a pending DelayRunnable, so it cannot run after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayRunnable != null) {
            delayRunnable = null;
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * Holds the activity weakly. It is used only to post DelayRunnable and overrides no message
     * handling.
     */
    private static class MyHandler extends Handler {
        WeakReference<CloudStatus2Activity> mWeakReference;

        MyHandler(CloudStatus2Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }
    }

    /**
     * Posted 5 seconds after activation. It does nothing if the activity has been collected or is
     * closing; otherwise it broadcasts a device-list refresh, shows loading and refetches the
     * service info.
     */
    private class DelayRunnable implements Runnable {
        WeakReference<CloudStatus2Activity> mWeakReference;

        DelayRunnable(CloudStatus2Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            CloudStatus2Activity activity = mWeakReference.get();
            if (activity != null && !isDestroyed() && !isFinishing()) {
                refreshDeviceList();
                showLoading();
                getCloudServiceInfo();
            }
        }
    }
}
