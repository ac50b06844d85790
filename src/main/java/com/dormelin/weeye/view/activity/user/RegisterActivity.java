/*
 * Registers an account with the mailed code and a password, then logs it in. Dagger injects the
 * presenter, which is then given the intent's extras; after that the views are bound and the
 * resend countdown starts from the "second" extra. The submit button checks the fields and calls
 * the SDK's register. Success passes the same region, account and password to the inherited login,
 * with presenter::saveAccountData as its callback. An error hides the loading view and shows the
 * SDK's error code.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.user.DaggerRegisterComponent;
import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.user.RegisterContract;
import com.dormelin.weeye.presenter.user.RegisterPresenter;

import javax.inject.Inject;

/**
 * Second step of registering: the verification code mailed to the account and the password; the new account then
 * logs in and the main screen opens.
 */
public class RegisterActivity extends AccountCodeActivity implements RegisterContract.View {

    @Inject
    RegisterPresenter presenter;

    private EditText etCode;
    private EditText etPassword;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the password screen's layout, without its old-password field
        setContentView(R.layout.activity_password);
        // The presenter field is null until this injection runs, so it has to come before any
        // presenter call.
        DaggerRegisterComponent.builder().registerModule(new RegisterModule(this)).build().inject(this);
        // This has to run before initView, which reads presenter.getAccount() for the "code sent
        // to" line.
        presenter.initData(this, getIntent().getExtras());
        initView();
        // The "second" extra defaults to 0 when absent. This call comes after initView, which
        // assigns the inherited tvSendCode.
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
        findViewById(R.id.et_old_password).setVisibility(View.GONE);
        // The argument 1 and presenter::startTimeCount are handed to the inherited sendCode, along
        // with the presenter's region and account.
        tvSendCode.setOnClickListener(v -> sendCode(presenter.getRegionInfo(), presenter.getAccount(), 1, presenter::startTimeCount));
        findViewById(R.id.btn_submit).setOnClickListener(v -> register());
    }

    /**
     * The checks run in order, and only the first failure is shown. For example, code "4821" with
     * password "abc12" (5 characters) shows toast_password_length. The code is trimmed and the
     * password is not, so six spaces pass the length check.
     */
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
            // Only onError hides the loading view here; on success it is left to the inherited
            // login.
            showLoading();
            FenrofenUser.getInstance().register(region.getCountryCode(), region.getPhoneCode(), account, password, code,
                    new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            login(region, account, password, presenter::saveAccountData);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            dismissLoading();
                            showRequestErrorDesc(errorCode);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class's onDestroy, so the presenter is released last.
        presenter.onDestroy();
    }
}
