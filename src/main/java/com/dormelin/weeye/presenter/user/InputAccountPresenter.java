/*
 * Holds the state of an account-input screen. initData first builds a region-code map from a raw
 * JSON resource, then reads the screen type, account and region from the bundle. The getters
 * expose these values, and onDestroy empties the map.
 */
package com.dormelin.weeye.presenter.user;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.JsonUtils;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;

public class InputAccountPresenter implements InputAccountContract.Presenter {

    private InputAccountContract.View view;
    private RegionInfo regionInfo;
    private String account;
    private HashMap<String, String> mRegionCodeHashMap;
    private int activityType;

    @Inject
    public InputAccountPresenter(InputAccountContract.View view) {
        this.view = view;
    }


    @Override
    public void initData(Context context, Bundle bundle) {
        // With a null bundle nothing loads, so the map, account and region stay null and the type
        // stays 0.
        if (null == bundle) {
            return;
        }
        loadRegionData(context);
        // Missing keys fall back to type 0 and an empty account.
        activityType = bundle.getInt("type", 0);
        account = bundle.getString("account", "");
        // An absent key gives a null region, which the cast accepts.
        setRegionInfo((RegionInfo) bundle.getSerializable("regionInfo"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    public void loadRegionData(Context context) {
        String data = CommonUtils.getStringDataByResourceId(context, R.raw.country);
        try {
            BaseJSONArray baseJSONArray = new BaseJSONArray(data);
            mRegionCodeHashMap = JsonUtils.getPhoneCode(baseJSONArray);

        } catch (JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public String getAccount() {
        return account;
    }

    public int getActivityType() {
        return activityType;
    }

    public HashMap<String, String> getRegionCodeHashMap() {
        return mRegionCodeHashMap;
    }


    public void onDestroy() {
        // The map is null when initData got no bundle or parsing failed.
        if (null != mRegionCodeHashMap) {
            mRegionCodeHashMap.clear();
        }
    }
}
