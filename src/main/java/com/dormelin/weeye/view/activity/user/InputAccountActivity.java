/*
 * The Dagger-injected presenter, set up from the intent extras, holds the screen's state: the
 * type, the account handed in, the chosen region and the region map. A tap on next checks the
 * account locally. Then AccountCodeActivity's sendCode mails the code, and on success its callback
 * opens the next screen with the region, the account and the code's lifetime. The region row opens
 * RegionActivity for a result, which replaces the presenter's region and refreshes both the label
 * and the hint.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerInputAccountComponent;
import com.dormelin.weeye.di.modules.user.InputAccountModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.user.InputAccountContract;
import com.dormelin.weeye.presenter.user.InputAccountPresenter;
import com.dormelin.weeye.util.LoginFormatUtils;
import com.dormelin.weeye.view.CommonWebViewActivity;

import javax.inject.Inject;

/**
 * First step of registering (type 1) or of resetting a forgotten password (type 2): the region and the account;
 * the cloud mails a verification code to the account, then RegisterActivity / PasswordActivity go on.
 */
public class InputAccountActivity extends AccountCodeActivity implements InputAccountContract.View {
    /**
     * Request code that onActivityResult matches to know the result is a region choice.
     */
    private static final int REQUEST_REGION = 1;

    @Inject
    InputAccountPresenter presenter;

    private TextView tvRegion;
    private EditText etAccount;
    private CheckBox cbPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_account);
        // Injection happens before presenter.initData and initView, because both read the
        // presenter.
        DaggerInputAccountComponent.builder().inputAccountModule(new InputAccountModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
    }

    /**
     * Type 1 means registering; any other value is treated as a password reset.
     */
    private boolean isRegister() {
        return presenter.getActivityType() == 1;
    }

    @Override
    public void initView() {
        setTitle(getString(isRegister() ? R.string.login_register : R.string.login_forget_password));
        tvRegion = findViewById(R.id.tv_region);
        etAccount = findViewById(R.id.et_account);
        cbPolicy = findViewById(R.id.cb_policy);
        etAccount.setText(presenter.getAccount());
        setRegionView(presenter.getRegionInfo());
        setAccountHint(presenter.getRegionInfo());
        if (isRegister()) {
            setPolicyView();
        } else {
            // A reset hides the policy row, so next() checks the checkbox only when registering.
            findViewById(R.id.layout_policy).setVisibility(View.GONE);
        }
        findViewById(R.id.layout_region).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("region", presenter.getRegionInfo());
            bundle.putSerializable("region_map", presenter.getRegionCodeHashMap());
            start2ActivityForResult(RegionActivity.class, bundle, REQUEST_REGION);
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> next());
    }

    private void next() {
        // The account is trimmed, so spaces around it don't fail the format check.
        String account = etAccount.getText().toString().trim();
        // The checks run in order and stop at the first failure. First an empty account, then one
        // that is neither an email nor a mobile number, then, when registering, an unticked policy
        // box.
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.toast_null_account_0);
        } else if (!LoginFormatUtils.isEmail(account) && !LoginFormatUtils.isMobileNOs(account)) {
            showToast(R.string.toast_account_format_error);
        } else if (isRegister() && !cbPolicy.isChecked()) {
            showToast(R.string.toast_agree_policy);
        } else {
            RegionInfo region = presenter.getRegionInfo();
            // The lambda runs only when the code was mailed; on an error AccountCodeActivity shows
            // the error and the user stays on this screen.
            sendCode(region, account, presenter.getActivityType(), second -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("regionInfo", region);
                bundle.putString("userAccount", account);
                // second is the code's validity in seconds as read from the server's answer; it is
                // 0 if that value could not be read.
                bundle.putInt("second", second);
                bundle.putInt("activityType", 1);
                start2Activity(isRegister() ? RegisterActivity.class : PasswordActivity.class, bundle);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, keeps the current region.
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null) {
            RegionInfo region = (RegionInfo) data.getSerializableExtra("region");
            presenter.setRegionInfo(region);
            setRegionView(region);
            setAccountHint(region);
        }
    }

    @Override
    public void setRegionView(RegionInfo regionInfo) {
        tvRegion.setText(getString(R.string.login_region_value, regionInfo.getRegionName(), regionInfo.getPhoneCode()));
    }

    @Override
    public void setAccountHint(RegionInfo regionInfo) {
        // Only the country code CN gets the phone-or-email hint; every other region is hinted to
        // enter an email, yet next() still accepts a mobile number.
        etAccount.setHint("CN".equals(regionInfo.getCountryCode()) ? R.string.login_hint_phone_or_email : R.string.login_hint_email);
    }

    /** "I have read and agree to the Privacy Policy", the policy part opening it. */
    @Override
    public void setPolicyView() {
        String policy = getString(R.string.user_register_privacy_agreement);
        String text = getString(R.string.login_agree_policy, policy);
        SpannableString span = new SpannableString(text);
        // indexOf gives the first place the policy name appears in the formatted text, and the
        // span covers exactly its length.
        int start = text.indexOf(policy);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.createWebView(InputAccountActivity.this, "protocol_EN.html", policy, 0);
            }
        }, start, start + policy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tvPolicy = findViewById(R.id.tv_policy);
        tvPolicy.setText(span);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter stores its state in the same bundle, after the framework has written its
        // own.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told only after the framework's own teardown.
        presenter.onDestroy();
    }
}
