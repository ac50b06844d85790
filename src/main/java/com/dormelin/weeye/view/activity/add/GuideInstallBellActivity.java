/*
 * Pages through the presenter's installation pictures and lists the matching step titles and texts
 * below them. Next moves one page on; after the last page it sends a battery chime (chimeTypeID 4)
 * to ConfigWifiActivity and any other chime to DoneInstallBellActivity. Spoken guidance is on only
 * when the custom UI enables the add-device voice and there is at least one picture; then each
 * page change switches the sound to that page. The presenter's guide resources must be loaded
 * before initView and before the voice check, since both read its image list.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerGuideInstallBellComponent;
import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.presenter.add.GuideInstallBellContract;
import com.dormelin.weeye.presenter.add.GuideInstallBellPresenter;
import com.dormelin.weeye.view.adapter.ImageGuideAdapter;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * The installation steps for the doorbell's wiring (chimeTypeID): pictures to page through and the steps in words.
 * After the last picture, a wired doorbell is powered back on; a battery one goes on to its set-up mode.
 */
public class GuideInstallBellActivity extends AddStepActivity implements GuideInstallBellContract.View {

    /**
     * The chimeTypeID value that skips the power-on step and goes straight to set-up mode.
     */
    private static final int BATTERY = 4;

    @Inject
    GuideInstallBellPresenter presenter;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.tv_des_title)
    TextView tvDesTitle;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;

    /**
     * Decided once in onCreate. The page listener and onResume touch the sound only when it is
     * true.
     */
    private boolean voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install_bell);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        DaggerGuideInstallBellComponent.builder().guideInstallBellModule(new GuideInstallBellModule(this)).build().inject(this);
        presenter.initData(this, readBundle(savedInstanceState));
        presenter.initGuideRes();
        initView();
        // Without pictures there is no page to read aloud, so the icon is hidden even when the
        // voice setting is on.
        voice = CustomUiManager.getAddDeviceVoice(this) == 1 && !presenter.getImgList().isEmpty();
        if (voice) {
            presenter.initSoundPlay();
        } else {
            ivPlaySound.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_install_doorbell));
        viewPager.setAdapter(new ImageGuideAdapter(this, presenter.getImgList()));
        // A single picture needs no indicator, so the indicator is hidden; an empty list hides it
        // too.
        if (presenter.getImgList().size() > 1) {
            indicator.setViewPager(viewPager);
        } else {
            indicator.setVisibility(View.GONE);
        }
        String[] titles = presenter.getDesTitleArray();
        String[] contents = presenter.getDesContentArray();
        StringBuilder steps = new StringBuilder();
        // Titles and contents are paired by index, and any extra entries in the longer array are
        // dropped. A null array gives no steps. Example: two titles and three contents give two
        // lines of the form "title: content".
        for (int i = 0; titles != null && contents != null && i < Math.min(titles.length, contents.length); i++) {
            steps.append(titles[i]).append(": ").append(contents[i]).append('\n');
        }
        // trim drops the last newline, and with no steps the text is empty.
        tvDes.setText(steps.toString().trim());
        tvDesTitle.setText(R.string.add_install_steps);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (voice) {
                    presenter.switchSoundPlay(position);
                }
            }
        });
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_play_sound) {
            presenter.clickSoundIcon();
            return;
        }
        // Example: with 3 pictures on page 1, next is 2 and the pager moves. On page 2, next is 3,
        // equal to the size, so the flow leaves this screen.
        int next = viewPager.getCurrentItem() + 1;
        if (next < presenter.getImgList().size()) {
            viewPager.setCurrentItem(next);
        } else if (bundle.getInt("chimeTypeID") == BATTERY) {
            intoNextStep(ConfigWifiActivity.class, bundle, 61);
        } else {
            intoNextStep(DoneInstallBellActivity.class, bundle, 65);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voice) {
            presenter.initSoundIcon();
        }
    }

    @Override
    protected void onDestroy() {
        // Released in onDestroy rather than in onPause as AddSoundStepActivity does, and whether
        // or not voice was turned on.
        presenter.releasePool();
        super.onDestroy();
    }

    @Override
    public void switchSoundIcon(boolean isOpen) {
        ivPlaySound.setImageResource(isOpen ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }
}
