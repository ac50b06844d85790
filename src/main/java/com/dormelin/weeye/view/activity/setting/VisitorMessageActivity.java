/*
 * On start, the camera info passed in the intent becomes the current camera in FenrofenUser, the
 * title is set, and the list fragment is placed in the content frame.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.VisitorMessageFragment;

/**
 * The visitor messages of a voice doorbell ("cameraInfo"), listed by VisitorMessageFragment.
 */
public class VisitorMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_message);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        CameraInfo cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        // If the intent carries no camera, the camera already stored in FenrofenUser is kept.
        if (cameraInfo != null) {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        }
        setTitle(getString(R.string.device_setting_visitor_message));
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, VisitorMessageFragment.newInstance()).commit();
        }
    }
}
