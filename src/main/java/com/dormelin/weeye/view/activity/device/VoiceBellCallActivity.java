/*
 * Runs the call screen for an audio doorbell as the view side of an injected presenter. The
 * presenter reads the launch extras and then drives the screen through the contract callbacks: the
 * recording mark, talk time, microphone volume, battery, failure and hang-up. The lower half is a
 * VoiceChatFragment built around the same presenter, so calls forwarded to it wait until that
 * fragment has a view. Answering from the device list reuses or creates the shared bell controller
 * held by FenrofenUser, then re-initialises the presenter with fragment_type 0. Back and destroy
 * both go through the presenter.
 */
package com.dormelin.weeye.view.activity.device;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.device.DaggerVoiceBellCallComponent;
import com.dormelin.weeye.di.modules.device.VoiceBellCallModule;
import com.dormelin.weeye.presenter.device.VoiceBellCallContract;
import com.dormelin.weeye.presenter.device.VoiceBellCallPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.VisitorMessageFragment;
import com.dormelin.weeye.view.fragment.VoiceChatFragment;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;

import javax.inject.Inject;

/**
 * Talk to an audio doorbell (device type 6), which has no video. Opened from a ring it talks at once
 * ("fragment_type" 0); opened from the device list ("fragment_type" 1) it talks once the user taps Talk. The
 * controls below (record, microphone, voice changer, chime, hang up) are VoiceChatFragment's.
 */
public class VoiceBellCallActivity extends BaseActivity implements VoiceBellCallContract.View {
    /**
     * Battery percent below which a device that is not charging gets a warning toast in
     * showBatteryPercent: 19 warns, 20 does not.
     */
    private static final int LOW_BATTERY = 20;

    @BindView(R.id.tv_voice_bell_status)
    TextView tvStatus;
    @BindView(R.id.tv_recording)
    TextView tvRecording;
    @BindView(R.id.iv_electricity)
    ImageView ivElectricity;
    @BindView(R.id.pb_talk_volume)
    ProgressBar pbTalkVolume;
    @BindView(R.id.btn_answer)
    TextView btnAnswer;

    /**
     * Set by the Dagger component in onCreate, before initData; every later method reads it.
     */
    @Inject
    VoiceBellCallPresenter presenter;

