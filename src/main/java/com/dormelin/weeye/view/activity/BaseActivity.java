package com.dormelin.weeye.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenSdk;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.BaseView;
import com.dormelin.weeye.util.CommonUtils;
import com.jcminarro.philology.Philology;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: binds the subclass's views (ButterKnife) when its content is set, drives the
 * title bar (tool_bar / tv_title / iv_back), the loading dialog, toasts, permissions and the exit broadcast.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {
    private static final String ACTION_EXIT_APP = "com.fenrofen.test.exit_app";

    protected final String TAG = getClass().getSimpleName();

    // title bar, bound by BaseActivity_ViewBinding (all optional)
    public View toolbarLayout;
    public TextView title;
    public ImageView ivBack;
    public ImageView ivSubmit;
    public TextView rightText;
    public ImageView ivSwitchList;

    /** false: the subclass styles its title bar itself (set before setContentView). */
    protected boolean isChangeToolbar = true;
    protected int currentOrientation;
    protected RxPermissions rxPermissions;
    protected Disposable disposable;

    private Unbinder unbinder;
    private Dialog loadingDialog;
    private TextView loadingText;
    private boolean needRequest = true;
    private boolean requesting;
    private BroadcastReceiver exitReceiver;

    /**
     * Views inflate through ViewPump, whose interceptors (FenrofenApplication: Philology) give their texts; the texts
     * the code reads from the screen's Resources come from Philology's repository.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(Philology.INSTANCE.wrap(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        currentOrientation = getResources().getConfiguration().orientation;
        registerExitAppReceiver();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindContent();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindContent();
    }

    private void bindContent() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        if (isChangeToolbar && toolbarLayout != null) {
            CustomUiManager.initToolBar(this, toolbarLayout, true);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
        if (title != null) {
            title.setText(text);
        }
    }

    /** Click on the title bar's back arrow (bound to iv_back). */
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String[] permissions = getRequestPermissions();
        if (needRequest && !requesting && permissions.length > 0) {
            requesting = true;
            disposable = rxPermissions.request(permissions).subscribe(granted -> {
                requesting = false;
                if (granted) {
                    permissionGranted();
                } else {
                    permissionDenied();
                }
            });
        }
    }

    /** Permissions this screen needs before it works; asked on start until granted. */
    protected String[] getRequestPermissions() {
        return new String[0];
    }

    protected void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    protected void permissionGranted() {
        needRequest = false;
    }

    protected void permissionDenied() {
        showToast(R.string.toast_need_permission);
    }

    protected void requestPermission(PermissionCallBack callBack, String... permissions) {
        disposable = rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                callBack.permissionGranted();
            } else {
                callBack.permissionDenied();
            }
        });
    }

    /** Listens to the exit broadcast: screens close when the app leaves or goes back to its main page. */
    public void registerExitAppReceiver() {
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_EXIT_APP);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }
    }

    public void start2Activity(Class<?> cls) {
        start2Activity(cls, null);
    }

    public void start2Activity(Class<?> cls, Bundle bundle) {
        startActivity(buildIntent(cls, bundle));
    }

    public void start2ActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(cls, bundle), requestCode);
    }

    /** Next step of a multi-screen flow (adding a device); its result comes back to this screen. */
    protected void intoNextStep(Class<?> cls, Bundle bundle, int requestCode) {
        start2ActivityForResult(cls, bundle, requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** Shows a state read from the device; disabled meanwhile so its listener can tell it from a user's change. */
    public void setSwitch(SwitchButton switchButton, boolean isOpen) {
        switchButton.setEnabled(false);
        switchButton.setChecked(isOpen);
        switchButton.setEnabled(true);
    }

    protected void setStatusBarColorSingle(int colorResId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResId));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void initData() {
        // the base screen holds no data of its own; subclasses load theirs here
    }

    @Override
    public void initView() {
        if (title != null && TextUtils.isEmpty(title.getText())) {
            title.setText(getTitle());
        }
    }

    @Override
    public boolean isViewClose() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        if (isViewClose()) {
            return;
        }
        if (loadingDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_loading, null);
            loadingText = view.findViewById(R.id.tv_loading_msg);
            loadingDialog = new Dialog(this, R.style.PPSDialog);
            loadingDialog.setContentView(view);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingText.setText(msg);
        loadingText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void stopProgressDialog() {
        dismissLoading();
    }

    @Override
    public void showToast(String message) {
        CommonUtils.showToast(message);
    }

    @Override
    public void showToast(int stringId) {
        CommonUtils.showToast(getString(stringId), false);   // the screen's text: the language pack's if it has one
    }

    @Override
    public void showRequestErrorDesc(int errorCode) {
        showToast(CommonUtils.getRequestDesc(this, errorCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FenrofenSdk.getInstance().cancelRequestByTag(this);
        dismissLoading();
        if (disposable != null) {
            disposable.dispose();
        }
        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
    }
}
