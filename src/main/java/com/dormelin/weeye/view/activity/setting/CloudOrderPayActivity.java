/*
 * Checkout screen for buying a cloud storage plan for one camera. It pays by Alipay when the
 * user's country code is CN and by PayPal through Braintree otherwise. onCreate picks the payment
 * route and price format, initData reads the plan from the launching intent, and initView shows
 * only that route's controls. The Alipay route creates the order on the server first, then hands
 * its pay URL to the Alipay SDK on a worker thread, and the result returns through mHandler on the
 * main thread. The PayPal route fetches a client token, lets Braintree produce a payment nonce,
 * and creates the order only when the user confirms with pay_btn. Both routes record statistics,
 * and the overridden finish() reports home and payStatus back to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 云存储购买
 * 订单支付
 */
public class CloudOrderPayActivity extends BaseActivity implements ConfigurationListener, PaymentMethodNonceCreatedListener, BraintreeErrorListener {
    /**
     * Message what-value that tags Alipay results, so mHandler handles only messages posted by
     * payAlipay.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 要购买的云存储
     */
    private CameraInfo mCameraInfo;

    /**
     * 购买周期
     * 0：月付
     * 1：年付
     */
    private int mBuyType;

    /**
     * 存储类型
     */
    private int mRecordType;

    /**
     * 存储时间类型
     * 0：3天
     * 1：7天
     * 2：30天
     */
    private int mRecordTimeType;

    /**
     * 存储路数
     */
    private int mAmount;

    /**
     * 订单金额
     */
    private BigDecimal mMoney;

    /**
     * 订单信息
     */
    private OrderInfo mOrderInfo;

    /**
     * Total shown at the top of the screen. It is set in initView and set again when the server
     * returns an order with a different amount.
     */
    @BindView(R.id.order_amount)
    TextView order_amount;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;

