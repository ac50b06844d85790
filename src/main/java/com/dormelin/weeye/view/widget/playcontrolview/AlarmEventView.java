/*
 * Builds the alarm-event control button. The constructor passes the ALARM_EVENT tag to the base
 * view, which inflates the layout and leaves the button disabled. initView then sets the label, a
 * colour list and an icon, and adds a click that asks the PlayControlImp to show the alarm event
 * list.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * 警告事件列表
 */
public class AlarmEventView extends BasePlayControlView {

    public AlarmEventView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, ALARM_EVENT, viewStyle, playControlImp);
        initView();
    }

    /**
     * 设置普通模式和宝宝监控模式的布局
     */
    public void initView() {
        int ic_resId = R.drawable.btn_alarm;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        // On a black play-control background, the white icon and colour list 1 replace the
        // defaults picked just above.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ic_resId = R.drawable.btn_alarm_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
        }
        tvPlayControl.setText(getContext().getString(R.string.device_alarm));
        tvPlayControl.setTextColor(textColor);
        if (getViewStyleType() == ViewStyle.NORMAL) {
            Drawable img = getContext().getResources().getDrawable(ic_resId);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_baby_alarm), null, null);
        }
        // Nothing happens on click when the PlayControlImp is null, and no click arrives until
        // activationView enables the button.
        tvPlayControl.setOnClickListener((view ->
        {
            if (getPlayControlImp() != null) {
                getPlayControlImp().showAlarmEventList();
            }
        }));
    }
}
