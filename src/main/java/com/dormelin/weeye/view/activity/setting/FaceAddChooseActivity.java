/*
 * Sits between the face list and the capture screen. It loads its presenter from the intent
 * extras, and the live-capture button opens FaceAddActivity with the presenter's camera info. When
 * that capture screen returns RESULT_OK, this screen also closes with RESULT_OK.
 * FaceManageActivity opened this screen for a result and reloads its face list only on RESULT_OK,
 * so a successful capture two screens down refreshes that list.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerFaceAddChooseComponent;
import com.dormelin.weeye.di.modules.setting.FaceAddChooseModule;
import com.dormelin.weeye.presenter.setting.FaceAddChooseContract;
import com.dormelin.weeye.presenter.setting.FaceAddChoosePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/** How to have a face taken: the advice, then the capture from the device's live picture. */
public class FaceAddChooseActivity extends BaseActivity implements FaceAddChooseContract.View {
    /**
     * Request code for the capture screen. Request codes are matched per calling activity, so
     * sharing the value 1 with FaceManageActivity causes no clash.
     */
    private static final int REQUEST_ADD_FACE = 1;

    @Inject
    FaceAddChoosePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_add_choose);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerFaceAddChooseComponent.builder().faceAddChooseModule(new FaceAddChooseModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.face_add));
    }

    @OnClick(R.id.btn_capture_live)
    public void onCaptureLiveClick() {
        Intent intent = new Intent(this, FaceAddActivity.class);
        intent.putExtra("cameraInfo", presenter.getCameraInfo());
        startActivityForResult(intent, REQUEST_ADD_FACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled capture, leaves this screen open and sends nothing
        // back.
        if (requestCode == REQUEST_ADD_FACE && resultCode == RESULT_OK) {
            finishActivity();
        }
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }
}
