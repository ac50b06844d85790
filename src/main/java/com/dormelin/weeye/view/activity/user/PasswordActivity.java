/*
 * Sets a new password in one of two modes, chosen by the presenter's activityType. onCreate
 * injects the presenter and lets it read the extras before initView, because isReset depends on
 * them; it then starts the resend countdown from the "second" extra, which defaults to 0. submit
 * checks the fields in a fixed order, then calls resetPassword or changePassword with a shared
 * callback. In reset mode, success leads on to login through the inherited login; in change mode,
 * the new password is saved and the screen closes.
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
import com.dormelin.weeye.di.components.user.DaggerPasswordComponent;
import com.dormelin.weeye.di.modules.user.PasswordModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.user.PasswordContract;
import com.dormelin.weeye.presenter.user.PasswordPresenter;

import javax.inject.Inject;

/**
 * A new password. activityType 1: a forgotten password, reset with the code mailed to the account, then log-in with
 * the new one; activityType 2: the signed-in user changes it, giving the old one.
 */
public class PasswordActivity extends AccountCodeActivity implements PasswordContract.View {

    @Inject
    PasswordPresenter presenter;

    private EditText etCode;
    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        DaggerPasswordComponent.builder().passwordModule(new PasswordModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
        initView();
        // The countdown starts after initView, which has by then looked up tvSendCode.
        presenter.startTimeCount(getIntent().getIntExtra("second", 0));
    }

    private boolean isReset() {
        return presenter.getActivityType() == 1;
    }

    @Override
    public void initView() {
        setTitle(getString(isReset() ? R.string.login_reset_password : R.string.user_change_password));
        // tvSendCode is inherited from AccountCodeActivity, so it must be set here before sendCode
        // or the countdown use it.
        tvSendCode = findViewById(R.id.tv_send_code);
        etCode = findViewById(R.id.et_code);
        etOldPassword = findViewById(R.id.et_old_password);
        etPassword = findViewById(R.id.et_password);
        etConfirm = findViewById(R.id.et_confirm_password);
        TextView tvAccount = findViewById(R.id.tv_account);
        if (isReset()) {
            tvAccount.setText(getString(R.string.login_code_sent_to, presenter.getAccount()));
            etOldPassword.setVisibility(View.GONE);
            // A new code is requested with the type value 2, and presenter::startTimeCount
            // restarts the countdown when sendCode calls it.
            tvSendCode.setOnClickListener(v -> sendCode(presenter.getRegionInfo(), presenter.getAccount(), 2, presenter::startTimeCount));
        } else {
            tvAccount.setText(FenrofenUser.getInstance().getUserInfo().getUserAccount());
            // In change mode the code row is hidden and the old password field stays visible.
            findViewById(R.id.layout_code).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * Only the first failed check shows a toast. For example, in change mode with old "abc123",
     * new "abc12" and confirm "abc12", the length check fails before the match check is reached.
     */
    private void submit() {
        String password = etPassword.getText().toString();
        String old = etOldPassword.getText().toString();
        if (isReset() && TextUtils.isEmpty(etCode.getText().toString().trim())) {
            showToast(R.string.toast_null_code);
        } else if (!isReset() && TextUtils.isEmpty(old)) {
            showToast(R.string.toast_null_old_password);
        } else if (password.length() < 6) {
            showToast(R.string.toast_password_length);
        } else if (!password.equals(etConfirm.getText().toString())) {
            showToast(R.string.toast_password_not_same);
        } else if (!isReset() && password.equals(old)) {
            showToast(R.string.toast_password_right);
        } else {
            showLoading();
            IResultCallback done = new IResultCallback() {
                @Override
                public void onSuccess() {
                    // In reset mode there is no dismissLoading call here; the flow signs in with
                    // the new password, and the account data is saved through
                    // presenter::saveAccountData.
                    if (isReset()) {
                        login(presenter.getRegionInfo(), presenter.getAccount(), password, presenter::saveAccountData);
                    } else {
                        dismissLoading();
                        // The password that was just accepted is saved together with the signed-in
                        // user's info.
                        presenter.saveAccountData(FenrofenUser.getInstance().getUserInfo(), password);
                        showToast(R.string.toast_password_changed);
                        finish();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    dismissLoading();
                    showRequestErrorDesc(errorCode);
                }
            };
            if (isReset()) {
                RegionInfo region = presenter.getRegionInfo();
                // The code is trimmed the same way it was checked, and the region supplies both
                // the country code and the phone code.
                FenrofenUser.getInstance().resetPassword(region.getCountryCode(), region.getPhoneCode(), presenter.getAccount(),
                        password, etCode.getText().toString().trim(), done);
            } else {
                FenrofenUser.getInstance().changePassword(old, password, done);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after super.onDestroy, so anything it is still running ends with
        // the screen.
        presenter.onDestroy();
    }
}
