/*
 * Button that opens the light brightness view. initView sets the label, a colour list and an icon
 * chosen by the black-background setting, and adds a click that calls showLightBrightnessView on
 * the PlayControlImp when one is present.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * 灯光亮度
 */
public class LightBrightnessView extends BasePlayControlView {

    public LightBrightnessView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, LIGHT_BRIGHTNESS, viewStyle, playControlImp);
        initView();
    }

    /**
     * 设置按钮的图标、文字和点击事件
     */
    private void initView() {
        // The icon and colour depend only on the background, not on the view style, so both styles
        // show the same button.
        int ic_resId = R.drawable.btn_light_brightness;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_resId = R.drawable.btn_light_brightness_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
        }
        tvPlayControl.setText(getContext().getString(R.string.device_setting_light_adjust));
        tvPlayControl.setTextColor(textColor);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(ic_resId), null, null);
        // Nothing happens on click when the PlayControlImp is null, and no click arrives before
        // activationView enables the button.
        tvPlayControl.setOnClickListener((view ->
        {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showLightBrightnessView();
            }
        }));
    }
}
