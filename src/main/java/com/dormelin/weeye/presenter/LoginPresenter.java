/*
 * Drives the login screen: it reads phone-code data from a raw resource, restores remembered
 * accounts from private preferences, picks the region used for display and login, sends account or
 * third-party logins through the user SDK singleton, and records each attempt in the statistics
 * interface. loadRegionData must run before initRegionData, which reads the code map without a
 * null check. loadUserAccountData must run before either saveAccountData, since only it opens the
 * preferences they write. The region set by initRegionData or setRegionInfo supplies the country
 * and phone codes for both login calls and their logs.
 */
package com.dormelin.weeye.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.RegionInfo;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.JsonUtils;
import com.dormelin.weeye.util.TextPinyinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class LoginPresenter implements LoginContract.Presenter {

  /**
   * Receives every result, including those delivered later from the login callbacks.
   */
  private LoginContract.View view;
  /**
   * Remembered accounts; saveAccountData keeps the most recently logged-in one at index 0, and
   * initRegionData takes its default region from that first entry.
   */
  private ArrayList<UserInfo> accountList;
  /**
   * Null until initRegionData or setRegionInfo runs; both login methods dereference it, so one of
   * those must come first.
   */
  private RegionInfo regionInfo;
  /**
   * Country code to phone code, looked up by account country at 92 and device country at 115.
   */
  private HashMap<String, String> mRegionCodeHashMap;
  /**
   * Opened lazily by loadUserAccountData and reused by both saveAccountData overloads.
   */
  private SharedPreferences mAccountPreferences;

  public ArrayList<UserInfo> getAccountList() {
    return accountList;
  }

  /**
   * Swaps the list reference, so later successful account logins save into whichever list was set
   * here.
   */
  public void setAccountList(ArrayList<UserInfo> accountList) {
    this.accountList = accountList;
  }

  @Inject
  public LoginPresenter(LoginContract.View view) {
    this.view = view;
    accountList = new ArrayList<>();
  }

  /**
   * If the raw JSON fails to parse, the error is only logged and the map keeps its previous value,
   * which is null on a first call.
   */
  public void loadRegionData(Context context) {
    String countryRaw = CommonUtils.getStringDataByResourceId(context, R.raw.country);
    try {
      mRegionCodeHashMap = JsonUtils.getPhoneCode(new BaseJSONArray(countryRaw));
    } catch (JSONException e) {
      Logger.e(getClass().getName(), e.getMessage());
    }
  }

  /**
   * Appends parsed entries to the existing list without clearing it, then hands the first account
   * to the view.
   */
  public void loadUserAccountData(Context context) {
    if (mAccountPreferences == null) {
      mAccountPreferences = context.getSharedPreferences("pps_account", Context.MODE_PRIVATE);
    }
    // Stored as "account:countryCode:phoneCode" entries separated by ';'
    String account = mAccountPreferences.getString("account", "");
    if (account == null) {
      return;
    }
    // For "alice:DE:+49;bob:CN:86" this yields two entries, with phone codes "49" and "86".
    String[] userAccounts = account.split(";");
    for (String str : userAccounts) {
      if (!str.isEmpty()) {
        UserInfo userInfo = new UserInfo();
        String[] strArr = str.split(":");
        // Entries without exactly three parts are skipped, so an account name containing ':' is
        // not restored.
        if (strArr.length == 3) {
          userInfo.setUserAccount(strArr[0]);
          userInfo.setCountryCode(strArr[1]);
          userInfo.setPhoneCode(strArr[2].replace("+", ""));
          accountList.add(userInfo);
        }
      }
    }
    // The view gets the first account, or null when none were stored, plus whether there is more
    // than one to choose from.
    view.initAccountView(
        accountList.size() > 0 ? accountList.get(0) : null, accountList.size() > 1);
  }

  /**
   * Chooses the region from the first remembered account, or else from the device country, or else
   * CN with phone code 86. It then overrides country and phone code, adds a suffix for three
   * codes, and passes the result to the view.
   */
  @Override
  public void initRegionData(Context context) {
    if (accountList.size() > 0) {
      // The account's region is used only when its country code maps to a non-empty phone code.
      // Otherwise regionInfo keeps its previous value and may reach the null check at 154.
      if (mRegionCodeHashMap.get(accountList.get(0).getCountryCode()) != null
          && !mRegionCodeHashMap.get(accountList.get(0).getCountryCode()).isEmpty()) {
        regionInfo = new RegionInfo();
        // Uses the phone code stored with the account, not the one in the map.
        regionInfo.setPhoneCode(accountList.get(0).getPhoneCode());
        regionInfo.setCountryCode(accountList.get(0).getCountryCode());
        Locale locale_data_loc = null;
        // When the device language is not supported, country names are produced in English.
        if (CommonUtils.isSupportLanguage()) {
          locale_data_loc =
              new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
        } else {
          locale_data_loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
        }
        regionInfo.setLanguage(Locale.getDefault().getLanguage());
        // getDisplayCountry with the same locale names the country in that locale's language; for
        // example, Locale("en", "DE") gives "Germany".
        regionInfo.setRegionName(locale_data_loc.getDisplayCountry(locale_data_loc));
        // For Chinese, the display name is the lowercase pinyin of the region name.
        if (Locale.getDefault().getLanguage().equals("zh")) {
          String sortString = TextPinyinUtil.getPinYin(regionInfo.getRegionName()).toLowerCase();
          regionInfo.setRegionDisplayName(sortString);
        } else {
          regionInfo.setRegionDisplayName(regionInfo.getRegionName());
        }
      }
    } else {
      // With no remembered accounts, the device country is looked up in the map.
      regionInfo = new RegionInfo();
      regionInfo.setPhoneCode(mRegionCodeHashMap.get(Locale.getDefault().getCountry()));
      if (regionInfo.getPhoneCode() != null && !regionInfo.getPhoneCode().isEmpty()) {
        regionInfo.setCountryCode(Locale.getDefault().getCountry());
        regionInfo.setLanguage(Locale.getDefault().getLanguage());
        Locale locale_data_loc = null;
        if (CommonUtils.isSupportLanguage()) {
          locale_data_loc =
              new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
        } else {
          locale_data_loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
        }
        regionInfo.setRegionName(locale_data_loc.getDisplayCountry(locale_data_loc));
        if (Locale.getDefault().getLanguage().equals("zh")) {
          String sortString = TextPinyinUtil.getPinYin(regionInfo.getRegionName()).toLowerCase();
          regionInfo.setRegionDisplayName(sortString);
        } else {
          regionInfo.setRegionDisplayName(regionInfo.getRegionName());
        }
      } else {
        // The device country has no usable phone code, so CN with phone code 86 is used.
        regionInfo.setPhoneCode("86");
        regionInfo.setCountryCode("CN");
        regionInfo.setLanguage("zh");
        Locale locale_data_loc = null;
        if (CommonUtils.isSupportLanguage()) {
          locale_data_loc =
              new Locale(Locale.getDefault().getLanguage(), regionInfo.getCountryCode());
        } else {
          locale_data_loc = new Locale(Locale.US.getLanguage(), regionInfo.getCountryCode());
        }
        regionInfo.setRegionName(locale_data_loc.getDisplayCountry(locale_data_loc));
        Locale enLocale = new Locale("en", "US");
        if (Locale.getDefault().getDisplayLanguage(enLocale).equals("zh")) {
          String sortString = TextPinyinUtil.getPinYin(regionInfo.getRegionName()).toLowerCase();
          regionInfo.setRegionDisplayName(sortString);
        } else {
          regionInfo.setRegionDisplayName(regionInfo.getRegionName());
        }
      }
    }
    // Reached when an account existed but its country had no phone code, leaving only the language
    // set.
    if (regionInfo == null) {
      regionInfo = new RegionInfo();
      regionInfo.setLanguage(Locale.getDefault().getLanguage());
    }
    // The region is always forced to Germany
    String emailCountry = "DE";
    if (!TextUtils.isEmpty(emailCountry)) {
      // Overwrites the country and phone code chosen above and recomputes the region name. The
      // language and regionDisplayName from the earlier branch remain as they were.
      regionInfo.setCountryCode(emailCountry);
      regionInfo.setPhoneCode("49");
      Locale forced = new Locale(CommonUtils.isSupportLanguage() ? Locale.getDefault().getLanguage() : "en", emailCountry);
      regionInfo.setRegionName(forced.getDisplayCountry(forced));
    }
    // For these codes the name gets the localized name of CN in brackets; in English, "Hong Kong"
    // becomes "Hong Kong (China)".
    if (regionInfo.getCountryCode().equals("TW")
        || regionInfo.getCountryCode().equals("HK")
        || regionInfo.getCountryCode().equals("MO")) {
      Locale locale_data_loc = null;
      if (CommonUtils.isSupportLanguage()) {
        locale_data_loc = new Locale(Locale.getDefault().getLanguage(), "CN");
      } else {
        locale_data_loc = new Locale("en", "CN");
      }
      String name = regionInfo.getRegionName() + " (" + locale_data_loc.getDisplayCountry(locale_data_loc) + ")";
      regionInfo.setRegionName(name);
    }
    view.initRegionView(regionInfo);
  }

  @Override
  public void setRegionInfo(RegionInfo regionInfo) {
    this.regionInfo = regionInfo;
  }

  @Override
  public RegionInfo getRegionInfo() {
    return regionInfo;
  }

  /**
   * Logs in with the current region's country and phone codes; regionInfo must be non-null here.
   */
  @Override
  public void login(String account, String password) {
    FenrofenUser.getInstance()
             .loginWithAccount(
                 regionInfo.getCountryCode(),
                 regionInfo.getPhoneCode(),
                 account,
                 password, new ILoginCallback() {
                   @Override
                   public void onError(int code, String msg) {
                     view.stopProgressDialog();
                     // For code 1048 the message is parsed as JSON whose "result" holds dcCode and
                     // lastRegDate. The view is shown that date and the dcCode country's name.
                     if (code == 1048) {
                       // Any parse failure is swallowed, so after a malformed body the user only
                       // sees the progress dialog stop.
                       try {
                         BaseJSONObject jsonObject = new BaseJSONObject(msg);
                         BaseJSONObject result = jsonObject.optBaseJSONObject("result");
                         result.optString("countryCode");
                         String dccode = result.optString("dcCode");
                         String lastregdate = result.optString("lastRegDate");
                         String language = Locale.getDefault().getLanguage();
                         if (!CommonUtils.isSupportLanguage()) {
                           language = Locale.US.getLanguage();
                         }
                         Locale locale = new Locale(language, dccode);
                         String regionDisplayName = locale.getDisplayCountry(locale);
                         view.showErrorRegionToast(lastregdate, regionDisplayName);
                       } catch (Exception ignored) {
                       }
                     } else {
                       view.showRequestErrorDesc(code);
                     }
                     // A null user makes addLog stamp the current time and report the statistics
                     // at once.
                     addLog(null, "普通登录",
                         regionInfo.getCountryCode(), regionInfo.getPhoneCode(), account, "",
                         "", String.valueOf(code));
                   }

                   @Override
                   public void onSuccess(UserInfo userInfo) {
                     view.loginSuccess();
                     // Moves the returned user to the front of the remembered list and persists
                     // it; this needs loadUserAccountData to have opened the preferences.
                     saveAccountData(accountList, userInfo);
                     addLog(userInfo,
                         "普通登录",
                         regionInfo.getCountryCode(),
                         regionInfo.getPhoneCode(),
                         account,
                         "",
                         "",
                         "1001");
                   }
                 });
  }

  /**
   * Same flow as login, but the SDK also receives the third-party identity. A success here does
   * not update the remembered accounts.
   */
  @Override
  public void loginWithThird(String account, String openId, String avatar, String nickName,
                             String thirdType) {
    FenrofenUser.getInstance()
             .loginWithThird(
                 account,
                 openId,
                 avatar,
                 nickName,
                 thirdType,
                 regionInfo.getCountryCode(),
                 regionInfo.getPhoneCode(),
                 new ILoginCallback() {
                   @Override
                   public void onSuccess(UserInfo userInfo) {
                     view.loginSuccess();
                     addLog(userInfo,
                         getLoginType(thirdType),
                         regionInfo.getCountryCode(),
                         regionInfo.getPhoneCode(),
                         account,
                         "",
                         "",
                         "1001");
                   }

                   @Override
                   public void onError(int code, String msg) {
                     view.stopProgressDialog();
                     if (code == 1048) {
                       try {
                         BaseJSONObject jsonObject = new BaseJSONObject(msg);
                         BaseJSONObject result = jsonObject.optBaseJSONObject("result");
                         result.optString("countryCode");
                         String dccode = result.optString("dcCode");
                         String lastregdate = result.optString("lastRegDate");

                         String language = Locale.getDefault().getLanguage();
                         if (!CommonUtils.isSupportLanguage()) {
                           language = Locale.US.getLanguage();
                         }
                         Locale locale = new Locale(language, dccode);
                         String regionDisplayName = locale.getDisplayCountry(locale);
                         view.showErrorRegionToast(lastregdate, regionDisplayName);
                       } catch (Exception ignored) {
                       }
                     } else {
                       view.showRequestErrorDesc(code);
                     }
                     addLog(null,
                         getLoginType(thirdType),
                         regionInfo.getCountryCode(),
                         regionInfo.getPhoneCode(),
                         account,
                         "",
                         "",
                         String.valueOf(code));
                   }
                 });
  }

  /**
   * Maps type "1" or "3" to its log label; any other type gives an empty label. A null thirdType
   * throws, because the switch is on a String.
   */
  private String getLoginType(String thirdType) {
    String thirdName = "";
    switch (thirdType) {
      case "1":
        thirdName = "facebook登录";
        break;
      case "3":
        thirdName = "微信登录";
        break;
    }
    return thirdName;
  }

  /**
   * Builds one statistics record under event id "010102". Success entries are only queued, while
   * failure entries are queued and then reported immediately.
   */
  private void addLog(
      UserInfo userInfo,
      String loginType,
      String countryCode,
      String phoneCode,
      String account,
      String password,
      String thirdToken,
      String resultCode) {
    Map<String, String> moduleInfo = new HashMap<>();
    moduleInfo.put("logintype", loginType);
    moduleInfo.put("countrycode", countryCode);
    moduleInfo.put("phonecode", phoneCode);
    moduleInfo.put("account", account);
    // Both callers pass an empty string, so no password value is recorded.
    moduleInfo.put("password", password);
    moduleInfo.put("thirdtoken", thirdToken);
    moduleInfo.put("resultcode", resultCode);
    if (userInfo != null) {
      moduleInfo.put("token", userInfo.getUserToken());
      moduleInfo.put("userid", String.valueOf(userInfo.getUserID()));
      // getLoginTime is read as epoch milliseconds and formatted with millisecond precision.
      String timeStr =
          new SimpleDateFormat(
              "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
              .format(Long.valueOf(userInfo.getLoginTime()));
      moduleInfo.put(
          "logintime", timeStr);
      StatInterface.getInstance().addData(moduleInfo, "010102");
    } else {
      // With no user, token and user id are blank and the time is when the failure was handled.
      moduleInfo.put("token", "");
      moduleInfo.put("userid", "");
      moduleInfo.put(
          "logintime",
          new SimpleDateFormat(
              "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
              .format(System.currentTimeMillis()));
      StatInterface.getInstance().addData(moduleInfo, "010102");
      StatInterface.getInstance().reportData();
    }
  }

  /**
   * Returns the live map, so callers see it emptied after onDestroy.
   */
  public HashMap<String, String> getRegionCodeHashMap() {
    return mRegionCodeHashMap;
  }

  /**
   * Clears the shared map instead of dropping it; a later initRegionData then finds no phone
   * codes.
   */
  public void onDestroy() {
    if (mRegionCodeHashMap != null) {
      mRegionCodeHashMap.clear();
    }
  }

  /**
   * Removes entries with the same account name as info, puts info first and rewrites the whole
   * preference value. For example, [bob, alice] plus alice becomes "alice:DE:49;bob:CN:86".
   */
  public void saveAccountData(List<UserInfo> list, UserInfo info) {
    for (int i = 0; i < list.size(); i++) {
      UserInfo item = list.get(i);
      if (item.getUserAccount().equals(info.getUserAccount())) {
        list.remove(i);
      }
    }
    // Index 0 is what loadUserAccountData later offers as the default account.
    list.add(0, info);
    StringBuilder accountString = new StringBuilder();
    for (int i = 0; i < list.size(); i++) {
      if (i == 0) {
        accountString.append(
            String.format(
                "%s:%s:%s",
                list.get(i).getUserAccount(),
                list.get(i).getCountryCode(),
                list.get(i).getPhoneCode()));
      } else {
        accountString.append(";");
        accountString.append(
            String.format(
                "%s:%s:%s",
                list.get(i).getUserAccount(),
                list.get(i).getCountryCode(),
                list.get(i).getPhoneCode()));
      }
    }
    SharedPreferences.Editor editor = mAccountPreferences.edit();
    editor.putString("account", accountString.toString());
    // apply writes asynchronously; the in-memory list is already updated.
    editor.apply();
  }

  /**
   * Writes the given list in the same "account:country:phone" format. A null list erases every key
   * in the preference file, and an empty list stores an empty string.
   */
  public void saveAccountData(List<UserInfo> accountList) {
    SharedPreferences.Editor editor = mAccountPreferences.edit();
    if (accountList == null) {
      editor.clear();
      editor.apply();
      return;
    }
    StringBuilder accountString = new StringBuilder();
    for (int i = 0; i < accountList.size(); i++) {
      if (i == 0) {
        accountString.append(
            String.format(
                "%s:%s:%s",
                accountList.get(i).getUserAccount(),
                accountList.get(i).getCountryCode(),
                accountList.get(i).getPhoneCode()));
      } else {
        accountString.append(";");
        accountString.append(
            String.format(
                "%s:%s:%s",
                accountList.get(i).getUserAccount(),
                accountList.get(i).getCountryCode(),
                accountList.get(i).getPhoneCode()));
      }
    }
    editor.putString("account", accountString.toString());
    // Unlike the other overload, this writes synchronously and blocks until the preference file is
    // saved.
    editor.commit();
  }
}
