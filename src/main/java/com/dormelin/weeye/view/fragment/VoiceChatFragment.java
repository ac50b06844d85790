/*
 * Fragment showing the voice-call controls for a camera as swipeable pages of three-column rows,
 * with a row of dots marking the current page. After the view exists, initFeaturesView gets the
 * control views for the presenter's camera and pads them to a multiple of three. It then spreads
 * them six to a page over inflated page layouts. initIndicatorView adds one dot per page, and
 * initViewPager serves those same pages through a PagerAdapter and recolors the dots on page
 * change. Button actions from the controls reach the presenter through the contract methods.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.VoiceBellCallPresenter;
import com.dormelin.weeye.presenter.device.VoiceChatContract;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.widget.playcontrolview.BasePlayControlView;
import com.dormelin.weeye.view.widget.playcontrolview.ChimeReminderView;
import com.dormelin.weeye.view.widget.playcontrolview.EmptyFeatureView;
import com.dormelin.weeye.view.widget.playcontrolview.MicrophoneView;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;
import com.dormelin.weeye.view.widget.playcontrolview.RecordVoiceView;
import com.dormelin.weeye.view.widget.playcontrolview.VoiceChangerView;

import java.util.ArrayList;

public class VoiceChatFragment extends BasePlayFragment implements VoiceChatContract.View {

    /**
     * Kept from onCreateView so initFeaturesView can inflate page layouts later, during
     * onViewCreated.
     */
    private LayoutInflater inflater;

    /**
     * One dot per pager page, in page order; onPageSelected recolors them by index.
     */
    private ArrayList<ImageView> indicators = new ArrayList<>();

    LinearLayout indicatorLayout;

    private View fragmentView;

    private VoiceBellCallPresenter presenter;

    public VoiceChatFragment() {
        // Required empty public constructor
    }

    /**
     * The presenter is stored on the field, not in the arguments Bundle, which stays empty, so
     * only instances built here have one. Through the empty constructor presenter stays null, and
     * initFeaturesView then returns before building anything.
     */
    public static VoiceChatFragment newInstance(VoiceBellCallPresenter presenter) {
        VoiceChatFragment voiceChatFragment = new VoiceChatFragment();
        voiceChatFragment.setPresenter(presenter);
        voiceChatFragment.setArguments(new Bundle());
        return voiceChatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_voice_chat, container, false);
        // initIndicatorView and initViewPager later search this view for the dot row and the
        // pager.
        fragmentView = view;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so fragmentView and inflater are already set when initView
        // needs them.
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void activationCommonView() {

    }

    public void initView() {

        // Controls are built first because the page count used for the dots and the pager comes
        // from views, which initFeaturesView fills.
        initFeaturesView();

        if (views != null) {
            initIndicatorView(views.size());
        }

        initViewPager(); //根据集合大小来创建不同的View
    }

    public void initData() {

    }

    public void setPresenter(VoiceBellCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void activationAllView() {
        PlayControlViewUtil.activationAllView(featuresViews);
    }

    @Override
    public void invalidAllView() {
        // Each control of a listed type first gets its own invalidate(), then every control,
        // padding EmptyFeatureView included, gets invalidView().
        for (BasePlayControlView view : featuresViews) {
            if (view instanceof RecordVoiceView) {
                ((RecordVoiceView) view).invalidate();
            }
            if (view instanceof MicrophoneView) {
                ((MicrophoneView) view).invalidate();
            }
            if (view instanceof VoiceChangerView) {
                ((VoiceChangerView) view).invalidate();
            }
            if (view instanceof ChimeReminderView) {
                ((ChimeReminderView) view).invalidate();
            }
            if (view instanceof VoiceChangerView) {
                ((VoiceChangerView) view).invalidate();
            }
            view.invalidView();
        }

    }

    @Override
    public void updateControlView() {
        for (BasePlayControlView view : featuresViews) {
            // Only turns the microphone check on while the presenter reports talking; when not
            // talking the view is left as it is.
            if (view instanceof MicrophoneView) {
                if (presenter.isTalking()) {
                    ((MicrophoneView) view).showCheckView(true, true);
                }
            }
        }

    }

    @Override
    public void startVoiceChanger() {
        // The argument 2 is passed straight through to the presenter.
        presenter.startChangeVoice(2);
    }

    @Override
    public void stopVoiceChanger() {
        presenter.stopChangeVoice();
    }

    @Override
    public void stopVoiceTalk() {
        presenter.stopVoiceTalk();
    }

    @Override
    public void startRecordVoice() {
        presenter.startRecordVoice();
    }

    @Override
    public void stopRecordVoice() {
        presenter.stopRecordVoice();
    }

    @Override
    public void setMicrophoneEnable(int open) {
        presenter.setMicrophoneEnable(open);
    }

    @Override
    public void onPictureVideoViewClick() {

    }

    private void initFeaturesView() {

        if (presenter == null) return;

        // featuresViews and views are inherited fields. views, the page list, is reset just after,
        // so an empty control list leaves an empty page list.
        featuresViews = PlayControlViewUtil.getPlayLiveControlView(getContext(), presenter.getCameraInfo(), this);

        views = new ArrayList<>();

        if (featuresViews == null || featuresViews.size() == 0) {
            return;
        }

        // Pads to a multiple of three so every row holds three equal-width items. With 7 controls,
        // 7 % 3 = 1, so num = 2 and the list grows to 9; with 6 controls num = 0.
        int num = (featuresViews.size() % 3) == 0 ? 0 : 3 - (featuresViews.size() % 3);

        for (int i = 0; i < num; i++) {//用空白功能补齐
            featuresViews.add(new EmptyFeatureView(getContext(), BasePlayControlView.ViewStyle.NORMAL, this));
        }

        // Ceiling of size / 6, one page per six controls: 9 controls give (9 + 5) / 6 = 2 pages.
        int viewCount = (featuresViews.size() + 5) / 6;

        for (int i = 0; i < viewCount; i++) {
            views.add(inflater.inflate(R.layout.layout_play_control, null));
        }

        for (int i = 0; i < featuresViews.size(); i++) {
            // Controls 0 to 5 go on page 0, 6 to 11 on page 1, and so on. Within a page the first
            // three fill ll_common_features and the next three ll_other_features, so with 9
            // controls page 1 has only its top row filled.
            int rankIndex = i / 6;
            if (rankIndex < views.size()) {
                View view = views.get(rankIndex);
                LinearLayout ll_common = view.findViewById(R.id.ll_common_features);
                LinearLayout ll_other = view.findViewById(R.id.ll_other_features);
                BasePlayControlView basePlayControlView = featuresViews.get(i);
                // MATCH_PARENT with weight 1 makes the three siblings in a row share its width
                // equally, centered.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                params.weight = 1;
                basePlayControlView.setLayoutParams(params);
                if (i % 6 < 3) {
                    ll_common.addView(basePlayControlView);
                } else {
                    ll_other.addView(basePlayControlView);
                }
            }
        }

    }

    public void initIndicatorView(int COUNT) {

        // The dot row is looked up even for a single page, but that case adds no dots; zero pages
        // also add none because the loop does not run.
        indicatorLayout = fragmentView.findViewById(R.id.indicator);

        if (COUNT == 1) {
            return;
        }

        for (int i = 0; i < COUNT; i++) {
            ImageView imageView = new ImageView(getContext());
            // The first dot is green and 7dp square, matching page 0, which the ViewPager shows
            // first.
            if (i == 0) {//默认选中第一页,设置高亮
                imageView.setBackgroundResource(R.drawable.shap_oval_gree);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                imageView.setLayoutParams(layoutParams);
            } else {
                //非第一页,设置默认颜色
                imageView.setBackgroundResource(R.drawable.shape_oval_gray);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DisplayUtil.dip2px(getContext(), 7);
                layoutParams.height = DisplayUtil.dip2px(getContext(), 7);
                // setMargins takes pixels, so this gap is 7 px, not converted like the 7dp size
                // above.
                layoutParams.setMargins(7, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            }
            //不断地添加到indicators中
            indicators.add(imageView);
            //不断地将imageView添加到LinearLayout中
            if (indicatorLayout != null) {
                indicatorLayout.addView(imageView);
            }
        }
    }


    public void initViewPager() {

        // The adapter hands out the page views built in initFeaturesView rather than creating new
        // ones. instantiateItem adds the stored view and returns it as the key, and
        // isViewFromObject matches by identity. destroyItem only detaches it, so a page scrolled
        // back into range is re-added, not rebuilt.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position,
                                    @NonNull Object object) {
                container.removeView((View) object);
            }
        };

        ViewPager viewPager = fragmentView.findViewById(R.id.vp_play);
        viewPager.setAdapter(adapter);
        //实现滑动翻页的时候，对应的点也进行切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置选中某个标签的时候,背景色随之而改变
                if (indicators.size() == 1) {
                    return;
                }
                // Every dot is set green, then each one except the one at position is set back to
                // gray, leaving only the selected page's dot highlighted.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setBackgroundResource(R.drawable.shap_oval_gree);
                    if (position != i) {
                        indicators.get(i).setBackgroundResource(R.drawable.shape_oval_gray);
                    }
                }
            }
        });
    }


}
