/*
 * Shows whether a device's face recognition is on, lets the user switch it, shows how many faces
 * the device holds, and opens the face list. The switch is drawn from the presenter's cached
 * device params. If none are cached, the switch is disabled and the params are fetched through the
 * SDK's user object; its callbacks touch the views only while isViewClose() is false. Each
 * onResume shows loading and asks for the face list. The overridden dismissLoading writes the
 * presenter's face count whenever loading ends.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerFaceRecognitionChooseComponent;
import com.dormelin.weeye.di.modules.setting.FaceRecognitionChooseModule;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChooseContract;
import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

/** Face recognition of a device: switches it on and off, shows how many faces it knows and leads to managing them. */
public class FaceRecognitionChooseActivity extends BaseActivity implements FaceRecognitionChooseContract.View {

    @Inject
    FaceRecognitionChoosePresenter presenter;
    @BindView(R.id.switch_face_recognition)
    SwitchButton switchFaceRecognition;
    @BindView(R.id.tv_face_num)
    TextView tvFaceNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recognition_choose);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerFaceRecognitionChooseComponent.builder().faceRecognitionChooseModule(new FaceRecognitionChooseModule(this))
                .build().inject(this);
        // initData runs first so the presenter has the intent's extras before initView reads its
        // cached params.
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
        setTitle(getString(R.string.face_recognition_title));
        switchFaceRecognition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change while the switch is disabled sends no request.
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchFaceRecognition(isChecked);
            }
        });
        if (presenter.getCacheDeviceParams() != null) {
            showSwitchState();
            return;
        }
        // the switch shows the device's state once it is known
        switchFaceRecognition.setEnabled(false);
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                // The params argument is not read; showSwitchState takes the state from the
                // presenter's cache.
                if (!isViewClose()) {
                    showSwitchState();
                }
            }

            @Override
            public void onFailed(int errorCode, String error) {
                if (!isViewClose()) {
                    showRequestErrorDesc(errorCode);
                }
            }
        });
    }

    private void showSwitchState() {
        // Only the value 1 shows on; 0 or any other value shows off. Needs non-null cached params.
        setSwitch(switchFaceRecognition, presenter.getCacheDeviceParams().getFaceRecognitionEnable() == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Runs each time the screen comes back, for example from the face list, so the count is
        // fetched again after faces were added or deleted.
        presenter.getFaceList();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.layout_face_manage)
    public void onFaceManageClick() {
        Intent intent = new Intent(this, FaceManageActivity.class);
        // FaceManageActivity forwards its extras to the add screen, so this camera info travels
        // down the whole add chain.
        intent.putExtra("cameraInfo", presenter.getCameraInfo());
        startActivity(intent);
    }

    /** The face list asked for on resume has come (or failed): the count is the presenter's. */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // tvFaceNum is null once the bindings are cleared, so the count is written only while they
        // are bound.
        if (tvFaceNum != null) {
            tvFaceNum.setText(String.valueOf(presenter.getFaceNum()));
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void switchFaceRecognition(boolean enable) {
        dismissLoading();
        // The flag only picks the toast. dismissLoading also rewrites the face count, and the
        // switch is redrawn from the cached params whatever the outcome.
        showToast(enable ? R.string.toast_set_success : R.string.toast_setting_fail);
        showSwitchState();
    }
}
