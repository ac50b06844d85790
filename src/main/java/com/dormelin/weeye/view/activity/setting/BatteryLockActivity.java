/*
 * Screen for releasing a battery lock: tapping the lock image opens a confirm dialog, confirming
 * starts a looping animation and asks the presenter to unlock, and the presenter reports the
 * outcome through showUnlockBattery. The presenter is injected in onCreate before initData uses
 * it, and onDestroy passes the teardown on to it.
 */
package com.dormelin.weeye.view.activity.setting;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerBatteryLockComponent;
import com.dormelin.weeye.di.modules.setting.BatteryLockModule;
import com.dormelin.weeye.presenter.setting.BatteryLockContract;
import com.dormelin.weeye.presenter.setting.BatteryLockPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class BatteryLockActivity extends BaseActivity implements BatteryLockContract.View {

    @Inject
    BatteryLockPresenter presenter;
    @BindView(R.id.iv_bellLock)
    ImageView iv_bellLock;
    @BindView(R.id.tv_bellLock)
    TextView tv_bellLock;

    /**
     * The last confirm dialog shown and the running animation; the animator is kept so the unlock
     * result can stop it.
     */
    Dialog confirmDlg;
    ObjectAnimator animator;

    /**
     * Cancelling only closes the dialog and leaves the lock state and image untouched.
     */
    private DialogInterface.OnClickListener negativeListener = (dialogInterface, i) -> dialogInterface.dismiss();
    //确认解除
    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            // The animation starts before the request so progress is visible while the presenter
            // works, and it also makes the image unclickable so no second dialog can open.
            showUnlockAnimation();
            presenter.unlockBattery();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_lock);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before initData, which calls the presenter; initView then wires the
        // image, which needs the bound views.
        DaggerBatteryLockComponent.builder().batteryLockModule(new BatteryLockModule(this)).build()
                .inject(this);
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
        setTitle(getString(R.string.device_setting_battery_lock));

        iv_bellLock.setOnClickListener(view -> showUnlockDialog());
    }

    // 弹出解锁提示框
    @Override
    public void showUnlockDialog() {
        confirmDlg = CommonUtils.showDlg(this, getString(R.string.device_setting_battery_lock),
                getString(R.string.alert_battery_lock), getString(R.string.com_ok), positiveListener, getString(R.string.com_cancel),
                negativeListener, true);
    }

    //设置电池解锁动画
    @Override
    public void showUnlockAnimation() {
        // Squeezes the image horizontally from full width to zero and back every 500 ms, repeating
        // until showUnlockBattery cancels it.
        animator = ObjectAnimator.ofFloat(iv_bellLock, "scaleX", 1, 0, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        tv_bellLock.setText(R.string.device_setting_bell_locking);
        iv_bellLock.setClickable(false);
    }

    //解锁结果
    @Override
    public void showUnlockBattery(boolean success) {
        // The null check covers a result arriving when no animation was started.
        if (animator != null) {
            animator.cancel();
        }
        if (success) {
            // Cancelling can leave scaleX at any value in the cycle, so both branches reset it to
            // 1. On success the image stays unclickable; on failure it is made clickable again so
            // the user can retry.
            iv_bellLock.setScaleX(1);
            iv_bellLock.setImageResource(R.drawable.img_bell_unlock);
            tv_bellLock.setText(R.string.device_unlock_battery_success);
            CommonUtils.showToast(R.string.toast_set_success);
        }else{
            iv_bellLock.setScaleX(1);
            iv_bellLock.setClickable(true);
            tv_bellLock.setText(R.string.device_setting_battery_unlock);
            CommonUtils.showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
