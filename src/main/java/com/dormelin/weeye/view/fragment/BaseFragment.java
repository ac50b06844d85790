/*
 * Base fragment giving subclasses shared helpers: runtime permission requests through
 * RxPermissions, toasts, a loading dialog drawn by the host BaseActivity, pull-to-refresh
 * completion and fragment swapping. rxPermissions is only created in onCreate, so
 * requestPermission and permissionIsGranted need onCreate to have run. onDestroy cancels SDK
 * requests tagged with this fragment, hides the loading dialog and disposes the last permission
 * subscription.
 */
package com.dormelin.weeye.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.util.CommonDateUtils;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * The click handler is empty here; subclasses override it to handle clicks.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the subscription from the latest requestPermission call so onDestroy can dispose it.
     */
    private Disposable disposable;
    private RxPermissions rxPermissions;

    /**
     * Listener for a dialog button: it clears the stored user info through FenrofenUser, then
     * closes the dialog.
     */
    public DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        FenrofenUser.getInstance().removeUserInfo();
        dialog.dismiss();
    };

    /**
     * Ends the refresh animation and stamps the header with the time from CommonDateUtils; a null
     * view throws here.
     */
    protected void setRefreshHint(PullToRefreshBase<?> pullToRefresh) {
        pullToRefresh.onRefreshComplete();
        pullToRefresh.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
    }

    /**
     * Unlike setRefreshHint this accepts null and leaves the label untouched.
     */
    protected void setLoadHints(PullToRefreshBase<?> refreshView) {
        if (refreshView == null) return;
        refreshView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
    }

    protected void onRefresh() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The instance is tied to this fragment.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    protected void requestPermission(PermissionCallBack callBack, String... permissions) {
        // RxPermissions emits one boolean for the whole batch, true only if every listed
        // permission was granted, so one denial routes to permissionDenied.
        disposable = rxPermissions.request(permissions).subscribe(
                aBoolean -> {
                    if(aBoolean){
                        callBack.permissionGranted();
                    }else{
                        callBack.permissionDenied();
                    }
                });
    }

    protected boolean permissionIsGranted(String permission){
        return rxPermissions.isGranted(permission);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending SDK requests tagged with this fragment, so their callbacks do not reach
        // a destroyed fragment.
        FenrofenSdk.getInstance().cancelRequestByTag(this);
        stopProgressDialog();
        if(disposable != null){
            disposable.dispose();
        }
    }

    public void showToast(String s) {
        CommonUtils.showToast(s);
    }
    public void showToast(int msgId) {
        CommonUtils.showToast(msgId);
    }
    public void showToast(String s, boolean isLong) {
        CommonUtils.showToast(s, isLong);
    }
    public void showToast(int msgId, boolean isLong) {
        CommonUtils.showToast(msgId, isLong);
    }

    public void startProgressDialog(String msg) {
        // Does nothing when the fragment is detached or the host is not a BaseActivity.
        if(isAdded() && getContext() instanceof BaseActivity)
        ((BaseActivity) getActivity()).showLoading(msg);
    }

    public void startProgressDialog() {
        if(isAdded() && getContext() instanceof BaseActivity) {
            Logger.d("tag", "showLoading");
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void stopProgressDialog() {
        // Only the host type is checked, so this works from onDestroy too.
        if(getActivity() instanceof BaseActivity) {
            Logger.d("tag", "dismissLoading");
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * A no-op once the fragment has no activity.
     */
    protected void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

     /**
      * Whatever its earlier state, the button is left enabled afterwards.
      */
     public void setSwitch(SwitchButton switchButton, boolean isOpen) {
        switchButton.setEnabled(false);
        switchButton.setChecked(isOpen);
        switchButton.setEnabled(true);
    }

    /**
     * 切换fragment
     *
     * @param containerViewId R.id...
     * @param fragment        Fragment
     */
    protected void changeFragment(@IdRes int containerViewId, Fragment fragment) {
        changeFragment(containerViewId, fragment, null);
    }

    /**
     * 切换fragment
     *
     * @param containerViewId R.id...
     * @param fragment        Fragment
     */
    protected void changeFragment(@IdRes int containerViewId, Fragment fragment, Bundle bundle) {
        // getActivity() must be non-null here or this throws; replace without a back-stack entry
        // means Back does not restore the old fragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // With no bundle this sets null arguments; setArguments throws if the fragment's state is
        // already saved.
        fragment.setArguments(bundle);
        transaction.replace(containerViewId, fragment);
        transaction.commit();
    }

    /**
     * 这是一个可以返回的添加fragment
     *
     * @param containerViewId R.id...
     * @param fragment        Fragment
     */
    protected void addFragmentToStack(@IdRes int containerViewId, Fragment fragment) {
        addFragmentToStack(containerViewId, fragment, null);
    }

    /**
     * 这是一个可以返回的添加fragment
     *
     * @param containerViewId R.id...
     * @param fragment        Fragment
     */
    protected void addFragmentToStack(@IdRes int containerViewId, Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(containerViewId, fragment);
        // The back-stack entry lets Back undo this replace and bring the previous fragment back.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
