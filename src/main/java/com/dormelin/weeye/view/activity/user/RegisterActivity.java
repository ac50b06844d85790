package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerRegisterComponent;
import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.user.RegisterContract;
import com.dormelin.weeye.presenter.user.RegisterPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;

import javax.inject.Inject;

/**
 * Second step of registering: the verification code mailed to the account and the password; the new account then
 * logs in and the main screen opens.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @Inject
    RegisterPresenter presenter;

    private TextView tvSendCode;
    private EditText etCode;
    private EditText etPassword;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        DaggerRegisterComponent.builder().registerModule(new RegisterModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
        presenter.startTimeCount(getIntent().getIntExtra("second", 0));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.login_register));
        ((TextView) findViewById(R.id.tv_account)).setText(getString(R.string.login_code_sent_to, presenter.getAccount()));
        tvSendCode = findViewById(R.id.tv_send_code);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etConfirm = findViewById(R.id.et_confirm_password);
        tvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> register());
    }

    private void sendCode() {
        RegionInfo region = presenter.getRegionInfo();
        showLoading();
        FenrofenUser.getInstance().sendVerificationCode(region.getCountryCode(), region.getPhoneCode(), presenter.getAccount(), 1,
                new IStringResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoading();
                        showToast(R.string.toast_code_send);
                        presenter.startTimeCount(InputAccountActivity.codeValidity(json));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showRequestErrorDesc(code);
                    }
                });
    }

    private void register() {
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.toast_null_code);
        } else if (password.length() < 6) {
            showToast(R.string.toast_password_length);
        } else if (!password.equals(etConfirm.getText().toString())) {
            showToast(R.string.toast_password_not_same);
        } else {
            RegionInfo region = presenter.getRegionInfo();
            String account = presenter.getAccount();
            showLoading();
            FenrofenUser.getInstance().register(region.getCountryCode(), region.getPhoneCode(), account, password, code,
                    new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            login(region, account, password);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            dismissLoading();
                            showRequestErrorDesc(errorCode);
                        }
                    });
        }
    }

    private void login(RegionInfo region, String account, String password) {
        FenrofenUser.getInstance().loginWithAccount(region.getCountryCode(), region.getPhoneCode(), account, password,
                new ILoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        dismissLoading();
                        presenter.saveAccountData(userInfo, password);
                        startActivity(new Intent(RegisterActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showRequestErrorDesc(code);
                    }
                });
    }

    @Override
    public void setCodeEffectiveTimeView(int second) {
        tvSendCode.setEnabled(second <= 0);
        tvSendCode.setText(second > 0 ? getString(R.string.login_code_resend_after, second) : getString(R.string.login_code_resend));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
