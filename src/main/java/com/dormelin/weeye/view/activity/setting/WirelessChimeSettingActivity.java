/*
 * Settings screen for a camera's wireless chime: the reminder switch, chime song, volume, and
 * pairing with or removing the chime. onCreate binds the views, injects the presenter, then runs
 * initData and initView in that order, because both use the presenter. Each user change shows a
 * loading indicator and calls the presenter. The presenter answers through the show* callbacks,
 * which dismiss the loading indicator and show a toast. The volume and switch callbacks then
 * re-read the presenter's cached DeviceParams through initStatus, which also runs on every
 * onResume. Volume travels as 25/50/75 and the indicator shows positions 0–2, converted by the
 * private mapping helpers.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerWirelessChimeSettingComponent;
import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingContract;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.widget.IndicatorView;

import javax.inject.Inject;

public class WirelessChimeSettingActivity extends BaseActivity implements WirelessChimeSettingContract.View {

    @Inject
    WirelessChimeSettingPresenter presenter;

    @BindView(R.id.switch_chime_reminder)
    SwitchButton switchChimeReminder;
    @BindView(R.id.indicatorView_volume)
    IndicatorView indicatorView_volume;

    @BindView(R.id.tv_volume)
    TextView tvVolume;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_remove)
    TextView tvRemove;

    @BindView(R.id.tv_play)
    TextView tvPlay;

    @BindView(R.id.layoutReminder)
    View layoutReminder;

    @BindView(R.id.layoutSelectMusic)
    View layoutSelectMusic;

    @BindView(R.id.layoutVolume)
    View layoutVolume;

    @BindView(R.id.layoutPairing)
    View layoutPairing;


    private ItemSelectAdapter itemSelectAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_chime_setting);
        // Binding must come before anything below that touches the @BindView fields.
        ButterKnife.bind(this);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        // Injection has to precede initData and initView, since both call into presenter.
        DaggerWirelessChimeSettingComponent.builder().wirelessChimeSettingModule(new WirelessChimeSettingModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Controls are refreshed from cached params whenever the screen returns to the front, for
        // example after the fullscreen pairing video.
        initStatus();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }


    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_wireless_bell));

        switchChimeReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes reach the presenter only while the switch is enabled; checked sends 1,
            // unchecked sends 0.
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.setWirelessChimeEnable(isChecked ? 1 : 0);
            }
        });
        // The adapter gets the currently selected item here and the full song list below, so it
        // can mark the selection.
        itemSelectAdapter = new ItemSelectAdapter(WirelessChimeSettingActivity.this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            showLoading();
            // The adapter's marked selection is not changed here; it moves only when
            // showSetWirelessChimeSelectSong reports success.
            presenter.setWirelessChimeSelectSong(itemSelectAdapter.getItem(position));
        });

        indicatorView_volume.setOnIndicatorChangeListener((pos, buttomValue) -> {
            showLoading();
            // Indicator position is converted to the device volume, for example position 1 becomes
            // 50.
            int value = positionToVolume(pos);
            presenter.setWirelessChimeVolume(value);
        });
        tvMatch.setOnClickListener(v-> showBindDialog());
        tvRemove.setOnClickListener(v-> showUnbindDialog());

        // The first-visit flag is cleared before the pairing prompt opens, so the prompt appears
        // automatically only once.
        if (PreferenceUtils.getInstance().getIsFirstEnterWirelessChime()) {
            PreferenceUtils.getInstance().setIsFirstEnterWirelessChime(false);
            showBindDialog();
        }

        String path = FileUtil.getVideoFileDir(this) + "/chime_pair.mp4";
        // Plays the local pairing video fullscreen from the app's video directory.
        tvPlay.setOnClickListener(v -> JzvdStd.startFullscreenDirectly(this, JzvdStd.class, path, ""));

        // Each section is shown only when the camera info reports support for that chime feature;
        // otherwise it is removed from the layout.
        if (FenrofenDeviceUtil.isSupportWirelessBellReminder(presenter.getCameraInfo())) {
            layoutReminder.setVisibility(View.VISIBLE);
        } else {
            layoutReminder.setVisibility(View.GONE);
        }
        if (FenrofenDeviceUtil.isSupportWirelessBellSelectMusic(presenter.getCameraInfo())) {
            layoutSelectMusic.setVisibility(View.VISIBLE);
        } else {
            layoutSelectMusic.setVisibility(View.GONE);
        }
        if (FenrofenDeviceUtil.isSupportWirelessBellVolume(presenter.getCameraInfo())) {
            layoutVolume.setVisibility(View.VISIBLE);
        } else {
            layoutVolume.setVisibility(View.GONE);
        }
        if (FenrofenDeviceUtil.isSupportWirelessBellPairing(presenter.getCameraInfo())) {
            layoutPairing.setVisibility(View.VISIBLE);
        } else {
            layoutPairing.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, for example by leaving fullscreen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // Until the presenter has cached device params, the controls keep whatever state they
        // already show.
        if (deviceParams==null){
            return;
        }
        setSwitch(switchChimeReminder, deviceParams.getWirelessChimeEnable() == 1);
        Handler handler = new Handler();
        // The label updates at once, while the indicator moves after 500 ms; for example, volume
        // 75 sets position 2 and the label "high".
        handler.postDelayed(() -> indicatorView_volume.setIndicatorPos(volumeToPosition(deviceParams.getWirelessChimeVolume())), 500);
        tvVolume.setText(volumeToDes(deviceParams.getWirelessChimeVolume()));
    }

    private void showBindDialog() {
        // Cancel only dismisses the dialog; confirm starts pairing through the presenter and waits
        // for showBindWirelessChime.
        CommonUtils.showCharmDialog(this, getString(R.string.device_setting_wireless_install_title), getString(R.string.device_setting_wireless_install_desc), getString(R.string.device_setting_start_pair),
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.bindWirelessChime();
                });
    }

    public void showUnbindDialog() {
        CommonUtils.showDlg(this, getString(R.string.tip_tips), getString(R.string.alert_bell_unbind)
                , getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    presenter.unbindWirelessChime();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void showSetWirelessChimeEnable(boolean issuccess) {
        dismissLoading();
        if (issuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        // The switch is re-read from cached params after both success and failure, so it follows
        // the stored value rather than the user's tap.
        initStatus();
    }

    @Override
    public void showSetWirelessChimeSelectSong(boolean issuccess) {
        dismissLoading();
        if (issuccess) {
            // On success the adapter's selected item is replaced with the presenter's current one
            // and the list is redrawn.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetWirelessChimeVolume(boolean issuccess) {
        dismissLoading();
        if (issuccess) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initStatus();
    }

    @Override
    public void showBindWirelessChime(boolean issuccess) {
        // Pair and unpair results only report through a toast; they do not refresh the controls.
        dismissLoading();
        if (issuccess) {
            showToast(R.string.device_setting_bell_pair_success);
        } else {
            showToast(R.string.device_setting_fail_pairing);
        }
    }

    @Override
    public void showUnbindWirelessChime(boolean issuccess) {
        dismissLoading();
        if (issuccess) {
            showToast(R.string.toast_unbind_success);
        } else {
            showToast(R.string.device_setting_fail_unbind);
        }
    }


    /**
     * Maps 25, 50 and 75 to the low, medium and high labels; any other value is labelled low.
     */
    private String volumeToDes(int volume) {
        switch (volume) {
            case 50:
                return getString(R.string.device_setting_motion_medium);
            case 75:
                return getString(R.string.device_setting_motion_high);
            case 25:
            default:
                return getString(R.string.device_setting_motion_low);
        }
    }

    @Override
    public void finish() {
        // Every exit, including back, reports RESULT_OK to the calling screen.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Inverse of volumeToPosition for positions 0–2; any other position falls back to volume 25.
     */
    private int positionToVolume(int position) {
        switch (position) {
            case 2:
                return 75;
            case 1:
                return 50;
            case 0:
            default:
                return 25;
        }
    }

    /**
     * Volumes other than 50 and 75 map to position 0, so an unexpected value such as 60 shows as
     * the lowest step.
     */
    private int volumeToPosition(int volume) {
        switch (volume) {
            case 75:
                return 2;
            case 50:
                return 1;
            case 25:
            default:
                return 0;
        }
    }
}
