/*
 * Renames the device currently held by FenrofenUser. initView puts its name in the edit field with
 * the cursor at the end. onSubmitClicked checks the trimmed text and skips the request when
 * nothing has changed. On success it stores the new name in the shared CameraInfo and closes with
 * RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.EmojiFilter;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * Renames the chosen device; an empty name or one with emoji is refused.
 */
public class DeviceNameActivity extends BaseActivity {

    @BindView(R.id.et_device_name)
    EditText etDeviceName;

    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the current device from FenrofenUser rather than from the intent. It may be null,
        // which both initView and submit handle.
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_device_name));
        ivSubmit.setImageResource(R.drawable.btn_right_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        if (cameraInfo != null) {
            etDeviceName.setText(cameraInfo.getDeviceName());
            // Puts the cursor after the last character of the current name.
            etDeviceName.setSelection(etDeviceName.length());
        }
    }

    @OnClick(R.id.iv_submit)
    public void onSubmitClicked(View view) {
        // Surrounding spaces are dropped before every check, so "  cam  " is checked and saved as
        // "cam".
        String name = etDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.toast_null_nickname);
            return;
        }
        if (EmojiFilter.containsEmoji(name)) {
            showToast(R.string.toast_name_format_error);
            return;
        }
        // With no device, or a name equal to the current one, the screen closes without a request
        // and without RESULT_OK.
        if (cameraInfo == null || name.equals(cameraInfo.getDeviceName())) {
            finish();
            return;
        }
        showLoading();
        FenrofenUser.getInstance().renameDevice(cameraInfo.getDeviceID(), cameraInfo.getDevTypeID(), name, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The callback may arrive after the screen has closed, so it stops before touching
                // any views.
                if (isViewClose()) {
                    return;
                }
                dismissLoading();
                // The shared CameraInfo is updated and stored back, so other screens read the new
                // name.
                cameraInfo.setDeviceName(name);
                FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                showToast(R.string.device_update_name_success);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                if (isViewClose()) {
                    return;
                }
                dismissLoading();
                showRequestErrorDesc(code);
            }
        });
    }
}
