/*
 * Lets the user pick one of nine cloud plans for event or all-day recording. The plans form a grid
 * of period (month, quarter, year) by storage days (3, 7, 30), priced from the two CloudPriceInfo
 * objects passed in the intent. initView wires the grid into three parallel 3x3 arrays.
 * refreshPrices fills in the prices for the checked recording type, then re-applies the stored
 * choice through select, which moves the check mark, shows the total and description and enables
 * paying. onPayClick hands the choice to CloudPayActivity for a result, while an activation code
 * goes to the SDK; both successes end this screen with RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudPriceInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.AdaptiveTextView;
import com.dormelin.weeye.view.widget.CustomInputDialog;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The cloud-service plans of a device: event or all-day recording, kept 3, 7 or 30 days, for a month, a quarter or a
 * year, at the prices the cloud sells them; the chosen plan is paid in CloudPayActivity, or an activation code is used.
 */
public class CloudPlanActivity extends BaseActivity {

    /**
     * Request code for CloudPayActivity; onActivityResult acts only on results that come back with
     * it.
     */
    private static final int REQUEST_PAY = 40;
    /**
     * Days of storage for each column index, so column 2 means 30 days; used for both the tile
     * names and the service description.
     */
    private static final int[] STORAGE_DAYS = {3, 7, 30};

    View titleLeftLine;
    TextView tvVip;
    View titleRightLine;
    TextView tv_cloud_real_time_monitoring;
    TextView tv_cloud_24h_safe_guard;
    TextView tv_cloud_storage;
    TextView tv_cloud_look_back_anytime;
    TextView tv_cloud_encrypted_uploading;
    TextView tv_cloud_multiple_privacy_guarantees;
    TextView tv_cloud_unlimited_storage_space;
    TextView tv_cloud_one_click_save;
    TextView tv_cloud_flexible_experience_package;
    TextView tv_cloud_flexible_home_package;
    TextView tv_cloud_long_cycle_package;
    TextView tv_tv_cloud_convenient_review_package;
    TextView tv_cloud_home_assured_package;
    TextView tv_cloud_flexible_shop_package;
    TextView tv_cloud_security_guard_package;
    TextView tv_cloud_home_worry_free_package;
    TextView tv_cloud_mandatory_viewing_package;
    View flMonth3;
    AdaptiveTextView tvMonth3;
    TextView tvPriceMonth3;
    ImageView ivMonth3;
    View flMonth7;
    AdaptiveTextView tvMonth7;
    TextView tvPriceMonth7;
    ImageView ivMonth7;
    View flMonth30;
    AdaptiveTextView tvMonth30;
    TextView tvPriceMonth30;
    ImageView ivMonth30;
    View flQuarter3;
    AdaptiveTextView tvQuarter3;
    TextView tvPriceQuarter3;
    ImageView ivQuarter3;
    View flQuarter7;
    AdaptiveTextView tvQuarter7;
    TextView tvPriceQuarter7;
    ImageView ivQuarter7;
    View flQuarter30;
    AdaptiveTextView tvQuarter30;
    TextView tvPriceQuarter30;
    ImageView ivQuarter30;
    View flYear3;
    AdaptiveTextView tvYear3;
    TextView tvPriceYear3;
    ImageView ivYear3;
    View flYear7;
    AdaptiveTextView tvYear7;
    TextView tvPriceYear7;
    ImageView ivYear7;
    View flYear30;
    AdaptiveTextView tvYear30;
    TextView tvPriceYear30;
    ImageView ivYear30;
    RadioGroup rg_record_type;
    RadioButton rb_record_type_event;
    RadioButton rb_record_type_day;
    TextView tvPrice;
    TextView tvServiceDesc;
    TextView btnPay;