    /** 商品具体信息布局 */
    @BindView(R.id.order_ll)
    LinearLayout order_ll;
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.account_name_tv)
    TextView account_name_tv;


    // 付款类型
    protected int mPayType = 1;

    // PayPal
    final String EXTRA_PAYMENT_RESULT = "payment_result";
    final String EXTRA_DEVICE_DATA = "device_data";
    /**
     * Read in onConfigurationFetched. When the launching intent omits this extra, device data is
     * collected.
     */
    final String EXTRA_COLLECT_DEVICE_DATA = "collect_device_data";
    final String EXTRA_ANDROID_PAY_CART = "android_pay_cart";


    /**
     * Built once the client token arrives. The device data collection and the PayPal request both
     * go through it, and its results come back through this activity's listener methods.
     */
    protected BraintreeFragment mBraintreeFragment;
    /**
     * Client token from the server, passed to BraintreeFragment.newInstance.
     */
    private String mAuthorization = "";
    /**
     * Filled asynchronously by DataCollector after Braintree configuration is fetched.
     */
    private String mDeviceData = "";
    /**
     * Set by onPaymentMethodNonceCreated. It is cleared after a checkout succeeds or fails with
     * code 1052, and pay_btn does nothing while it is null.
     */
    private PaymentMethodNonce mPaymentMethodNonce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both branches set the format again, so it matches mPayType: 1 gives ￥%s for Alipay, 2
        // gives $%s for PayPal.
        mMoneyPriceFormat = "￥%s";
        if(FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")){
            mPayType = 1;
            mMoneyPriceFormat = "￥%s";
        }else {
            mPayType = 2;
            mMoneyPriceFormat = "$%s";
        }
        // The status-bar setup and initView run after setContentView because they use views from
        // this layout.
        setContentView(R.layout.activity_cloud_pay);
        CustomUiManager.initStatusBar(this,toolbarLayout);
        initData();
        initView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Returns early without extras, which leaves every plan field at its default.
        if (bundle == null) {
            return;
        }
        mBuyType = bundle.getInt("buyType", 0);
        mRecordType = bundle.getInt("recordType", 0);
        mRecordTimeType = bundle.getInt("recordTimeType", 0);
        mAmount = bundle.getInt("amount", 0);
        // The amount arrives as a decimal string and is kept as a BigDecimal so its scale survives
        // display. For example, "9.90" prints as 9.90, not 9.9.
        String money = bundle.getString("money", "0");
        mMoney = new BigDecimal(money);
        // CameraInfo supplies the device id sent with each order and each statistics record.
        mCameraInfo = (CameraInfo) bundle.getSerializable("CameraInfo");
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_service_checkout));
        // With mMoney 9.90 and the CN format, this shows ￥9.90.
        order_amount.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        Log.i("tag","---传递的数据："+String.format(mMoneyPriceFormat, mMoney.toString()));
        rightText.setVisibility(View.GONE);

        nickname_tv.setText(FenrofenUser.getInstance().getUserInfo().getNickName());

        // Order details stay hidden until an order exists (Alipay) or a nonce exists (PayPal).
        order_ll.setVisibility(View.GONE);

        // The PayPal route starts fetching the client token at once. pay_btn stays hidden until a
        // nonce exists, and the order-number rows are hidden because PayPal shows the account rows
        // instead.
        if (mPayType == 2) {
            postPaypalPayToken();
            findViewById(R.id.alipay_rl).setVisibility(View.GONE);
            findViewById(R.id.paypal_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_btn).setVisibility(View.GONE);
            findViewById(R.id.order_no).setVisibility(View.GONE);
            findViewById(R.id.order_num_tv).setVisibility(View.GONE);
        } else {
            // The Alipay route hides the account rows. order_ll is shown only after postOrderData
            // succeeds.
            findViewById(R.id.alipay_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.paypal_rl).setVisibility(View.GONE);
            findViewById(R.id.pay_btn).setVisibility(View.GONE);
            findViewById(R.id.account_tv).setVisibility(View.GONE);
            findViewById(R.id.account_name_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Price pattern filled with mMoney.toString(). This initializer runs at construction, and
     * onCreate overwrites it before any use.
     */
    private String mMoneyPriceFormat = "";
    /**
     * Becomes 1 on a reported successful payment, and finish() returns it to the caller as
     * payStatus.
     */
    private int payStauts = 0;
    /**
     * 提交订单（支付宝）
     */
    private void postOrderData(int type) {
        // type is sent as paytype, and only onAliPayClick calls this method, passing 1.
        String deviceId = mCameraInfo.getDeviceID();
        String pay_money = mMoney.toString();
        String cloudscale = String.valueOf(mAmount);
        // mBuyType 0 sends "M" and any other value sends "Y". mRecordTimeType 0 sends "3", 1 sends
        // "7", and anything else sends "30". For example, a yearly 7-day plan sends "Y" and "7".
        String iscontinued = mBuyType == 0 ? "M" : "Y";
        String servicetime = mRecordTimeType == 0 ? "3" : mRecordTimeType == 1 ? "7" : "30";
        String configure = String.valueOf(mRecordType);
        String paytype = String.valueOf(type);

        // Uses the same server call as the PayPal checkout but with an empty nonce. The returned
        // OrderInfo carries the Alipay pay URL.
        FenrofenUser.getInstance().createPayPalOrder(deviceId, pay_money, cloudscale,
                iscontinued, servicetime, configure,
                paytype, "", new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                dismissLoading();
                // 生成订单成功
                mOrderInfo = orderInfo;
                // The order is kept in mOrderInfo so later taps on alipay_rl reuse its pay URL
                // instead of creating another order. Its pay status starts at 0.
                mOrderInfo.setPayStatus(0);
                // The amounts are compared as strings, so the server amount wins on any textual
                // difference. For example, local 9.9 and server 9.90 differ, so 9.90 is shown and
                // paid.
                if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                    mMoney = mOrderInfo.getPayMoney();
                }
                order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                // payAlipay returns at once because the SDK runs on its own thread, so the detail
                // rows are filled while Alipay opens.
                payAlipay(mOrderInfo.getPayUrl());
                order_ll.setVisibility(View.VISIBLE);
                order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                order_num_tv.setText(mOrderInfo.getOrderNum());

                // Statistics record for order creation under event 070505. The PayPal path reuses
                // the same keys.
                Map<String, String> params = new HashMap<>();
                params.put("payType", "支付宝");
                params.put("payMoney", mMoney.toString());
                params.put("mealType", "" + mBuyType);
                params.put("storageTime", "" + mRecordTimeType);
                params.put("storageType", "" + mRecordType);
                params.put("deviceid", mCameraInfo.getDeviceID());
                params.put("payNonce", "");
                params.put("payweburl", mOrderInfo.getPayUrl());
                params.put("paysuccessurl", "");
                params.put("result", "订单生成成功");
                StatInterface.getInstance().addData(params, "070505");
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);

                // The failure record has no pay URL and appends the server code to the result.
                Map<String, String> params = new HashMap<>();
                params.put("payType", "支付宝");
                params.put("payMoney", mMoney.toString());
                params.put("mealType", "" + mBuyType);
                params.put("storageTime", "" + mRecordTimeType);
                params.put("storageType", "" + mRecordType);
                params.put("deviceid", mCameraInfo.getDeviceID());
                params.put("payNonce", "");
                params.put("payweburl", "");
                params.put("paysuccessurl", "");
                params.put("result", "订单生成失败" + code);
                StatInterface.getInstance().addData(params, "070505");
            }
        });
    }

    /**
     * 跳转至支付宝
     */
    @OnClick(R.id.alipay_rl)
    public void onAliPayClick() {
        // The first tap creates the order; later taps reopen Alipay with the stored pay URL.
        if (mOrderInfo == null) {
            postOrderData(1);
        } else {
            payAlipay(mOrderInfo.getPayUrl());
            Logger.i("tag", "--->支pay: PayUrl:"+mOrderInfo.getPayUrl());
        }
    }

    /**
     * Created on the main thread along with the activity, so results posted from the Alipay worker
     * thread are handled where views and toasts can be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is the result map returned by PayTask.payV2.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                Logger.i("tag", "--->支pay: resultStatus:"+resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    payStauts = 1;
                    // payStauts is set before the success screen opens, so a later finish()
                    // reports payStatus 1.
                    start2Activity(CloudPaySuccessActivity.class);
                    Map<String, String> params = new HashMap<>();
                    params.put("payType", "支付宝");
                    params.put("payMoney", mMoney.toString());
                    params.put("result", "支付成功");
                    params.put("reason", "");
                    StatInterface.getInstance().addData(params, "070507");
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    String reason = "其他原因";
                    // Status "8000" shows a pending-confirmation toast and reason. Every other
                    // non-9000 status is reported as a plain failure with "其他原因".
                    if (TextUtils.equals(resultStatus, "8000")) {
                        CommonUtils.showToast(getString(R.string.toast_payment_result_confirmation));
                        reason = "支付结果确认中";
                    } else {
                        CommonUtils.showToast(getString(R.string.toast_pay_fail));
                    }

                    Map<String, String> params = new HashMap<>();
                    params.put("payType", "支付宝");
                    params.put("payMoney", mMoney.toString());
                    params.put("result", "支付失败");
                    params.put("reason", reason);
                    StatInterface.getInstance().addData(params, "070507");
                }
            }
            // Returning false lets the Handler fall through to its own handleMessage, which is
            // empty in the base class.
            return false;
        }
    });

    /**
     * Runs payV2 on a new thread because it blocks until the user leaves the Alipay flow, and true
     * asks the SDK to show its loading indicator. Each call starts a separate thread that posts
     * exactly one SDK_PAY_FLAG message.
     */
    public void payAlipay(final String sigPay) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CloudOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(sigPay, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows a wait dialog, asks the server for a Braintree client token, and builds
     * mBraintreeFragment from it. A rejected token or a server error shows a dialog whose button
     * closes the activity.
     */
    public void postPaypalPayToken() {
        showLoading(getString(R.string.toast_wait));
        FenrofenUser.getInstance().getPayPalToken(new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                mAuthorization = data;
                try {
                    // newInstance attaches the fragment to this activity. The activity then
                    // receives configuration, nonce and error callbacks through the listener
                    // interfaces it implements.
                    mBraintreeFragment = BraintreeFragment.newInstance(CloudOrderPayActivity.this, mAuthorization);
                }catch (InvalidArgumentException e) {
                    CommonUtils.showDialog(CloudOrderPayActivity.this, getString(R.string.cloud_init_pay_failed), (dialog, which) -> {
                        CloudOrderPayActivity.this.finish();
                    }, false);
                }
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
                CommonUtils.showDialog(CloudOrderPayActivity.this, getString(R.string.cloud_init_pay_failed), (dialog, which) -> {
                    CloudOrderPayActivity.this.finish();
                }, false);
            }
        });
    }

    /**
     * Opens PayPal's one-time payment flow for mMoney as a string, for example "9.90". The nonce
     * arrives later in onPaymentMethodNonceCreated.
     */
    @OnClick(R.id.paypal_rl)
    public void onPayPalClick() {
        PayPal.requestOneTimePayment(mBraintreeFragment, getPayPalRequest(String.valueOf(mMoney)));
    }

    /**
     * amount becomes the payment total. The display name is the cloud storage service label.
     */
    private PayPalRequest getPayPalRequest(@Nullable String amount) {
        PayPalRequest request = new PayPalRequest(amount);
        request.displayName(getString(R.string.cloud_storage_service));
        return request;
    }

    /**
     * Called by Braintree once configuration loads. Device data is collected unless the launching
     * intent sets collect_device_data to false.
     */
    @Override
    public void onConfigurationFetched(Configuration configuration) {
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
     * Braintree failures show a payment-failed toast and log a failed order-creation record, under
     * event 070505, with an empty nonce.
     */
    @Override
    public void onError(Exception error) {
        CommonUtils.showToast(R.string.toast_pay_fail);

        Map<String, String> params = new HashMap<>();
        params.put("payType", "PayPal");
        params.put("payMoney", mMoney.toString());
        params.put("mealType", "" + mBuyType);
        params.put("storageTime", "" + mRecordTimeType);
        params.put("storageType", "" + mRecordType);
        params.put("deviceid", mCameraInfo.getDeviceID());
        params.put("payNonce", "");
        params.put("payweburl", "");
        params.put("paysuccessurl", "");
        params.put("result", "订单生成失败");
        StatInterface.getInstance().addData(params, "070505");

    }

    /**
     * A nonce means the PayPal account was authorized, but nothing is charged yet. This reveals
     * pay_btn and the order details so the user can confirm.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPaymentMethodNonce = paymentMethodNonce;
        findViewById(R.id.pay_btn).setEnabled(true);
        findViewById(R.id.pay_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.order_ll).setVisibility(View.VISIBLE);
        order_amount_tv.setText(String.format(mMoneyPriceFormat, mMoney.toString()));

        // Mode 2 hides the order-number rows and shows the account rows.
        showOrderDetail(2);

        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            // 显示PayPal账号：优先邮箱，否则手机号
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            String accountName = !TextUtils.isEmpty(payPalAccountNonce.getEmail()) ? payPalAccountNonce.getEmail() : payPalAccountNonce.getPhone();
            account_name_tv.setText(accountName);
        }

        Map<String, String> params = new HashMap<>();
        params.put("payType", "PayPal");
        params.put("payMoney", mMoney.toString());
        params.put("mealType", "" + mBuyType);
        params.put("storageTime", "" + mRecordTimeType);
        params.put("storageType", "" + mRecordType);
        params.put("deviceid", mCameraInfo.getDeviceID());
        // Unlike the Braintree error record, this record includes the nonce.
        params.put("payNonce", paymentMethodNonce.getNonce());
        params.put("payweburl", "");
        params.put("paysuccessurl", "");
        params.put("result", "订单生成成功");
        StatInterface.getInstance().addData(params, "070505");
    }

    /**
     * Mode 1 shows the order-number rows and hides the account rows; any other value does the
     * reverse.
     */
    public void showOrderDetail(int type) {
        if (type == 1) {
            findViewById(R.id.order_no).setVisibility(View.VISIBLE);
            findViewById(R.id.order_num_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.account_tv).setVisibility(View.GONE);
            findViewById(R.id.account_name_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.order_no).setVisibility(View.GONE);
            findViewById(R.id.order_num_tv).setVisibility(View.GONE);
            findViewById(R.id.account_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.account_name_tv).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pay_btn)
    public void onPayCheckOut() {
        // Taps are ignored until a nonce exists, and again after a success or a 1052 error clears
        // it.
        if (mPaymentMethodNonce == null) {
            return;
        }
        showLoading(getString(R.string.toast_wait));

        // Same field mapping as postOrderData, but paytype is fixed at 2 and the nonce is sent so
        // the server can charge it.
        String deviceId = mCameraInfo.getDeviceID();
        String pay_money = mMoney.toString();
        String cloudscale = String.valueOf(mAmount);
        String iscontinued = mBuyType == 0 ? "M" : "Y";
        String servicetime = mRecordTimeType == 0 ? "3" : mRecordTimeType == 1 ? "7" : "30";
        String configure = String.valueOf(mRecordType);
        String paytype = String.valueOf(2);
        String nonce = mPaymentMethodNonce.getNonce();

        FenrofenUser.getInstance().createPayPalOrder(deviceId, pay_money, cloudscale,
                iscontinued, servicetime, configure,
                paytype, nonce, new IPayCallback() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                dismissLoading();

                // Clearing the nonce and hiding pay_btn stop the same nonce from being submitted
                // twice.
                mPaymentMethodNonce = null;
                findViewById(R.id.pay_btn).setEnabled(false);
                findViewById(R.id.pay_btn).setVisibility(View.GONE);
                order_ll.setVisibility(View.GONE);

                payStauts = 1;
                start2Activity(CloudPaySuccessActivity.class);

                Map<String, String> params = new HashMap<>();
                params.put("payType", "PayPal");
                params.put("payMoney", mMoney.toString());
                params.put("result", "支付成功");
                params.put("reason", "");
                StatInterface.getInstance().addData(params, "070507");
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);

                // 1052：重复订单
                if (code == 1052) {
                    // Code 1052 also clears the nonce and hides the button. Other errors keep
                    // both, so the user can retry with the same nonce.
                    mPaymentMethodNonce = null;
                    findViewById(R.id.pay_btn).setEnabled(false);
                    findViewById(R.id.pay_btn).setVisibility(View.GONE);
                    order_ll.setVisibility(View.GONE);
                }

                Map<String, String> params = new HashMap<>();
                // The reason is the prefix plus the code; for example, code 500 gives "支付失败: 500".
                // Code 1052 gets a named reason instead.
                String reason = "支付失败: " + code;
                if (code == 1052) {
                    reason = "支付失败: 重复订单";
                }
                params.put("payType", "PayPal");
                params.put("payMoney", mMoney.toString());
                params.put("result", "支付失败");
                params.put("reason", reason);
                StatInterface.getInstance().addData(params, "070507");
            }
        });
    }

    /**
     * Formats with two decimals; for example, 3.456 becomes "3.46" and 0.5 becomes "0.50". The
     * separators follow the default locale.
     */
    public static String doubleToString(double num){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(num);
    }

    /**
     * Set to 1 only by the back button, and returned to the caller as "home".
     */
    private int home = 0;
    @OnClick(R.id.back_tv)
    public void onQuitCloudClick() {
        home = 1;
        finish();
    }

    /**
     * Each call to finish, including from the init-failure dialogs, returns RESULT_OK with the
     * home and payStatus extras.
     */
    @Override
    public void finish() {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("home",home);
        mBundle.putInt("payStatus",payStauts);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK,mIntent);
        super.finish();
    }
}