    /**
     * Null until initView. Its view exists only after the fragment manager has run the commit,
     * which controlsReady checks.
     */
    private VoiceChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_bell_call);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before initData, which calls the presenter.
        DaggerVoiceBellCallComponent.builder().voiceBellCallModule(new VoiceBellCallModule(this)).build().inject(this);
        initData();
        // The presenter takes the camera from the extras. Without one, initView would dereference
        // null when it sets the title, so the screen closes first.
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @Override
    public void initView() {
        super.initView();
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // A device with no name, for example an empty string, gets the generic voice doorbell
        // title.
        setTitle(TextUtils.isEmpty(cameraInfo.getDeviceName()) ? getString(R.string.device_voice_doorbell) : cameraInfo.getDeviceName());
        // The controls fragment shares this presenter, so both sides see the same talk state.
        chatFragment = VoiceChatFragment.newInstance(presenter);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_voice_chat, chatFragment).commit();
        // the doorbell's visits, newest at the bottom above the controls
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_visitor_message, VisitorMessageFragment.newInstance()).commit();
        // Type 0 means a ring already started the talk: show connecting and hide Talk. Any other
        // value, such as 1 from the list, shows the Talk button.
        boolean talking = presenter.getFragmentType() == 0;
        tvStatus.setText(talking ? R.string.voice_bell_connecting : R.string.voice_bell_tap_to_talk);
        btnAnswer.setVisibility(talking ? View.GONE : View.VISIBLE);
        // The battery icon stays hidden until the presenter reports a battery-powered device.
        ivElectricity.setVisibility(View.GONE);
    }

    private boolean controlsReady() {
        // The commit is asynchronous, so just after initView the fragment exists without a view;
        // forwarding before then would touch controls that are not there yet.
        return chatFragment != null && chatFragment.getView() != null;
    }

    @OnClick(R.id.btn_answer)
    public void onAnswerClick() {
        // Talking needs the microphone, so RECORD_AUDIO is asked for first. Only a grant reaches
        // answer; a denial only shows a toast.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                answer();
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.toast_need_permission);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /** Connects to the doorbell (unless the ring already did) and starts talking. */
    private void answer() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // The shared controller is reused only when it belongs to this device ID. A missing
        // controller, one without camera info, or one for another doorbell is replaced.
        FenrofenDeviceController controller = FenrofenUser.getInstance().getBellController();
        if (controller == null || controller.getCameraInfo() == null
                || !cameraInfo.getDeviceID().equals(controller.getCameraInfo().getDeviceID())) {
            controller = new FenrofenDeviceController(cameraInfo);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            if (userInfo != null) {
                // The account's audio server if it has one, else the controller class's default
                // mserverip.
                String server = TextUtils.isEmpty(userInfo.getAudioServer()) ? FenrofenDeviceController.mserverip : userInfo.getAudioServer();
                // Both tp and version must be non-empty to be sent. If either one is empty, both
                // are sent as the same fixed placeholder string.
                boolean known = !TextUtils.isEmpty(cameraInfo.getTp()) && !TextUtils.isEmpty(cameraInfo.getDeviceVersionID());
                controller.setVoiceParams(server, String.valueOf(userInfo.getUserID()),
                        known ? cameraInfo.getTp() : "unkown", known ? cameraInfo.getDeviceVersionID() : "unkown");
            }
            // Stored as the shared bell controller, so the next answer for this device reuses it.
            FenrofenUser.getInstance().setBellController(controller);
        }
        // Copies the launch extras and sets fragment_type to 0, so the presenter is re-initialised
        // as if a ring had opened the screen. The original bundle keeps its value.
        Bundle bundle = new Bundle(presenter.getBundle());
        bundle.putInt("fragment_type", 0);
        presenter.initData(this, bundle);
        btnAnswer.setVisibility(View.GONE);
        tvStatus.setText(R.string.voice_bell_connecting);
    }

    @Override
    public void showRecordView(boolean recordStatus) {
        tvRecording.setVisibility(recordStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSpeakTime(String time) {
        // The presenter's time text, such as "00:15", is put into the talking string.
        tvStatus.setText(getString(R.string.voice_bell_talking, time));
    }

    @Override
    public void updateControlView() {
        if (controlsReady()) {
            chatFragment.updateControlView();
        }
    }

    @Override
    public void updateIntercomVolume(int volume) {
        // The presenter's volume value is used directly as the bar's progress.
        pbTalkVolume.setProgress(volume);
    }

    @Override
    public void showBatteryPercent(boolean isBatteryPowered, boolean isCharging, int batteryCapacity) {
        ivElectricity.setVisibility(isBatteryPowered ? View.VISIBLE : View.GONE);
        if (!isBatteryPowered) {
            return;
        }
        int[] levels = isCharging
                ? new int[]{R.drawable.battery_ico_charging_20, R.drawable.battery_ico_charging_40, R.drawable.battery_ico_charging_60,
                R.drawable.battery_ico_charging_80, R.drawable.battery_ico_charging_100}
                : new int[]{R.drawable.battery_ico_20, R.drawable.battery_ico_40, R.drawable.battery_ico_60,
                R.drawable.battery_ico_80, R.drawable.battery_ico_100};
        // Picks one of five icons by percent: under 20 gives index 0, 20 to 44 gives 1, 45 to 69
        // gives 2, 70 to 89 gives 3, and 90 or more gives 4. For example, 55 gives index 2, the 60
        // icon, in either set.
        int level = batteryCapacity < 20 ? 0 : batteryCapacity < 45 ? 1 : batteryCapacity < 70 ? 2 : batteryCapacity < 90 ? 3 : 4;
        ivElectricity.setImageResource(levels[level]);
        if (batteryCapacity < LOW_BATTERY && !isCharging) {
            showToast(R.string.toast_low_power_charge);
        }
    }

    /** The talk ended: hung up here (true), or the doorbell could not be told (false). */
    @Override
    public void showStopVoiceTalk(boolean isRun) {
        // True closes the screen. False keeps it open and only shows a toast.
        if (isRun) {
            finish();
            return;
        }
        showToast(R.string.voice_bell_hang_up_failed);
    }

    /** The talk could not start. */
    @Override
    public void invalidAllView() {
        if (controlsReady()) {
            chatFragment.invalidAllView();
        }
        tvStatus.setText(R.string.voice_bell_talk_failed);
        // Talk comes back, so a new attempt goes through onAnswerClick and answer again.
        btnAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void activationAllView() {
        if (controlsReady()) {
            chatFragment.activationAllView();
        }
        // Once the talk is active, Talk is hidden whichever way the screen was opened.
        btnAnswer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While talking, back does not close the screen; showStopVoiceTalk(true) finishes it
        // later.
        if (presenter.isTalking()) {
            // hangs up first; the screen closes once the doorbell has been told
            presenter.stopVoiceTalk();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Also runs after the early finish in onCreate, when initView never ran.
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroy();
    }
}
