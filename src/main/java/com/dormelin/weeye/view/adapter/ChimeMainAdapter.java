/*
 * Lists the cameras attached to a chime, one row each, with a cached snapshot, status badges and
 * buttons, and plays a live preview inside a row. The adapter is also the view side of the
 * single-video-play contract, so the injected presenter calls back here with play state, battery
 * level and mute changes. currentPreviewCamera, currentSurfaceView and the current* view fields
 * point at the one row being previewed. startPreview sets them through setCurrentViews, and
 * setStopStatus, setStartPlayStatus and setPlayingStatus then switch that row's controls. Most
 * navigation buttons call onRelease first so that preview stops before another activity opens.
 * needUpdateUI gates whether presenter callbacks touch the views.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.device.DaggerChimePreviewComponet;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.presenter.setting.chime.ChimeMainContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;
import com.dormelin.weeye.service.PreviewService;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.util.FileUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.message.MessageDeviceActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatus2Activity;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChimeMainAdapter extends BaseQuickAdapter<CameraInfo, ChimeMainAdapter.Holder> implements
        SingleVideoPlayContract.View{
    /**
     * Holds the constructor's view cast to Context, so that view must be a Context or the
     * constructor throws ClassCastException; it is used to start activities, read
     * SharedPreferences and build the surface view.
     */
    private Context mContext;
    /**
     * Bound to the looper of the thread that built the adapter; the connect callbacks in playClick
     * post startPreview through it, so views are changed on that looper whatever thread the
     * listener runs on.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private ChimeMainContract.View view;
    /**
     * Makes the next-arrow click open the single-video screen once; it stays true until
     * setClick(false) is called from outside.
     */
    private boolean isClick;
    /**
     * Set to true by a play click; setBatteryPercent and videoViewStatus do nothing while it is
     * false.
     */
    private boolean needUpdateUI;//当前视频界面是否可见

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isNeedUpdateUI() {
        return needUpdateUI;
    }

    public void setNeedUpdateUI(boolean needUpdateUI) {
        this.needUpdateUI = needUpdateUI;
    }

    public ChimeMainAdapter(ChimeMainContract.View view) {
        super(R.layout.item_chime_main);
        // Dagger builds the presenter with this adapter as its view, so presenter is usable only
        // after this line; mContext is still null during injection.
        DaggerChimePreviewComponet.builder().singleVideoPlayModule(new SingleVideoPlayModule(this))
                .build().inject(this);
        mContext = (Context) view;
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, CameraInfo cameraInfo) {
        holder.deviceName.setText(cameraInfo.getDeviceName());
        holder.imgDeviceIcon.setImageURI(Uri.parse(cameraInfo.getDeviceIcon()));

        // The snapshot file is the cache image directory plus the serial number plus ".jpg", for
        // example serial ABC123 gives <cacheDir>ABC123.jpg.
        String path = FileUtil.getInstance().getCacheImagePath() + cameraInfo.getSnNum() + TYPE_IMAGE_SUFFIX;
        // Drops any decoded copy held under this Uri from Fresco's memory cache before the row
        // loads the image again.
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(path));
        holder.preView.setImageURI(Uri.parse(URI_PREFIX + path));

        // The cloud badge shows only when the app's cloud storage setting is 1 and the camera's
        // cst is 1; otherwise it is hidden, so a recycled row does not keep the previous camera's
        // badge.
        boolean cloudEnable = CustomUiManager.getCloudStorageEnable(mContext) == 1;
        if(cloudEnable && cameraInfo.getCst() == 1) {
            holder.imgCloud.setVisibility(View.VISIBLE);
          // Status 3 selects the enabled icon and any other value the disabled one; the click
          // handler below branches on the same value.
          if(cameraInfo.getCloudStatus() == 3){
              holder.imgCloud.setImageResource(R.drawable.ic_setting_cloud);
          }else {
              holder.imgCloud.setImageResource(R.drawable.ic_cloud_dis);
          }
            holder.imgCloud.setOnClickListener((v) -> {
                onRelease();
                Intent intent;
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                // 实际上是判断是否开通了云存储
                if(cameraInfo.getCloudStatus() == 3){
                    // When cloud storage is active, the camera is stored on the SDK user as well
                    // as in the bundle, and playback opens with type 2; otherwise the cloud status
                    // screen opens.
                    FenrofenUser.getInstance().setCameraInfo(cameraInfo);
                    intent = new Intent(mContext, SingleVideoPlayActivity.class);
                    bundle.putInt("type", 2);
                }else {
                    intent = new Intent(mContext, CloudStatus2Activity.class);
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        } else {
            holder.imgCloud.setVisibility(View.GONE);
        }

        // Stops inline preview, then opens the playback screen with type 1 and KEY_NEED_WAKEUP set
        // to false.
        holder.imgPlayback.setOnClickListener((v)->{
            onRelease();
            Intent intent = new Intent(mContext, SingleVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            bundle.putSerializable("KEY_NEED_WAKEUP", false);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

        if (cameraInfo.isHasAlertMsg()) {
            holder.imgMessage.setImageResource(R.drawable.btn_list_new_message);
        } else {
            holder.imgMessage.setImageResource(R.drawable.btn_message);
        }
        holder.imgMessage.setOnClickListener(v -> {
            onRelease();
            Bundle bundle = new Bundle();
            // The message screen receives the camera converted to a message object under
            // "msgInfo", not the CameraInfo itself.
            bundle.putSerializable("msgInfo", cameraInfo.convertMessage());
            Intent intentm = new Intent(mContext, MessageDeviceActivity.class);
            intentm.putExtras(bundle);
            mContext.startActivity(intentm);
        });

        // 声音开关监听
        boolean soundOpen = mContext.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).getBoolean(cameraInfo.getSnNum(), false);
        // The per-camera sound flag lives in the "SOUNDINFOS" preferences keyed by serial number
        // and defaults to false.
        refreshVoiceStatus(soundOpen, holder.imageVoice);
        holder.imageVoice.setOnClickListener((v) -> {
            // The click reads the stored flag again and inverts it, so a stored false gives enable
            // = true; it then updates this icon, applies the value to channel 0 through
            // setVoiceView and passes it to the presenter.
            boolean enable = !mContext.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).getBoolean(cameraInfo.getSnNum(), false);
            refreshVoiceStatus(enable, (ImageView) v);
            setVoiceView(0, enable);
            presenter.setEnableSound(enable);
        });

        // The holder is stored on the button so the asynchronous connect callback in playClick can
        // get it back from the clicked view.
        holder.playImage.setTag(holder);
        holder.playImage.setOnClickListener(v -> {
            CameraInfo tempCamera = cameraInfo;
            PreviewService.stopFloatWindow(mContext);
            // Set before playClick so that the presenter's status callbacks for this start update
            // the row.
            needUpdateUI = true;
            playClick(v ,holder, tempCamera);
        });

        holder.imagePause.setOnClickListener(v -> {
            // Clearing currentPreviewCamera first means the next play click starts directly, with
            // no stop-and-reconnect; playback and two-way intercom on channel 0 are then stopped.
            currentPreviewCamera = null;
            presenter.stopPlay(0);
            presenter.stopTwoWayIntercom();
            setStopStatus();
        });

        holder.imgageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share screen with this camera; preview is left running.
                Intent intent;
                Bundle bundle = new Bundle();
                intent = new Intent(mContext, DeviceSettingShareActivity.class);
                bundle.putSerializable("cameraInfo", cameraInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.imageSetting.setOnClickListener(v -> {
            onRelease();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            // FLAG_CHIME_SUB_DEVICE tells the settings screen that this camera is shown as part of
            // a chime.
            bundle.putBoolean("FLAG_CHIME_SUB_DEVICE", true);
            Intent intentml = new Intent(mContext, CameraSettingActivity.class);
            intentml.putExtras(bundle);
            mContext.startActivity(intentml);
        });

        // 跳转单路设备预览
        holder.imageNext.setOnClickListener(v -> {
            // Check and set run under the adapter's lock, so a quick double tap opens the screen
            // once.
            synchronized (this) {
                if(isClick)
                    return;
                isClick = true;
            }
            onRelease();
            // 如果是低功耗设备，需要唤醒设备
            if(cameraInfo.getDevTypeID() == 4 || cameraInfo.getDevTypeID() == 6) {
                // The wake-up request is fired and the activity opens at once; both callbacks are
                // empty, so nothing waits for its result.
                FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
            Intent intent = new Intent(mContext, SingleVideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });

        // A long press on the preview window asks the contract view to show the removal dialog.
        holder.layoutWindow.setOnLongClickListener((v) -> {
            view.showRemoveDialog(cameraInfo);
            return true;
        });
    }

    /**
     * If a camera is already previewing, this resets its controls, removes its surface and shows
     * loading, then stops and reconnects channel 0. On success or failure alike, it posts
     * startPreview with the holder taken from the clicked view's tag. If no camera is previewing,
     * preview starts directly.
     */
    private void playClick(View v, Holder tempDeviceViewHolder, CameraInfo tempCamera) {

            if (currentPreviewCamera != null) {
                setStopStatus();
                if (parentLayout.getChildCount() != 0) {
                    parentLayout.removeAllViews();
                }
                view.showLoading(false);
                presenter.stopPlayAndConnect(0, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        Holder currentViewHolder = (Holder) v.getTag();
                        handler.post(() -> startPreview(currentViewHolder, tempCamera));
                    }

                    @Override
                    public void onFailed(String s) {
                        Holder currentViewHolder = (Holder) v.getTag();
                        handler.post(() -> startPreview(currentViewHolder, tempCamera));
                    }
                });

            } else {
                startPreview(tempDeviceViewHolder, tempCamera);
            }

    }

    /**
     * A new PPSGLSurfaceView sized Constant.width by Constant.height is added only if the window
     * is empty. Then the presenter gets the camera, the current* fields are pointed at this holder
     * before the loading state is set, and preview resumes. setCurrentViews must run before
     * setStartPlayStatus, or the loading state would apply to the previous row.
     */
    private void startPreview(Holder holder, CameraInfo camera) {
        if (holder.layoutWindow.getChildCount() == 0) {
            PPSGLSurfaceView pGLSurfaceView = new PPSGLSurfaceView(mContext, Constant.width, Constant.height);
            holder.layoutWindow.addView(pGLSurfaceView);
            // The cast holds because addView without parameters makes the LinearLayout generate
            // LinearLayout.LayoutParams for the child.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) pGLSurfaceView.
                    getLayoutParams();
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pGLSurfaceView.setLayoutParams(linearParams);
            // Replaced only when a surface is created here; if the window already has a child, the
            // previous reference is kept.
            currentSurfaceView = pGLSurfaceView;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", camera);
        initData(mContext, bundle);
        currentPreviewCamera = camera;
        setCurrentViews(holder);
        presenter.setCameraInfo(camera);
        setStartPlayStatus();
        presenter.onResumePreview();
    }

    //设置视图为停止状态
    private void setStopStatus() {
        // The null check covers the time before any row has played, since the current* fields are
        // set only by setCurrentViews.
        if(currentPlayImage != null) {
            currentPlayImage.setVisibility(View.VISIBLE);
            currentBatteryView.setVisibility(View.GONE);
            currentLoadingView.setVisibility(View.GONE);
            currentPauseImage.setVisibility(View.GONE);
            currentVoiceImage.setVisibility(View.GONE);
        }
    }

    //设置启动时视图
    private void setStartPlayStatus() {
        // Shows loading and hides the play, battery and voice controls; the pause button keeps
        // whatever visibility it had.
        if(currentPlayImage != null) {
            currentPlayImage.setVisibility(View.GONE);
            currentBatteryView.setVisibility(View.GONE);
            currentLoadingView.setVisibility(View.VISIBLE);
            currentVoiceImage.setVisibility(View.GONE);
        }
    }

    private void setPlayingStatus() {
        // The playing state shows the battery, pause and voice controls and hides play and
        // loading.
        if(currentPlayImage != null) {
            currentPlayImage.setVisibility(View.GONE);
            currentBatteryView.setVisibility(View.VISIBLE);
            currentLoadingView.setVisibility(View.GONE);
            currentPauseImage.setVisibility(View.VISIBLE);
            currentVoiceImage.setVisibility(View.VISIBLE);
        }
    }

    private void setCurrentViews(Holder holder) {
        currentPlayImage = holder.playImage;
        currentPauseImage = holder.imagePause;
        currentLoadingView = holder.loadingView;
        currentBatteryView = holder.imageBattery;
        currentVoiceImage = holder.imageVoice;
        parentLayout = holder.layoutWindow;

    }

    @Inject
    SingleVideoPlayPresenter presenter;
    private ImageView currentPlayImage;
    private ImageView currentPauseImage;
    private LoadingView currentLoadingView;
    private ImageView currentBatteryView;
    private ImageView currentVoiceImage;
    private LinearLayout parentLayout;
    /**
     * Prefixed to the absolute cache path so Fresco loads the snapshot from disk.
     */
    private static final String URI_PREFIX = "file://";
    private static final String TYPE_IMAGE_SUFFIX = ".jpg";
    /**
     * Not read in this class.
     */
    private static final int DEFAULT_PARA_VALUE = 5;
    private static final String preViewPath = "com.dormelin.weeye.service.PreviewService";

    private CameraInfo currentPreviewCamera;
    private PPSGLSurfaceView currentSurfaceView;

    private void refreshVoiceStatus(boolean soundOpen, ImageView view) {
        // A stored false shows ic_voice_open_n and true shows ic_voice_close_n.
        if (!soundOpen) {
            view.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            view.setImageResource(R.drawable.ic_voice_close_n);
        }
    }

    /**
     * Resets the current row's controls, removes the surface from its window and finishes the
     * presenter. parentLayout is set in the same startPreview call that sets currentSurfaceView,
     * so it is non-null inside this check.
     */
    public void onRelease() {
        setStopStatus();
        if (currentSurfaceView != null) {
            if (parentLayout.getChildCount() > 0)
                parentLayout.removeAllViews();
        }
        presenter.finish();
    }

    public void onDestroy() {
        presenter.onDestroy();
    }

    @Override
    public void setBatteryPercent(boolean online, boolean charging, int progress) {
        // Each icon covers a band: below 20, 20–44, 45–69, 70–89, and 90 or above. For example,
        // progress 50 while not charging fails 50 < 45, passes 50 < 70 and shows battery_ico_60.
        // The online flag does not affect the icon.
        if(needUpdateUI) {
            currentBatteryView.setVisibility(View.VISIBLE);
            if (charging) {
                if (progress < 20) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_charging_20);
                } else if (progress < 45) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_charging_40);
                } else if (progress < 70) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_charging_60);
                } else if (progress < 90) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_charging_80);
                } else {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_charging_100);
                }
            } else {
                if (progress < 20) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_20);
                } else if (progress < 45) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_40);
                } else if (progress < 70) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_60);
                } else if (progress < 90) {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_80);
                } else {
                    currentBatteryView.setImageResource(R.drawable.battery_ico_100);
                }
            }
        }
    }

    @Override
    public void videoViewStatus(int state) {
        // Ignored until a surface exists and needUpdateUI is true.
        if (currentSurfaceView == null || !needUpdateUI)
            return;
        switch (state) {
            // State 0 restarts the loading animation and hides play; when the animation completes,
            // the listener releases preview, dismisses the loading dialog and shows the stopped
            // controls.
            case 0:
                currentLoadingView.stopAnim();
                currentPlayImage.setVisibility(View.GONE);
                currentLoadingView.setVisibility(View.VISIBLE);
                currentLoadingView.startAnim();
                currentLoadingView.setCompleteListener(() -> {
                    onRelease();
                    view.dismissLoading();
                    setStopStatus();
                });
                break;
            // State 2 raises the surface above its siblings and has the presenter render into it.
            case 2:
                currentSurfaceView.bringToFront();
                presenter.startPreview3(currentSurfaceView, 1);
                break;
            // State 3 dismisses loading, shows the playing controls and finishes the loading
            // animation; state 4 only dismisses loading, and other states are ignored.
            case 3:
                view.dismissLoading();
                setPlayingStatus();
                currentLoadingView.loadOver();
                break;
            case 4:
                view.dismissLoading();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefreshClick() {
        // Refresh always goes to the play mode of channel 0.
        presenter.getCurPlayMode(0).onRefreshClick();
    }

    @Override
    public void setVoiceView(int index, boolean enable) {
        // Looks up the play mode by index and skips the call when none exists; the mute call
        // itself always targets channel 0.
        PlayVideoMode curMode = presenter.getPlayVideoMode(index);
        if (null != curMode) {
            curMode.enableMute(enable, 0);
        }
    }

    @Override
    public void setPauseView(int index, boolean enable) {

    }

    @Override
    public void setNetworkStrengthView(int strength, String signalStrength) {

    }

    @Override
    public void setPirAlarmView(boolean isSupported, boolean status) {

    }

    @Override
    public void setBitRateView(String bitRate) {

    }

    @Override
    public void setTemperature(int temperature) {

    }

    @Override
    public void setHumidity(int humidity) {

    }

    @Override
    public void setVoiceTalkView(boolean isSupported, boolean status) {

    }

    @Override
    public void setTalkVoiceVolume(int progress) {

    }

    @Override
    public void setMotionView(boolean isSupported, boolean status) {

    }

    @Override
    public void setSleepView(int mode) {

    }

    @Override
    public void stopSleepView() {

    }

    @Override
    public void setNetworkStrengthViewIot(int signal) {

    }

    @Override
    public void startShowSirenTimeView(int remaining) {

    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> list) {

    }

    @Override
    public void showRecordView(boolean isVisible) {

    }

    @Override
    public void showPlayRecordView(int channel, boolean isRecording, boolean isVisible) {

    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int time) {

    }

    @Override
    public void addAlarmTime(int channel, ArrayList<VideoTimeRecord> list) {

    }

    @Override
    public void setCharmView(boolean isSupported, boolean status) {

    }

    @Override
    public void showDoubleTalkView(boolean show, String content) {

    }

    @Override
    public void freshDoubleTalkView(String content) {

    }

    @Override
    public void setLightSwitchView(boolean isSupported, boolean status) {

    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public void showLoadingView(boolean show) {

    }

    @Override
    public void showPauseView(boolean show) {

    }

    @Override
    public void initSetView() {

    }

    @Override
    public void setDelayedChangeProgressRule() {

    }

    @Override
    public void setEnableProgress(boolean enable) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void playSuccess(int channel) {

    }

    @Override
    public void playFailed(int channel) {

    }

    @Override
    public void showPlayToast(int channel, String msg) {

    }

    @Override
    public void showPlayToast(String msg) {

    }

    @Override
    public void autoHideToolView() {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void onChangeScreen() {

    }

    @Override
    public void resetScreen() {

    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Forwards the bundle to the presenter and turns off setPopMechanical for this list
        // preview.
        presenter.initData(context, bundle);
        presenter.setPopMechanical(false);
    }

    @Override
    public void refreshAlarmList(int channel, ArrayList<VideoTimeRecord> list) {

    }

    @Override
    public void changePreviewVideo(int previewMode) {

    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord alarmTime, boolean needToStart) {

    }

    @Override
    public void showAlarmList(int channel, boolean refresh) {

    }

    @Override
    public void resetRulerViewRecord() {

    }

    @Override
    public void connectFailed(int errorCode) {

    }

    @Override
    public void showScreenShotImage(Uri path, int type) {

    }

    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void showBottomRecord(boolean needShow) {

    }

    @Override
    public void showBottomCall(boolean needShow) {

    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void showBackView(boolean needShow) {

    }

    @Override
    public void showCustomToast(String text) {

    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return null;
    }

    @Override
    public void showSpeedDialog(boolean isShow) {

    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    @Override
    public boolean isRecording(int mCurPreviewMode) {
        return false;
    }

    @Override
    public void requestAudioPermissionClick() {

    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    @Override
    public boolean isPlaybackPause() {
        return false;
    }

    @Override
    public boolean isBackground() {
        return false;
    }

    /**
     * Each row's views are found once here; the current* fields in the adapter point at these for
     * the row being previewed.
     */
    public class Holder extends BaseViewHolder{
        RelativeLayout previewParentView;
        ImageView playImage;
        TextView deviceName;
        SimpleDraweeView preView;
        ProgressBar loadImage;
        SimpleDraweeView imgDeviceIcon;
        ImageView imgMessage;
        ImageView imgCloud;
        ImageView imgPlayback;
        ImageView imageBattery;
        ImageView imageVoice;
        ImageView imageSetting;
        ImageView imageNext;
        ImageView imagePause;
        LinearLayout layoutWindow;
        LoadingView loadingView;
        ImageView imgageShare;
        public Holder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            previewParentView = itemView.findViewById(R.id.layout_camera_preview);
            playImage = itemView.findViewById(R.id.img_Btn_state);
            deviceName = itemView.findViewById(R.id.tv_sn);
            preView = itemView.findViewById(R.id.preview);
            loadImage = itemView.findViewById(R.id.loading_dialog_img);
            imgDeviceIcon = itemView.findViewById(R.id.img_device_icon);
            imgMessage = itemView.findViewById(R.id.img_message);
            imgCloud = itemView.findViewById(R.id.image_cloud);
            imgPlayback = itemView.findViewById(R.id.img_playback);
            imageBattery = itemView.findViewById(R.id.image_battery);
            imageVoice = itemView.findViewById(R.id.chime_voice);
            imageSetting = itemView.findViewById(R.id.chime_setting);
            imageNext = itemView.findViewById(R.id.chime_next);
            imagePause = itemView.findViewById(R.id.chime_pause);
            layoutWindow = itemView.findViewById(R.id.layout_window);
            loadingView = itemView.findViewById(R.id.loading_view);
            imgageShare = itemView.findViewById(R.id.img_share);

            // The loading view is initialized with false before first use.
            loadingView.init(false);

            // Snapshot corners are rounded by 5 dp converted to pixels; the device icon uses the
            // default camera image both while loading and on failure.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 5.0F));
            preView.getHierarchy().setRoundingParams(roundingParams);
            preView.getHierarchy().setPlaceholderImage(R.drawable.home_slt_gray, ScalingUtils.ScaleType.FIT_XY);
            imgDeviceIcon.getHierarchy().setFailureImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);
            imgDeviceIcon.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_ipc, ScalingUtils.ScaleType.FIT_XY);

            // Posted so the width is measured after layout; the height becomes width × 9 / 16 with
            // integer division, so 1080 px wide gives 607 px high.
            previewParentView.post(() -> {
                int height = previewParentView.getWidth() * 9 / 16;
                ViewGroup.LayoutParams layoutParams = previewParentView.getLayoutParams();
                layoutParams.height = height;
                previewParentView.setLayoutParams(layoutParams);
            });
        }
    }
}
