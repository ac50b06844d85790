/*
 * A manual siren button that is replaced by a seconds countdown while the siren runs. Tapping the
 * button calls startSiren, and tapping the countdown area calls onCloseSirenClick on
 * PlayControlImp. The caller then drives the display through startShowSirenTimeView, and TimeCount
 * brings the button back when the countdown ends. The layout passed in must contain tv_siren_time
 * and rl_siren_time.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * @description 手动警报
 */
public class SirenView extends BasePlayControlView {

    private TextView tv_siren_time;
    private View rl_siren_time;


    public SirenView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, int layoutId) {
        super(context, "SirenView", viewStyle, playControlImp, layoutId);
        initView();
    }

    private void initView() {
        tv_siren_time = findViewById(R.id.tv_siren_time);
        rl_siren_time = findViewById(R.id.rl_siren_time);
        // The siren button starts disabled; setSirenView(true) or a countdown of zero or less
        // enables it.
        setSirenView(false);
        tvPlayControl.setOnClickListener(view -> {

            if (getPlayControlImp() != null) {
                getPlayControlImp().startSiren();
            }

        });
        rl_siren_time.setOnClickListener(v -> {

            if (getPlayControlImp() != null) {
                getPlayControlImp().onCloseSirenClick();
            }
        });

    }

    /**
     * @param enable
     * @description 设置控件的可用性
     */
    //可触发siren按钮
    public void setSirenView(boolean enable) {
        tvPlayControl.setEnabled(enable);

        tvPlayControl.setText(getContext().getString(R.string.device_flight_siren));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            Drawable drawable =
                    getContext().getResources().getDrawable(R.drawable.ic_siren_p);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                    drawable, null,
                    null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                    getContext().getResources().getDrawable(R.drawable.btn_bayby_snop), null,
                    null);
        }
    }


    /**
     * @param time 显示倒计时
     */
    public void startShowSirenTimeView(int time) {
        if (tv_siren_time != null && !tv_siren_time.isEnabled()) {
            tv_siren_time.setEnabled(true);
        }
        // A time of zero or less ends the display at once: the countdown is hidden and the button
        // is shown and enabled again.
        if (time <= 0) {
            tv_siren_time.setEnabled(false);
            tvPlayControl.setEnabled(true);
            rl_siren_time.setVisibility(View.GONE);
            tvPlayControl.setVisibility(View.VISIBLE);
            return;
        }
        // Cancels the previous countdown so that only one timer updates these views.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        tvPlayControl.setEnabled(false);

        // Converts seconds to milliseconds with one tick per second; for example, time 10 gives a
        // 10000 ms timer.
        mTimeCount = new TimeCount(time * 1000, 1000);

        tvPlayControl.setVisibility(View.GONE);
        rl_siren_time.setVisibility(View.VISIBLE);

        // Shows the full value right away; each later onTick shows the whole seconds that remain.
        tv_siren_time.setText(String.valueOf(time));
        tv_siren_time.setEnabled(true);
        mTimeCount.start();
    }

    /**
     * The current countdown, replaced on each call to startShowSirenTimeView with a positive time.
     */
    TimeCount mTimeCount;

    class TimeCount extends CountDownTimer {
        TimeCount(long time, long interval) {
            super(time, interval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the same state as the zero-time branch of startShowSirenTimeView.
            tv_siren_time.setEnabled(false);
            tvPlayControl.setVisibility(View.VISIBLE);
            rl_siren_time.setVisibility(View.GONE);
            tvPlayControl.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_siren_time.setEnabled(false);
            // Integer division rounds down, so 9400 ms left shows 9.
            int seconds = (int) (millisUntilFinished / 1000);
            tv_siren_time.setText(String.valueOf(seconds));
        }
    }
}
