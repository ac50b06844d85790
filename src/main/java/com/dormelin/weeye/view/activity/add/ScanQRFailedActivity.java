/*
 * Shows the help screen after QR-code network setup fails and offers another setup mode by opening
 * DistributionActivity for a result. onCreate reads deviceTypeID from saved state if there is any,
 * otherwise from the launching Intent's extras, with 2 as the default. bundle holds the Intent's
 * extras in both cases and is later forwarded to DistributionActivity. When that activity returns
 * RESULT_OK with data, this screen passes the result to its own caller and closes.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;

/**
 * @desc 扫描二维码配网失败页面
 */
public class ScanQRFailedActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the return from
     * DistributionActivity.
     */
    private static final int REQUEST_CODE_OTHER = 66;
    private int deviceTypeID;
    private Bundle bundle;

    @BindView(R.id.tv_other_mode)
    public View tv_other_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_help);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initTitle();
        // Saved state wins, so a recreated activity keeps the value written in
        // onSaveInstanceState; both sources fall back to 2 when the key is absent.
        if (savedInstanceState != null) {
            deviceTypeID = savedInstanceState.getInt("deviceTypeID", 2);
        } else
            deviceTypeID = this.getIntent().getExtras().getInt("deviceTypeID", 2);
        // The Intent extras are taken again even after recreation; onOtherModeClick adds keys to
        // this same bundle before forwarding it.
        bundle = getIntent().getExtras();
        TextView tvHelp = findViewById(R.id.tv_view_help);
        tvHelp.setVisibility(View.GONE);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatInterface.getInstance().addData(null, "021002");
            }
        });
        // With FLAG_CHIME set, the other-mode entry is hidden, so the user cannot reach
        // onOtherModeClick.
        boolean chime = bundle.getBoolean("FLAG_CHIME", false);
        if (chime) {
            tv_other_mode.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatInterface.getInstance().addData(null, "021001");
    }

    private void initTitle() {
        setTitle(getString(R.string.com_help));
    }

    @OnClick(R.id.tv_other_mode)
    public void onOtherModeClick() {
        StatInterface.getInstance().addData(null, "021003");
        // DistributionActivity receives the stored extras plus DistributionType 1 and show_other
        // true.
        bundle.putInt("DistributionType", 1);
        bundle.putBoolean("show_other", true);
        start2ActivityForResult(DistributionActivity.class,bundle, REQUEST_CODE_OTHER);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("deviceTypeID", deviceTypeID);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data from DistributionActivity is relayed; a
        // cancel or null data leaves this screen open.
        if (requestCode == REQUEST_CODE_OTHER) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK,data);
                    finish();
                }
            }
        }
    }
}
