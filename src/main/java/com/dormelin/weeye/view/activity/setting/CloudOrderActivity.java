/*
 * Shows the cloud orders for one camera by placing an OrderFragment in a generic fragment
 * container layout. onCreate reads the CameraInfo from the intent extras and then calls initView,
 * which sets the title and fills the container with a new fragment built from that info.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.OrderFragment;

public class CloudOrderActivity extends BaseActivity {
    private CameraInfo mInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Without extras, mInfo stays null and is still passed to OrderFragment.newInstance.
        if(getIntent().getExtras() != null) {
            mInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.cloud_pay_my_order));
        createFragment();
    }

    public void createFragment(){
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes any fragment already in the container, so each call leaves exactly one
        // OrderFragment there.
        transaction.replace(R.id.fragment_content, OrderFragment.newInstance(mInfo));
        transaction.commit();
    }
}
