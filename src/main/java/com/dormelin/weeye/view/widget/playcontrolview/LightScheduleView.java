/*
 * Button that starts the light schedule. initView sets the label, a colour list and an icon chosen
 * by the black-background setting, and adds a click that calls startLightSchedule on the
 * PlayControlImp when one is present.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * description：灯光时间计划
 */
public class LightScheduleView extends BasePlayControlView {

    public LightScheduleView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, LIGHT_SCHEDULE, viewStyle, playControlImp);
        initView();
    }

    /**
     * 设置普通模式和宝宝监控模式的布局
     */
    public void initView() {
        int ic_resId = R.drawable.btn_light_schedule;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        // On a black background, the white icon and colour list 1 replace the defaults.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_resId = R.drawable.btn_light_schedule_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
        }
        tvPlayControl.setText(getContext().getString(R.string.device_setting_light));
        tvPlayControl.setTextColor(textColor);
        // Both branches load ic_resId, so here the icon follows only the black-background setting
        // and not the view style.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            Drawable img = getContext().getResources().getDrawable(ic_resId);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(ic_resId), null, null);
        }
        // Like the other buttons it stays disabled, and so ignores clicks, until activationView is
        // called on it.
        tvPlayControl.setOnClickListener((view ->
        {
            if (getPlayControlImp() != null) {
                getPlayControlImp().startLightSchedule();
            }
        }));
    }
}
