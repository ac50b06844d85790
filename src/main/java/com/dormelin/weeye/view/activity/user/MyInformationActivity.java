/*
 * Runs the signed-in user's profile screen: it lays out the views, injects the presenter, and lets
 * the presenter fill the account, nickname, region and photo through the View methods. setNickname
 * and setProfilePhoto use fields that initView looks up, so initView runs before
 * presenter.initData. A tap on the avatar opens a source popup whose choice goes to onPhotoSource;
 * TakePhoto then calls takeSuccess, which uploads the image and shows the returned URL. A
 * successful nickname edit or upload sets RESULT_OK for the caller, and log-out goes through the
 * presenter and ends in logoutSuccess.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.user.DaggerMyInformationComponent;
import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.presenter.user.MyInformationContract;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.pop.SelectPhotoPop;
import com.dormelin.weeye.view.widget.CustomEditDialog;

import java.io.File;

import javax.inject.Inject;

/**
 * The signed-in user: profile photo (taken or picked, then uploaded), nickname, account, region, the way to a new
 * password, and log-out.
 */
public class MyInformationActivity extends TakePhotoActivity implements MyInformationContract.View {

    @Inject
    MyInformationPresenter presenter;

    private SimpleDraweeView sdvAvatar;
    private TextView tvNickname;
    /**
     * Built again on every avatar tap; onPhotoSource dismisses the latest instance.
     */
    private SelectPhotoPop selectPhotoPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomUiManager.setMyInfoContentView(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        initView();
        // The presenter is null until this line, so it must stay ahead of presenter.initData
        // below.
        DaggerMyInformationComponent.builder().myInformationModule(new MyInformationModule(this)).build().inject(this);
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.user_my_information));
        sdvAvatar = findViewById(R.id.sdv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        // The avatar is cropped to a circle, and the placeholder resource is shown whenever the
        // image fails to load.
        RoundingParams rounding = RoundingParams.asCircle();
        sdvAvatar.getHierarchy().setRoundingParams(rounding);
        sdvAvatar.getHierarchy().setFailureImage(R.mipmap.personalhead);
        findViewById(R.id.layout_avatar).setOnClickListener(v -> {
            selectPhotoPop = new SelectPhotoPop(this, this::onPhotoSource);
            selectPhotoPop.showAtLocation((View) findViewById(R.id.layout_activity_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        findViewById(R.id.layout_nickname).setOnClickListener(v -> editNickname());
        // activityType 2 opens PasswordActivity in change mode, where the user gives the old
        // password; the signed-in account goes along with it.
        findViewById(R.id.layout_change_password).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("activityType", 2);
            bundle.putString("userAccount", FenrofenUser.getInstance().getUserInfo().getUserAccount());
            start2Activity(PasswordActivity.class, bundle);
        });
        // The presenter's logout runs only after the user confirms; cancel just closes the dialog.
        findViewById(R.id.btn_logout).setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.user_logout_confirm), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    presenter.logout();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
    }

    /**
     * Receives the button pressed in the popup: the take-photo button starts the camera, and any
     * other button opens the gallery.
     */
    private void onPhotoSource(View v) {
        selectPhotoPop.dismiss();
        // Compression is set before either source, with a size limit of 200 * 1024 = 204800 and a
        // pixel limit of 600.
        getTakePhoto().onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(600).create(), false);
        if (v.getId() == R.id.btn_take_photo) {
            // The timestamp gives each capture its own cache file, so an earlier photo is never
            // overwritten.
            File file = new File(FileUtil.getInstance().getCacheImagePath() + "avatar_" + System.currentTimeMillis() + ".jpg");
            getTakePhoto().onPickFromCapture(Uri.fromFile(file));
        } else {
            // The picker is limited to a single image, because only one avatar is uploaded.
            getTakePhoto().onPickMultiple(1);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showLoading();
        // While the upload runs, the loading view stays up; both callbacks dismiss it before they
        // show the result or the error.
        FenrofenUser.getInstance().uploadAvatar(new File(result.getImage().getPath()), new IStringResultCallback() {
            @Override
            public void onSuccess(String url) {
                dismissLoading();
                setProfilePhoto(url);
                // RESULT_OK tells the caller that the profile changed.
                setResult(RESULT_OK);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showRequestErrorDesc(code);
            }
        });
    }

    /**
     * The dialog opens with the nickname currently shown and sends a non-empty result to the
     * server.
     */
    private void editNickname() {
        new CustomEditDialog.Builder(this).setTitle(getString(R.string.user_nickname))
                .setMessage(tvNickname.getText())
                .setPositiveButton(getString(R.string.com_ok), (dialog, which) -> {
                    String name = ((CustomEditDialog) dialog).getMessage();
                    // If the name is empty, the method returns before dismiss, so the dialog stays
                    // open for another try.
                    if (TextUtils.isEmpty(name)) {
                        showToast(R.string.toast_null_user_nickname);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    FenrofenUser.getInstance().modifyNickname(name, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            // name is not written to tvNickname here; presenter.initNickname
                            // refreshes the nickname after the server accepts it.
                            presenter.initNickname();
                            setResult(RESULT_OK);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dismissLoading();
                            showRequestErrorDesc(code);
                        }
                    });
                })
                .setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void setProfilePhoto(String url) {
        // A null or empty URL leaves the current image in place.
        if (!TextUtils.isEmpty(url)) {
            sdvAvatar.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public void logoutSuccess() {
        // Clearing the task removes this screen and the signed-in screens beneath it, so Back from
        // login cannot go back to them.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void setUserAccount(String userText) {
        ((TextView) findViewById(R.id.tv_account)).setText(userText);
    }

    @Override
    public void setNickname(String userNickname) {
        tvNickname.setText(userNickname);
    }

    @Override
    public void setRegion(String region) {
        ((TextView) findViewById(R.id.tv_region)).setText(region);
    }

    @Override
    public void hideRegionLayout() {
        // Removes the whole region row, label included, instead of leaving it empty.
        findViewById(R.id.layout_region).setVisibility(View.GONE);
    }
}
