/*
 * Keeps state for the registration screen: a phone-code map parsed from a bundled country JSON
 * resource, the region and account passed in the extras, and a remembered-account list. That list
 * uses the same preferences file, key and format as PasswordPresenter. saveAccountData puts an
 * account at the head of the list and writes it back; its two-argument form also stores the
 * password through DataBaseManager. startTimeCount and onDestroy manage a countdown that reports
 * remaining seconds to the view. Every field but the context is set only when initData gets
 * non-null extras.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.model.db.DataBaseManager;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;

public class RegisterPresenter implements RegisterContract.Presenter{
    //保存国家代码phone对应map
    private HashMap<String, String> mRegionCodeHashMap;
    private RegisterContract.View view;
    private Context context;
    private TimeCount mTimeCount;
    private RegionInfo regionInfo;
    private String account;
    private SharedPreferences accountPreferences;
    private ArrayList<UserInfo> accountLists;

    @Inject
    public RegisterPresenter(RegisterContract.View view){
        this.view=view;
    }
    @Override
    public void initData(Context context, Bundle extras) {
        this.context=context;
        if (extras!=null){
            // The country resource is read only when extras exist. A JSON parse failure is only
            // logged and leaves the map null.
            String country = CommonUtils.getStringDataByResourceId(context, R.raw.country);
            try {
                mRegionCodeHashMap = JsonUtils.getPhoneCode(new BaseJSONArray(country));
            } catch (JSONException e) {
                Logger.e(getClass().getName(),e.getMessage());
            }
            regionInfo= (RegionInfo) extras.getSerializable("regionInfo");
            // There is no default here, so a missing key gives null, unlike the empty string in
            // PasswordPresenter.
            account=extras.getString("userAccount");
            accountLists=new ArrayList<>();
            accountPreferences = context.getSharedPreferences("pps_account",Context.MODE_PRIVATE);
            initAccountList();
        }
    }

    /**
     * For example, "a:US:1;b:CN:86" becomes two UserInfo objects. Empty pieces and entries without
     * exactly three ':'-separated fields are dropped.
     */
    private void initAccountList() {
        String acounts=getAccountPreferences().getString("account","");
        String[] accountArr=acounts.split(";");
        for (String acc:accountArr){
            if (!acc.isEmpty()) {
                UserInfo userInfo=new UserInfo();
                String[] item = acc.split(":");
                if (item != null && item.length == 3) {
                    userInfo.setUserAccount(item[0]);
                    userInfo.setCountryCode(item[1]);
                    userInfo.setPhoneCode(item[2]);
                    accountLists.add(userInfo);
                }
            }
        }
    }

    public SharedPreferences getAccountPreferences() {
        return accountPreferences;
    }

    public String getAccount() {
        return account;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }
    /**
     * Unlike PasswordPresenter, there is no null check here, so userInfo must be non-null. A
     * stored entry with the same account is removed and the new one goes first. The list is then
     * rejoined with ';' between entries and written with a synchronous commit().
     */
    public  void saveAccountData(UserInfo userInfo){
        for (int i = 0; i< accountLists.size(); i++) {
            if(accountLists.get(i).getUserAccount().equals(userInfo.getUserAccount())){
                accountLists.remove(i);
            }
        }
        accountLists.add(0,userInfo);
        StringBuilder acoutBuilder=new StringBuilder();
        for (int i=0;i<accountLists.size();i++){
            if (i==0){
                acoutBuilder.append(String.format("%s:%s:%s",accountLists.get(i).getUserAccount(),accountLists.get(i).getCountryCode(),accountLists.get(i).getPhoneCode()));
            }else {
                acoutBuilder.append(";");
                acoutBuilder.append(String.format("%s:%s:%s",accountLists.get(i).getUserAccount(),accountLists.get(i).getCountryCode(),accountLists.get(i).getPhoneCode()));
            }
        }
        SharedPreferences.Editor edit =  accountPreferences.edit();
        edit.putString("account",acoutBuilder.toString());
        edit.commit();

    }

    /**
     * Both steps use the account from userInfo. The list is saved before the password row is
     * inserted.
     */
    public  void saveAccountData(UserInfo userInfo,String password){
        saveAccountData(userInfo);
        DataBaseManager.getInstance(context).insertMessage(userInfo.getUserAccount(), password);
    }

    @Override
    public void onDestroy() {
        // Stops further view callbacks from the timer after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount=null;
        }
    }

    /**
     * Ignores non-positive values, cancels any running timer, and starts a new one. The view sees
     * the full value immediately; for example, 30 shows 30 before the first tick.
     */
    public void startTimeCount(int second) {
        if (second <= 0) {
            return;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // second * 1000 is int arithmetic, so it overflows above 2,147,483 seconds.
        mTimeCount = new TimeCount(second * 1000, 1000);
        mTimeCount.start();
        view.setCodeEffectiveTimeView(second);
    }

    /**
     * An inner class so its callbacks reach the presenter's view. It finishes by reporting 0.
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            view.setCodeEffectiveTimeView(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates toward zero, so 29,500 ms left shows 29.
            int seconds = (int) (millisUntilFinished / 1000);
            view.setCodeEffectiveTimeView(seconds);
        }
    }
}
