/*
 * Shows the failure screen for a LAN camera search that found nothing and offers exit, retry or
 * another setup mode. deviceTypeID and DistributionType come from the launching extras. They
 * decide whether the other-method link is visible and whether the back-home alert opens at once.
 * Exit broadcasts the exit_app action with msgId 1. Retry returns RESULT_OK with back_home 3 to
 * the caller. Any RESULT_OK from a child screen is passed up unchanged. The back key is swallowed,
 * so the user must pick one of these actions.
 */
package com.dormelin.weeye.view.activity.add;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomDialog;

/**
 * @desc 添加摄像机wifi局域网搜索无结果，失败页面
 */
public class SearchDeviceFailedActivity extends BaseActivity {
    @BindView(R.id.sdv_sketch)
    SimpleDraweeView sdvSketch;

    @BindView(R.id.tv_other_method)
    TextView tvOtherMethod;

    private int deviceTypeID;
    private Bundle bundle;
    private int distributionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device_failed);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // initData must run first, because initView reads the fields it sets.
        initData();
        initView();
        StatInterface.getInstance().reportData();
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        // Without extras both fields stay 0. The other-method link then stays visible, and the
        // alert stays closed: type 0 takes the else branch in initDialog, and 0 is not 2.
        if (bundle!= null){
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 0);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_wifi_setup));
        initFailedView();
        initDialog();
        // The toolbar's back arrow is hidden and its right text becomes the back-to-main-page
        // action; the 48 dp title padding is converted to pixels for the screen density.
        ivBack.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.add_back_main_page));
        title.setPadding(DisplayUtil.dip2px(this, 48), 0, 0, 0);
    }

    private void initFailedView() {
        // Device types 1 and 9 get no other setup method.
        if (deviceTypeID == 1 || deviceTypeID == 9){
            tvOtherMethod.setVisibility(View.GONE);
        }
        Uri uri = Uri.parse("res://" + this.getPackageName() + "/2131624044");
        sdvSketch.setImageURI(uri);

        RelativeLayout layoutContent = (RelativeLayout)findViewById(R.id.layout_content);
        // Slides the content down from 500 px above its place to its final position over one
        // second, bouncing at the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-500,0);
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setDuration(1000);
        layoutContent.startAnimation(translateAnimation);
    }

    public void initDialog() {
        // Confirming the alert sends the same exit broadcast as the right toolbar text.
        DialogInterface.OnClickListener postitiveListener = (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent  intent = new Intent();
            intent.putExtra("msgId", 1);
            intent.setAction("com.fenrofen.test.exit_app");
            sendBroadcast(intent);
        };
        CustomDialog dialog = showSelectDlg(this, getString(R.string.alert_tips), getString(R.string.add_connect_fail), getString(R.string.add_back_main_page), postitiveListener, false);

        // Type 8 shows the alert at once only when DistributionType is 0; any other type shows it
        // only for DistributionType 2. For example, type 2 with DistributionType 1 shows nothing.
        if (deviceTypeID == 8){
            if (distributionType == 0)
                dialog.show();
        }else {
            if (distributionType == 2)
                dialog.show();
        }
    }

    /**
     * Returns the dialog without showing it, with only a positive button. Null button text leaves
     * the button out, and an exception while building returns null.
     */
    public CustomDialog showSelectDlg(Context context, String title, String message, String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener, boolean cancelable) {
        CustomDialog.Builder builder = null;
        CustomDialog dialog = null;
        try {
            builder = new CustomDialog.Builder(context);
            builder.setTitle(title).setMessage(message);
            if (positiveButtonText != null)
                builder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
            dialog = builder.create();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }


    @OnClick({R.id.tv_right_text, R.id.tv_other_method, R.id.tv_help, R.id.layout_retry})
    public void onViewClicked(View view) {
        // Each click gets a fresh bundle and Intent, so nothing carries over between clicks.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_right_text:
                intent.putExtra("msgId", 1);
                intent.setAction("com.fenrofen.test.exit_app");
                sendBroadcast(intent);

                break;
            case R.id.tv_other_method:
                // Unlike ScanQRFailedActivity, this forwards only deviceTypeID, not the original
                // extras, plus DistributionType 1 and show_other true.
                bundle.putInt("deviceTypeID", deviceTypeID);
                bundle.putInt("DistributionType", 1);
                bundle.putBoolean("show_other", true);
                start2ActivityForResult(DistributionActivity.class, bundle, 36);
                break;
            case R.id.layout_retry:
                // back_home 3 in a RESULT_OK result tells the caller that the retry view was
                // tapped.
                bundle.putInt("back_home", 3);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any child that returns RESULT_OK, whatever the request code, makes this screen relay the
        // same Intent and close; other results keep it open.
        if (resultCode == RESULT_OK){
            setResult(resultCode, intent);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes back-key events before the activity handles them, so back never closes this
        // screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
