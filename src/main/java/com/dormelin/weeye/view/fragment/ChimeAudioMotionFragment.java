/*
 * Shows the motion-alert chime settings: a ringtone list and a volume slider whose percent label
 * follows the thumb. In onCreateView, ButterKnife binds the views, then Dagger injects the
 * presenter. The presenter is then initialised with the activity and arguments, and only after
 * that does initView build the adapter and seed the slider, because both read from the presenter.
 * Each onResume calls getRingSetting, and the list is filled when showRings is called back. Volume
 * reaches saveMotionVolume from the two end buttons and when a drag is released; save results come
 * back as toasts.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.chime.DaggerChimeAudioMotionComponent;
import com.dormelin.weeye.di.modules.setting.chime.ChimeAudioRingModule;
import com.dormelin.weeye.entity.ChimeRingsResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioRingTonePresenter;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.adapter.ChimeRingsAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 描述：声音报警-移动侦测声音 设置
 */
public class ChimeAudioMotionFragment extends BaseFragment implements ChimeAudioContract.Ringtone.View {


    /**
     * Filled by the Dagger component in onCreateView; the adapter, the slider and every save call
     * share this one instance.
     */
    @Inject
    ChimeAudioRingTonePresenter presenter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.sb_volume)
    public SeekBar seekBar;
    @BindView(R.id.percent)
    public TextView volume;
    private ChimeRingsAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the layout's root layout params are not resolved against any
        // container.
        View view = inflater.inflate(R.layout.activity_chimesetting_ringsetting_rings, null);
        ButterKnife.bind(this, view);
        // Must run before initData and initView, since both dereference presenter.
        DaggerChimeAudioMotionComponent.builder().chimeAudioRingModule(new ChimeAudioRingModule(this)).build().inject(this);
        initData(getActivity(), getArguments());
        initView();
        return view;
    }

    @Override
    public void initData(Context context, @Nullable Bundle arg) {
        presenter.initData(context, arg);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getRingSetting();
    }

    /**
     * Each button first moves the slider to its end value, which updates the label through
     * onProgressChanged if the value changed, and then saves whatever progress results.
     */
    @Override
    @OnClick({R.id.voice_min, R.id.voice_max})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_min: {
                seekBar.setProgress(0);
                break;
            }
            case R.id.voice_max: {
                seekBar.setProgress(100);
                break;
            }
        }
        int progress = seekBar.getProgress();
        presenter.saveMotionVolume(progress);
    }


    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChimeRingsAdapter(presenter, ChimeRingsAdapter.RemindType.MOTION);
        recyclerView.setAdapter(adapter);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is centred over the thumb inside the 20dp track margins, e.g. left 0,
                // margin 60px, width 1000, max 100, progress 50, label 80 wide: 0 + 60 + 8.8 × 50
                // − 40 = 460.
                volume.setText(progress + "%");
                float width = volume.getWidth();
                float v1 = seekBar.getLeft();
                float seek_bar_max = Math.abs(seekBar.getMax());
                //srcollbar有左右边距都是20DP
                float margin = DisplayUtil.dip2px(getActivity(), 20);
                float res = v1 + margin + ((seekBar.getWidth() - 2 * margin) / (seek_bar_max)) * progress - (width / 2);
                volume.setX(res);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving only on release avoids one save per intermediate drag step.
                presenter.saveMotionVolume(seekBar.getProgress());
            }
        });
        // Posted so it runs after layout, when the widths and left edge read in onProgressChanged
        // are real rather than zero.
        seekBar.post(() -> seekBar.setProgress(presenter.getCacheDeviceParams().getChimeMotionVolume()));
    }

    @Override
    public void showRings(List<ChimeRingsResult.Ring> data) {
        // The new list is set before marking the cached motion ringtone, so the highlight applies
        // to the rows just loaded.
        adapter.setNewData(data);
        adapter.refreshSelectRing(presenter.getCacheDeviceParams().getChimeMotionUri());
    }

    @Override
    public void saveRingtoneSuccess() {
        showToast(R.string.toast_change_success);
    }

    @Override
    public void saveRingtoneFailed() {
        showToast(R.string.toast_fail);
    }
}
