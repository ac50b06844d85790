/*
 * Shows the result of an account search and lets the user share the device with that account. The
 * Dagger component fills the presenter. initView runs before initData here, so the round icon
 * style is in place before the presenter reports. A result arrives either in loadSuccess, which
 * shows the contact and sets the share button, or in showError, which hides the contact and shows
 * the message. Sharing goes through a permission dialog and ends in shareRequestSuccess, which
 * closes with RESULT_OK, or in shareRequestFail.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerContactSearchResultComponent;
import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule;
import com.dormelin.weeye.presenter.setting.ContactSearchResultContract;
import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/**
 * The account searched for: who it is and whether the device is already shared with it; shares the device with the
 * permission chosen. An account the cloud does not know shows why in place of the account.
 */
public class ContactSearchResultActivity extends BaseActivity implements ContactSearchResultContract.View {

    @Inject
    ContactSearchResultPresenter presenter;
    @BindView(R.id.layout_contact)
    View layoutContact;
    @BindView(R.id.sdv_contact_icon)
    SimpleDraweeView sdvContactIcon;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_account)
    TextView tvContactAccount;
    @BindView(R.id.tv_share_device)
    TextView tvShareDevice;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.tv_search_error)
    TextView tvSearchError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search_result);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to precede initData, the first place the presenter is used.
        DaggerContactSearchResultComponent.builder().contactSearchResultModule(new ContactSearchResultModule(this))
                .build().inject(this);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.share_search_title));
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        // Crops the contact picture to a circle through Fresco's rounding parameters.
        sdvContactIcon.getHierarchy().setRoundingParams(roundingParams);
    }

    @OnClick(R.id.btn_share)
    public void onShareClick() {
        // The positive choice, view and control, sends permission 1. The negative choice, view
        // only, sends 0. Each closes the dialog first.
        CommonUtils.showDlg(this, getString(R.string.set_share_permission), getString(R.string.set_share_permission_can_modified),
                getString(R.string.set_share_view_and_control), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.shareDevice(1);
                }, getString(R.string.set_share_view_only), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.shareDevice(0);
                }, true);
    }

    @Override
    public void loadSuccess(ShareUserInfo userInfo, String deviceName) {
        dismissLoading();
        setShareContactInfo(userInfo, deviceName);
        // "1" means already shared, which disables the button and labels it add_shared. Any other
        // status, null included, leaves sharing possible.
        boolean shared = "1".equals(userInfo.getShareStatus());
        btnShare.setEnabled(!shared);
        btnShare.setText(shared ? R.string.add_shared : R.string.share_to_user);
    }

    @Override
    public void showError(String errorMessage) {
        dismissLoading();
        // Hides the contact block, so an unknown account shows only the message.
        layoutContact.setVisibility(View.GONE);
        tvSearchError.setVisibility(View.VISIBLE);
        tvSearchError.setText(errorMessage);
    }

    @Override
    public void shareRequestSuccess() {
        dismissLoading();
        showToast(R.string.share_request_sent);
        // RESULT_OK tells the caller a share request went out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void shareRequestFail(String errorMessage) {
        dismissLoading();
        // Stays on the screen with the error text, so the user can try again.
        showToast(errorMessage);
    }

    @Override
    public void setShareContactInfo(ShareUserInfo shareUserInfo, String deviceName) {
        // Returns with nothing changed when there is no user, and the error or contact block keeps
        // its current visibility.
        if (shareUserInfo == null) {
            return;
        }
        tvSearchError.setVisibility(View.GONE);
        layoutContact.setVisibility(View.VISIBLE);
        sdvContactIcon.setImageURI(shareUserInfo.getUserIcon());
        tvContactName.setText(shareUserInfo.getUserName());
        tvContactAccount.setText(shareUserInfo.getUserAccount());
        // The device name is filled into the share_device_to text.
        tvShareDevice.setText(getString(R.string.share_device_to, deviceName));
    }
}
