/*
 * Builds the device-album button, whose tap is handed to the play-control callback's
 * onPictureVideoViewClick. Its label color and icon are chosen by the black-background setting and
 * by whether the style is NORMAL, the same selection the music button makes. The button is enabled
 * explicitly once it is set up.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

public class PictureVideoView extends BasePlayControlView {

    public PictureVideoView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "ScreenshotView", styleType, playControlImp);
        initView();
    }

    public void initView() {
        Drawable drawable;
        int iconId, baby_iconId;
        ColorStateList colorStateList, baby_colorStateList;
        // A black background selects color variants 1 and 3 with the _w icons, otherwise variants
        // 0 and 2. NORMAL style takes the first of each pair.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            iconId = R.drawable.btn_picture_video_w;
            baby_iconId = R.drawable.btn_baby_picture_video_w;
            colorStateList = CommonUtils.getColorStateList(getContext(), 1);
            baby_colorStateList = CommonUtils.getColorStateList(getContext(), 3);
        } else {
            iconId = R.drawable.btn_picture_video;
            baby_iconId = R.drawable.btn_baby_picture_video;
            colorStateList = CommonUtils.getColorStateList(getContext(), 0);
            baby_colorStateList = CommonUtils.getColorStateList(getContext(), 2);
        }
        tvPlayControl.setText(getContext().getString(R.string.com_device_album));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(colorStateList);
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), iconId, null);
        } else {
            tvPlayControl.setTextColor(baby_colorStateList);
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), baby_iconId, null);
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Enabling the button explicitly makes the color state list resolve for the enabled state
        // and lets taps reach the listener.
        tvPlayControl.setEnabled(true);
        tvPlayControl.setOnClickListener(v -> {
            // A null callback makes the tap a no-op.
            if (getPlayControlImp() != null)
                getPlayControlImp().onPictureVideoViewClick();
        });
    }

}
