/*
 * Pairs a login presenter with a view that extends BaseView. The presenter holds a selected
 * region, loads region and stored account data from a context, and signs in by password or
 * third-party token. The view shows regions, accounts, region errors and success.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;

import com.fenrofen.sdk.bean.UserInfo;
import com.dormelin.weeye.entity.RegionInfo;

public interface LoginContract {

  interface Presenter {
    void setRegionInfo(RegionInfo regionInfo);
    RegionInfo getRegionInfo();

    void loadRegionData(Context context);

    void loadUserAccountData(Context context);

    void initRegionData(Context context);

    void login(String account, String password);

    void loginWithThird(String token, String openId, String avatar, String nickName,
                        String thirdType);
  }

  interface View extends BaseView {
    void initRegionView(RegionInfo regionInfo);

    void initAccountView(UserInfo userInfo, boolean isMoreUser);

    void showErrorRegionToast(String lastregdate, String region);

    void loginSuccess();
  }
}
