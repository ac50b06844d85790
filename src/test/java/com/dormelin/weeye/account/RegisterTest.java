package com.dormelin.weeye.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.TextView;

import com.dormelin.weeye.AppDriver;
import com.dormelin.weeye.R;
import com.dormelin.weeye.Standins;
import com.dormelin.weeye.model.db.OpenHelper;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Registering on the account screens, and resetting a forgotten password on them. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithTheMailedCodeThenUseTheAccount() throws Exception {
        LoginActivity login = AppDriver.loginScreen();
        AppDriver.click(login, R.id.tv_register);
        Activity input = AppDriver.follow(login);
        Ui.chooseRegion(input, "fran", "France");
        Ui.type(input, R.id.et_account, "not an address");
        AppDriver.click(input, R.id.btn_next);
        assertEquals("Please enter a valid email address or mobile number", AppDriver.toast());
        Ui.type(input, R.id.et_account, "reg1@example.com");
        AppDriver.click(input, R.id.btn_next);
        assertEquals("Please agree to the Privacy Policy first", AppDriver.toast());
        AppDriver.click(input, R.id.cb_policy);
        AppDriver.click(input, R.id.btn_next);
        Activity register = AppDriver.follow(input);
        assertTrue(AppDriver.shows(register, "A verification code was sent to reg1@example.com"));

        String code = Standins.cloud().lastCodeSentTo("reg1@example.com");
        Ui.type(register, R.id.et_code, code);
        Ui.type(register, R.id.et_password, "secret1");
        Ui.type(register, R.id.et_confirm_password, "secret2");
        AppDriver.click(register, R.id.btn_submit);
        assertEquals("The two passwords do not match", AppDriver.toast());
        Ui.type(register, R.id.et_confirm_password, "secret1");
        Ui.type(register, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        AppDriver.click(register, R.id.btn_submit);
        AppDriver.await(() -> "Wrong verification code".equals(AppDriver.toast()));

        Ui.type(register, R.id.et_code, code);
        AppDriver.click(register, R.id.btn_submit);
        assertTrue(AppDriver.follow(register) instanceof MainActivity);
        UserInfo user = FenrofenUser.getInstance().getUserInfo();
        assertEquals("reg1@example.com FR", user.getUserAccount() + " " + user.getCountryCode());
        // the phone keeps the account, but not its password
        try (Cursor c = OpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT password FROM ACCOUNT WHERE account = ?", new String[]{"reg1@example.com"})) {
            assertTrue(c.moveToFirst());
            assertFalse(c.getString(0).contains("secret1"));
        }
    }

    @Test
    public void resetAForgottenPasswordThenOnlyTheNewOneWorks() throws Exception {
        AppDriver.signUp("reset1@example.com", "secret1");
        LoginActivity login = AppDriver.loginScreen();
        AppDriver.click(login, R.id.tv_register);
        Activity taken = AppDriver.follow(login);
        Ui.type(taken, R.id.et_account, "reset1@example.com");
        AppDriver.click(taken, R.id.cb_policy);
        AppDriver.click(taken, R.id.btn_next);
        AppDriver.await(() -> "This account is already registered".equals(AppDriver.toast()));
        taken.finish();

        Ui.type(login, R.id.et_account, "reset1@example.com");
        Ui.type(login, R.id.et_password, "forgot1");
        AppDriver.click(login, R.id.btn_login);
        AppDriver.await(() -> "Wrong account or password".equals(AppDriver.toast()));

        AppDriver.click(login, R.id.tv_forget_password);
        Activity input = AppDriver.follow(login);
        assertTrue(AppDriver.shows(input, "reset1@example.com"));
        AppDriver.click(input, R.id.btn_next);
        Activity reset = AppDriver.follow(input);
        // the code may be asked again once its validity has run out
        TextView resend = reset.findViewById(R.id.tv_send_code);
        assertTrue(resend.getText().toString().matches("Resend in 29[0-9]s|Resend in 300s") && !resend.isEnabled());
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());
        ShadowToast.reset();
        AppDriver.click(reset, R.id.tv_send_code);
        AppDriver.await(() -> !resend.isEnabled());   // the cloud mailed it again: the countdown starts over
        assertEquals("Verification code sent", AppDriver.toast());
        assertTrue(resend.getText().toString().matches("Resend in 29[0-9]s|Resend in 300s"));
        Ui.type(reset, R.id.et_code, Standins.cloud().lastCodeSentTo("reset1@example.com"));
        Ui.type(reset, R.id.et_password, "new1");
        Ui.type(reset, R.id.et_confirm_password, "new1");
        AppDriver.click(reset, R.id.btn_submit);
        assertEquals("The password must have at least 6 characters", AppDriver.toast());
        Ui.type(reset, R.id.et_password, "newpass1");
        Ui.type(reset, R.id.et_confirm_password, "newpass1");
        AppDriver.click(reset, R.id.btn_submit);
        assertTrue(AppDriver.follow(reset) instanceof MainActivity);

        assertEquals(1017, logInCode("reset1@example.com", "secret1"));
        assertEquals(1001, logInCode("reset1@example.com", "newpass1"));
    }

    /** What the cloud answers a log-in: 1001 or the error code. */
    private static int logInCode(String account, String password) {
        int[] code = new int[1];
        FenrofenUser.getInstance().loginWithAccount("DE", "49", account, password, new ILoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                code[0] = 1001;
            }

            @Override
            public void onError(int errorCode, String msg) {
                code[0] = errorCode;
            }
        });
        AppDriver.await(() -> code[0] != 0);
        return code[0];
    }
}
