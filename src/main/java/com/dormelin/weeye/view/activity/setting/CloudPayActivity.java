/*
 * Shows the confirmation screen for a cloud storage order and takes the payment through Alipay or
 * through PayPal via Braintree, choosing by the user's country code. initData reads the chosen
 * plan and price from the intent, and initView shows the price. For PayPal, initView also fetches
 * a client token that builds the BraintreeFragment. On the Alipay path, the pay button creates a
 * server order and hands its pay URL to PayTask on a worker thread, and the result returns through
 * mHandler. On the PayPal path, the button asks for a one-time payment, and the nonce callback
 * creates the order. Each step records a statistics map, and a successful payment sets payStauts,
 * which finish returns to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.alipay.PayResult;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.AppUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the three Braintree listener interfaces so the BraintreeFragment built in
 * postPaypalPayToken can report configuration, nonces and errors back to this activity.
 */
public class CloudPayActivity extends BaseActivity implements
        ConfigurationListener,
        PaymentMethodNonceCreatedListener,
        BraintreeErrorListener {

    @BindView(R.id.layout_order_num)
    RelativeLayout layout_order_num;
    @BindView(R.id.layout_order_amount)
    RelativeLayout layout_order_amount;
    @BindView(R.id.order_amount)
    TextView order_amount;
    @BindView(R.id.order_ll)
    LinearLayout order_ll;
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.layout_account_name)
    RelativeLayout layout_account_name;
    @BindView(R.id.account_name_tv)
    TextView account_name_tv;



    final String EXTRA_PAYMENT_RESULT = "payment_result";
    final String EXTRA_DEVICE_DATA = "device_data";
    final String EXTRA_COLLECT_DEVICE_DATA = "collect_device_data";
    final String EXTRA_ANDROID_PAY_CART = "android_pay_cart";

    private String mAuthorization = "";
    private String mDeviceData = "";
    protected BraintreeFragment mBraintreeFragment;
    private PaymentMethodNonce mPaymentMethodNonce;

    /**
     * 1 selects the Alipay path and 2 the PayPal path. onCreate sets it, and initView and
     * onPayCheckOut branch on it.
     */
    protected int mPayType = 1;

    private String mMoneyPriceFormat = "";
    /**
     * Price from the intent extras. postOrderData may replace it with the server's pay money.
     */
    private BigDecimal mMoney;
    private int mBuyType;
    private int mRecordType;
    private int mRecordTimeType;
    private int mAmount;
    /**
     * Null until the first Alipay order succeeds. After that, onPayCheckOut reuses its pay URL
     * instead of creating another order.
     */
    private OrderInfo mOrderInfo;
    private CameraInfo mCameraInfo;
    /**
     * The what tag that links the message posted by payAlipay's worker thread to the case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Starts at 0 and becomes 1 only on an Alipay "9000" result or a successful PayPal order.
     * finish returns it as "payStatus".
     */
    private int payStauts = 0;
    /**
     * Nothing in this class changes it, so finish always returns 0 as "home".
     */
    private int home = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoneyPriceFormat = "￥%s";
        // The currency symbol and pay path are set together: "CN" gives yuan and Alipay, and any
        // other code gives dollars and PayPal.
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            mPayType = 1;
            mMoneyPriceFormat = "￥%s";
        } else {
            mPayType = 2;
            mMoneyPriceFormat = "$%s";
        }
        // The layout must be in place before initView looks up views and writes the price into
        // them.
        setContentView(R.layout.activity_cloud_order_pay);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras, every plan field keeps its default and mMoney stays null.
        if (extras == null) {
            return;
        }
        mBuyType = extras.getInt("buyType", 0);
        mRecordType = extras.getInt("recordType", 0);
        mRecordTimeType = extras.getInt("recordTimeType", 0);
        mAmount = extras.getInt("amount", 0);
        // A missing "money" key parses as "0". BigDecimal keeps the scale, so "9.90" displays as
        // "9.90", and a non-numeric string throws NumberFormatException.
        mMoney = new BigDecimal(extras.getString("money", "0"));
        // The camera's device ID goes into every order request and statistics map below.
        mCameraInfo = (CameraInfo) extras.getSerializable("CameraInfo");
    }

    /**
     * 初始化UI
     */
    @Override
    public void initView() {
        setTitle(getString(R.string.device_cloud_confirm_order));
        if (AppUtil.getAppName(this).equals("Arenti")) {
            findViewById(R.id.btn_pay).setBackground(getResources().getDrawable(R.drawable.arenti_btn_cloud_pay));
            ((TextView) findViewById(R.id.btn_pay)).setTextColor(Color.parseColor("#FFFFFF"));
        }
        // With "￥%s" and mMoney 9.90 this shows "￥9.90".
        order_amount.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        Log.i("tag","---传递的数据：" + String.format(mMoneyPriceFormat, mMoney.toString()));
        rightText.setVisibility(View.GONE);
        layout_order_num.setVisibility(View.GONE);
        layout_account_name.setVisibility(View.GONE);
        order_amount_tv.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        layout_order_amount.setVisibility(View.VISIBLE);

        // The PayPal path fetches its token right away so the Braintree fragment can be ready
        // before the user taps pay. The Alipay path waits for the tap to create its order.
        if (mPayType == 2) {
            postPaypalPayToken();
            findViewById(R.id.alipay_rl).setVisibility(View.GONE);
            findViewById(R.id.paypal_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.alipay_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.paypal_rl).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order fields and calls the same createPayPalOrder server call the PayPal path
     * uses, here with pay_method (1 from onPayCheckOut) and an empty device account.
     */
    private void postOrderData(int pay_method) {
        String deviceID = mCameraInfo.getDeviceID();
        String payMoney = mMoney.toString();
        String amount = String.valueOf(mAmount);
        String mealType;
        // Buy type 0, 1 and 2 map to "M", "S" and "Y". Any other value sends an empty meal type.
        switch (mBuyType) {
            case 0:
                mealType = "M";
                break;
            case 1:
                mealType = "S";
                break;
            case 2:
                mealType = "Y";
                break;
            default:
                mealType = "";
                break;
        }
        // 0 gives "3" and 1 gives "7". Every other value, such as 2 or -1, gives "30".
        String storageTime = (mRecordTimeType == 0) ? "3" : ((mRecordTimeType == 1) ? "7" : "30");
        String storageType = String.valueOf(mRecordType);
        String payMethod = String.valueOf(pay_method);
        String deviceAccount = "";

        FenrofenUser.getInstance().createPayPalOrder(deviceID, payMoney, amount, mealType, storageTime, storageType, payMethod, deviceAccount, new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                dismissLoading();
                mOrderInfo = orderInfo;
                mOrderInfo.setPayStatus(0);
                // This compares the strings, so scale matters. A local "10" and a server "10.00"
                // differ, and the server value replaces mMoney and is the one displayed.
                if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                    mMoney = mOrderInfo.getPayMoney();
                }
                order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                // The pay URL opens the Alipay screen at once without a second tap. payAlipay runs
                // on a new thread, so the view updates below still run straight away.
                payAlipay(orderInfo.getPayUrl());
                order_ll.setVisibility(View.VISIBLE);
                layout_order_num.setVisibility(View.VISIBLE);
                order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                order_num_tv.setText(mOrderInfo.getOrderNum());

                Map<String, String> map = new HashMap<>();
                map.put("payType", "支付宝");
                map.put("payMoney", mMoney.toString());
                map.put("mealType", mBuyType + "");
                map.put("storageTime", mRecordTimeType + "");
                map.put("storageType", mRecordType + "");
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("payNonce", "");
                map.put("payweburl", mOrderInfo.getPayUrl());
                map.put("paysuccessurl", "");
                map.put("result", "订单生成成功");
                StatInterface.getInstance().addData(map, "070505");
            }

            @Override
            public void onError(int eCode, String eMsg) {
                // On failure mOrderInfo stays null, so the next tap tries to create the order
                // again.
                dismissLoading();
                showToast(eMsg);

                Map<String, String> map = new HashMap<>();
                map.put("payType", "支付宝");
                map.put("payMoney", mMoney.toString());
                map.put("mealType", mBuyType + "");
                map.put("storageTime", mRecordTimeType + "");
                map.put("storageType", mRecordType + "");
                map.put("deviceid", mCameraInfo.getDeviceID());
                map.put("payNonce", "");
                map.put("payweburl", "");
                map.put("paysuccessurl", "");
                map.put("result", "订单生成失败" + eCode);
                StatInterface.getInstance().addData(map, "070505");
            }
        });
    }

    /**
     * PayTask.payV2 blocks until the user leaves the Alipay screen, so it runs on its own thread.
     * The result map is posted to mHandler instead of touching views here.
     */
    public void payAlipay(String sigPay) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudPayActivity.this);
                Map<String, String> result = alipay.payV2(sigPay, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was created on the main thread while the activity was constructed, so
                // the result is handled there, where view and activity calls are allowed.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unused")
        @Override
        public boolean handleMessage(Message msg) {
            PayResult payResult;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> map;
                    payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Logger.i("tag", "--->支pay: resultStatus:" + resultStatus);
                    // "9000" counts as success. "8000" is reported as the result still being
                    // confirmed, and any other status as a failure. Only "9000" sets payStauts.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payStauts = 1;
                        start2Activity(CloudPaySuccessActivity.class);

                        map = new HashMap<>();
                        map.put("payType", "支付宝");
                        map.put("payMoney", mMoney.toString());
                        map.put("result", "支付成功");
                        map.put("reason", "");
                        StatInterface.getInstance().addData(map, "070507");
                    } else {
                        String reason;
                        // 其他状态值则为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CommonUtils.showToast(getString(R.string.toast_payment_result_confirmation));
                            reason = "支付结果确认中";
                        } else {
                            CommonUtils.showToast(getString(R.string.toast_pay_fail));
                            reason = "其他原因";
                        }

                        map = new HashMap<>();
                        map.put("payType", "支付宝");
                        map.put("payMoney", mMoney.toString());
                        map.put("result", "支付失败");
                        map.put("reason", reason);
                        StatInterface.getInstance().addData(map, "070507");
                    }
                    break;
                }
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; the base
            // version does nothing.
            return false;
        }

    });


    /**
     * Shows a loading dialog and asks the server for a Braintree client token. The token becomes
     * the fragment's authorization, and a rejected token or a failed request shows a dialog whose
     * button finishes the activity.
     */
    public void postPaypalPayToken() {
        showLoading(getString(R.string.toast_wait));
        IStringResultCallback callBack = new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                mAuthorization = result;

                try {
                    mBraintreeFragment = BraintreeFragment.newInstance(CloudPayActivity.this, mAuthorization);
                } catch (InvalidArgumentException e) {
                    CommonUtils.showDialog(CloudPayActivity.this, getString(R.string.cloud_init_pay_failed), (dialog, which) -> finish(), false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
                CommonUtils.showDialog(CloudPayActivity.this, getString(R.string.cloud_init_pay_failed), (dialog, which) -> finish(), false);
            }
        };
        FenrofenUser.getInstance().getPayPalToken(callBack);
    }

    /**
     * The price string becomes the PayPal amount, and the resource string becomes the display name
     * shown to the payer.
     */
    private PayPalRequest getPayPalRequest(@Nullable String price) {
        PayPalRequest request = new PayPalRequest(price);
        request.displayName(getString(R.string.cloud_storage_service));
        return request;
    }

    @Override
    public void onConfigurationFetched(Configuration configuration) {
        // Device data is collected unless the launching intent sets this extra to false.
        if (getIntent().getBooleanExtra(EXTRA_COLLECT_DEVICE_DATA, true)) {
            DataCollector.collectDeviceData(mBraintreeFragment, new BraintreeResponseListener<String>() {
                @Override
                public void onResponse(String deviceData) {
                    mDeviceData = deviceData;
                }
            });
        }
    }

    /**
     * Any Braintree error shows the failure toast and is recorded as a failed order creation under
     * the same event as the success case.
     */
    @Override
    public void onError(Exception error) {
        CommonUtils.showToast(R.string.toast_pay_fail);
        Map<String, String> map = new HashMap<>();
        map.put("payType", "PayPal");
        map.put("payMoney", mMoney.toString());
        map.put("mealType", mBuyType + "");
        map.put("storageTime", mRecordTimeType + "");
        map.put("storageType", mRecordType + "");
        map.put("deviceid", mCameraInfo.getDeviceID());
        map.put("payNonce", "");
        map.put("payweburl", "");
        map.put("paysuccessurl", "");
        map.put("result", "订单生成失败");
        StatInterface.getInstance().addData(map, "070505");
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPaymentMethodNonce = paymentMethodNonce;
        findViewById(R.id.btn_pay).setEnabled(true);
        findViewById(R.id.btn_pay).setVisibility(View.VISIBLE);
        findViewById(R.id.order_ll).setVisibility(View.VISIBLE);
        order_amount_tv.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        showOrderDetail(2);
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            // Prefers the email and falls back to the phone when the email is null or empty.
            String accountName = !TextUtils.isEmpty(payPalAccountNonce.getEmail()) ? payPalAccountNonce.getEmail() : payPalAccountNonce.getPhone();
            account_name_tv.setText(accountName);
        }

        Map<String, String> map = new HashMap<>();
        map.put("payType", "PayPal");
        map.put("payMoney", mMoney.toString());
        map.put("mealType", mBuyType + "");
        map.put("storageTime", mRecordTimeType + "");
        map.put("storageType", mRecordType + "");
        map.put("deviceid", mCameraInfo.getDeviceID());
        map.put("payNonce", paymentMethodNonce.getNonce());
        map.put("payweburl", "");
        map.put("paysuccessurl", "");
        map.put("result", "订单生成成功");
        StatInterface.getInstance().addData(map, "070505");

        if (mPaymentMethodNonce == null) {
            return;
        }
        showLoading(getString(R.string.toast_wait));
        String deviceID = mCameraInfo.getDeviceID();
        String payMoney = mMoney.toString();
        String amount = String.valueOf(mAmount);
        String mealType = "";
        // This mapping and the storage-time mapping below repeat postOrderData and must be changed
        // together with it.
        switch (mBuyType) {
            case 0:
                mealType = "M";
                break;
            case 1:
                mealType = "S";
                break;
            case 2:
                mealType = "Y";
                break;
            default:
                break;
        }
        String storageTime = (mRecordTimeType == 0) ? "3" : ((mRecordTimeType == 1) ? "7" : "30");
        String storageType = String.valueOf(mRecordType);
        String payMethod = String.valueOf(2);
        String deviceAccount = mPaymentMethodNonce.getNonce();

        FenrofenUser.getInstance().createPayPalOrder(deviceID, payMoney, amount, mealType, storageTime, storageType, payMethod, deviceAccount, new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                dismissLoading();
                // Clearing the nonce and hiding the button stops the same approved payment from
                // being submitted as a second order.
                mPaymentMethodNonce = null;
                findViewById(R.id.btn_pay).setEnabled(false);
                findViewById(R.id.btn_pay).setVisibility(View.GONE);
                findViewById(R.id.order_ll).setVisibility(View.GONE);
                payStauts = 1;
                start2Activity(CloudPaySuccessActivity.class);

                Map<String, String> map = new HashMap<>();
                map.put("payType", "PayPal");
                map.put("payMoney", mMoney.toString());
                map.put("result", "支付成功");
                map.put("reason", "");
                StatInterface.getInstance().addData(map, "070507");
            }

            @Override
            public void onError(int eCode, String eMsg) {
                dismissLoading();
                showToast(eMsg);

                // Error 1052 is treated as a duplicate order and hides the button as success does,
                // but payStauts stays 0. For other codes the button stays visible, and tapping it
                // requests a fresh PayPal payment.
                if (eCode == 1052) { // 重复下单
                    mPaymentMethodNonce = null;
                    findViewById(R.id.btn_pay).setEnabled(false);
                    findViewById(R.id.btn_pay).setVisibility(View.GONE);
                    findViewById(R.id.order_ll).setVisibility(View.GONE);
                }

                Map<String, String> map = new HashMap<>();
                String reason;
                if (eCode == 1052) {
                    reason = "支付失败: 重复订单";
                } else {
                    reason = "支付失败: " + eCode;
                }
                map.put("payType", "PayPal");
                map.put("payMoney", mMoney.toString());
                map.put("result", "支付失败");
                map.put("reason", reason);
                StatInterface.getInstance().addData(map, "070507");
            }
        });
    }

    /**
     * 1 shows the order number row. Any other value shows the account name row instead.
     */
    public void showOrderDetail(int paytype) {
        if (paytype == 1) {
            findViewById(R.id.layout_order_num).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_account_name).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_order_num).setVisibility(View.GONE);
            findViewById(R.id.layout_account_name).setVisibility(View.VISIBLE);
        }
    }

    /**
     * On PayPal the result arrives later in onPaymentMethodNonceCreated or onError. On Alipay the
     * first tap creates the order, and later taps reopen the saved pay URL.
     */
    @OnClick(R.id.btn_pay)
    public void onPayCheckOut() {
        if (mPayType == 2) {
            // String.valueOf uses BigDecimal.toString, so 9.90 is sent as "9.90".
            PayPalRequest paypal_request = getPayPalRequest(String.valueOf(mMoney));
            PayPal.requestOneTimePayment(mBraintreeFragment, paypal_request);
        } else {
            if (mOrderInfo == null) {
                postOrderData(1);
            } else {
                payAlipay(mOrderInfo.getPayUrl());
                Logger.i("tag", "--->支pay: PayUrl:" + mOrderInfo.getPayUrl());
            }
        }
    }


    /**
     * For example, 3.456 gives "3.46" under DecimalFormat's default half-even rounding. The
     * decimal separator follows the default locale.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * Every way out returns RESULT_OK, so callers must read "payStatus" (1 means paid) rather than
     * the result code to learn the outcome.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("home", home);
        bundle.putInt("payStatus", payStauts);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
