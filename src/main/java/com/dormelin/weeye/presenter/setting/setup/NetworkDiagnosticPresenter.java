/*
 * Runs a live preview for network diagnostics on top of SingleVideoPlayPresenter. initData reads
 * the camera from the bundle, loads its per-serial sound flag from shared preferences, and creates
 * a PlayVideoControlMode with its broadcast receiver registered. Preview, resume, stop and destroy
 * calls forward to that object after a null check, because it exists only when initData found a
 * camera. Playback, recording, alarm, intercom and PTZ calls do nothing here. finish closes the
 * device connection through the SDK controller.
 */
package com.dormelin.weeye.presenter.setting.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;

public class NetworkDiagnosticPresenter extends SingleVideoPlayPresenter implements NetworkDiagnosticContract.Presenter {

    NetworkDiagnosticContract.View view;
    /**
     * Uses the runtime class's simple name, so log lines name the actual subclass.
     */
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private CameraInfo cameraInfo;
    private PlayVideoControlMode playVideoMode;
    /**
     * Kept for getBundle; it stays null until initData runs.
     */
    private Bundle bundle = null;
    // 是否使用声音
    private boolean isEnableSound;
    // 存放声音sp
    private SharedPreferences soundPreferences;

    public NetworkDiagnosticPresenter(NetworkDiagnosticContract.View view) {
        super(view);
        this.view = view;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        // Without a camera the screen closes before the preferences and play mode exist, leaving
        // playVideoMode null, which the guarded methods tolerate.
        if (cameraInfo == null) {
            view.finishActivity();
            return;
        }
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        // The sound flag is keyed by serial number and is off for a camera that has never been
        // set.
        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        playVideoMode = new PlayVideoControlMode(this, view, context, 2);
        playVideoMode.initBroadcastReceiver();
    }

    @Override
    public boolean isEnableSound() {
        return isEnableSound;
    }

    @Override
    public void setEnableSound(boolean isEnableSound) {
        this.isEnableSound = isEnableSound;
        // The field changes immediately while apply writes to storage in the background. This
        // needs a successful initData, because it reads soundPreferences and cameraInfo.
        soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), isEnableSound).apply();
    }

    @Override
    public boolean isLowPowerDevice() {
        // This screen always reports a device that is not low-power.
        return false;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public PlayVideoMode getPlayVideoMode() {
        return playVideoMode;
    }

    @Override
    public void startPreview3(PPSGLSurfaceView playView, int vid) {
        if(playVideoMode!=null){
            playVideoMode.startPreview3(playView, vid);
        }

    }

    @Override
    public void setVideoView(PPSGLSurfaceView view) {
        // Unlike the other forwarding methods this one has no null check, so it may only be called
        // after initData found a camera.
        playVideoMode.setVideoView(view);
    }

    @Override
    public void onResumePreview() {
        if(playVideoMode!=null){
            playVideoMode.onResumePreview(0);
        }
    }

    @Override
    public void stopPlayAndConnect(int vid, FenrofenDeviceListener deviceListener) {

    }

    @Override
    public void stopPlay(int vid) {
        // Nothing is stopped while the hosting activity is finishing.
        if (getContext() instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        if(playVideoMode!=null){
            playVideoMode.stopPlay(vid);
        }

    }

    @Override
    public void finish() {
        if(playVideoMode!=null){
            // The connection is closed only if play mode was created. The controller comes from
            // the SDK singleton rather than from playVideoMode.
            FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
            stopConnect(controller);
        }
    }
    private void stopConnect(final FenrofenDeviceController controller) {
        if (controller != null) {
            // The close result is only logged; no state changes on success or failure.
            Logger.i(TAG, "deviceController-开始关洞" + controller);
            controller.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-关闭洞成功:" + controller);
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-关闭洞失败:" + controller);
                }
            });
        }
    }
    /**
     * The overrides from here on satisfy the play contract but have no effect on this screen.
     */
    @Override
    public void clearVideoTime() {

    }

    @Override
    public void clearAlarmTime() {

    }

    @Override
    public void onResumePlaybackVideo(int vid, boolean isDrag) {

    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int hour) {

    }

    @Override
    public void getPlaybackVideoData() {

    }

    @Override
    public void stopRecordVideo(int vid) {

    }

    @Override
    public void startRecordVideo(int vid) {

    }

    @Override
    public void startScreenshot(int vid) {

    }

    @Override
    public void setMotionAlarm(boolean enable) {

    }

    @Override
    public void setRoi(RoiInfo toRoiInfos) {

    }

    @Override
    public void setFlightSwitch(boolean isOn) {

    }

    @Override
    public void postUpDataDevice(String deviceId) {

    }

    @Override
    public void startTwoWayIntercom() {

    }

    @Override
    public void startOneWayIntercom() {

    }

    @Override
    public void stopTwoWayIntercom() {

    }

    @Override
    public void stopOneWayIntercom() {

    }

    @Override
    public void startPTZControl(String direction) {

    }

    @Override
    public void stopPTZControl() {

    }

    @Override
    public void onDestroy() {
        // Hands teardown to the play mode object created in initData.
        if(playVideoMode!=null){
            playVideoMode.onDestroy();
        }

    }
}
