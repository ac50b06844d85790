/*
 * Subclasses supply livePlayMode and must call initPreview once content is set. Every view field
 * here starts null, and videoViewStatus, setSleepView and stopSleepView use those fields without
 * checks. Lifecycle drives playback: onResume clears the background flag and resumes the preview,
 * onPause sets the flag and stops play, and onDestroy finishes and destroys the presenter before
 * the activity's own teardown. The presenter reports back through the View methods.
 * videoViewStatus maps a status code to the loading and refresh views and, for code 2, starts the
 * stream. The setX callbacks feed setFact, which rebuilds the info text from an ordered map.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.util.PermissionUtil;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A settings page over the live picture of the chosen device (alarm area, signal check). It connects when shown,
 * plays the live stream into the page's fl_video, shows loading / refresh (btn_refresh) / lens-off (text_sleep)
 * states and the state the player reports (signal, battery, bit rate...) in tv_preview_info. These pages have
 * no playback timeline, recording, talk or music: the player's calls for those find nothing to change here.
 */
public abstract class BasePreviewActivity extends BaseActivity implements SingleVideoPlayContract.View {

    /**
     * Null until initPreview and again after release.
     */
    protected PPSGLSurfaceView videoView;
    private FrameLayout videoContainer;
    private View loadingView;
    private View refreshView;
    private TextView sleepView;
    private TextView infoView;
    /**
     * True between onPause and onResume; videoViewStatus and connectFailed drop reports while it
     * is set, and isBackground exposes it to the presenter.
     */
    private boolean background;
    /**
     * Label string id to value; insertion order fixes the line order, and setting an existing
     * label again keeps its place, while a removed label goes to the end when it returns.
     */
    private final Map<Integer, String> facts = new LinkedHashMap<>();

    /** The player of the live picture. */
    protected abstract PlayVideoMode livePlayMode();

