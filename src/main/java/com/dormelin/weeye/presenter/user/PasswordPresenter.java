/*
 * Holds the password screen's state taken from launch extras, and keeps a list of remembered
 * accounts in SharedPreferences. initData reads activity type, account and region, then parses the
 * saved account string into UserInfo entries. saveAccountData moves an account to the front of
 * that list and writes it back; its two-argument form also stores the password through
 * DataBaseManager. startTimeCount runs a one-second countdown that reports remaining seconds to
 * the view, and onDestroy cancels it. The save methods rely on initData having run with non-null
 * extras, since that is what creates the list and preferences.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.model.db.DataBaseManager;

import java.util.ArrayList;

import javax.inject.Inject;

public class PasswordPresenter implements PasswordContract.Presenter{
    private PasswordContract.View view;
    private Context context;
    /**
     * The single running countdown, if any. It is replaced on each start and cleared on destroy.
     */
    private TimeCount mTimeCount;
    private int activityType;
    private String account;
    private SharedPreferences accountPreferences;
    private ArrayList<UserInfo> accountLists;
    private RegionInfo regionInfo;
    @Inject
    public PasswordPresenter(PasswordContract.View view){
        this.view=view;
    }
    @Override
    public void initData(Context context, Bundle extras) {
        this.context=context;
        if (extras!=null){
            // When keys are missing, the activity type defaults to 1 and the account to an empty
            // string.
            activityType=extras.getInt("activityType", 1);
            account=extras.getString("userAccount","");
            regionInfo= (RegionInfo) extras.getSerializable("regionInfo");
            accountLists=new ArrayList<>();
            accountPreferences = context.getSharedPreferences("pps_account",Context.MODE_PRIVATE);
            initAccountList();
        }
    }

    /**
     * The stored format joins entries with ';', each entry being account:countryCode:phoneCode.
     * For example, "a:US:1;b:CN:86" yields two UserInfo objects. Empty pieces and entries without
     * exactly three fields are skipped.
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

    public int getActivityType() {
        return activityType;
    }

    public String getAccount() {
        return account;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    /**
     * Null input is ignored. Otherwise a stored entry with the same account is removed, the given
     * one is put first, and the whole list is rewritten in the format initAccountList reads, so
     * the latest account comes first on the next load.
     */
    public  void saveAccountData(UserInfo userInfo){
        if (userInfo==null) return;
        for (int i = 0; i< accountLists.size(); i++) {
            if(accountLists.get(i).getUserAccount().equals(userInfo.getUserAccount())){
                accountLists.remove(i);
            }
        }
        accountLists.add(0,userInfo);
        StringBuilder acoutBuilder=new StringBuilder();
        for (int i=0;i<accountLists.size();i++){
            // The first entry gets no leading ';', so separators appear only between entries.
            if (i==0){
                acoutBuilder.append(String.format("%s:%s:%s",accountLists.get(i).getUserAccount(),accountLists.get(i).getCountryCode(),accountLists.get(i).getPhoneCode()));
            }else {
                acoutBuilder.append(";");
                acoutBuilder.append(String.format("%s:%s:%s",accountLists.get(i).getUserAccount(),accountLists.get(i).getCountryCode(),accountLists.get(i).getPhoneCode()));
            }
        }
        SharedPreferences.Editor edit =  accountPreferences.edit();
        edit.putString("account",acoutBuilder.toString());
        // commit() writes synchronously on the calling thread, unlike apply().
        edit.commit();

    }

    @Override
    public void onDestroy() {
        // Cancelling stops any further onTick or onFinish calls to the view once the screen is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount=null;
        }
    }

    /**
     * Updates the remembered list first, then stores the password keyed by the user's account.
     * When userInfo is null, the list is left unchanged and the account from the extras is used as
     * the key.
     */
    public  void saveAccountData(UserInfo userInfo,String password){
        saveAccountData(userInfo);
        if (userInfo==null){
            DataBaseManager.getInstance(context).insertMessage(getAccount(), password);
        }else {
            DataBaseManager.getInstance(context).insertMessage(userInfo.getUserAccount(), password);
        }

    }

    /**
     * Non-positive durations are ignored. A running timer is cancelled first, so only one
     * countdown talks to the view. The view gets the full count at once; for example, 60 shows 60
     * before the first tick.
     */
    public void startTimeCount(int second) {
        if (second <= 0) {
            return;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        // second * 1000 is computed as int before widening to long, so it overflows above
        // 2,147,483 seconds.
        mTimeCount = new TimeCount(second * 1000, 1000);
        mTimeCount.start();
        view.setCodeEffectiveTimeView(second);
    }

    /**
     * Non-static so it can reach the presenter's view. Ticks once per interval and finishes by
     * reporting 0.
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
            // Integer division truncates, so a tick at 59,999 ms left shows 59.
            int seconds = (int) (millisUntilFinished / 1000);
            view.setCodeEffectiveTimeView(seconds);
        }
    }
}
