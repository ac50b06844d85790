/*
 * Shows a light on/off toggle that keeps its current state as a Boolean tag on the label, redraws
 * icon, text and color from that state, and reports each tap to the play-control callback with the
 * new state. It starts disabled and off, and callers enable it through setLightSwitchView.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

public class LightSwitchView extends BasePlayControlView {

    public LightSwitchView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "LightSwitchView", styleType, playControlImp);
        initView();
    }

    private void initView() {
        // Sets the Boolean tag before the click listener exists, so the cast in the listener
        // always finds a value.
        setLightSwitchView(false, false);
        tvPlayControl.setOnClickListener(v -> {
            boolean isOpen = (boolean) v.getTag();
            if (getPlayControlImp() != null)
                getPlayControlImp().setFlightSwitch(!isOpen);
            // Tapping while off (tag false) sends true to the callback, then redraws the view
            // enabled and on, which also stores true as the tag.
            setLightSwitchView(true, !isOpen);
        });
    }

    public void setLightSwitchView(boolean isEnable, boolean isOpen) {
        tvPlayControl.setTag(isOpen);
        tvPlayControl.setEnabled(isEnable);
        if (!isEnable) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_flight_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        } else if (isOpen) {
            tvPlayControl.setText(getContext().getString(R.string.com_on));
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_flight_on), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_light_on));
        } else {
            tvPlayControl.setText(getContext().getString(R.string.com_off));
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_flight_off), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_com_tools));
        }
    }
}
