/*
 * Builds and drives the live-preview page of a single camera's playback screen. On creation it
 * sorts the camera's feature controls into pages of six and shows them in a ViewPager with dot
 * indicators. It also builds a four-way PTZ pad and wires the light-brightness dial and
 * temperature/humidity overlay. Control taps arrive through the overridden callback methods and
 * become calls on the shared SingleVideoPlayPresenter or on the host's
 * SingleVideoPlayContract.View. Visibility changes and onResume/onPause start and stop the stream,
 * recording and intercom, and the isPause flag links the two paths.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.PermissionCallBack;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.pop.TempHumPop;
import com.dormelin.weeye.view.widget.CircleProgressView;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.ScaleHumidityView;
import com.dormelin.weeye.view.widget.ScaleTemperatureView;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.BellIntercomView;
import com.dormelin.weeye.view.widget.playcontrolview.ChimeReminderView;
import com.dormelin.weeye.view.widget.playcontrolview.EmptyFeatureView;
import com.dormelin.weeye.view.widget.playcontrolview.IntercomView;
import com.dormelin.weeye.view.widget.playcontrolview.LightSwitchView;
import com.dormelin.weeye.view.widget.playcontrolview.MotionAlarmView;
import com.dormelin.weeye.view.widget.playcontrolview.PictureVideoView;
import com.dormelin.weeye.view.widget.playcontrolview.PirAlarmView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.RecordVideoView;
import com.dormelin.weeye.view.widget.playcontrolview.ScreenshotView;
import com.dormelin.weeye.view.widget.playcontrolview.SirenView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BasePlayFragment {

    //播放模式
    private int playMode;
    private static final String preViewPath = "com.dormelin.weeye.service.PreviewService";
    /**
     * The host activity, cast and stored in onAttach; host-side UI such as record, speed-dialog
     * and voice-talk views is driven through it.
     */
    private SingleVideoPlayContract.View viewCallback;
    /**
     * Set by newInstance through setPresenter and held only in this field, not in the arguments
     * bundle; almost every method dereferences it.
     */
    private SingleVideoPlayPresenter presenter;
    private View fragmentView;
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    /**
     * Set true in onPause and false in onResume; setUserVisibleHint checks it so that swiping onto
     * this page while paused does not resume the preview.
     */
    private boolean isPause;
    @BindView(R.id.rv_cloud)
    public PTZRoundView rv_cloud;
    @BindView(R.id.rl_cloud_control)
    public View rl_cloud_control;

    private Animation mPushOutAnimation;
    private Animation mPushInAnimation;

    /**
     * One dot per feature page, in page order; stays empty when there is a single page, because
     * initIndicatorView returns before adding any.
     */
    private ArrayList<ImageView> indicators = new ArrayList<>();
    LinearLayout indicatorLayout;

    @BindView(R.id.circle_progress_view)
    CircleProgressView circleProgressView;

    @BindView(R.id.scale_humidity)
    ScaleHumidityView mScaleHumidityView;
    @BindView(R.id.scale_thermometer)
    ScaleTemperatureView mScaleTemperatureView;
    @BindView(R.id.layout_light_brightness)
    View layoutLightBrightness;
    @BindView(R.id.layout_tempHum)
    View layoutTempHum;
    /**
     * -1 means no reading has arrived yet; setTemperature and setHumidity overwrite these so
     * showHumitureView can reapply the last values when the overlay opens.
     */
    private int temp = -1;
    private int hum = -1;

    private TempHumPop mTempHumPop;

    public LiveFragment() {
    }

    public void setPresenter(SingleVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter is handed over directly, while the mode travels in the arguments. It is stored
     * as a boxed Integer, so onCreateView's getInt reads it back; a missing key yields 0.
     */
    public static LiveFragment newInstance(SingleVideoPlayPresenter presenter, int type) {
        LiveFragment fragment = new LiveFragment();
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the caller attaches the returned view.
        fragmentView = inflater.inflate(R.layout.fragment_play, null);
        playMode = getArguments().getInt("type", 0);
        // Binding must come before initView, because initView uses the bound widgets such as
        // circleProgressView and rv_cloud.
        ButterKnife.bind(this, fragmentView);
        initView(inflater);
        return fragmentView;
    }

    /**
     * The order matters: initFeaturesView fills views, the indicator count is views.size(), and
     * the pager adapter reads views. views stays null only when the presenter was missing, hence
     * the null check.
     */
    private void initView(LayoutInflater inflater) {
        initFeaturesView(inflater);
        if (views != null) {
            //设置页面指示器
            initIndicatorView(views.size());
        }
        initViewPager();

        initPtzControlView();
        initLightBrightness();
        // Both scale views are initialised here; readings are pushed later through setTemperature
        // and setHumidity.
        mScaleTemperatureView.init();
        mScaleHumidityView.init();
        layoutTempHum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTempHum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The dial starts at position 1, which sends brightness 0. Tapping the overlay's background or
     * the dial's own dismiss callback hides the overlay when it is visible.
     */
    private void initLightBrightness() {
        circleProgressView.setPosition(1);
        layoutLightBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });
        circleProgressView.setDismissListener(new CircleProgressView.DismissListener() {
            @Override
            public void dismiss() {
                if (layoutLightBrightness.getVisibility() == View.VISIBLE) {
                    layoutLightBrightness.setVisibility(View.GONE);
                }
            }
        });
        circleProgressView.setChangeListener(new CircleProgressView.ChangeListener() {
            @Override
            public void change(int position) {
                // Positions 1 to 7 map to (position - 1) * 16, so position 4 gives 48 and 7 gives
                // 96. Any other position leaves brightness at 0. showLightBrightness applies the
                // inverse, brightness / 16 + 1.
                int brightness = 0;
                switch (position) {
                    case 1:
                        brightness = 0;
                        break;
                    case 2:
                        brightness = 16;
                        break;
                    case 3:
                        brightness = 32;
                        break;
                    case 4:
                        brightness = 48;
                        break;
                    case 5:
                        brightness = 64;
                        break;
                    case 6:
                        brightness = 80;
                        break;
                    case 7:
                        brightness = 96;
                        break;
                }
                presenter.setLightBrightness(brightness);
            }
        });
    }

    /**
     * Adds four press-and-hold direction buttons in the order down, left, up, right. Pressing
     * starts movement in that direction and releasing calls stopPTZControl. getPtz() decides which
     * are enabled: 1 enables all four, 2 only up and down, 3 only left and right, and any other
     * value disables all.
     */
    private void initPtzControlView() {
        //下
        PTZRoundView.RoundMenu roundMenu = new PTZRoundView.RoundMenu();
        roundMenu.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        roundMenu.downListener = () -> {
            //下
            presenter.startPTZControl("down");
        };
        roundMenu.upListener = () -> {
            presenter.stopPTZControl();
        };
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 2) {
            roundMenu.isEnable = true;
        } else {
            roundMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu);
        //左
        PTZRoundView.RoundMenu roundMenu2 = new PTZRoundView.RoundMenu();
        roundMenu2.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu2.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu2.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu2.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        roundMenu2.downListener = () -> {
            //左
            presenter.startPTZControl("left");
        };
        roundMenu2.upListener = () -> {
            presenter.stopPTZControl();
        };

        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 3) {
            roundMenu2.isEnable = true;
        } else {
            roundMenu2.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu2);
        //上
        PTZRoundView.RoundMenu roundMenu3 = new PTZRoundView.RoundMenu();
        roundMenu3.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu3.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu3.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu3.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        roundMenu3.downListener = () -> {
            //上
            presenter.startPTZControl("up");
        };
        roundMenu3.upListener = () -> {
            presenter.stopPTZControl();
        };
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 2) {
            roundMenu3.isEnable = true;
        } else {
            roundMenu3.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu3);
        //右
        PTZRoundView.RoundMenu roundMenu4 = new PTZRoundView.RoundMenu();
        roundMenu4.selectSolidColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu4.strokeColor = ContextCompat.getColor(getActivity(), R.color.gray_bg);
        roundMenu4.icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptz_right);
        roundMenu4.solidColor = ContextCompat.getColor(getActivity(), R.color.white_80);
        roundMenu4.downListener = () -> {
            //右
            presenter.startPTZControl("right");
        };
        roundMenu4.upListener = () -> {
            presenter.stopPTZControl();
        };
        if (presenter.getCameraInfo().getPtz() == 1 || presenter.getCameraInfo().getPtz() == 3) {
            roundMenu4.isEnable = true;
        } else {
            roundMenu4.isEnable = false;
        }
        rv_cloud.addRoundMenu(roundMenu4);
        //中心点
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cloud_control);
        // Both callbacks passed for the centre button call onCloudControlClick, which hides the
        // PTZ panel with its exit animation.
        rv_cloud.setCoreMenu(ContextCompat.getColor(getContext(), R.color.bg_color_white), ContextCompat.getColor(getContext(), R.color.gray_bg), ContextCompat.getColor(getContext(), R.color.gray_bg), 1, 0.4, icon, v -> {
            onCloudControlClick();
        }, v -> onCloudControlClick());
        // Setting a listener makes the panel clickable, so taps on its background are consumed by
        // the panel instead of reaching views beneath it.
        rl_cloud_control.setOnClickListener(view -> {

        });

    }

    /**
     * Builds the paged feature layout. With no presenter it returns before views is created; with
     * no features, views stays empty and the pager has no pages.
     */
    private void initFeaturesView(@NonNull LayoutInflater inflater) {
        if (presenter == null) return;
        featuresViews = PlayControlViewUtil.getPlayLiveControlView(getContext(), presenter.getCameraInfo(), this);
        views = new ArrayList<>();
        if (featuresViews == null || featuresViews.size() == 0) {
            return;
        }

        //bottom 状态 过滤截图、录像、对讲按键
        if (CustomUiManager.isPlayControlAtBottom(getContext())) {
            List<BasePlayControlView> tempFvs = new ArrayList<>();
            for (BasePlayControlView view : featuresViews) {
                if (view instanceof ScreenshotView || view instanceof RecordVideoView || view instanceof IntercomView || view instanceof BellIntercomView) {
                    tempFvs.add(view);
                }
            }

            featuresViews.removeAll(tempFvs);
        }
        //补全对齐
        int moduleScale = featuresViews.size() % 3;
        int addCount = (moduleScale == 0) ? 0 : (3 - featuresViews.size() % 3);
        for (int i = 0; i < addCount; i++) {
            featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this));
        }

        // Ceiling division into pages of six: 9 features give (9 + 5) / 6 = 2 pages, and exactly 6
        // give 1.
        int viewSize = (featuresViews.size() + 5) / 6;
        for (int i = 0; i < viewSize; i++) {
            views.add(CustomUiManager.getPreviewFeatureView(getContext(), inflater));
        }

        for (int i = 0; i < featuresViews.size(); i++) {
            // Feature i goes to page i / 6. Within a page, slots 0–2 fill the common row and slots
            // 3–5 the other row, so with 9 features items 6–8 form the first row of page 2.
            int index = i / 6;
            if (index < views.size()) {
                View view = views.get(index);
                LinearLayout ll_common_features = view.findViewById(R.id.ll_common_features);
                LinearLayout ll_other_features = view.findViewById(R.id.ll_other_features);
                BasePlayControlView pv = featuresViews.get(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                lp.weight = 1.0f;
                pv.setLayoutParams(lp);
                // Equal weights with MATCH_PARENT size split each row evenly between its three
                // views.
                if (i % 6 < 3) {
                    ll_common_features.addView(pv);
                } else {
                    ll_other_features.addView(pv);
                }
                if (CustomUiManager.isPlayControlAtBottom(getContext())) {
                    // After padding, a count below 4 means exactly three features, so the second
                    // row is empty; in bottom mode it is then painted white.
                    if (featuresViews.size() >= 4) {

                    } else {
                        ll_other_features.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
        // The host is assumed to be SingleVideoPlayActivity. It is told to show its preview guide
        // only when there is more than one page, that is, more than six features.
        if (getActivity() != null) {
            ((SingleVideoPlayActivity) getActivity()).showPreviewGuide(featuresViews.size() > 6);

        }
    }

    public void initViewPager() {
        // Every page is built in advance in views. The adapter only attaches and detaches those
        // same View objects, so isViewFromObject is an identity check.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container,
                                          final int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container,
                                    int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                return arg0 == arg1;
            }

        };
        // 实例化ViewPager并设置适配器
        ViewPager mViewPager = (ViewPager) fragmentView.findViewById(R.id.vp_play);
        mViewPager.setAdapter(mPagerAdapter);
        // 绑定ViewPager滑动的事件监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each dot is first set green and then turned gray unless it is the selected page,
                // leaving exactly one green dot.
                if (indicators.size() == 1) return;
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackgroundResource(R.drawable.shap_oval_gree);
                    if (position != i) {
                        indicators.get(i).setBackgroundResource(R.drawable.shape_oval_gray);
                    }
                }
            }

        });
    }

    /**
     * Creates 7 dp dots, the first green and the rest gray. Every dot after the first gets a left
     * margin of 7 raw pixels, not dp. Dots are still recorded in indicators when the indicator
     * layout is missing, which keeps page selection consistent.
     */
    public void initIndicatorView(int size) {
        indicatorLayout = fragmentView.findViewById(R.id.indicator);
        if (size == 1) {
            return;
        }
        for (int i = 0; i < size; ++i) {
            ImageView kv = new ImageView(getContext());
            if (i == 0) {
                kv.setBackgroundResource(R.drawable.shap_oval_gree);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                kv.setLayoutParams(layoutParams);
            } else {
                kv.setBackgroundResource(R.drawable.shape_oval_gray);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.setMargins(7, 0, 0, 0);
                kv.setLayoutParams(layoutParams);
            }
            indicators.add(kv);
            if (indicatorLayout != null) {
                indicatorLayout.addView(kv);
            }
        }
    }

    /**
     * A host that does not implement SingleVideoPlayContract.View fails fast with a
     * RuntimeException; super.onAttach is reached only on success.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        if (!(context instanceof SingleVideoPlayContract.View))
            throw new RuntimeException(context.toString() + " must implement " + "" + "" +
                    "ABC_Listener");
        else {
            viewCallback = (SingleVideoPlayContract.View) context;
            super.onAttach(context);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentView == null) return;
        if (isVisibleToUser) {
            StatInterface.getInstance().addData(null, "030201");
        }
        if (isVisibleToUser) { // 可见时（滑入）
            // The device wake-up request is sent without waiting; both of its callbacks are empty,
            // so the preview resumes whether or not the wake-up succeeds.
            wakeUp();
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            // Preview resumes only when the fragment is not paused; otherwise onResume handles it
            // later.
            if (getViewCallback() != null && !isPause) {
                Logger.i("tag", "deviceController-LiveFragment-isVisibleToUser");
                presenter.onResumePreview();
            }
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
            layoutTempHum.setVisibility(View.GONE);
        } else { // 不可见时
            // On leaving the page, the order is: stop any recording, grey out the controls, stop
            // bitrate polling, stop playback, then reset talk state.
            if (isRecording()) {
                getViewCallback().showRecordView(false);
                presenter.stopRecordVideo(playMode);
            }
            invalidAllView();
            presenter.stopRequestBitRate();
            if (fragmentView != null) {
                presenter.stopPlay(playMode);
            }
            // When getVtk() returns 4, the bell-intercom control is checked and an active talk is
            // stopped through the presenter. Otherwise only the host's voice-talk button is reset
            // for an active plain intercom.
            if (presenter.getCameraInfo().getVtk() == 4) {
                if (isBellIntercomTalk()) {
                    presenter.stopTwoWayIntercom();
                    setVoiceTalkView(true, false);
                    getViewCallback().setVoiceTalkView(true, false);
                }
            } else {
                //对讲进行中时重置对讲按键状态
                if (isIntercomTalk()) {
                    getViewCallback().setVoiceTalkView(true, false);
                }
            }
        }
    }

    private void wakeUp() {
        FenrofenUser.getInstance().remoteWakeUp(presenter.getCameraInfo().getDeviceID(), new IResultCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Finds the control tagged "IntercomView" and reports whether it is talking. The result is
     * false when no such control exists or when it is not an IntercomView.
     */
    private boolean isIntercomTalk() {
        BasePlayControlView intercomFeatureView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "IntercomView");
        if (intercomFeatureView != null) {
            if (intercomFeatureView instanceof IntercomView) {
                IntercomView ptv = (IntercomView) intercomFeatureView;
                return ptv.isInVoiceTalking();
            }
        }
        return false;
    }

    private boolean isBellIntercomTalk() {
        BasePlayControlView intercomFeatureView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (intercomFeatureView != null) {
            if (intercomFeatureView instanceof BellIntercomView) {
                BellIntercomView ptv = (BellIntercomView) intercomFeatureView;
                return ptv.isVoiceTalking();
            }
        }
        return false;
    }

    /**
     * Controls are greyed out on every resume, and playback restarts only when this page is
     * visible and the host reports position 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        invalidAllView();
        if (getUserVisibleHint() && getViewCallback() != null && getViewCallback().getCurrentPosition() == 0) {
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            Logger.i("tag", "deviceController-LiveFragment-onResume");
            presenter.onResumePreview();
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
        }
    }

    /**
     * A recording in progress is stopped and both the local and host record indicators are reset.
     * Playback is stopped under the same visible-and-position-0 condition that onResume uses to
     * restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        if (isRecording()) {
            showRecordView(false, false);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(playMode, true, false);
            presenter.stopRecordVideo(playMode);
        }
        if (getUserVisibleHint() && viewCallback.getCurrentPosition() == 0) {
            presenter.stopPlay(playMode);
        }
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    /**
     * Talk starts only when RECORD_AUDIO is already granted. Otherwise a permission request is
     * made whose granted callback is empty, so this call does not start talk after a grant.
     */
    @Override
    public void startOneWayIntercom() {
        if (permissionIsGranted(RECORD_AUDIO)) {
            viewCallback.showSpeedDialog(true);
            presenter.startOneWayIntercom();
            getViewCallback().setVoiceTalkView(true, true);
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
    }

    @Override
    public void stopOneWayIntercom() {
        // Hides the speed dialog that startOneWayIntercom showed before stopping the talk through
        // the presenter.
        viewCallback.showSpeedDialog(false);
        presenter.stopOneWayIntercom();
        getViewCallback().setVoiceTalkView(true, true);
    }

    @Override
    public void startRecordVideo() {
        // The host's record indicator is switched on before the presenter starts recording for the
        // current playMode.
        viewCallback.showRecordView(true);
        presenter.startRecordVideo(playMode);
        getViewCallback().showPlayRecordView(playMode, true, true);
    }

    @Override
    public void stopRecordVideo() {
        viewCallback.showRecordView(false);
        presenter.stopRecordVideo(playMode);
    }

    @Override
    public void showPtzControlView() {
        showPTZCloudView(true);
    }

    @Override
    public void setMotionAlarm(boolean alarmOpen) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), MotionActivity.class);
            getActivity().startActivity(intent);
        }


    }

    @Override
    public void showHumitureView() {
        layoutTempHum.setVisibility(View.VISIBLE);
        if (temp != -1)
            setTemperature(temp);
        if (hum != -1)
            setHumidity(hum);
    }

    /**
     * The popup is created once and reused, and it is anchored on the feature view tagged
     * "HumitureView". A popup that is already showing is not shown again.
     */
    private void showTempHumPop() {
        if (mTempHumPop == null) {
            mTempHumPop = new TempHumPop(getContext());
            mTempHumPop.setFocusable(true);
            mTempHumPop.setOnDismissListener(() -> {

            });
        }
        if (!mTempHumPop.isShowing()) {
            mTempHumPop.showAtLocation(PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "HumitureView"), Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void activationAllView() {

    }

    @Override
    public void sendPirAlarmData(boolean isChange) {
        // isChange is not used; the PIR settings screen is opened directly.
        startActivity(new Intent(getActivity(), PirActivity.class));
    }

    @Override
    public void setFlightSwitch(boolean isChange) {
        presenter.setFlightSwitch(isChange);
    }

    @Override
    public void showLightBrightnessView() {
        showLightBrightness();
    }

    /**
     * Acts only when the overlay is hidden. It shows the overlay and moves the dial to match the
     * cached brightness, for example 48 / 16 + 1 = 4 and 100 / 16 + 1 = 7.
     */
    private void showLightBrightness() {
        if (layoutLightBrightness.getVisibility() == View.GONE) {
            layoutLightBrightness.setVisibility(View.VISIBLE);
            int brightness = presenter.getCachedDeviceParams().flightParams.getBrightness();
            circleProgressView.setPosition(brightness / 16 + 1);
        }
    }

    @Override
    public void startLightSchedule() {
        getViewCallback().startLightSchedule();
    }

    @Override
    public void startSiren() {
        // The siren starts only on the confirming button; both buttons dismiss the dialog.
        CommonUtils.showAlarmDialog(getActivity(), getString(R.string.alert_siren_activate_title), getString(R.string.alert_siren_activate_warning), getString(R.string.com_ok), (dialog, which) -> {
            presenter.startSiren();
            dialog.dismiss();
        }, getString(R.string.com_cancel), (dialog, which) -> {
            dialog.dismiss();
        }, true);
    }

    @Override
    public void onCloseSirenClick() {
        presenter.onCloseSirenClick();
    }

    @Override
    public void showAlarmEventList() {
    }

    @Override
    public void startMusicPlay() {
        getViewCallback().startMusicPlay();
    }

    @Override
    public void sendChimeReminderData(boolean isChange) {
        presenter.sendChimeReminder(isChange);
    }

    @Override
    public void showCalendarView() {
    }

    @Override
    public void onPictureVideoViewClick() {
        // The gallery screen receives the camera's device ID under the "deviceID" extra.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("deviceID", presenter.getCameraInfo().getDeviceID());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void startScreenshot() {
        presenter.startScreenshot(playMode);
    }

    /**
     * Returns true only when permission was already held and two-way talk was started. A
     * permission request returns false and does not start talk.
     */
    @Override
    public boolean startTwoWayIntercom() {
        if (permissionIsGranted(RECORD_AUDIO)) {
            presenter.startTwoWayIntercom();
            getViewCallback().setVoiceTalkView(true, true);
            return true;
        } else {
            requestPermission(new PermissionCallBack() {
                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionDenied() {
                    CommonUtils.showToast(R.string.toast_need_permission);
                }
            }, RECORD_AUDIO);
        }
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {
        presenter.stopTwoWayIntercom();
    }

    @Override
    public void activationCommonView() {
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    /**
     * The utility call greys out every control first. Record, motion and PIR controls are then
     * deactivated, while PictureVideoView is the one kind switched to active.
     */
    @Override
    public void invalidAllView() {
        PlayControlViewUtil.invalidAllView(featuresViews);
        for (BasePlayControlView view : featuresViews) {
            if (view instanceof RecordVideoView) {
                RecordVideoView recordVideoView = (RecordVideoView) view;
                recordVideoView.deactivationView();
            }
            if (view instanceof MotionAlarmView) {
                MotionAlarmView motionAlarmView = (MotionAlarmView) view;
                motionAlarmView.deactivationView();
            }
            if (view instanceof PirAlarmView) {
                PirAlarmView pirAlarmView = (PirAlarmView) view;
                pirAlarmView.deactivationView();
            }
            if (view instanceof PictureVideoView) {
                PictureVideoView pictureVideoView = (PictureVideoView) view;
                pictureVideoView.activationView();
            }
        }
    }

    /**
     * The null check covers calls made before ButterKnife has bound the panel.
     */
    public boolean isShowPTZ() {
        return (rl_cloud_control != null && rl_cloud_control.getVisibility() == View.VISIBLE);
    }

    /**
     * Always returns false, with the side effect of hiding the PTZ panel.
     */
    private boolean onCloudControlClick() {
        showPTZCloudView(false);
        return false;
    }

    /**
     * Animations are loaded lazily and reused. When hiding, the panel is kept visible during the
     * exit animation and set to GONE in onAnimationEnd. The listener is set again on every hide,
     * so the latest one replaces the previous.
     */
    public void showPTZCloudView(final boolean show) {
        if (show) {
            if (mPushInAnimation == null) {
                mPushInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            }
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
        } else {
            rl_cloud_control.setVisibility(View.VISIBLE);
            if (mPushOutAnimation == null) {
                mPushOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            }
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
    }

    /**
     * Updates the scale and caches the value so showHumitureView can reapply it.
     */
    public void setHumidity(final int humidity) {
        mScaleHumidityView.setHumidity(humidity);
        hum = humidity;
    }

    public void setTemperature(final int temperature) {
        mScaleTemperatureView.setTemperature(temperature);
        temp = temperature;
    }

    /**
     * Finds the control tagged "MotionAlarmView" and updates its checked state; nothing happens
     * when the tag is absent or the view is a different type. The setters below follow the same
     * pattern with their own tags.
     */
    public void setMotionView(boolean isOpen, boolean animation) {
        BasePlayControlView motionFeatureView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "MotionAlarmView");
        if (motionFeatureView != null) {
            if (motionFeatureView instanceof MotionAlarmView) {
                MotionAlarmView motionAlarmView = (MotionAlarmView) motionFeatureView;
                motionAlarmView.showCheckView(isOpen, animation);
            }
        }
    }

    public void setPirAlarmView(boolean isOpen, boolean animation) {
        BasePlayControlView motionFeatureView = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "PirAlarmView");
        if (motionFeatureView != null) {
            if (motionFeatureView instanceof PirAlarmView) {
                PirAlarmView motionAlarmView = (PirAlarmView) motionFeatureView;
                motionAlarmView.showCheckView(isOpen, animation);
            }
        }
    }

    public void setLightSwitchView(boolean isOpen, boolean animation) {
        BasePlayControlView channelControl = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "LightSwitchView");
        if (channelControl != null && channelControl instanceof LightSwitchView) {
            LightSwitchView lightSwitchView = (LightSwitchView) channelControl;
            lightSwitchView.setLightSwitchView(isOpen, animation);
        }
    }

    /**
     * The second count is passed to the siren control tagged "SirenView", if it exists.
     */
    public void startCloseSirenTimeView(int second) {
        BasePlayControlView channelControl = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "SirenView");
        if (channelControl != null && channelControl instanceof SirenView) {
            SirenView sirenView = (SirenView) channelControl;
            sirenView.startShowSirenTimeView(second);
        }
    }

    /**
     * Both setTalk and setBellIntercomView are applied to the bell-intercom control;
     * setUserVisibleHint calls this with (true, false) after stopping a bell talk.
     */
    public void setVoiceTalkView(boolean isOpen, boolean animation) {
        BasePlayControlView channelControl = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "BellIntercomView");
        if (channelControl != null && channelControl instanceof BellIntercomView) {
            BellIntercomView ptzView = (BellIntercomView) channelControl;
            ptzView.setTalk(animation);
            ptzView.setBellIntercomView(isOpen, animation);
        }
    }

    public void setCharmView(boolean isOpen, boolean animation) {
        // The lookup uses the tag "charmView" and expects a ChimeReminderView.
        BasePlayControlView channelControl = PlayControlViewUtil.getFeaturesViewByTag(featuresViews, "charmView");
        if (channelControl != null && channelControl instanceof ChimeReminderView) {
            ChimeReminderView chimeReminderView = (ChimeReminderView) channelControl;
            chimeReminderView.showCheckView(isOpen, animation);
        }
    }

}