    private CameraInfo mCameraInfo;
    private CloudPriceInfo mEventCloudInfo;
    private CloudPriceInfo mDayCloudInfo;
    private String mMoneyPriceFormat;
    // [period: 0 month, 1 quarter, 2 year][storage: 3, 7, 30 days]
    private View[][] tiles;
    private TextView[][] prices;
    private ImageView[][] checks;
    private String[] periods;
    /**
     * Row index of the chosen plan (0 month, 1 quarter, 2 year). It starts at 0, so the first
     * refreshPrices selects the month plan with 3 days.
     */
    private int mBuyType;
    /**
     * Column index of the chosen plan into STORAGE_DAYS. It is kept across recording-type changes,
     * so switching type keeps the same tile chosen.
     */
    private int mRecordTimeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_plan);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            mEventCloudInfo = (CloudPriceInfo) bundle.getSerializable("storageEvent");
            mDayCloudInfo = (CloudPriceInfo) bundle.getSerializable("storageContinue");
        }
        // A user country code of "CN" picks the first price format and any other code the dollar
        // format. Each takes the BigDecimal string, so 9.90 shows as $9.90.
        mMoneyPriceFormat = "CN".equals(FenrofenUser.getInstance().getUserInfo().getCountryCode()) ? "\uffe5%s" : "$%s";
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_storage_service));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.cloud_enter_code);
        // All grids share the layout [period][storage], so one pair of indices reaches a tile, its
        // price, its check mark and its name.
        tiles = new View[][]{{flMonth3, flMonth7, flMonth30}, {flQuarter3, flQuarter7, flQuarter30}, {flYear3, flYear7, flYear30}};
        prices = new TextView[][]{{tvPriceMonth3, tvPriceMonth7, tvPriceMonth30}, {tvPriceQuarter3, tvPriceQuarter7, tvPriceQuarter30},
                {tvPriceYear3, tvPriceYear7, tvPriceYear30}};
        checks = new ImageView[][]{{ivMonth3, ivMonth7, ivMonth30}, {ivQuarter3, ivQuarter7, ivQuarter30}, {ivYear3, ivYear7, ivYear30}};
        AdaptiveTextView[][] names = {{tvMonth3, tvMonth7, tvMonth30}, {tvQuarter3, tvQuarter7, tvQuarter30}, {tvYear3, tvYear7, tvYear30}};
        periods = new String[]{getString(R.string.cloud_plan_month), getString(R.string.cloud_plan_quarter), getString(R.string.cloud_plan_year)};
        for (int p = 0; p < 3; p++) {
            for (int s = 0; s < 3; s++) {
                // Names each tile from the period text and day count; for p = 1, s = 2 that is the
                // quarter text with 30.
                names[p][s].setText(String.format(Locale.US, getString(R.string.cloud_plan_tile), periods[p], STORAGE_DAYS[s]));
                // Copies of the loop indices, because the click lambda can only capture
                // effectively final values.
                final int period = p;
                final int storage = s;
                tiles[p][s].setOnClickListener(v -> select(period, storage));
            }
        }
        // Every change of recording type redraws all prices and re-applies the current selection.
        rg_record_type.setOnCheckedChangeListener((group, checkedId) -> refreshPrices());
        rg_record_type.check(R.id.rb_record_type_event);
        // Also called directly, so the prices and selection are drawn when initView ends, whatever
        // the radio listener did.
        refreshPrices();
    }

    /**
     * Picks the price table of the checked recording type: the all-day one when its button is
     * checked, else the event one. Either may be null if the intent lacked it.
     */
    private CloudPriceInfo priceInfo() {
        return rb_record_type_day.isChecked() ? mDayCloudInfo : mEventCloudInfo;
    }

    /**
     * Returns the price of one plan, or null when there is no price table. A getter that returns
     * null also gives null, and both cases show as "--" and block the plan.
     */
    private static BigDecimal price(CloudPriceInfo info, int period, int storage) {
        if (info == null) {
            return null;
        }
        // Rows follow the period order and columns the storage order, so (2, 0) reads getThreeY,
        // the yearly 3-day price.
        BigDecimal[][] table = {{info.getThreeM(), info.getSevenM(), info.getThirtyM()}, {info.getThreeS(), info.getSevenS(), info.getThirtyS()},
                {info.getThreeY(), info.getSevenY(), info.getThirtyY()}};
        return table[period][storage];
    }

    /** Shows the prices of the chosen recording type; plans without a price can't be chosen. */
    private void refreshPrices() {
        CloudPriceInfo info = priceInfo();
        for (int p = 0; p < 3; p++) {
            for (int s = 0; s < 3; s++) {
                // A plan with no price shows "--", and its tile is disabled so it can't be
                // clicked.
                BigDecimal money = price(info, p, s);
                prices[p][s].setText(money == null ? "--" : String.format(Locale.US, mMoneyPriceFormat, money.toString()));
                tiles[p][s].setEnabled(money != null);
            }
        }
        // Re-selects the stored indices, so the chosen tile, total and pay button follow the new
        // recording type. If that plan has no price under the new type, the total shows "--" and
        // paying is off.
        select(mBuyType, mRecordTimeType);
    }

    /**
     * Stores the choice and redraws the grid so that only the tile at (period, storage) is
     * selected and shows its check mark. Called from tile clicks and from refreshPrices.
     */
    private void select(int period, int storage) {
        mBuyType = period;
        mRecordTimeType = storage;
        BigDecimal money = price(priceInfo(), period, storage);
        for (int p = 0; p < 3; p++) {
            for (int s = 0; s < 3; s++) {
                boolean chosen = p == period && s == storage;
                tiles[p][s].setSelected(chosen);
                checks[p][s].setVisibility(chosen ? View.VISIBLE : View.GONE);
            }
        }
        tvPrice.setText(money == null ? "--" : String.format(Locale.US, mMoneyPriceFormat, money.toString()));
        String type = getString(rb_record_type_day.isChecked() ? R.string.cloud_plan_all_day : R.string.device_setting_event_record);
        // For all-day recording with storage 1 and period 0, this fills the description format
        // with the all-day text, 7 and the month text.
        tvServiceDesc.setText(String.format(Locale.US, getString(R.string.cloud_plan_desc), type, STORAGE_DAYS[storage], periods[period]));
        // Paying is possible only when the chosen plan has a price.
        btnPay.setEnabled(money != null);
    }

    /**
     * Sends the chosen plan to CloudPayActivity. The price is read again from the table rather
     * than the screen, so it matches the recording type checked now.
     */
    public void onPayClick() {
        BigDecimal money = price(priceInfo(), mBuyType, mRecordTimeType);
        // Without a price or a device there is nothing to order, so an error toast is shown and no
        // screen opens.
        if (money == null || mCameraInfo == null) {
            showToast(R.string.toast_order_data_error);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("buyType", mBuyType);
        bundle.putSerializable("CameraInfo", mCameraInfo);
        // Recording type as a number: 1 for all-day, 0 for event. buyType and recordTimeType are
        // the grid indices, so a yearly 30-day plan sends 2 and 2.
        bundle.putInt("recordType", rb_record_type_day.isChecked() ? 1 : 0);
        bundle.putInt("recordTimeType", mRecordTimeType);
        // One unit is ordered, and money is the price of that single plan as a BigDecimal string.
        bundle.putInt("amount", 1);
        bundle.putString("money", money.toString());
        start2ActivityForResult(CloudPayActivity.class, bundle, REQUEST_PAY);
    }

    /**
     * Asks for an activation code in an input dialog; the confirm handler reads the typed text
     * from the CustomInputDialog.
     */
    public void onActivationCodeClick() {
        CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_cloud_activation_please),
                getString(R.string.alert_siren_activate), (dialog, which) -> {
                    String code = ((CustomInputDialog) dialog).getMessage();
                    // An empty code only shows a toast and leaves the dialog open for another try.
                    if (TextUtils.isEmpty(code)) {
                        CommonUtils.showToast(R.string.device_cloud_activation_empty);
                        return;
                    }
                    dialog.dismiss();
                    activate(code.trim());
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /**
     * Sends the code for the current device. Success closes this screen with payStatus 1, the same
     * flag a finished payment passes back. An error keeps the screen open and shows the text for
     * its error code.
     */
    private void activate(String code) {
        showLoading();
        FenrofenUser.getInstance().requestActive(code, mCameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("payStatus", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showRequestErrorDesc(errorCode);
            }
        }, this);
    }

    /**
     * Ends this screen only for a RESULT_OK from the pay request whose extras have home or
     * payStatus set to 1. Anything else, such as a cancelled payment, leaves the plan list open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAY || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // back home, or paid: the status screen takes it from here
        if (data.getExtras().getInt("home") == 1 || data.getExtras().getInt("payStatus") == 1) {
            // Passes the pay screen's result data on unchanged, so the caller sees the same home
            // or payStatus flag.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
