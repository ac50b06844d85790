/*
 * Builds the music button by choosing label color and icon along two axes, the black-background
 * setting and NORMAL versus any other view style. Taps are then forwarded to the play-control
 * callback's startMusicPlay.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

public class MusicPlayView extends BasePlayControlView {

    public MusicPlayView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "MusicPlayView", styleType, playControlImp);
        initView();
    }

    public void initView() {
        Drawable drawable;
        int iconId, baby_iconId;
        ColorStateList colorStateList, baby_colorStateList;
        // On a black background the color variants 1 and 3 and the _w icons are used, otherwise
        // variants 0 and 2. In each pair the first serves NORMAL style and the second every other
        // style.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            iconId = R.drawable.btn_play_music_w;
            baby_iconId = R.drawable.btn_baby_play_music_w;
            colorStateList = CommonUtils.getColorStateList(getContext(), 1);
            baby_colorStateList = CommonUtils.getColorStateList(getContext(), 3);
        } else {
            iconId = R.drawable.btn_play_music;
            baby_iconId = R.drawable.btn_baby_play_music;
            colorStateList = CommonUtils.getColorStateList(getContext(), 0);
            baby_colorStateList = CommonUtils.getColorStateList(getContext(), 2);
        }
        tvPlayControl.setText(getContext().getString(R.string.com_music));
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(colorStateList);
            // The drawable is loaded with a null theme, so it is not themed.
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), iconId, null);
        } else {
            tvPlayControl.setTextColor(baby_colorStateList);
            drawable = ResourcesCompat.getDrawable(getContext().getResources(), baby_iconId, null);
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(view -> {
            // The tap is ignored when no callback was given.
            if (getPlayControlImp() != null)
                getPlayControlImp().startMusicPlay();
        });
    }
}
