/*
 * Checks the code typed for a chime before the chime is added. The code is normalized and checked
 * for form on the device, then the SDK is asked for the chime's add status. Depending on that
 * status, the screen either shows a message or moves on to the power-on step. The inherited
 * bundle, which readBundle prepares before initView wires the button, carries the chime's type,
 * info and serial number forward.
 */
package com.dormelin.weeye.view.activity.add.chime;

import android.os.Bundle;
import android.widget.EditText;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.add.AddStepActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Adding a chime, first step: the code on the chime's label (its serial number), checked with the cloud before the
 * chime is powered on and connected.
 */
public class ChimeScanCodeActivity extends AddStepActivity {

    /**
     * Request code passed with the next step, so a result coming back from that step can be
     * matched to it.
     */
    private static final int REQUEST_NEXT = 59;

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_scan_code);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // readBundle has to run before initView, so the bundle is ready before any click can reach
        // checkCode.
        readBundle(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_chime_pro));
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.tv_next).setOnClickListener(v -> checkCode());
    }

    private void checkCode() {
        // Trimming and upper-casing first makes " ab12cd34 " become "AB12CD34", so it passes the
        // check below. Locale.US keeps the case mapping the same on every device language.
        String sn = etCode.getText().toString().trim().toUpperCase(Locale.US);
        // After normalizing, the code must be 8 to 32 ASCII letters or digits. For example,
        // "AB-12CD34" fails because of the dash.
        if (!sn.matches("[0-9A-Z]{8,32}")) {
            showToast(R.string.chime_code_invalid);
            return;
        }
        CameraInfo chime = new CameraInfo();
        chime.setSnNum(sn);
        // The same type value, 9, is passed again as the second argument of checkDeviceStatus.
        chime.setDevTypeID(9);
        showLoading();
        // The call takes an ArrayList, so the one-element list is copied into one.
        FenrofenUser.getInstance().checkDeviceStatus(new ArrayList<>(Collections.singletonList(chime)), 9, new IDeviceStatusCallback() {
            @Override
            public void onSuccess(ArrayList<CameraInfo> list) {
                dismissLoading();
                // An empty result is treated as status 3, which falls through to the else branch
                // and continues to the next step.
                int status = list.isEmpty() ? 3 : list.get(0).getAddStatus();
                // Statuses 1 and 2/4/5 each show their own request description and stop here. Any
                // other status, 3 included, goes on.
                if (status == 1) {
                    showToast(CommonUtils.getRequestDesc(ChimeScanCodeActivity.this, 1013));
                } else if (status == 2 || status == 4 || status == 5) {
                    showToast(CommonUtils.getRequestDesc(ChimeScanCodeActivity.this, 1021));
                } else {
                    // These keys are added to the bundle that travels with every following add
                    // step.
                    bundle.putInt("deviceTypeID", 9);
                    bundle.putSerializable("cameraInfo", chime);
                    // the chime's hotspot and device id (ChimeApConnectActivity, RouterWiFiPresenter)
                    bundle.putString("DEVICE_SNNUM", sn);
                    intoNextStep(PowerOnActivity.class, bundle, REQUEST_NEXT);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Both callbacks dismiss the loading dialog first, so it never stays up after an
                // answer.
                dismissLoading();
                showRequestErrorDesc(errorCode);
            }
        });
    }
}
