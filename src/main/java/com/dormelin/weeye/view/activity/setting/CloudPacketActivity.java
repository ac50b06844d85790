/*
 * Shows the cloud-storage purchase options for one camera and sends the chosen plan to the payment
 * screen. The camera and two price tables come from the launch extras: one table for event
 * recording and one for all-day recording. initRecordView builds three radio groups (retention
 * days, month or year billing, recording type) and hides options according to the camera's cs2
 * value. Every change to a group or to the +/- buttons re-clamps the quantity with
 * onRefreshContent and redraws prices with onRefreshPriceContent. The tag of content_text holds
 * the month count that all of these methods share, and a successful payment result is passed back
 * to this activity's caller in finish.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudPriceInfo;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 云存储购买界面
 *
 */
public class CloudPacketActivity extends BaseActivity {

    /**
     * Its tag is an Integer month count, kept between 1 and 11 by onRefreshContent, and read with
     * an (int) cast. It must be set before any price refresh runs.
     */
    @BindView(R.id.content_text)
    TextView content_text;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.service_terms)
    TextView serviceTerms;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.pay_btn)
    TextView pay_btn;

    @BindView(R.id.record_time_des)
    TextView record_time_des;

    /**
     * The retention buttons map to checkPosition 0, 1 and 2 and to entries 0..2 of
     * record_time_array.
     */
    @BindView(R.id.record_type_rg)
    RadioGroup record_type_rg;
    @BindView(R.id.record_three_btn)
    RadioButton record_three_btn;
    @BindView(R.id.record_week_btn)
    RadioButton record_week_btn;
    @BindView(R.id.record_month_btn)
    RadioButton record_month_btn;

    /**
     * Billing: buyTypePosition 0 is monthly, and 1 is yearly.
     */
    @BindView(R.id.buy_type_rg)
    RadioGroup buy_type_rg;
    @BindView(R.id.month_buy_btn)
    RadioButton month_buy_btn;
    @BindView(R.id.year_buy_btn)
    RadioButton year_buy_btn;

    /**
     * Recording type: recordTypePosition 0 reads mEventCloudInfo, and 1 reads mDayCloudInfo.
     */
    @BindView(R.id.rp_record_type)
    RadioGroup rp_record_type;
    @BindView(R.id.rb_record_type_event)
    RadioButton rb_record_type_event;
    @BindView(R.id.rb_record_type_day)
    RadioButton rb_record_type_day;

    /**
     * Comes from the "cameraInfo" extra; initRecordView reads its cs2 value, and
     * getCloudServiceInfo reads its device id.
     */
    private CameraInfo mCameraInfo;
    /**
     * Price table used when recordTypePosition is 0. It comes from the "storageEvent" extra and is
     * replaced after a payment round trip.
     */
    private CloudPriceInfo mEventCloudInfo;
    /**
     * Price table used when recordTypePosition is 1. It comes from the "storageContinue" extra and
     * is replaced after a payment round trip.
     */
    private CloudPriceInfo mDayCloudInfo;

    /**
     * A format with a single %s that receives BigDecimal.toString() of an amount; initData picks
     * the currency symbol.
     */
    private String mMoneyPriceFormat = "";
    /**
     * Holds the data returned by the payment screen, so finish can forward it to whoever started
     * this activity.
     */
    private Intent backIntent = null;

    /**
     * initData must run before initView, because initRecordView reads mCameraInfo and both price
     * tables at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet);
        CustomUiManager.initStatusBar(this,toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // With no extras the three fields stay null, and initView depends on all of them.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            mEventCloudInfo = (CloudPriceInfo) bundle.getSerializable("storageEvent");
            mDayCloudInfo = (CloudPriceInfo) bundle.getSerializable("storageContinue");
        }

        mMoneyPriceFormat = "￥%s";

        // A country code of "CN" gives the ￥ prefix, and every other code gives $.
        if(FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")){
            mMoneyPriceFormat = "￥%s";
        }else{
            mMoneyPriceFormat = "$%s";
        }
    }

    /**
     * The tag is set to 1 before initRecordView, because that method triggers price refreshes that
     * cast the tag.
     */
    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_storage_service));
        content_text.setTag(1);
        String content = String.format(Locale.CHINA, getString(R.string.cloud_service_month), 1);
        initRecordView();
        content_text.setText(content);
        // Underlines the whole existing terms text.
        SpannableString spannableString = new SpannableString(serviceTerms.getText());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        serviceTerms.setText(spannableString);
        // Payment is possible only while the agreement box is ticked.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pay_btn.setEnabled(true);
            } else {
                pay_btn.setEnabled(false);
            }
        });

    }

    /**
     * Reloads both price tables for the camera after a payment that did not return home. The
     * displayed prices are not redrawn here, so the new tables take effect at the next selection
     * change.
     */
    private void getCloudServiceInfo(){
        showLoading();
        FenrofenUser.getInstance().getCloudServiceInfo(mCameraInfo.getDeviceID(), new ICloudServiceCallback() {
            @Override
            public void onSuccess(CloudServiceInfo info) {
                // Skips UI work once the activity is closing or gone.
                if(isDestroyed() || isFinishing()){
                    return;
                }
                dismissLoading();
                mEventCloudInfo = info.getEventCloudPriceInfo();
                mDayCloudInfo = info.getContinueCloudPriceInfo();
            }

            @Override
            public void onError(int code, String error) {
                if(isDestroyed() || isFinishing()){
                    return;
                }
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Listeners are registered before the cs2 step. The check calls made there therefore fire them
     * and redraw prices. This is why the tag and the price tables must be ready before this method
     * runs.
     */
    private void initRecordView(){
        int[] types = getResources().getIntArray(R.array.record_time_array);
        this.record_three_btn.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_days),types[0]));
        this.record_week_btn.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_days),types[1]));
        this.record_month_btn.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_days),types[2]));
        record_type_rg.check(R.id.record_three_btn);
        record_time_des.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_record_time_des), types[0]));

        // Reads the other two groups' current state, then updates the description with the
        // matching entry of types and re-prices.
        record_type_rg.setOnCheckedChangeListener((group, checkedId) -> {
            int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;
            int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
            RadioButton rb = group.findViewById(checkedId);
            int i = rb.getId();
            if (i == R.id.record_three_btn) {
                record_time_des.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_record_time_des), types[0]));
                onRefreshPriceContent(buyTypePosition, 0, recordTypePosition);
            } else if (i == R.id.record_week_btn) {
                record_time_des.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_record_time_des), types[1]));
                onRefreshPriceContent(buyTypePosition, 1, recordTypePosition);
            } else if (i == R.id.record_month_btn) {
                record_time_des.setText(String.format(Locale.CHINA,getString(R.string.cloud_service_record_time_des), types[2]));
                onRefreshPriceContent(buyTypePosition, 2, recordTypePosition);
            }
        });

        buy_type_rg.check(R.id.month_buy_btn);
        buy_type_rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Falls back to 2 (the third retention button) when neither of the first two is
            // checked.
            int checkPosition = 2;
            if(this.record_three_btn.isChecked()) checkPosition = 0;
            else if(this.record_week_btn.isChecked()) checkPosition = 1;
            int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
            RadioButton rb = group.findViewById(checkedId);
            int i = rb.getId();
            if (i == R.id.month_buy_btn) {
                findViewById(R.id.increase).setEnabled(true);
                findViewById(R.id.increase).setVisibility(View.VISIBLE);
                findViewById(R.id.reduce_text).setEnabled(true);
                findViewById(R.id.reduce_text).setVisibility(View.VISIBLE);
                // Restores the month count from before the switch to yearly billing. For example,
                // at 4 months, yearly billing sets the tag to 1 while lastMonth stays 4. Switching
                // back sets the tag to 4, and onRefreshContent(0) then reformats the text.
                if(lastMonth != 0){
                    content_text.setText(String.valueOf(lastMonth));
                    content_text.setTag(lastMonth);
                }
                onRefreshContent(0);
                onRefreshPriceContent(0, checkPosition, recordTypePosition);
            } else if (i == R.id.year_buy_btn) {
                // Yearly billing always buys a quantity of 1, so the steppers are disabled and
                // hidden.
                findViewById(R.id.increase).setEnabled(false);
                findViewById(R.id.increase).setVisibility(View.INVISIBLE);
                findViewById(R.id.reduce_text).setEnabled(false);
                findViewById(R.id.reduce_text).setVisibility(View.INVISIBLE);
                onRefreshContent(1);
                onRefreshPriceContent(1, checkPosition, recordTypePosition);
            }
        });

        rp_record_type.check(R.id.rb_record_type_event);
        // Re-clamps the quantity for the current billing type before pricing the newly chosen
        // recording type.
        rp_record_type.setOnCheckedChangeListener((group, checkedId) -> {
            int checkPosition = 2;
            if(this.record_three_btn.isChecked()) checkPosition = 0;
            else if(this.record_week_btn.isChecked()) checkPosition = 1;
            int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;
            RadioButton rb = group.findViewById(checkedId);
            int i = rb.getId();
            if (i == R.id.rb_record_type_event) {
                onRefreshContent(buyTypePosition);
                onRefreshPriceContent(buyTypePosition, checkPosition, 0);
            } else if (i == R.id.rb_record_type_day) {
                onRefreshContent(buyTypePosition);
                onRefreshPriceContent(buyTypePosition, checkPosition, 1);
            }
        });

        // A cs2 of -1 leaves only the second retention button and checks it, and both recording
        // types stay visible.
        int cs2 = mCameraInfo.getCs2();
        Log.i(TAG, "-------cs2:" + cs2);
        if(cs2 == -1){
            record_type_rg.check(R.id.record_week_btn);
            this.record_three_btn.setVisibility(View.GONE);
            this.record_month_btn.setVisibility(View.GONE);
        }else{
            // The string is left-padded with '0' to 8 characters and read by position from the
            // left. Characters 3, 2 and 1 control the three retention buttons, and characters 7
            // and 6 control event and all-day recording; a '0' hides the button. For example,
            // "01100011" hides only the first retention button, so the week button gets checked.
            String binaryStr = CommonUtils.decimalToBinary(cs2);
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < 8 - binaryStr.length(); i++){
                sb.append("0");
            }
            sb.append(binaryStr);
            String resultStr = sb.toString();
            Log.i("tag", "---" + resultStr);
            char[] resultCharArr = resultStr.toCharArray();
            if(resultCharArr[3] == '0') this.record_three_btn.setVisibility(View.GONE);
            if(resultCharArr[2] == '0') this.record_week_btn.setVisibility(View.GONE);
            if(resultCharArr[1] == '0') this.record_month_btn.setVisibility(View.GONE);
            if(resultCharArr[7] == '0') this.rb_record_type_event.setVisibility(View.GONE);
            if(resultCharArr[6] == '0') this.rb_record_type_day.setVisibility(View.GONE);

            // Checks the first visible option of each group, which fires the listeners. If none is
            // visible, the earlier check stays on a hidden button.
            if(this.record_three_btn.getVisibility() == View.VISIBLE) record_type_rg.check(R.id.record_three_btn);
            else if(this.record_week_btn.getVisibility() == View.VISIBLE) record_type_rg.check(R.id.record_week_btn);
            else if(this.record_month_btn.getVisibility() == View.VISIBLE) record_type_rg.check(R.id.record_month_btn);
            
            if(this.rb_record_type_event.getVisibility() == View.VISIBLE) rp_record_type.check(R.id.rb_record_type_event);
            else if(this.rb_record_type_day.getVisibility() == View.VISIBLE) rp_record_type.check(R.id.rb_record_type_day);
        }

        // An explicit refresh is needed because RadioGroup.check on the already-checked id fires
        // no listener. This happens when the first retention button and event recording stay
        // selected.
        int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;
        int checkPosition = 2;
        if(this.record_three_btn.isChecked()) checkPosition = 0;
        else if(this.record_week_btn.isChecked()) checkPosition = 1;
        int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
        onRefreshPriceContent(buyTypePosition, checkPosition, recordTypePosition);

        onRefreshContent(buyTypePosition);
    }

    /**
     * Decrements the count, and onRefreshContent then clamps it before pricing uses it. For
     * example, a tag of 1 becomes 0 and is put back to 1.
     */
    @OnClick(R.id.reduce_text)
    public void onReduceClick() {
        int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;
        int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
        int checkPosition = 2;
        if(this.record_three_btn.isChecked()) checkPosition = 0;
        else if(this.record_week_btn.isChecked()) checkPosition = 1;
        int position = ((int)content_text.getTag()) - 1;
        content_text.setTag(position);
        onRefreshContent(buyTypePosition);
        onRefreshPriceContent(buyTypePosition, checkPosition, recordTypePosition);
    }

    /**
     * Increments the count. For example, a tag of 11 becomes 12, and onRefreshContent clamps it
     * back to 11 before the price is computed.
     */
    @OnClick(R.id.increase)
    public void onIncreaseClick() {
        int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;
        int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
        int checkPosition = 2;
        if(this.record_three_btn.isChecked()) checkPosition = 0;
        else if(this.record_week_btn.isChecked()) checkPosition = 1;
        int position = ((int)content_text.getTag()) + 1;
        content_text.setTag(position);
        onRefreshContent(buyTypePosition);
        onRefreshPriceContent(buyTypePosition, checkPosition, recordTypePosition);
    }

    /**
     * Picks the table from recordTypePosition, the retention from checkPosition, and the ...M
     * getter in monthly mode or the ...Y getter in yearly mode. It always reads both the ...M and
     * ...Y values for the button labels. The total is the chosen price times count: for example, a
     * monthly price of 9.9 at 3 months gives ￥29.7.
     */
    private void onRefreshPriceContent(int buyTypePosition, int checkPosition, int recordTypePosition){
        BigDecimal countMoney;
        BigDecimal monthPrice;
        BigDecimal yearPrice;

        if(recordTypePosition == 0){
            if(buyTypePosition == 0){
                if(checkPosition == 0){
                    countMoney = mEventCloudInfo.getThreeM();
                    monthPrice = mEventCloudInfo.getThreeM();
                    yearPrice = mEventCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mEventCloudInfo.getSevenM();
                    monthPrice = mEventCloudInfo.getSevenM();
                    yearPrice = mEventCloudInfo.getSevenY();
                }else{
                    countMoney = mEventCloudInfo.getThirtyM();
                    monthPrice = mEventCloudInfo.getThirtyM();
                    yearPrice = mEventCloudInfo.getThirtyY();
                }
            }else{
                if(checkPosition == 0){
                    countMoney = mEventCloudInfo.getThreeY();
                    monthPrice = mEventCloudInfo.getThreeM();
                    yearPrice = mEventCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mEventCloudInfo.getSevenY();
                    monthPrice = mEventCloudInfo.getSevenM();
                    yearPrice = mEventCloudInfo.getSevenY();
                }else{
                    countMoney = mEventCloudInfo.getThirtyY();
                    monthPrice = mEventCloudInfo.getThirtyM();
                    yearPrice = mEventCloudInfo.getThirtyY();
                }
            }
        }else{
            if(buyTypePosition == 0){
                if(checkPosition == 0){
                    countMoney = mDayCloudInfo.getThreeM();
                    monthPrice = mDayCloudInfo.getThreeM();
                    yearPrice = mDayCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mDayCloudInfo.getSevenM();
                    monthPrice = mDayCloudInfo.getSevenM();
                    yearPrice = mDayCloudInfo.getSevenY();
                }else{
                    countMoney = mDayCloudInfo.getThirtyM();
                    monthPrice = mDayCloudInfo.getThirtyM();
                    yearPrice = mDayCloudInfo.getThirtyY();
                }
            }else{
                if(checkPosition == 0){
                    countMoney = mDayCloudInfo.getThreeY();
                    monthPrice = mDayCloudInfo.getThreeM();
                    yearPrice = mDayCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mDayCloudInfo.getSevenY();
                    monthPrice = mDayCloudInfo.getSevenM();
                    yearPrice = mDayCloudInfo.getSevenY();
                }else{
                    countMoney = mDayCloudInfo.getThirtyY();
                    monthPrice = mDayCloudInfo.getThirtyM();
                    yearPrice = mDayCloudInfo.getThirtyY();
                }
            }
        }

        // Labels are rewritten only on visible buttons. Each label shows that billing period's
        // price for the current retention and recording type.
        if(month_buy_btn.getVisibility() == View.VISIBLE){
            month_buy_btn.setText(String.format(Locale.CHINA,mMoneyPriceFormat,monthPrice.toString()) + "/" + getString(R.string.cloud_service_month_unit));
        }

        if(year_buy_btn.getVisibility() == View.VISIBLE){
            year_buy_btn.setText(String.format(Locale.CHINA,mMoneyPriceFormat,yearPrice.toString()) + "/" + getString(R.string.cloud_service_year_unit));
        }

        int count = 1;

        // In yearly mode the count stays 1 whatever the tag holds.
        if(buyTypePosition == 0){
            count = (int)content_text.getTag();
        }

        countMoney = countMoney.multiply(new BigDecimal(count));
        String price = String.format(Locale.CHINA, mMoneyPriceFormat, countMoney.toString());
        price_tv.setText(price);
    }

    /**
     * Uses the same selection as onRefreshPriceContent but updates no view. onPayClick uses the
     * result as the order amount.
     */
    public BigDecimal getMoney(int buyTypePosition, int checkPosition, int recordTypePosition){
        BigDecimal countMoney;
        if(recordTypePosition == 0){
            if(buyTypePosition == 0){
                if(checkPosition == 0){
                    countMoney = mEventCloudInfo.getThreeM();
                }else if(checkPosition == 1){
                    countMoney = mEventCloudInfo.getSevenM();
                }else{
                    countMoney = mEventCloudInfo.getThirtyM();
                }
            }else{
                if(checkPosition == 0){
                    countMoney = mEventCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mEventCloudInfo.getSevenY();
                }else{
                    countMoney = mEventCloudInfo.getThirtyY();
                }
            }
        }else{
            if(buyTypePosition == 0){
                if(checkPosition == 0){
                    countMoney = mDayCloudInfo.getThreeM();
                }else if(checkPosition == 1){
                    countMoney = mDayCloudInfo.getSevenM();
                }else{
                    countMoney = mDayCloudInfo.getThirtyM();
                }
            }else{
                if(checkPosition == 0){
                    countMoney = mDayCloudInfo.getThreeY();
                }else if(checkPosition == 1){
                    countMoney = mDayCloudInfo.getSevenY();
                }else{
                    countMoney = mDayCloudInfo.getThirtyY();
                }
            }
        }

        int count = 1;

        // Any buyTypePosition other than 1 multiplies by the tag count.
        if(buyTypePosition != 1){
            count = (int)content_text.getTag();
        }

        countMoney = countMoney.multiply(new BigDecimal(count));
        return countMoney;
    }

    /**
     * The month count seen by the last monthly onRefreshContent. Yearly mode leaves it unchanged,
     * so the buy-type listener can restore it.
     */
    private int lastMonth;

    /**
     * With position 0 the tag is clamped to 1..11. A count of 1 uses the singular month string,
     * and any larger count uses the plural. The steppers are enabled unless the count is exactly
     * at a limit. Any other position forces the tag to 1, shows the one-year text, and disables
     * both steppers.
     */
    private void onRefreshContent(int position) {
        int itemCount = (int)content_text.getTag();
        if (position == 0) {
            if (itemCount <= 1) {
                content_text.setTag(1);
                String content = String.format(Locale.CHINA, getString(R.string.cloud_service_month), 1);
                content_text.setText(content);
            } else if (itemCount >= 11) {
                content_text.setTag(11);
                String content = String.format(Locale.CHINA, getString(R.string.cloud_service_months), 11);
                content_text.setText(content);
            } else {
                content_text.setTag(itemCount);
                String content = String.format(Locale.CHINA, getString(R.string.cloud_service_months), itemCount);
                content_text.setText(content);
            }
            if (itemCount == 1) {
                findViewById(R.id.reduce_text).setEnabled(false);
            } else {
                findViewById(R.id.reduce_text).setEnabled(true);
            }

            if (itemCount == 11) {
                findViewById(R.id.increase).setEnabled(false);
            } else {
                findViewById(R.id.increase).setEnabled(true);
            }
            lastMonth = itemCount;
        } else {
            content_text.setTag(1);
            String content = String.format(Locale.CHINA, getString(R.string.cloud_year_format), 1);
            content_text.setText(content);
            findViewById(R.id.reduce_text).setEnabled(false);
            findViewById(R.id.increase).setEnabled(false);
        }
    }

    /**
     * Reads the three selections, takes the quantity from the tag (1 in yearly mode), and gets the
     * amount from getMoney. It then opens the payment screen with request code 40 and records a
     * statistic event.
     */
    @OnClick(R.id.pay_btn)
    public void onPayClick() {
        int checkPosition = 2;
        if(this.record_three_btn.isChecked()) checkPosition = 0;
        else if(this.record_week_btn.isChecked()) checkPosition = 1;
        int recordTypePosition = rb_record_type_event.isChecked() ? 0 : 1;
        int buyTypePosition = month_buy_btn.isChecked() ? 0 : 1;

        int count = (int)content_text.getTag();
        BigDecimal money = getMoney(buyTypePosition, checkPosition, recordTypePosition);
        Intent intent = new Intent();
        intent.setClass(this, CloudOrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("buyType", buyTypePosition);
        bundle.putSerializable("CameraInfo", mCameraInfo);
        bundle.putInt("recordType", recordTypePosition);
        bundle.putInt("recordTimeType", checkPosition);
        bundle.putInt("amount", count);
        bundle.putString("money", money.toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, 40);

        Map<String, String> params = new HashMap<>();
        String storageType = "";
        // The storage label follows the recording type. The retention label follows checkPosition
        // as 3, 7 or 30 days, and any unmatched value leaves an empty label.
        switch (recordTypePosition){
            case 0:
                storageType = "时间存储";
                break;
            case 1:
                storageType = "全天存储";
                break;
        }

        String serverTime = "";
        switch (checkPosition){
            case 0:
                serverTime = "3天";
                break;
            case 1:
                serverTime = "7天";
                break;
            case 2:
                serverTime = "30天";
                break;
        }

        params.put("serverTime", serverTime);
        params.put("storageType", storageType);
        // payMoney is filled with the quantity count, not with the money amount.
        params.put("payMoney", ""+count);
        StatInterface.getInstance().addData(params, "070504");
    }

    /**
     * Only an OK result for request code 40 is handled. Bundle.getInt returns 0 for a missing
     * "home" key, so without the key the prices are reloaded rather than the screen closed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 40 && resultCode == Activity.RESULT_OK){
            backIntent = data;
            if(data != null){
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    if(bundle.getInt("home") == 1){
                        finish();
                    }else{
                        getCloudServiceInfo();
                    }
                }
            }
        }
    }

    /**
     * The payment screen's data is returned as RESULT_OK only after a successful payment result;
     * otherwise no result is set here.
     */
    @Override
    public void finish() {
        if(backIntent != null){
            setResult(Activity.RESULT_OK, backIntent);
        }
        super.finish();
    }

    /**
     * Always prints two decimals using DecimalFormat's default rounding and the default locale's
     * separator. For example, 3.5 gives "3.50" and 12 gives "12.00".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format((num));
    }

}
