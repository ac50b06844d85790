/*
 * Shows an intercom microphone toggle whose selected state is kept both in the view's selected
 * flag and in a Boolean tag, and forwards each tap to the play-control callback as a numeric
 * enable value. It starts disabled; activationView enables it unselected and invalidate disables
 * it again. showCheckView is the one place that redraws it, and it picks light or dark idle
 * resources from the black-background setting.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

public class MicrophoneView extends BasePlayControlView {

    public MicrophoneView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "voiceMicrophone", styleType, playControlImp);
        // initView runs first, so the tag holds a Boolean before any tap can reach the listener's
        // cast.
        initView();
        addOnClickListener();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_Intercom));
        showCheckView(false, false);
    }

    public void showCheckView(boolean enabled, boolean select) {
        int drawable;
        int color;
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            drawable = R.drawable.ic_pronunciation_w;
            color = R.color.font_white;
        } else {
            drawable = R.drawable.ic_pronunciation_n;
            color = R.color.font_dark;
        }
        tvPlayControl.setEnabled(enabled);
        tvPlayControl.setSelected(select);
        tvPlayControl.setTag(select);
        if (!enabled) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        } else if (select) {
            // When selected, both styles use the same icon and differ only in text color: the main
            // color for NORMAL and yellow for any other style.
            if (getViewStyleType() == ViewStyle.NORMAL) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_p), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            } else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_p), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.com_yellow));
            }
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(drawable), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void addOnClickListener() {
        tvPlayControl.setOnClickListener(v -> {
            boolean mSelect = (boolean) v.getTag();
            showCheckView(true, !mSelect);
            // mSelect is the state before the tap. A selected microphone sends 0 and turns off,
            // and an unselected one sends 1 and turns on. The view is redrawn before the callback
            // is made.
            if (mSelect) {
                getPlayControlImp().setMicrophoneEnable(0);
            } else {
                getPlayControlImp().setMicrophoneEnable(1);
            }
        });
    }

    @Override
    public void activationView() {
        super.activationView();
        showCheckView(true, false);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        showCheckView(false, false);
    }
}
