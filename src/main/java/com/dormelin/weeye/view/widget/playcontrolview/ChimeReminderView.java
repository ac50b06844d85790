/*
 * Toggle button for the chime reminder. showCheckView stores the on/off state in the TextView's
 * selected flag and Boolean tag, then draws the matching icon and text colour. A click flips that
 * state and sends the new value to the PlayControlImp. Activation resets the button to enabled and
 * off, and the invalidate override resets it to disabled and off.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

/**
 * description：门铃提醒
 */

public class ChimeReminderView extends BasePlayControlView {

    public ChimeReminderView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, CHIME_REMINDER, viewStyle, playControlImp);
        initView();
        addClickListener();
    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_setting_chime_reminder));
        // Sets the Boolean tag before any click, because the click handler casts it.
        showCheckView(false, false);
    }
    /**
     * 展示选中状态
     */
    public void showCheckView(boolean isEnable, boolean isOpen) {
        tvPlayControl.setEnabled(isEnable);
        tvPlayControl.setSelected(isOpen);
        tvPlayControl.setTag(isOpen);

        int resId = R.drawable.ic_charm_n;
        int textColorId = R.color.font_dark;
        // The black-background variants only affect the enabled, off state; the on and disabled
        // icons are the same on either background.
        if(CustomUiManager.isPlayControlBlackBackground(getContext())){
            resId = R.drawable.ic_charm_w;
            textColorId = R.color.font_white;
        }
        if (isEnable) {
            if (!isOpen) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resId), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), textColorId));
            } else {
                // Both styles use the same on icon and differ only in the text colour.
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }

        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_charm_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }
    }

    private void addClickListener(){
        tvPlayControl.setOnClickListener((view ->
        {
            // The view is redrawn to the flipped state before the PlayControlImp is told, and the
            // redraw happens even when it is null. For example, a tag of false redraws as on and
            // sends true.
            boolean isChecked = (boolean) view.getTag();
            showCheckView(true, !isChecked);
            if (getPlayControlImp() != null) {
                getPlayControlImp().sendChimeReminderData(!isChecked);
            }
        }));
    }

    /**
     * 初始化按钮默认可以点击
     */
    @Override
    public void activationView() {
        // Besides enabling, this resets the toggle to off and drops whatever state was shown
        // before.
        super.activationView();
        showCheckView(true, false);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        showCheckView(false, false);
    }
}
