/*
 * Lets the user choose the router Wi-Fi name and password for device setup, with a list of scanned
 * networks below the fields. Every decision goes to the injected RouterWiFiPresenter, which calls
 * back through the RouterWiFiContract.View methods to fill the fields, show dialogs, refresh the
 * list or open a next step. permissionGranted runs initData, which registers receivers and starts
 * scanning, and then initView, which sets up the widgets. Each next step opens with its own
 * request code, and a RESULT_OK from it is passed back up and closes this screen. Receivers are
 * released in onDestroy and scanning stops in onStop.
 */
package com.dormelin.weeye.view.activity.add;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerRouterWiFiComponent;
import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.presenter.add.RouterWiFiContract;
import com.dormelin.weeye.presenter.add.RouterWiFiPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.PermissionUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RouterWiFiActivity extends BaseActivity implements RouterWiFiContract.View {

    @BindView(R.id.wifi_name_et)
    public EditText wifi_name_et;
    @BindView(R.id.pwd_et)
    public EditText pwd_et;
    @BindView(R.id.tv_pwd_chk)
    public TextView tv_pwd_chk;

    /**
     * Package-visible so the injector can assign it; it stays null until the Dagger component's
     * inject call in onCreate, so nothing may use it before that.
     */
    @Inject
    RouterWiFiPresenter presenter;

    /**
     * Intent extras captured in onCreate; onSaveInstanceState copies three keys from them so a
     * recreated activity hands the presenter the same values.
     */
    private Bundle bundle;

    /**
     * Read only by requestGPSInfo, which checks this coarse-location grant before asking whether
     * location services are on.
     */
    final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    private MyArrayAdapter<String> stringArrayAdapter;

    /**
     * Saves the name and password through the presenter after each password edit, but only while
     * the password is non-empty, so clearing the field triggers no save.
     */
    public TextWatcher pwdChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                presenter.saveSSIDPassword(getWifiName(), getWifiPwd());
            }
        }
    };

    /**
     * GPS问题 弹框展示
     */
    private CustomDialog gpsDialog;
    /**
     * Opens the system location-source settings with request code 32; onActivityResult answers 32
     * by running requestGPSInfo again, whatever the result code, so the check repeats when the
     * user comes back.
     */
    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        //打开定位服务设置页面
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 32);
    };

    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        dialog.dismiss();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before presenter.initData below, because the presenter field is
        // null until this call.
        DaggerRouterWiFiComponent.builder().routerWiFiModule(new RouterWiFiModule(this)).build().inject(this);
        bundle = getIntent().getExtras();
        // A fresh start hands the presenter the intent extras; after recreation it gets the saved
        // state, which onSaveInstanceState filled from those extras.
        presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
    }

    /**
     * Receivers registered here are removed by presenter.unRegisterReceiver in onDestroy, and the
     * scan started here is stopped by stopRefreshWifi in onStop; the GPS check runs last, after
     * scanning has begun.
     */
    @Override
    public void initData() {
        presenter.initWifiHelper();
        presenter.getUtilsSharedPreference();
        presenter.registerQuitChangeReceiver();
        presenter.registerWiFiChangeReceiver();
        presenter.postDistributionTokenData();

        presenter.startScanWifi();
        requestGPSInfo();
    }

    /**
     * With location permission held but location services off, the presenter is asked to open the
     * GPS settings path; in every other case, a missing permission included, it just reads the
     * current Wi-Fi info.
     */
    private void requestGPSInfo() {
        if (PermissionUtil.with(RouterWiFiActivity.this).has(LOCATION) && !presenter.isLocationEnabled()) {
            presenter.openGPSSettings();
        } else {
            presenter.getWifiInfo();
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_wifi_setup));
        presenter.getWifiInfo();
        // Runtime permission prompts start at API 23, so below that the request flag is switched
        // off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setNeedRequest(false);
        }
        pwd_et.addTextChangedListener(pwdChangedListener);

        // Starts with the password visible and sets the Boolean tag that onPwdChk unboxes; a null
        // tag there would throw.
        showPwd(true);

        ListView listView = (ListView) findViewById(R.id.listview);
        // Starts empty; only refreshWifiList fills it, with the row format that
        // MyArrayAdapter.getView parses.
        stringArrayAdapter = new MyArrayAdapter<String>(RouterWiFiActivity.this, R.layout.item_wifi, new ArrayList<>());
        listView.setAdapter(stringArrayAdapter);

    }

    private void onCenterClicked(View view) {
        presenter.onCenterClick();
    }

    @Override
    protected void permissionGranted() {
        super.permissionGranted();

        // initData must come first: it sets up the Wi-Fi helper and receivers that initView's
        // getWifiInfo call follows.
        initData();
        initView();
        // Sound playback is set up only when the add-device voice setting is 1; onPause releases
        // it under the same test.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.initSoundPlay();
        }
    }

    @Override
    protected void permissionDenied() {
        showLocationPermissionDialog();
    }

    @Override
    protected String[] getRequestPermissions() {
        // Both location permissions and external storage read and write are requested as one set.
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Not cancelable, so the user must choose: cancel finishes the activity, while OK opens this
     * app's settings page so the permissions can be granted there.
     */
    private void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_tips));
        builder.setMessage(getString(R.string.alert_guide_grant_permissions));
        builder.setNegativeButton(getString(R.string.com_cancel), (dialog, which) -> finish());
        builder.setPositiveButton(getString(R.string.com_ok), (dialog, which) -> startAppSettings());
        builder.setCancelable(false);
        //点击其他地方不会让dialog消失
        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void finish() {
        // The back view, the permission dialog's cancel and every forwarded RESULT_OK go through
        // here, so presenter.finish runs after the activity is marked finishing.
        super.finish();
        presenter.finish();
    }

    /**
     * The request codes given to intoNextStep here and in the other go methods (57, 66, 0, 35 and
     * 60) are the ones onActivityResult forwards on RESULT_OK.
     */
    @Override
    public void goDeviceOperationActivity(Bundle bundle) {
        intoNextStep(DeviceOperationActivity.class, bundle, 57);
    }

    @Override
    public void goLightDistributionActivity(Bundle bundle) {
        intoNextStep(LightDistributionActivity.class, bundle, 66);
    }

    @Override
    public void goApConnectActivity(Bundle bundle) {
        intoNextStep(ApConnectActivity.class, bundle, 0);
    }

    @Override
    public void goSmartWiFiActivity(Bundle bundle) {
        intoNextStep(SmartWiFiActivity.class, bundle, 35);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unRegisterReceiver();
    }

    @OnClick(R.id.tv_pwd_chk)
    public void onPwdChk() {
        boolean showpwd = (boolean) tv_pwd_chk.getTag();
        showPwd(!showpwd);
    }

    /**
     * Keeps the current state in the tag and swaps the input type; the selection is then put at
     * the end of the text so the cursor sits after the last character rather than where the type
     * change leaves it.
     */
    private void showPwd(boolean showPwd) {
        tv_pwd_chk.setTag(showPwd);
        if (!showPwd) {
            tv_pwd_chk.setText(R.string.add_show_password);
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable pwdtext = pwd_et.getText();
            Selection.setSelection(pwdtext, pwdtext.length());
        } else {
            pwd_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable pwdtext = pwd_et.getText();
            Selection.setSelection(pwdtext, pwdtext.length());
            tv_pwd_chk.setText(R.string.add_hide_password);
        }
    }

    @OnClick(R.id.tv_change_wifi)
    public void onChangeWiFiClick() {
        // Opens the system Wi-Fi settings with no result expected; the user comes back through
        // onResume.
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @OnClick(R.id.btn_connect)
    public void btnNextClick(View view) {
        presenter.clickNext();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this method, and the id check keeps any other caller from
        // finishing the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9 carries a ScanResult extra that the presenter applies to the fields, and 32
        // repeats the GPS check. All other codes, default included, pass the data back with
        // RESULT_OK and close this screen, so a completed downstream step unwinds through here.
        switch (requestCode) {
            case 9:
                // Needs both RESULT_OK and a non-null Intent before the ScanResult parcel is read.
                if (resultCode == RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    ScanResult scanResult = extras.getParcelable("ScanResult");
                    presenter.setWifiByScanResult(scanResult);
                }
                break;
            case 57:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 66:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 0:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 35:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case 32:
                requestGPSInfo();
                break;
            case 60:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a statistics event with code 020401 each time the screen resumes.
        StatInterface.getInstance().addData(null, "020401");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same voice-setting test as permissionGranted, which set up the sound playback being
        // released here.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            presenter.releasePool();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Defaults false, 2 and 2 fill in missing keys: extras with only ApMode=true save
        // ApMode=true, deviceTypeID=2 and DistributionType=2. With no extras nothing is saved, and
        // onCreate then passes a restored state without these keys.
        if (bundle != null) {
            boolean ApMode = bundle.getBoolean("ApMode", false);
            int deviceTypeID = bundle.getInt("deviceTypeID", 2);
            int DistributionType = bundle.getInt("DistributionType", 2);
            outState.putBoolean("ApMode", ApMode);
            outState.putInt("deviceTypeID", deviceTypeID);
            outState.putInt("DistributionType", DistributionType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getWifiName() {
        return wifi_name_et.getText().toString();
    }

    @Override
    public String getWifiPwd() {
        return pwd_et.getText().toString();
    }

    @Override
    public void setWifiName(String name) {
        wifi_name_et.setText(name);
    }

    @Override
    public void setWifiPwd(String pwd) {
        pwd_et.setText(pwd);
    }


    @Override
    public void showGPSDialog() {
        // Built on the first call and reused afterwards, keeping the same two listeners.
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(RouterWiFiActivity.this, getString(R.string.alert_tips), getString(R.string.device_location_warning),
                    getString(R.string.com_ok), gpsPositiveListener, getString(R.string.com_cancel), gpsNegativeListener, false);
        }
        gpsDialog.show();
    }

    @Override
    public void showLocationDialog() {
        // Its button dismisses the dialog and then opens this app's details settings, like the
        // permission dialog's OK.
        CommonUtils.showDialog(this, getString(R.string.alert_push_location), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAppSettings();
            }
        }, false);
    }

    @Override
    public void showNetworkDialog() {
        CommonUtils.showDialog(this, getResources().getString(R.string.add_connect_wifi_des),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, true);
    }

    /**
     * Rebuilds the list from scratch on the UI thread, whichever thread delivers the scan. Bands
     * come from the frequency in MHz: 2000 to 3000 inclusive is 2.4G, strictly between 4900 and
     * 5900 is 5G, and anything else shows the raw number. So 2437 gives 【2.4G】, 5180 gives 【5G】
     * and 5900 gives 【5900】.
     */
    @Override
    public void refreshWifiList(List<ScanResult> scanResultList, WifiInfo info) {
        runOnUiThread(() -> {
            stringArrayAdapter.clear();
            // getFrequency is read only on API 21 and up; below that no current-connection row is
            // added, so position 0 is the first scan result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final int freq = info.getFrequency();
                if (freq >= 2000 && freq <= 3000) {
                    stringArrayAdapter.add("当前连接：" + info.getSSID() + "【2.4G】");
                } else if (freq > 4900 && freq < 5900) {
                    stringArrayAdapter.add("当前连接：" + info.getSSID() + "【5G】");
                } else {
                    stringArrayAdapter.add("当前连接：" + info.getSSID() + "【" + freq + "】");
                }
            }

            // Scan rows are numbered from 1, so the list index of a scan row is its number on API
            // 21 and up and its number minus one below that.
            for (int i = 0; i < scanResultList.size(); i++) {
                ScanResult scanResult = scanResultList.get(i);
                final int freq = scanResult.frequency;
                if (freq >= 2000 && freq <= 3000) {
                    stringArrayAdapter.add((i + 1) + ". " + scanResult.SSID + "【2.4G】");
                } else if (freq > 4900 && freq < 5900) {
                    stringArrayAdapter.add((i + 1) + ". " + scanResult.SSID + "【5G】");
                } else {
                    stringArrayAdapter.add((i + 1) + ". " + scanResult.SSID + "【" + freq + "】");
                }
            }
            stringArrayAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showLoadView() {
        showLoading();
    }

    @Override
    public void showConnectChimeFailed() {
        // Hides the loading view that showLoadView opened before the failure toast appears.
        dismissLoading();
        showToast(R.string.toast_connect_fail);
    }

    @Override
    public void goChimeReset(Bundle bundle) {
        intoNextStep(ResetDeviceActivity.class, bundle, 60);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scan refresh that startScanWifi began in initData.
        presenter.stopRefreshWifi();
    }

    /**
     * Colours each row white by default and yellow at position 0. A row whose SSID part equals the
     * name field turns red instead, and red wins over yellow.
     */
    class MyArrayAdapter<T> extends ArrayAdapter {
        public MyArrayAdapter(@NonNull Context context, int resource, @NonNull List<T> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView textView = (TextView) super.getView(position, convertView, parent);
            textView.setTextColor(Color.WHITE);
            if (position == 0) {
                textView.setTextColor(Color.YELLOW);
            }
            String temp = textView.getText().toString();
            // Takes the text after the first space and before the first 【, so "1. Home【2.4G】"
            // yields "Home"; every row added by refreshWifiList contains 【. In the
            // current-connection row the first space, if any, lies inside the SSID. With none,
            // indexOf gives -1 and the slice starts at 0, so the label stays in the compared text.
            String resultTemp = temp.substring(temp.indexOf(" ") + 1, temp.indexOf("【"));
            if (resultTemp.equals(wifi_name_et.getText().toString())) {
                textView.setTextColor(Color.RED);
            }
            return textView;
        }
    }
}
