/*
 * Asks the server for the user's devices and lists them in a RecyclerView, where one can be
 * checked; the serial number field covers the case where no device is. next reads either the
 * checked device or the typed serial and opens FeedbackActivity with it as "snNum".
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.utils.JsonUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.SelectCameraAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Help with a device: choose one of the user's devices (or type a serial number), then describe the problem in the
 * feedback form.
 */
public class OnlineHelpSelectActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so initData refills it in place and then notifies the
     * adapter instead of creating a new one.
     */
    private final List<BaseDeviceInfo> devices = new ArrayList<>();
    private SelectCameraAdapter adapter;
    private EditText etSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_help_select);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_online_help));
        etSn = findViewById(R.id.et_sn);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCameraAdapter(this, devices);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
    }

    @Override
    public void initData() {
        // Until the request returns, the list stays empty and the loading view is shown; both
        // callbacks dismiss it.
        showLoading();
        FenrofenUser.getInstance().getDeviceList(new IDevListCallback() {
            @Override
            public void onSuccess(FenrofenDevice fenrofenDevice) {
                dismissLoading();
                devices.clear();
                // Replaces rather than appends, so calling this again cannot duplicate devices.
                devices.addAll(JsonUtil.FenrofenDeviceToCameraInfo(fenrofenDevice));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showRequestErrorDesc(errorCode);
            }
        });
    }

    /** A device is chosen: the serial number field is for when none is. */
    public void enableEdit(boolean enable) {
        // Clearing the field when it is disabled stops hidden text from being left behind a chosen
        // device.
        etSn.setEnabled(enable);
        if (!enable) {
            etSn.setText("");
        }
    }

    private void next() {
        String sn = etSn.getText().toString().trim();
        // A checked device overrides the typed serial. If several are checked, the last one in
        // list order wins; for example, with the first and third checked, the third's serial is
        // used.
        for (BaseDeviceInfo device : adapter.getDeviceList()) {
            if (device.isCheck()) {
                sn = device.getSnNum();
            }
        }
        // Reached only when no device is checked and the field is blank or holds only spaces.
        if (TextUtils.isEmpty(sn)) {
            showToast(R.string.toast_choose_device_or_sn);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("snNum", sn);
        start2Activity(FeedbackActivity.class, bundle);
    }
}
