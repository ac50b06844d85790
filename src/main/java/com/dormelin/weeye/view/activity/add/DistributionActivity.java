package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

/**
 * The other ways to give a device the Wi-Fi (after one failed): QR code, access point, smart Wi-Fi or indicator
 * light; the way just tried is left out. The chosen way starts again from resetting the device.
 */
public class DistributionActivity extends AddStepActivity {

    private static final int REQUEST_WAY = 67;

    @BindView(R.id.tv_way_qrcode)
    TextView tvWayQrcode;

    @BindView(R.id.tv_way_ap)
    TextView tvWayAp;

    @BindView(R.id.tv_way_smart)
    TextView tvWaySmart;

    @BindView(R.id.tv_way_light)
    TextView tvWayLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        readBundle(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_other_method));
        if (bundle.getBoolean("show_other", false)) {
            int tried = bundle.getInt("DistributionType", 1);
            TextView[] ways = {tvWaySmart, tvWayQrcode, tvWayAp, tvWayLight};
            if (tried >= 0 && tried < ways.length) {
                ways[tried].setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_way_smart, R.id.tv_way_qrcode, R.id.tv_way_ap, R.id.tv_way_light})
    public void onWayClicked(View view) {
        int id = view.getId();
        int way = id == R.id.tv_way_smart ? 0 : id == R.id.tv_way_qrcode ? 1 : id == R.id.tv_way_ap ? 2 : 3;
        Bundle next = new Bundle(bundle);
        next.putInt("DistributionType", way);
        next.remove("show_other");
        start2ActivityForResult(ResetDeviceActivity.class, next, REQUEST_WAY);
    }
}
