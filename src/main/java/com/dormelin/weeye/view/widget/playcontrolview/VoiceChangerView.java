/*
 * A play-control button that toggles the voice changer: a click flips the selected state kept in
 * the tag and tells the PlayControlImp to start or stop it. showCheckView sets enabled, selected,
 * tag, icon and text colour together. The button starts disabled; activationView enables it
 * unselected, and invalidate disables it again.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

/**
 * Voice changer of a voice-bell call: on, the voice the device plays is disguised.
 */
public class VoiceChangerView extends BasePlayControlView {

    public VoiceChangerView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, VOICE_CHANGER, viewStyle, playControlImp);
        tvPlayControl.setText(R.string.play_voice_changer);
        showCheckView(false, false);
        tvPlayControl.setOnClickListener(v -> {
            // The tag holds the selected state; the constructor sets it through showCheckView
            // before the listener exists, so the cast always finds a Boolean.
            boolean selected = (boolean) v.getTag();
            // The button's look flips before PlayControlImp is called.
            showCheckView(true, !selected);
            if (selected) {
                getPlayControlImp().stopVoiceChanger();
            } else {
                getPlayControlImp().startVoiceChanger();
            }
        });
    }

    public void showCheckView(boolean enabled, boolean selected) {
        boolean black = CustomUiManager.isPlayControlBlackBackground(getContext());
        tvPlayControl.setEnabled(enabled);
        tvPlayControl.setSelected(selected);
        tvPlayControl.setTag(selected);
        int icon;
        int color;
        if (!enabled) {
            icon = R.drawable.ic_voice_changer_d;
            color = R.color.light_gray;
        } else if (selected) {
            icon = R.drawable.ic_voice_changer_p;
            // The selected colour depends on the view style: the main colour for NORMAL, yellow
            // otherwise.
            color = getViewStyleType() == ViewStyle.NORMAL ? R.color.color_main : R.color.com_yellow;
        } else {
            // The unselected icon and text follow the play-control background so they stay
            // readable on black.
            icon = black ? R.drawable.ic_voice_changer_w : R.drawable.ic_voice_changer_n;
            color = black ? R.color.font_white : R.color.font_dark;
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), icon), null, null);
        tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    @Override
    public void activationView() {
        super.activationView();
        showCheckView(true, false);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (tvPlayControl != null) {
            // Every invalidate resets the button to disabled and unselected; this is skipped while
            // tvPlayControl is still null.
            showCheckView(false, false);
        }
    }
}