    /** Puts the live picture into fl_video; call once the content is set. */
    protected void initPreview() {
        videoContainer = findViewById(R.id.fl_video);
        loadingView = findViewById(R.id.pb_loading);
        refreshView = findViewById(R.id.btn_refresh);
        sleepView = findViewById(R.id.text_sleep);
        infoView = findViewById(R.id.tv_preview_info);
        // the picture is 16:9, across the page
        videoContainer.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        // Index 0 puts the picture beneath any other children of fl_video, so views layered over
        // it stay on top.
        videoContainer.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The presenter draws into this view, so the view must exist before onResume asks it to
        // resume the preview.
        getPresenter().setVideoView(videoView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        background = false;
        getPresenter().onResumePreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        background = true;
        getPresenter().stopPlay(0);
    }

    @Override
    protected void onDestroy() {
        getPresenter().finish();
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // A null bundle becomes an empty one, so the presenter always receives a Bundle.
        getPresenter().initData(context, bundle == null ? new Bundle() : bundle);
    }

    /** One line of the reported state, by its label. */
    private void setFact(int labelId, String value) {
        // A null value removes the line, which is how the callbacks below hide a fact that the
        // device does not report.
        if (value == null) {
            facts.remove(labelId);
        } else {
            facts.put(labelId, value);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String> fact : facts.entrySet()) {
            // A newline goes only before the second and later lines, e.g. battery 80% then bit
            // rate 512K gives "<battery label>: 80%\n<bit rate label>: 512K".
            text.append(text.length() == 0 ? "" : "\n").append(getString(fact.getKey())).append(": ").append(fact.getValue());
        }
        // Before initPreview the fact is still stored and appears with the next update after the
        // view exists.
        if (infoView != null) {
            infoView.setText(text);
        }
    }

    private String onOff(boolean on) {
        return getString(on ? R.string.com_on : R.string.com_off);
    }

    @Override
    public void videoViewStatus(int mode) {
        // Reports after isViewClose() turns true, or while in the background, change nothing,
        // including the stream start of code 2.
        if (isViewClose() || background) {
            return;
        }
        switch (mode) {
            // Connecting: only the loading indicator shows.
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                sleepView.setVisibility(View.GONE);
                break;
            // Starts the stream at position 0; the loading indicator stays until a later status
            // hides it.
            case 2:
                videoView.bringToFront();
                getPresenter().startPreview3(videoView, 0);
                break;
            case -1:
                showToast(R.string.toast_video_fail);
                // fall through: offer to try again
            case 1:
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                break;
            // Any other code, such as 3 from playSuccess, hides both loading and refresh.
            default:
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefreshClick() {
        // Without a network only a toast shows; with no play mode the click does nothing.
        if (!NetUtil.isConnected(this)) {
            showToast(R.string.toast_network_error);
            return;
        }
        PlayVideoMode playMode = livePlayMode();
        if (playMode != null) {
            playMode.onRefreshClick();
        }
    }

    @Override
    public void playSuccess(int mode) {
        stopSleepView();
        videoViewStatus(3);
    }

    @Override
    public void playFailed(int mode) {
        videoViewStatus(1);
    }

    @Override
    public void connectFailed(int mode) {
        if (!background) {
            videoViewStatus(-1);
        }
    }

    @Override
    public void changePreviewVideo(int currentPlayMode) {
        // Shows loading before restarting the stream in the given mode, so the page does not keep
        // showing the last state.
        videoViewStatus(0);
        getPresenter().startPreview3(videoView, currentPlayMode);
    }

    @Override
    public void setSleepView(int cloudStorageTime) {
        // Only 6 and 7 pick the two lens-off texts; any other value shows the general sleep text.
        switch (cloudStorageTime) {
            case 6:
                sleepView.setText(R.string.device_setting_sleepmode_lens_Off_time);
                break;
            case 7:
                sleepView.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                break;
            default:
                sleepView.setText(R.string.device_preview_sleep);
                break;
        }
        // Loading is hidden, but the refresh button is left as it was.
        loadingView.setVisibility(View.GONE);
        sleepView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopSleepView() {
        sleepView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView(boolean display) {
        showLoading(display);
    }

    @Override
    public void release() {
        // View removal has to run on the UI thread; the null check makes a second release do
        // nothing.
        runOnUiThread(() -> {
            if (videoView != null) {
                videoView.stopRendering();
                videoContainer.removeView(videoView);
                videoView = null;
            }
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showCustomToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showPlayToast(String text) {
        showToast(text);
    }

    @Override
    public void showPlayToast(int code, String ssid) {
        // Shows the toast only for code 0, since getCurrentPosition is always 0 here.
        if (code == getCurrentPosition()) {
            showToast(ssid);
        }
    }

    @Override
    public void showScreenShotImage(Uri filePath, int code) {
        // The file path is not shown on these pages; only the success toast appears.
        showToast(R.string.toast_screenshot_successful);
    }

    @Override
    public void setBatteryPercent(boolean visible, boolean charging, int percent) {
        // The charging flag is not shown; e.g. percent 80 gives "80%", and visible false removes
        // the line.
        setFact(R.string.device_setting_battery_powered, visible ? percent + "%" : null);
    }

    @Override
    public void setNetworkStrengthView(int value, String ssid) {
        // Only value 0 shows the SSID; any other value leaves the Wi-Fi line as it was.
        if (value == 0) {
            setFact(R.string.device_preview_wifi, ssid);
        }
    }

    @Override
    public void setNetworkStrengthViewIot(int strength) {
        // Shares the Wi-Fi label with setNetworkStrengthView, so whichever reports last sets that
        // line, e.g. 65 gives "65%".
        setFact(R.string.device_preview_wifi, strength + "%");
    }

    @Override
    public void setBitRateView(String realRate) {
        // A null or empty rate removes the line instead of showing an empty value.
        setFact(R.string.device_preview_bit_rate, TextUtils.isEmpty(realRate) ? null : realRate);
    }

    @Override
    public void setTemperature(int temperature) {
        // Always shown once reported, e.g. 23 gives "23°C"; there is no way to remove it.
        setFact(R.string.device_preview_temperature, temperature + "°C");
    }

    @Override
    public void setHumidity(int humidity) {
        setFact(R.string.device_preview_humidity, humidity + "%");
    }

    @Override
    public void setMotionView(boolean visible, boolean selected) {
        // This and the next three callbacks share one rule: visible false removes the line,
        // otherwise the line shows the on or off text for selected.
        setFact(R.string.device_setting_motion_detection, visible ? onOff(selected) : null);
    }

    @Override
    public void setPirAlarmView(boolean visible, boolean selected) {
        setFact(R.string.device_setting_pir_detection, visible ? onOff(selected) : null);
    }

    @Override
    public void setLightSwitchView(boolean visible, boolean selected) {
        setFact(R.string.device_setting_light, visible ? onOff(selected) : null);
    }

    @Override
    public void setCharmView(boolean visible, boolean selected) {
        setFact(R.string.com_wireless_bell, visible ? onOff(selected) : null);
    }

    @Override
    public void startShowSirenTimeView(int i) {
        // Zero or less removes the line; e.g. 5 gives "5" followed by the seconds string, with no
        // space between.
        setFact(R.string.device_flight_siren, i > 0 ? i + getString(R.string.com_seconds) : null);
    }

    @Override
    public void setVoiceView(int visible, boolean selected) {
        PlayVideoMode playMode = livePlayMode();
        // The first argument is compared with the position, so only 0 changes the mute state of
        // the live play mode.
        if (visible == getCurrentPosition() && playMode != null) {
            playMode.enableMute(selected, 0);
        }
    }

    @Override
    public void startLightSchedule() {
        Bundle bundle = new Bundle();
        // Hands the camera info to the light page under "cameraInfo", the same key the
        // basic-features page uses.
        bundle.putSerializable("cameraInfo", getPresenter().getCameraInfo());
        start2Activity(LightSettingActivity.class, bundle);
    }

    @Override
    public void onChangeScreen() {
        // Landscape turns to portrait; portrait or any other orientation turns to landscape.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void resetScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showBackView(boolean isVisibility) {
        // ivBack can be null, so it is checked before use.
        if (ivBack != null) {
            ivBack.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        // Only checks the permission; requestAudioPermissionClick asks for it.
        return PermissionUtil.with(this).has(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                showToast(R.string.toast_set_success);
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.toast_need_permission);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public boolean isBackground() {
        return background;
    }

    @Override
    public int getCurrentPosition() {
        // Always 0: these pages show one stream, so the calls above that compare a code against
        // the position act only for 0.
        return 0;
    }

    /**
     * No cloud playback here, so callers receive null.
     */
    @Override
    public IjkVideoView getCloudVideoView() {
        return null;
    }

    /**
     * These pages have no tool fragment, so callers receive null.
     */
    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    @Override
    public boolean isPlaybackPause() {
        // Never paused, since these pages have no playback.
        return false;
    }

    @Override
    public boolean isRecording(int currentPlayMode) {
        // No recording on these pages, for any play mode.
        return false;
    }

    // the live pages below have no such control: nothing to show or change for these calls

    @Override
    public void hiddenScreenShotImage() {
    }

    @Override
    public void showRecordView(boolean display) {
    }

    @Override
    public void showPauseView(boolean enable) {
    }

    @Override
    public void setPauseView(int visible, boolean selected) {
    }

    @Override
    public void setVoiceTalkView(boolean visible, boolean selected) {
    }

    @Override
    public void resetRulerViewRecord() {
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> list) {
    }

    @Override
    public void addAlarmTime(int channel, ArrayList<VideoTimeRecord> list) {
    }

    @Override
    public void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> list) {
    }

    @Override
    public void setDelayedChangeProgressRule() {
    }

    @Override
    public void autoHideToolView() {
    }

    @Override
    public void initSetView() {
    }

    @Override
    public void showBottomCall(boolean enable) {
    }

    @Override
    public void showBottomRecord(boolean enable) {
    }

    @Override
    public void setTalkVoiceVolume(int volume) {
    }

    @Override
    public void freshCurPlayTime(int ms, int year, int month, int day) {
    }

    @Override
    public void showPlayRecordView(int mode, boolean visible, boolean selected) {
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void setEnableProgress(boolean enable) {
    }

    @Override
    public void showSpeedDialog(boolean isVisibility) {
    }

    @Override
    public void freshDoubleTalkView(String time) {
    }

    @Override
    public void showDoubleTalkView(boolean visibility, String time) {
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord time, boolean isUpdateUi) {
    }

    @Override
    public void showAlarmList(int currentPlayMode, boolean visibility) {
    }
}
