/*
 * A play-control button that toggles motion detection. Its text view stores the current on/off
 * state as a Boolean tag, and a tap asks the PlayControlImp callback for the opposite state. The
 * view itself never flips the tag, so it changes only when showCheckView is called again. The
 * invalidate override does nothing, so a reset goes through deactivationView instead.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

public class MotionAlarmView extends BasePlayControlView {

    public MotionAlarmView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "MotionAlarmView", styleType, playControlImp);
        initView();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_setting_motion_detection));
        // This runs before the listener is attached, so the tag is always a Boolean by the time a
        // tap casts it.
        showCheckView(false, false);
        tvPlayControl.setOnClickListener(v -> {
            boolean select = (boolean) v.getTag();
            // Without a callback the tap is ignored and the look stays unchanged.
            if (getPlayControlImp() != null)
                getPlayControlImp().setMotionAlarm(!select);
        });
    }

    public void showCheckView(boolean isEnable, boolean isSelect) {
        int drawable;
        int color;
        // The unselected icon and text color contrast with the background: white variants on a
        // black background, dark ones otherwise.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            drawable = R.drawable.ic_alarms_w;
            color = R.color.font_white;
        } else {
            drawable = R.drawable.ic_alarms_n;
            color = R.color.font_dark;
        }
        tvPlayControl.setEnabled(isEnable);
        tvPlayControl.setTag(isSelect);
        if (isEnable) {
            if (!isSelect) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), color));
            } else {
                // NORMAL style uses the main accent for the selected state; any other style uses
                // the baby-monitor accent.
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_baby_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }
        } else {
            // When disabled, the selection flag is still stored but is not shown.
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_alarms_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }

    // Intentionally does nothing; deactivationView() resets the view.
    @Override
    public void invalidate() {
    }

    public void deactivationView(){
        // Runs the base class's invalidate explicitly, because this class's own override does
        // nothing.
        super.invalidate();
        showCheckView(false, false);
    }
}
