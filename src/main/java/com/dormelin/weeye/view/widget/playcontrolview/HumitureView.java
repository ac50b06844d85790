/*
 * Button that opens the temperature and humidity view. initView picks one of four icon and
 * colour-list pairs from the view style and the black-background setting, and applies it to the
 * base TextView. It also wires a click that calls showHumitureView on the PlayControlImp when one
 * is present.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * 温湿度信息弹窗
 */
public class HumitureView extends BasePlayControlView {

    public HumitureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, HUMITURE, viewStyle, playControlImp);
        initView();
    }

    /**
     * 设置普通模式和宝宝监控模式的布局
     */
    public void initView() {
        // Defaults for both styles are set first. The black-background check replaces all four
        // with their variants, and the view style then picks which pair is used. For example,
        // baby-monitor style on a black background ends with btn_baby_temp_hum_w and colour list
        // 3.
        int ic_resId = R.drawable.btn_temp_hum;
        int baby_ic_resId = R.drawable.btn_baby_temp_hum;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        ColorStateList babyTextColor = CommonUtils.getColorStateList(getContext(), 2);//宝宝监控模式颜色
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_resId = R.drawable.btn_temp_hum_w;
            baby_ic_resId = R.drawable.btn_baby_temp_hum_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
            babyTextColor = CommonUtils.getColorStateList(getContext(), 3);//宝宝监控模式颜色
        }
        tvPlayControl.setText(getContext().getString(R.string.com_humiture));
        Drawable img;
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(textColor);
            // ResourcesCompat is given a null theme, so the drawable loads without theme
            // attributes being resolved.
            img = ResourcesCompat.getDrawable(getContext().getResources(), ic_resId, null);
        } else {
            tvPlayControl.setTextColor(babyTextColor);
            img = ResourcesCompat.getDrawable(getContext().getResources(), baby_ic_resId, null);
        }

        // The icon is set for both styles, unlike the alarm and hang-up buttons, where it depends
        // on the style.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        tvPlayControl.setOnClickListener((view ->
        {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showHumitureView();
            }
        }));
    }
}
