/*
 * Looks up another user's account for device sharing and sends the share request, reporting each
 * result to the view and recording a statistics event. initData reads the account, device ID and
 * name from the bundle and starts the search at once. shareDevice then sends the request for that
 * same account and device. Both network calls show loading first, and when the phone is offline
 * they stop with a network error message without calling the SDK.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareUserInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISearchUserCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ContactSearchResultPresenter implements ContactSearchResultContract.Presenter {

    private final String TAG = getClass().getSimpleName();
    ContactSearchResultContract.View view;
    private Context context;
    /**
     * Holds -1 when the bundle has no "deviceID"; it is still sent, as the string "-1".
     */
    private long deviceID;
    private String deviceName;
    private String account;

    @Inject
    public ContactSearchResultPresenter(ContactSearchResultContract.View view){
        this.view = view;
    }

    public void initData(Context context, Bundle bundle) {
        this.context = context;
        deviceID = bundle.getLong("deviceID", -1);
        deviceName = bundle.getString("deviceName", "");
        account = bundle.getString("userAccount", "");
        ShareUserInfo shareUserInfo = (ShareUserInfo) bundle.getSerializable("ShareUserInfo");
        // getInt returns 0 when the key is absent, which takes the else branch.
        int activityType = bundle.getInt("activityType");
        // With activityType 69 the user info passed in the bundle is shown immediately; both
        // branches then run the same search.
        if (activityType == 69) {
            //显示
            view.setShareContactInfo(shareUserInfo, deviceName);
            searchShareAccountInfo();
        } else {
            searchShareAccountInfo();
        }
    }

    /**
     * 获取分享用户信息
     */
    private void searchShareAccountInfo() {
        view.showLoading();
        if (!NetUtil.isConnected(context)) {
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "account:" + account);
        Logger.i(TAG, "deviceID:" + deviceID);
        // The numeric device ID becomes a string by concatenation, e.g. 1234 becomes "1234".
        FenrofenUser.getInstance().searchUser(account, deviceID + "", new ISearchUserCallback() {
            @Override
            public void onSuccess(ShareUserInfo shareUserInfo) {
                Logger.i(TAG, "搜索联系人成功..." + shareUserInfo);
                view.loadSuccess(shareUserInfo, deviceName);
                // Success is logged under the same event ID as failure, with the fixed result code
                // "1001" in place of an SDK code.
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("account", account);
                dataMap.put("resultcode", "1001");
                StatInterface.getInstance().addData(dataMap, "050205");
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "获取联系人失败...");
                // The error text shown is derived from the numeric code, not from the SDK message
                // string.
                view.showError(CommonUtils.getRequestDesc(context, i));
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("account", account);
                dataMap.put("resultcode", i + "");
                StatInterface.getInstance().addData(dataMap, "050205");
            }
        });
    }

    @Override
    public void shareDevice(final int sharePermission) {
        view.showLoading();
        if (!NetUtil.isConnected(context)) {
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        Logger.i(TAG, "account:" + account);
        Logger.i(TAG, "deviceID:" + deviceID);
        // sharePermission is forwarded unchanged to the SDK.
        FenrofenUser.getInstance().shareDevice(account, deviceID + "", sharePermission, new IResultCallback() {

            @Override
            public void onSuccess() {
                Logger.i(TAG, "分享请求发送成功...");
                view.shareRequestSuccess();
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                map.put("deviceid", deviceID + "");
                map.put("resultcode", "1001");
                StatInterface.getInstance().addData(map, "050303");
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "分享请求发送失败...");
                view.shareRequestFail(CommonUtils.getRequestDesc(context, i));

                // The statistics entry records the account, the device ID and the error code as
                // its result code.
                Map<String, String> map = new HashMap<>();
                map.put("account", account);
                map.put("deviceid", deviceID + "");
                map.put("resultcode", i + "");
                StatInterface.getInstance().addData(map, "050303");
            }
        });
    }
}
