/*
 * The Dagger-injected presenter is asked to load the region and account data and the starting
 * region. It fills the form back through initRegionView and initAccountView. Password log-in
 * checks the fields locally and hands them to the presenter, which reports success through
 * loginSuccess. Facebook log-in reuses a session the Facebook SDK already holds. onCreate and
 * onNewIntent both check whether the screen was opened because the session ended, and if so they
 * drop that session.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.DaggerLoginComponent;
import com.dormelin.weeye.di.modules.LoginModule;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.presenter.LoginContract;
import com.dormelin.weeye.presenter.LoginPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.activity.MainActivity;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Log-in: the region, the accounts signed in on this phone before, account and password; the way to register and to
 * reset a forgotten password; log-in with the Facebook session of the phone.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {
    /**
     * Request code for the region pick, matched in onActivityResult.
     */
    private static final int REQUEST_REGION = 1;

    @Inject
    LoginPresenter presenter;

    private TextView tvRegion;
    private EditText etAccount;
    private EditText etPassword;
    private View ivMoreAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.loginActivity(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerLoginComponent.builder().loginModule(new LoginModule(this)).build().inject(this);
        initView();
        // The three loads run after initView, so the presenter's callbacks find the views already
        // looked up.
        presenter.loadRegionData(this);
        presenter.loadUserAccountData(this);
        presenter.initRegionData(this);
        // The check runs here on first creation, and in onNewIntent when an instance is already
        // open.
        checkSignedOut(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkSignedOut(intent);
    }

    /** Opened because the session ended (signed in on another phone): the saved session goes. */
    private void checkSignedOut(Intent intent) {
        // Acts only when the intent's token extra is true and the SDK still reports a login.
        if (intent.getBooleanExtra("token", false) && FenrofenUser.getInstance().isLogin()) {
            // Clears the SDK's stored user and the app's auto-login data before telling the user
            // why.
            FenrofenUser.getInstance().removeUserInfo();
            CommonUtils.clearAutoLoginData();
            CommonUtils.showDialog(this, getString(R.string.login_signed_in_elsewhere), (dialog, which) -> dialog.dismiss(), true);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.login_title));
        ivBack.setVisibility(View.GONE);
        tvRegion = findViewById(R.id.tv_region);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        ivMoreAccount = findViewById(R.id.iv_more_account);
        findViewById(R.id.layout_region).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("region", presenter.getRegionInfo());
            bundle.putSerializable("region_map", presenter.getRegionCodeHashMap());
            start2ActivityForResult(RegionActivity.class, bundle, REQUEST_REGION);
        });
        ivMoreAccount.setOnClickListener(v -> showAccounts());
        findViewById(R.id.iv_show_password).setOnClickListener(v -> {
            // Switches between hidden and plain text according to the current transformation
            // method.
            boolean hidden = etPassword.getTransformationMethod() instanceof PasswordTransformationMethod;
            etPassword.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the password after the switch.
            etPassword.setSelection(etPassword.length());
        });
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        // Registering starts with an empty account, while the forgotten-password row passes the
        // typed account along.
        findViewById(R.id.tv_register).setOnClickListener(v -> inputAccount(1, ""));
        findViewById(R.id.tv_forget_password).setOnClickListener(v -> inputAccount(2, etAccount.getText().toString().trim()));
        findViewById(R.id.tv_facebook_login).setOnClickListener(v -> loginWithFacebook());
    }

    private void inputAccount(int type, String account) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("account", account);
        bundle.putSerializable("regionInfo", presenter.getRegionInfo());
        // The current region goes along too, so the next screen can start from the same one.
        start2Activity(InputAccountActivity.class, bundle);
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // The password is not trimmed, unlike the account, so spaces count as part of it.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.toast_null_account_0);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.toast_null_password);
        } else {
            // The keyboard is hidden and the loading indicator shown only when both fields are
            // filled; loginSuccess dismisses the loading.
            CommonUtils.hideKeyBoard(this);
            showLoading();
            presenter.login(account, password);
        }
    }

    private void loginWithFacebook() {
        // The SDK's current token is read only if the SDK has been initialised, so an
        // uninitialised SDK is treated like no session.
        AccessToken token = FacebookSdk.isInitialized() ? AccessToken.getCurrentAccessToken() : null;
        // A missing or expired token stops here with a toast, and no Facebook log-in dialog is
        // opened.
        if (token == null || token.isExpired()) {
            showToast(R.string.login_facebook_no_session);
            return;
        }
        Profile profile = Profile.getCurrentProfile();
        showLoading();
        // Without a Facebook profile, the picture and name are sent as empty strings; with one, a
        // 200 by 200 picture address and the profile name are sent.
        presenter.loginWithThird(token.getToken(), token.getUserId(),
                profile == null ? "" : String.valueOf(profile.getProfilePictureUri(200, 200)),
                profile == null ? "" : profile.getName(), "1");
    }

    /** The accounts signed in on this phone; choosing one takes its region too. */
    private void showAccounts() {
        List<UserInfo> accounts = presenter.getAccountList();
        // names[i] matches accounts.get(i), so the dialog's which index picks the same UserInfo;
        // an empty list gives a dialog with no items.
        String[] names = new String[accounts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = accounts.get(i).getUserAccount();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            UserInfo user = accounts.get(which);
            etAccount.setText(user.getUserAccount());
            // The password is cleared so that the previous account's password is not sent with the
            // chosen account.
            etPassword.setText("");
            RegionInfo region = new RegionInfo();
            region.setCountryCode(user.getCountryCode());
            region.setPhoneCode(user.getPhoneCode());
            // The region name is the account's country in the phone's language, or in English when
            // CommonUtils.isSupportLanguage() is false. For example, country code DE with English
            // gives Germany.
            Locale locale = new Locale(CommonUtils.isSupportLanguage() ? Locale.getDefault().getLanguage() : "en", user.getCountryCode());
            region.setRegionName(locale.getDisplayCountry(locale));
            region.setRegionDisplayName(region.getRegionName());
            presenter.setRegionInfo(region);
            initRegionView(region);
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the region as it was.
        if (requestCode == REQUEST_REGION && resultCode == RESULT_OK && data != null) {
            RegionInfo region = (RegionInfo) data.getSerializableExtra("region");
            presenter.setRegionInfo(region);
            initRegionView(region);
        }
    }

    @Override
    public void initRegionView(RegionInfo regionInfo) {
        tvRegion.setText(getString(R.string.login_region_value, regionInfo.getRegionName(), regionInfo.getPhoneCode()));
    }

    @Override
    public void initAccountView(UserInfo userInfo, boolean isMoreUser) {
        // A null user leaves the account field as it is, but the more-accounts arrow is still set.
        if (userInfo != null) {
            etAccount.setText(userInfo.getUserAccount());
        }
        // The arrow that opens showAccounts is visible only when isMoreUser is true.
        ivMoreAccount.setVisibility(isMoreUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorRegionToast(String lastregdate, String region) {
        CommonUtils.showDialog(this, getString(R.string.login_region_error, region, lastregdate), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void loginSuccess() {
        dismissLoading();
        // Clearing the task removes this screen and any below it, so going back from the main
        // screen does not return to log-in.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
