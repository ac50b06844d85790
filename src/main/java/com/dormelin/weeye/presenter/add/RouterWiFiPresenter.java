/*
 * Presenter for the add-device screen where the user picks the router Wi-Fi network and its
 * password and then starts one of several pairing flows. initData reads the flow type and device
 * details from the incoming Bundle. initWifiHelper, getUtilsSharedPreference and initSoundPlay set
 * up wifiHelper, wifiManager, sp and the sound pool, which the Wi-Fi and password lookups later
 * use. clickNext checks location services and credential byte lengths, then goDistribution
 * dispatches on distributionType to the smart, QR, AP, light or chime flow; several of these
 * confirm the credentials in a dialog and fetch a server token first. The chime flow drives a
 * device SDK controller with bounded retries posted through handler, then reconnects the phone to
 * the router.
 */
package com.dormelin.weeye.presenter.add;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;
import com.dormelin.weeye.common.UtilsSharedPreference;
import com.dormelin.weeye.receiver.ExitAppReceiver;
import com.dormelin.weeye.receiver.WifiReceiver;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.RomUtil;
import com.dormelin.weeye.util.WifiConnectHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RouterWiFiPresenter implements RouterWiFiContract.Presenter {

    private String TAG = getClass().getSimpleName();

    RouterWiFiContract.View view;

    Context context;

    /**
     * Code that getWifiMode returns for WPA-PSK configurations and also as its fallback when no
     * matching configuration is found.
     */
    private final int SECURITY_PSK = 2;

    private boolean isApMode = false;

    int wifiMode = 0;

    private Dialog dialog;

    private boolean stop = false;

    private Thread refreshThread;

    /**
     * goDistribution increments this before each dispatch, and isUnsupportedWifi runs its 2.4 GHz
     * checks only while it is at most CLICKCOUNT_LIMIT. So the first tap (count 1) can be blocked
     * by the network dialog, and the second tap (count 2) skips the check.
     */
    private int clickCount = 0;

    private final int CLICKCOUNT_LIMIT = 1;

    /**
     * Number of extra setAp attempts allowed after the first failure. With 3, setAp can be called
     * up to four times before connectChimeFailed runs.
     */
    private final static int chimeRetryMaxCount = 3;

    /**
     * Same bound, applied to the attempts in connectLastWifi to reconnect the phone to the router.
     */
    private final static int chimeWifiRetryMaxCount = 3;

    private final static int chimeApDelayTime = 6000;

    private boolean allowEmptyPwd = false;

    WifiConnectHelper wifiHelper;

    /**
     * Selects the flow in goDistribution: 0 smart, 1 QR, 2 AP, 4 chime, and any other value the
     * light flow.
     */
    int distributionType;

    int deviceTypeID;

    private WifiManager wifiManager;

    private WifiReceiver wifiReceiver;

    private Bundle bundle;

    private ExitAppReceiver quitReceiver;

    private SoundPool soundPool;
    private int streamID;
    private int soundID;
    /**
     * Bound to the looper of the thread that constructs the presenter. SDK and Wi-Fi callbacks
     * post their retries and view updates through it.
     */
    Handler handler = new Handler(Looper.myLooper());

    private boolean isPlay;

    private int soundResId;

    /**
     * Tap counter for onCenterClick, kept in the range 0 to 4 by the modulo.
     */
    private int mCount;

    private UtilsSharedPreference sp;

    /**
     * Both chime retry counters are reset only in connectChimeFailed.
     */
    private int chimeRetryCount = 0;

    private int chimeWifiRetryCount = 0;

    /**
     * Set once the setAp retries are exhausted. It makes the following router reconnection in
     * connectLastWifi only dismiss the loading view instead of opening the next screen.
     */
    private boolean chimeSetApFailed = false;

    private String connectWifiName;

    private String connectWifiPwd;

    /**
     * Device serial taken from the bundle. connectChime passes it to the controller's init, and
     * ChimeApOnToken joins the network with this name.
     */
    String chimeWifiName;

    /**
     * When true, the chime case passes the typed credentials to the reset screen instead of
     * running connectChime here.
     */
    private boolean isFromAndroidqConnectChime;

    @Inject
    public RouterWiFiPresenter(RouterWiFiContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle){
        this.context = context;
        this.bundle = bundle;
        // With a null bundle the int fields keep their Java default of 0 rather than the getInt
        // defaults of 2. In that case distributionType 0 leads goDistribution into the smart flow.
        if (bundle != null){
            isApMode = bundle.getBoolean("ApMode", false);
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 2);
            chimeWifiName = bundle.getString("DEVICE_SNNUM");
            isFromAndroidqConnectChime = bundle.getBoolean("CHIME_FLAG_WIFI_INFO", false);
        }
    }

    @Override
    public void getUtilsSharedPreference(){
        sp = new UtilsSharedPreference(context);
    }

    /**
     * Fills the name field from a tapped scan result and restores any password saved for that
     * SSID. If the name already matches, the method returns, so a password the user has typed is
     * kept. Requires sp from getUtilsSharedPreference.
     */
    @Override
    public void setWifiByScanResult(ScanResult scanResult) {
        if (scanResult == null) {
            return;
        }
        String ssid = scanResult.SSID;
        String wifiPwd = sp.getWifipwd(ssid);

        if (view.getWifiName().equals(ssid)) {
            return;
        } else {
            view.setWifiName(ssid);
            if (wifiPwd != null && !wifiPwd.isEmpty()) {
                view.setWifiPwd(wifiPwd);
            } else {
                view.setWifiPwd("");
            }
        }
    }

    /**
     * 判断GPS是否已开启
     */
    @Override
    public boolean isLocationEnabled() {
        // From API 19 a single LOCATION_MODE setting is read, and any mode other than off counts
        // as enabled. A missing setting is logged and treated as disabled.
        if (Build.VERSION.SDK_INT >= 19) { //判断是否为android4.4系统
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(this.getClass().getName(), e.getMessage());
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Before API 19, location counts as enabled when the allowed-providers list is
            // non-empty.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Reads the play preference before building the pool, because initSoundPool attaches the
     * auto-play listener only when isPlay is already true.
     */
    @Override
    public void initSoundPlay(){
        soundResId = getSoundResId();
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    /**
     * Opens Wi-Fi and registers the helper's change listener. The cached wifiManager is then used
     * by getWifiInfo, isUnsupportedWifi, getWifiMode and the refresh thread.
     */
    @Override
    public void initWifiHelper(){
        wifiHelper = new WifiConnectHelper(context);
        wifiHelper.openWifi();

        wifiManager = wifiHelper.getWifiManager();
        wifiHelper.registerWifiChange();
    }

    @Override
    public void getWifiInfo(){
        if (isWifiConnected(context)) {
            WifiInfo wifiInfo = wifiHelper.getWifiManager().getConnectionInfo();
            // On the two ROM families detected by RomUtil, a connected network that reports an
            // empty BSSID brings up the location dialog, and the fields are left untouched.
            if (wifiInfo.getBSSID()!=null&&wifiInfo.getBSSID().length()==0&&(RomUtil.isOppo()||RomUtil.isVivo())){
                view.showLocationDialog();
                return;
            }
            String ssid = wifiManager.getConnectionInfo().getSSID();
            // Removes one pair of surrounding quotes that getSSID adds to readable names, e.g.
            // "\"Home\"" becomes Home. A name without quotes at both ends passes through
            // unchanged.
            ssid = ssid.replaceAll("^\"(.*)\"$", "$1");
            String wifiPwd = sp.getWifipwd(ssid);

            // When the name already matches, the method returns before wifiMode is recomputed, so
            // the earlier value stays.
            if (view.getWifiName().equals(ssid)) {
                return;
            } else {
                view.setWifiName(ssid);
                if (wifiPwd != null && !wifiPwd.isEmpty()) {
                    view.setWifiPwd(wifiPwd);
                } else {
                    view.setWifiPwd("");
                }
            }
            wifiMode = getWifiMode(wifiManager.getConnectionInfo());
        }
    }

    @Override
    public void postDistributionTokenData() {
        // Fetches a token ahead of time and caches it in Preference, which lets the AP and smart
        // flows skip their own fetch. A success that arrives after the view has closed is dropped.
        // Errors are shown as a toast whose text is mapped from the code.
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int validityPeriod, int restDay) {
                if (view.isViewClose()) {
                    return;
                }
                Preference.getPreference().setToken(token);
            }

            @Override
            public void onError(int code, String error) {
                view.showToast(CommonUtils.getRequestDesc(context, code));
            }
        }, deviceTypeID);
    }

    /**
     * Uses the per-type NetworkInfo for Wi-Fi and reports whether that link is connected.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * Handles any distributionType without its own case. Unlike the other flows, it saves the
     * credentials and navigates at once, without a confirm dialog. It writes into the bundle
     * received in initData, so the original keys travel along with the new ones.
     */
    private void goLightDistributionActivity() {
        wifiHelper.startScan();
        String wifiName = view.getWifiName();
        String wifiPwd = view.getWifiPwd();
        if (wifiName == null || wifiName.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        }

        if (isUnsupportedWifi(wifiName)) return;

        saveSSIDPassword(wifiName, wifiPwd);

        bundle.putString("wifi_name", wifiName);
        bundle.putString("wifi_pwd", wifiPwd);
        bundle.putInt("wifi_mode", wifiMode);
        bundle.putInt("deviceTypeID", deviceTypeID);
        bundle.putInt("DistributionType", distributionType);

        view.goLightDistributionActivity(bundle);
    }

    /**
     * After the name and band checks, a dialog shows the name and password. Only its OK button
     * saves them and opens the QR step, reusing the initData bundle. This flow does no token
     * fetch.
     */
    public void goScanQrActivity() {
        wifiHelper.startScan();
        String wifiName = String.valueOf(view.getWifiName());
        String wifiPwd = String.valueOf(view.getWifiPwd());
        if (wifiName == null || wifiName.isEmpty()) {
            view.showToast(context.getResources().getString(R.string.toast_ssid_null));
            return;
        }

        //SSID和密码
        if (isUnsupportedWifi(wifiName)) return;
        String message = context.getString(R.string.add_reconfirm_wifi_pwd_title)
                + "\n"
                + context.getString(R.string.add_reconfirm_wifi)
                + wifiName
                + "\n"
                + context.getString(R.string.add_reconfirm_pwd)
                + wifiPwd;
        CommonUtils.showDlg(context, context.getString(R.string.alert_tips)
                , message, context.getString(R.string.com_ok), (dlg, which) -> {
                    dlg.dismiss();
                    saveSSIDPassword(wifiName, wifiPwd);
                    bundle.putString("wifi_name", wifiName);
                    bundle.putString("wifi_pwd", wifiPwd);
                    bundle.putInt("wifi_mode", wifiMode);
                    bundle.putInt("deviceTypeID", deviceTypeID);
                    bundle.putInt("DistributionType", distributionType);
                    view.goDeviceOperationActivity(bundle);
                }, context.getString(R.string.com_cancel), (dlg, which) -> {
                    dlg.dismiss();
                }, false);
    }

    /**
     * Shows the network dialog and returns true when the chosen network looks unusable on 2.4 GHz.
     * For the connected network, it is rejected only if the current link is not 2.4 GHz and the
     * scan has no 2.4 GHz entry with that name. For example, Home connected at 5180 MHz with a
     * Home scan entry at 2437 MHz is accepted. For any other network, a 2.4 GHz scan entry is
     * required. All checks are skipped below API 21 and after the first tap.
     */
    private boolean isUnsupportedWifi(String wifiName) {
        WifiInfo w = wifiManager.getConnectionInfo();
        //点击次数不超过1次且系统不低于5.0时才检查
        if (clickCount <= CLICKCOUNT_LIMIT && Build.VERSION.SDK_INT >= 21) {
            if (wifiName.equals(w.getSSID().replaceAll("^\"(.*)\"$", "$1"))) {
                //当前wifi选定
                if (!is24GHz(w.getFrequency()) && !isAvailableWifi(wifiName)) {
                    //当前wifi不是2.4G
                    view.showNetworkDialog();
                    return true;
                }
            } else {
                //当前wifi未选定
                //扫描结果中没有该wifi的2.4G网络就提示
                if (!isAvailableWifi(wifiName)) {
                    view.showNetworkDialog();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the saved configuration for the network in w by comparing quote-stripped names and
     * then requiring the same network id, and returns that configuration's security code. With a
     * null list or no match it returns SECURITY_PSK.
     */
    public int getWifiMode(WifiInfo w) {
        List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
        if (wifiConfigurationList == null) {
            return SECURITY_PSK;
        }

        for (WifiConfiguration config : wifiConfigurationList) {
            String configSSID = config.SSID;
            if (configSSID == null || configSSID.length() == 0) {
                continue;
            }
            configSSID = configSSID.replace("\"", "");
            String wSSID = w.getSSID();
            if (wSSID == null || wSSID.length() == 0) {
                continue;
            }
            //有可能这时正连接这某一个wifi，所以id满足的情况下，才正确
            wSSID = wSSID.replace("\"", "");
            if (wSSID.equals(configSSID)) {
                if (w.getNetworkId() == config.networkId) {
                    return getSecurity(config);
                }
            }
        }
        return SECURITY_PSK;
    }

    /**
     * Maps key management to a code: 2 for WPA-PSK, 3 for EAP or 802.1X, 1 when the first WEP key
     * is set, 0 otherwise. Because the checks run in this order, a configuration allowing both PSK
     * and EAP reports 2.
     */
    private int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;
        }
        return (config.wepKeys[0] != null) ? 1 : 0;
    }

    /**
     * The confirm dialog's OK button saves whatever the view holds at that moment, while the
     * navigation bundle uses the name and password captured before the dialog opened. The AP
     * bundle always sends wifi_mode 0 and smartConfig true and carries no DistributionType.
     */
    public void goApActivity() {
        wifiHelper.startScan();
        String wifiName = String.valueOf(view.getWifiName());
        String wifiPwd = String.valueOf(view.getWifiPwd());

        if (wifiName == null || wifiName.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        }

        if (isUnsupportedWifi(wifiName)) return;
        String message = context.getString(R.string.add_reconfirm_wifi_pwd_title)
                + "\n"
                + context.getString(R.string.add_reconfirm_wifi)
                + wifiName
                + "\n"
                + context.getString(R.string.add_reconfirm_pwd)
                + wifiPwd;
        CommonUtils.showDlg(context, context.getString(R.string.alert_tips)
                , message, context.getString(R.string.com_ok), (dlg, which) -> {
                    dlg.dismiss();
                    saveSSIDPassword(view.getWifiName(), view.getWifiPwd());
                    // With no cached token, one is fetched and stored before navigating. Otherwise
                    // the cached token is reused and navigation happens immediately.
                    if (TextUtils.isEmpty(Preference.getPreference().getToken())) {
                        view.showLoading();
                        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                            @Override
                            public void onSuccess(String token, int validityPeriod, int restDay) {
                                view.dismissLoading();
                                Bundle mBundle = new Bundle();
                                Preference.getPreference().setToken(token);
                                mBundle.putString("wifi_name", wifiName);
                                mBundle.putString("wifi_pwd", wifiPwd);
                                mBundle.putInt("wifi_mode", 0);
                                mBundle.putBoolean("smartConfig", true);
                                mBundle.putInt("deviceTypeID", deviceTypeID);
                                view.goApConnectActivity(mBundle);
                            }

                            @Override
                            public void onError(int code, String error) {
                                view.dismissLoading();
                                // The loading view is dismissed before the closed-view check, so
                                // it goes away even when no toast follows.
                                if (view.isViewClose()) {
                                    return;
                                }
                                view.showToast(CommonUtils.getRequestDesc(context, code));
                            }
                        }, deviceTypeID);
                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("wifi_name", wifiName);
                        mBundle.putString("wifi_pwd", wifiPwd);
                        mBundle.putInt("wifi_mode", 0);
                        mBundle.putBoolean("smartConfig", true);
                        mBundle.putInt("deviceTypeID", deviceTypeID);
                        view.goApConnectActivity(mBundle);
                    }
                }, context.getString(R.string.com_cancel), (dlg, which) -> {
                    dlg.dismiss();
                }, false);
    }

    /**
     * Credentials are saved before any check runs. The band check here calls isAvailableWifi
     * directly, so unlike isUnsupportedWifi it is not limited to the first tap.
     */
    private void goSmartWifiActivity() {
        saveSSIDPassword(view.getWifiName(), view.getWifiPwd());
        String wifiName = String.valueOf(view.getWifiName());
        String wifiPwd = String.valueOf(view.getWifiPwd());

        if (wifiName == null || wifiName.isEmpty()) {
            view.showToast(context.getString(R.string.toast_ssid_null));
            return;
        } else {
            if (!isAvailableWifi(wifiName)) {
                view.showNetworkDialog();
                return;
            }
        }

        String message = context.getString(R.string.add_reconfirm_wifi_pwd_title)
                + "\n"
                + context.getString(R.string.add_reconfirm_wifi)
                + wifiName
                + "\n"
                + context.getString(R.string.add_reconfirm_pwd)
                + wifiPwd;
        CommonUtils.showDlg(context, context.getString(R.string.alert_tips)
                , message, context.getString(R.string.com_ok), (dlg, which) -> {
                    dlg.dismiss();
                    if (TextUtils.isEmpty(Preference.getPreference().getToken())) {
                        view.showLoading();
                        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                            @Override
                            public void onSuccess(String token, int validityPeriod, int restDay) {
                                view.dismissLoading();
                                Preference.getPreference().setToken(token);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("wifi_name", wifiName);
                                mBundle.putString("wifi_pwd", wifiPwd);
                                // The smart flow passes the cached wifiMode and distributionType,
                                // unlike the AP flow, which sends a fixed mode of 0.
                                mBundle.putInt("wifi_mode", wifiMode);
                                mBundle.putInt("deviceTypeID", deviceTypeID);
                                mBundle.putInt("DistributionType", distributionType);
                                view.goSmartWiFiActivity(mBundle);
                            }

                            @Override
                            public void onError(int code, String error) {
                                view.dismissLoading();
                                if (view.isViewClose()) {
                                    return;
                                }
                                view.showToast(CommonUtils.getRequestDesc(context, code));
                            }
                        }, deviceTypeID);

                    } else {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("wifi_name", wifiName);
                        mBundle.putString("wifi_pwd", wifiPwd);
                        mBundle.putInt("wifi_mode", wifiMode);
                        mBundle.putInt("deviceTypeID", deviceTypeID);
                        mBundle.putInt("DistributionType", distributionType);
                        view.goSmartWiFiActivity(mBundle);
                    }
                }, context.getString(R.string.com_cancel), (dlg, which) -> {
                    dlg.dismiss();
                }, false);

    }

    /**
     * Returns true only if a scan result has exactly this SSID and a frequency in the 2.4 GHz
     * range. A dual-band router using one name at 2412 and 5180 MHz passes through its 2412 entry.
     * On the two RomUtil ROM families an empty result list also shows the location dialog, and the
     * method still returns false.
     */
    public boolean isAvailableWifi(String wifiName) {
        wifiHelper.startScan();
        List<ScanResult> scanResultList = wifiHelper.getWifiList();
        if (scanResultList.size()==0&&(RomUtil.isOppo()||RomUtil.isVivo())){
            view.showLocationDialog();
        }
        for (ScanResult r : scanResultList) {
            // 先匹配SSID然后匹配频率
            if (r != null && r.SSID.equals(wifiName)) {
                if (is24GHz(r.frequency )) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the password per SSID. getWifipwd later reads it back to refill the field when that
     * network is selected again.
     */
    @Override
    public void saveSSIDPassword(String wifiName, String wifiPwd) {
        sp.savaWifiInfo(wifiName, wifiPwd);
    }

    public void registerQuitChangeReceiver() {
        quitReceiver = new ExitAppReceiver();
        IntentFilter filter = new IntentFilter();
        context.registerReceiver(quitReceiver, filter);
    }

    /**
     * Each receiver is unregistered only if it was created, so calling this without registering
     * first does nothing.
     */
    public void unRegisterReceiver() {
        if (quitReceiver != null) {
            context.unregisterReceiver(quitReceiver);
        }
        if (wifiReceiver != null){
            context.unregisterReceiver(wifiReceiver);
        }
    }

    /**
     * Listens for CONNECTIVITY_ACTION through WifiReceiver. On a new network it runs the same fill
     * logic as getWifiInfo and recomputes wifiMode. On a disconnect or a switch to mobile data,
     * both fields are cleared when the device is no longer on Wi-Fi.
     */
    public void registerWiFiChangeReceiver(){
        wifiReceiver = new WifiReceiver(new WifiReceiver.WifiChangeListener() {
            @Override
            public void changeWifi(WifiInfo wifiInfo) {
                if (wifiInfo == null) return;
                String ssid = wifiInfo.getSSID();
                ssid = ssid.replaceAll("^\"(.*)\"$", "$1");
                String wifiPwd = sp.getWifipwd(ssid);
                if (view.getWifiName().equals(ssid)) {
                    return;
                } else {
                    view.setWifiName(ssid);
                    if (wifiPwd != null && !wifiPwd.isEmpty()) {
                        view.setWifiPwd(wifiPwd);
                    } else {
                        view.setWifiPwd("");
                    }
                }
                wifiMode = getWifiMode(wifiInfo);
            }

            @Override
            public void disConnected() {
                if (!NetUtil.isWifi(context)) {
                    view.setWifiName("");
                    view.setWifiPwd("");
                }
            }

            @Override
            public void connectTraffic() {
                if (!NetUtil.isWifi(context)) {
                    view.setWifiName("");
                    view.setWifiPwd("");
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * The counter is bumped before dispatch so isUnsupportedWifi sees this tap.
     */
    private void goDistribution() {
        clickCount++;
        switch (distributionType){
            case 0:
                goSmartWifiActivity();
                break;
            case 1:
                goScanQrActivity();
                break;
            case 2:
                goApActivity();
                break;
            case 4:
                if (isFromAndroidqConnectChime){
                    bundle.putString("CHIME_WIFI_NAME", view.getWifiName());
                    bundle.putString("CHIME_WIFI_PWD", view.getWifiPwd());
                    view.goChimeReset(bundle);
                } else {
                    connectChime();
                }
                break;
            default:
                goLightDistributionActivity();
        }
        // The statistic is recorded after the dispatch call returns. That includes cases where the
        // flow stopped at a check or is still waiting on its dialog.
        Map<String, String> map = new HashMap<>();
        map.put("ssid", view.getWifiName());
        StatInterface.getInstance().addData(map,"020402");
    }


    /**
     * Stores the credentials in fields, then shows the confirm dialog. After OK it always fetches
     * a fresh token, gets the controller for this SSID, initializes it with the device serial, the
     * token and the saved user id, and starts setChimeAP. A token error dismisses the loading view
     * and shows a toast.
     */
    private void connectChime() {
        String ssid = view.getWifiName();
        String pwd = view.getWifiPwd();
        connectWifiName = ssid;
        connectWifiPwd = pwd;

        String message = context.getString(R.string.add_reconfirm_wifi_pwd_title)
                + "\n"
                + context.getString(R.string.add_reconfirm_wifi)
                + ssid
                + "\n"
                + context.getString(R.string.add_reconfirm_pwd)
                + pwd;

        CommonUtils.showDlg(context, context.getString(R.string.alert_tips)
                , message, context.getString(R.string.com_ok), (dlg, which) -> {
                    dlg.dismiss();
                    view.showLoadView();
                    FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                        @Override
                        public void onSuccess(String token, int validityPeriod, int restDay) {
                            FenrofenDeviceController deviceController = FenrofenDeviceController.getInstance(ssid);
                            deviceController.init(chimeWifiName, context, token, String.valueOf(Preference.getPreference().getID()));
                            setChimeAP(deviceController, ssid, pwd);
                        }

                        @Override
                        public void onError(int code, String error) {
                            view.dismissLoading();
                            if (view.isViewClose()) {
                                return;
                            }
                            view.showToast(CommonUtils.getRequestDesc(context, code));
                        }
                    }, deviceTypeID);
                }, context.getString(R.string.com_cancel), (dlg, which) -> {
                    dlg.dismiss();
                }, false);
    }

    /**
     * Sends the router credentials to the device. On success it clears the failure flag and
     * reconnects the phone. On failure it reposts itself through handler while chimeRetryCount is
     * below 3; counts 0, 1 and 2 each retry, giving four calls in all. After that it shows the
     * failure and still reconnects the phone to the router.
     */
    final void setChimeAP(final FenrofenDeviceController deviceController, final String ssid, final String pwd) {
        deviceController.setAp(ssid, pwd, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                chimeSetApFailed = false;
                connectLastWifi(ssid, pwd);
            }

            @Override
            public void onFailed(String error) {
                if (chimeRetryCount < chimeRetryMaxCount) {
                    handler.post(() -> setChimeAP(deviceController, ssid, pwd));
                    chimeRetryCount++;
                } else {
                    chimeSetApFailed = true;
                    connectChimeFailed();
                    connectLastWifi(ssid, pwd);
                }
            }
        });
    }

    /**
     * Strips the "#relay" marker so the phone joins the plain router name, e.g. "Home#relay"
     * becomes "Home". On success, after a failed setAp, it only dismisses loading and clears the
     * flag. Otherwise it opens the smart Wi-Fi screen with wifi_mode 0, smartConfig false and
     * DistributionType 2. Errors retry up to chimeWifiRetryMaxCount times, then connectChimeFailed
     * runs.
     */
    private void connectLastWifi(String ssid, String pwd) {
        final String realSsid = ssid.replace("#relay", "");
        wifiHelper.connectByWifiName(realSsid, pwd, 3, new WifiConnectHelper.IWifiConnectCallBack() {
            @Override
            public void onSuccess(String SSID) {
                handler.post(() -> {
                    view.dismissLoading();
                    if (chimeSetApFailed) {
                        chimeSetApFailed = false;
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("wifi_name", realSsid);
                    bundle.putString("wifi_pwd", pwd);
                    bundle.putInt("wifi_mode", 0);
                    bundle.putBoolean("smartConfig", false);
                    bundle.putInt("deviceTypeID", deviceTypeID);
                    bundle.putInt("DistributionType", 2);
                    view.goSmartWiFiActivity(bundle);
                });

            }

            @Override
            public void onError() {
                if (chimeWifiRetryCount < chimeWifiRetryMaxCount) {
                    handler.post(() -> connectLastWifi(realSsid, pwd));
                    chimeWifiRetryCount++;
                } else {
                    connectChimeFailed();
                }
            }
        });
    }

    /**
     * Zeroes both counters so that a new attempt gets the full retry budget again. It posts the
     * failure view through handler because it is called from SDK and Wi-Fi callbacks.
     */
    final void connectChimeFailed() {
        chimeRetryCount = 0;
        chimeWifiRetryCount = 0;
        handler.post(() -> {
            view.showConnectChimeFailed();
        });
    }

    /**
     * Looks for the first saved configuration whose SSID starts with baseSsid (when prix is true)
     * or equals it. If pwd is not empty it overwrites the key in quoted form, then disconnects,
     * enables that network and reconnects. It stops at the first match and does nothing when none
     * matches.
     */
    private void changeWifi(String baseSsid, String pwd, boolean prix) {
        WifiManager wifiManager=(WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> list=wifiManager.getConfiguredNetworks();
        for(WifiConfiguration configuration:list){
            boolean enable;
            if (prix) {
                enable = configuration.SSID.startsWith(baseSsid);
            } else {
                enable = configuration.SSID.equals(baseSsid);
            }
            if(enable){//如果在配置连接中找到该ssid
                if(!TextUtils.isEmpty(pwd)){
                    configuration.preSharedKey="\""+pwd+"\"";
                }
                wifiManager.disconnect();
                wifiManager.enableNetwork(configuration.networkId,true);
                wifiManager.reconnect();
                break;
            }
        }
    }

    /**
     * From API 21 a builder creates a single-stream pool on the music stream; older releases use
     * the constructor with one stream on the system stream. Loading is asynchronous, so playback
     * starts from the load-complete listener, once the sample exists.
     */
    public void initSoundPool() {
        // android 5.0-SoundPool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            // android 5.0以下-SoundPool
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        soundID = soundPool.load(context, soundResId, 1);
        if (isPlay) {
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            });
        }
    }

    /**
     * Location services must be on before anything else. Byte lengths use the default charset,
     * UTF-8 on Android, so a Chinese character counts as three bytes.
     */
    @Override
    public void clickNext(){
        if (!isLocationEnabled()) {
            view.showGPSDialog();
            return;
        }
        String wifiName = String.valueOf(view.getWifiName());
        String wifiPwd = String.valueOf(view.getWifiPwd());
        Logger.i(TAG, "addDevice-RouterWiFi-ssid: " + wifiName);

        // First tier: a password over 63 bytes or a name over 32 bytes only shows a warning and
        // stops. Second tier: over 31 or 30 bytes shows the same warning but continues on
        // dismissal. For example, a 40-byte password with a 10-byte name falls into the second
        // tier.
        if (wifiPwd.getBytes().length > 63 || wifiName.getBytes().length > 32){
            CommonUtils.getDlg(context, context.getString(R.string.alert_warn_wifi_length_title),
                    context.getString(R.string.alert_warn_wifi_length),
                    context.getString(R.string.alert_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, null, null,true).show();
        }else if(wifiPwd.getBytes().length > 31 || wifiName.getBytes().length > 30){
            CommonUtils.getDlg(context, context.getString(R.string.alert_warn_wifi_length_title),
                    context.getString(R.string.alert_warn_wifi_length),
                    context.getString(R.string.alert_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goDistribution();
                        }
                    }, null, null,true).show();
        }else {
            goDistribution();
        }
    }

    /**
     * Every fifth tap brings the counter back to 0. It then calls setIsAutoAdd and shows a toast
     * matching the resulting isAutoAdd value.
     */
    @Override
    public void onCenterClick() {
        mCount++;
        mCount %= 5;
        if (mCount == 0){
            Preference.getPreference().setIsAutoAdd();
            if (Preference.getPreference().isAutoAdd){
                view.showToast(context.getString(R.string.add_auto_add_on));
            }else {
                view.showToast(context.getString(R.string.add_manual_add_on));
            }
        }
    }

    /**
     * Stops the playing stream and releases the pool. It clears the field so that initSoundPlay
     * builds a new pool.
     */
    @Override
    public void releasePool(){
        if (soundPool != null) {
            soundPool.stop(streamID);
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Unregisters only the helper's Wi-Fi listener; the broadcast receivers are removed separately
     * by unRegisterReceiver.
     */
    @Override
    public void finish(){
        if (wifiHelper != null) {
            wifiHelper.unRegisterWifiChange();
        }
    }

    /**
     * Shows the GPS dialog only when location services are off; otherwise it does nothing.
     */
    public void openGPSSettings() {
        if (!isLocationEnabled()) {
            view.showGPSDialog();
        }
    }

    /**
     * Starts one scan, then a background thread repeats scan, two-second sleep and push of the
     * list and current connection to the view until stop is set. refreshWifiList is called on that
     * background thread, not the main thread.
     */
    public void startScanWifi() {
        wifiHelper.startScan();
        refreshThread = new Thread(() -> {
            while (!stop){
                try {
                    wifiHelper.startScan();
                    Thread.sleep(2000);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    view.refreshWifiList(wifiHelper.getWifiList(), wifiInfo);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            });
        refreshThread.start();
    }

    /**
     * Sets the flag first, so an interrupted thread that rechecks the loop condition sees it and
     * ends.
     */
    public void stopRefreshWifi() {
        stop = true;
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
    }

    private int getSoundResId() {
        return R.raw.voice_0003_select_wireless_network;
    }

    /**
     * Inclusive 2000 to 3000 MHz range: 2412 gives true, 5180 gives false.
     */
    private boolean is24GHz(int frequency) {
        return frequency >= 2000 && frequency <= 3000;
    }


    /**
     * Token callback for the AP flow. It ignores results after the view closes, requires Wi-Fi and
     * caches the token. It checks the view's current name is non-empty, but puts the name given at
     * construction into the bundle alongside the password read from the view now.
     */
    static class ApConnectOnToken implements IGetTokenCallback {
      final RouterWiFiPresenter presenter;

      final String wifiName;

      ApConnectOnToken(RouterWiFiPresenter presenter, String wifiName) {
        this.presenter = presenter;
        this.wifiName = wifiName;
      }

      @Override
      public void onSuccess(String token, int validityPeriod, int restDay) {
        if (this.presenter.view.isViewClose())
          return; 
        this.presenter.view.stopProgressDialog();
        if (!NetUtil.isWifi(this.presenter.context)) {
          this.presenter.view.showToast(this.presenter.context.getString(R.string.add_nvr_connect_wifi_des));
          return;
        } 
        Preference.getPreference().setToken(token);
        Bundle bundle = new Bundle();
        String newWifiName = String.valueOf(this.presenter.view.getWifiName());
        String newWifiPwd = String.valueOf(this.presenter.view.getWifiPwd());
        if (newWifiName == null || newWifiName.isEmpty()) {
          this.presenter.view.showToast(this.presenter.context.getString(R.string.toast_ssid_null));
          return;
        } 
        bundle.putString("wifi_name", this.wifiName);
        bundle.putString("wifi_pwd", newWifiPwd);
        bundle.putInt("wifi_mode", 0);
        bundle.putBoolean("smartConfig", true);
        bundle.putInt("deviceTypeID", this.presenter.deviceTypeID);
        this.presenter.view.goApConnectActivity(bundle);
      }

      @Override
      public void onError(int code, String error) {
        this.presenter.view.stopProgressDialog();
        this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code));
      }
    }

    /**
     * Token callback for the smart flow. It reads the name and password from the view when the
     * token arrives and passes the presenter's cached wifiMode and distributionType. It needs
     * Wi-Fi to be connected at that moment.
     */
    static class SmartWiFiOnToken implements IGetTokenCallback {
      final RouterWiFiPresenter presenter;

      SmartWiFiOnToken(RouterWiFiPresenter presenter) {
        this.presenter = presenter;
      }

      @Override
      public void onSuccess(String token, int validityPeriod, int restDay) {
        if (this.presenter.view.isViewClose())
          return; 
        this.presenter.view.stopProgressDialog();
        if (!NetUtil.isWifi(this.presenter.context)) {
          this.presenter.view.showToast(this.presenter.context.getString(R.string.add_nvr_connect_wifi_des));
          return;
        } 
        Preference.getPreference().setToken(token);
        Bundle bundle = new Bundle();
        String wifiName = String.valueOf(this.presenter.view.getWifiName());
        String wifiPwd = String.valueOf(this.presenter.view.getWifiPwd());
        if (wifiName == null || wifiName.isEmpty()) {
          this.presenter.view.showToast(this.presenter.context.getResources().getString(R.string.toast_ssid_null));
          return;
        } 
        bundle.putString("wifi_name", wifiName);
        bundle.putString("wifi_pwd", wifiPwd);
        bundle.putInt("wifi_mode", this.presenter.wifiMode);
        bundle.putInt("deviceTypeID", this.presenter.deviceTypeID);
        bundle.putInt("DistributionType", this.presenter.distributionType);
        this.presenter.view.goSmartWiFiActivity(bundle);
      }

      @Override
      public void onError(int code, String error) {
        this.presenter.view.stopProgressDialog();
        this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code));
      }
    }

    /**
     * Token callback for the chime flow. It builds a new controller holding the token, then on a
     * background thread joins the device network named chimeWifiName with an empty password. After
     * joining, it schedules setChimeAP with the router name plus "#relay", which connectLastWifi
     * removes again. A join error goes to connectChimeFailed.
     */
    static class ChimeApOnToken implements IGetTokenCallback {
      final RouterWiFiPresenter presenter;

      final String wifiName;

      final String wifiPwd;

      ChimeApOnToken(RouterWiFiPresenter presenter, String wifiName, String wifiPwd) {
        this.presenter = presenter;
        this.wifiName = wifiName;
        this.wifiPwd = wifiPwd;
      }

      @Override
      public void onSuccess(String token, int validityPeriod, int restDay) {
        FenrofenDeviceController deviceController = new FenrofenDeviceController();
        deviceController.updateToken(token);
        new Thread(() -> {
              this.presenter.wifiHelper.startScan();
              this.presenter.wifiHelper.connectByWifiName(this.presenter.chimeWifiName, "", 1, new WifiConnectHelper.IWifiConnectCallBack() {
                    @Override
                    public void onSuccess(String wifiSSID) {
                      // give the chime's access point time to come up before configuring it
                      presenter.handler.postDelayed(() -> presenter.setChimeAP(deviceController, wifiName + "#relay", wifiPwd), 6000L);
                    }

                    @Override
                    public void onError() {
                      presenter.connectChimeFailed();
                    }
                  });
            }).start();
      }

      @Override
      public void onError(int code, String error) {
        // The token error toast is posted through handler so that it runs on the presenter's
        // looper.
        this.presenter.handler.post(() -> this.presenter.view.showToast(CommonUtils.getRequestDesc(this.presenter.context, code)));
      }
    }
}
