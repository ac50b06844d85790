package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.widget.TextView;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;

import org.json.JSONException;

import java.util.function.BiConsumer;
import java.util.function.IntConsumer;

/**
 * A screen that works with the verification code mailed to the account (registering, resetting the password): it
 * mails the code, shows how long until it may be asked again, and at the end logs the account in.
 */
public abstract class AccountCodeActivity extends BaseActivity {

    protected TextView tvSendCode;

    /** type 1: to register, 2: to reset the password; onSent gets how long the code stays valid, in seconds. */
    protected void sendCode(RegionInfo region, String account, int type, IntConsumer onSent) {
        showLoading();
        FenrofenUser.getInstance().sendVerificationCode(region.getCountryCode(), region.getPhoneCode(), account, type,
                new IStringResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissLoading();
                        showToast(R.string.toast_code_send);
                        onSent.accept(codeValidity(json));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoading();
                        showRequestErrorDesc(code);
                    }
                });
    }

    /** How long the mailed code stays valid, in seconds: the answer's result {"second"}. */
    private static int codeValidity(String json) {
        try {
            return new BaseJSONObject(json).optBaseJSONObject("result").optInt("second");
        } catch (JSONException | NullPointerException e) {
            return 0;
        }
    }

    /** Logs in with the new password, keeps the account for the next start and opens the main screen. */
    protected void login(RegionInfo region, String account, String password, BiConsumer<UserInfo, String> saveAccountData) {
        FenrofenUser.getInstance().loginWithAccount(region.getCountryCode(), region.getPhoneCode(), account, password,
                new ILoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        dismissLoading();
                        saveAccountData.accept(userInfo, password);
                        startActivity(new Intent(AccountCodeActivity.this, MainActivity.class)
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

    public void setCodeEffectiveTimeView(int second) {
        tvSendCode.setEnabled(second <= 0);
        tvSendCode.setText(second > 0 ? getString(R.string.login_code_resend_after, second) : getString(R.string.login_code_resend));
    }
}
