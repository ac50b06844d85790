/*
 * A screenshot button that calls startScreenshot on PlayControlImp when tapped. It loads its text,
 * color list and top icon for either NORMAL or baby-monitor style, each in a black-background or a
 * light variant.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

public class ScreenshotView extends BasePlayControlView {


    public ScreenshotView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "ScreenshotView", viewStyle, playControlImp);
        initView();
    }

    public void initView() {

        int screenshot;
        int babyScreenshot;
        ColorStateList stateList;
        ColorStateList babyStateList;
        // All four resources are chosen at once: a black background uses the _w icons with color
        // lists 1 and 3, otherwise the plain icons with lists 0 and 2. The baby pair is used only
        // when the style is not NORMAL.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            screenshot = R.drawable.btn_snop_w;
            babyScreenshot = R.drawable.btn_bayby_snop_w;
            stateList = CommonUtils.getColorStateList(getContext(), 1);
            babyStateList = CommonUtils.getColorStateList(getContext(), 3);
        } else {
            screenshot = R.drawable.btn_snop;
            babyScreenshot = R.drawable.btn_bayby_snop;
            stateList = CommonUtils.getColorStateList(getContext(), 0);
            babyStateList = CommonUtils.getColorStateList(getContext(), 2);
        }
        tvPlayControl.setText(getContext().getString(R.string.com_screenshots));
        Drawable drawable;
        if (getViewStyleType() == ViewStyle.NORMAL) {

            tvPlayControl.setTextColor(stateList);
            // Passing a null theme to ResourcesCompat loads the drawable without applying theme
            // attributes.
            drawable = ResourcesCompat.getDrawable(getContext().getResources(),
                    screenshot, null);
        } else {

            tvPlayControl.setTextColor(babyStateList);
            drawable = ResourcesCompat.getDrawable(getContext().getResources(),
                    babyScreenshot, null);
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                drawable, null,
                null);

        tvPlayControl.setOnClickListener(v -> {

            // When no callback was given, the tap does nothing.
            if (getPlayControlImp() != null) {
                getPlayControlImp().startScreenshot();
            }
        });
    }

}
