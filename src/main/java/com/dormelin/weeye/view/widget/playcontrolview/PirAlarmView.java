/*
 * A play-control button for the PIR alarm that also shows the motion-detection label. Its text
 * view stores the on/off state as a Boolean tag. A tap sends the opposite state through
 * sendPirAlarmData, and the view changes only when showCheckView is called with new values. The
 * constructor sets a disabled, unchecked state before adding the listener. The invalidate override
 * does nothing, so deactivationView does the reset.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

public class PirAlarmView extends BasePlayControlView {

    public PirAlarmView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "PirAlarmView", styleType, playControlImp);
        // This must run before addClickListener so the tag holds a Boolean before any tap can cast
        // it.
        showCheckView(false, false);
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setOnClickListener(v -> {
            boolean isCheck = (boolean) v.getTag();
            // A null callback drops the tap; the button keeps its current look.
            if (getPlayControlImp() != null)
                getPlayControlImp().sendPirAlarmData(!isCheck);
        });
    }

    public void showCheckView(boolean isEnable, boolean isChecked) {
        int drawableId;
        int colorId;
        // The idle icon and text color depend on the background: white variants on black, dark
        // ones otherwise.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            drawableId = R.drawable.ic_alarms_w;
            colorId = R.color.font_white;
        } else {
            drawableId = R.drawable.ic_alarms_n;
            colorId = R.color.font_dark;
        }
        tvPlayControl.setEnabled(isEnable);
        tvPlayControl.setTag(isChecked);
        // The label is set again on every refresh rather than once at construction.
        tvPlayControl.setText(getContext().getString(R.string.device_setting_motion_detection));
        if (isEnable) {
            if (!isChecked) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(drawableId), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(),
                        colorId));
            } else {
                // A checked button in NORMAL style uses the main accent; any other style uses the
                // baby-monitor colors.
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.drawable.ic_alarms_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                            getResources().getDrawable(R.drawable.ic_alarms_baby_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.color_baby_monitor_main));
                }
            }
        } else {
            // Disabled uses the grey look whether or not the button is checked.
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.ic_alarms_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }

    public void deactivationView(){
        // Calls the base invalidate directly, because this class's own override is empty.
        super.invalidate();
        showCheckView(false, false);
    }

    // Intentionally does nothing; deactivationView() resets the view.
    @Override
    public void invalidate() {

    }
}
