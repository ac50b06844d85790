/*
 * Press-and-hold button for one-way intercom. A long click starts talking through the
 * PlayControlImp, and the touch listener stops it when the finger lifts or the gesture is
 * cancelled. The isInVoiceTalking flag follows that press: it is set on long click and cleared on
 * release, and callers can read or overwrite it. The icon and colour list come from the view style
 * and the black-background setting.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * description：对讲功能标签
 */

public class IntercomView extends BasePlayControlView {
    /**
     * True between a long click and the following release or cancel, unless changed through
     * setInVoiceTalking.
     */
    private boolean isInVoiceTalking;
    public IntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, INTERCOM, viewStyle, playControlImp);
        initView();
    }

    private void initView(){
        int ic_resId = R.drawable.btn_pronunciation;
        int baby_ic_resId = R.drawable.btn_baby_pronunciation;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        ColorStateList babyTextColor = CommonUtils.getColorStateList(getContext(), 2);//宝宝监控模式颜色
        if(CustomUiManager.isPlayControlBlackBackground(getContext())){
            ic_resId = R.drawable.btn_pronunciation_w;
            baby_ic_resId = R.drawable.btn_baby_pronunciation_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
            babyTextColor = CommonUtils.getColorStateList(getContext(), 3);//宝宝监控模式颜色
        }
        tvPlayControl.setText(getContext().getString(R.string.com_Intercom));
        Drawable img;
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(textColor);
            img = ResourcesCompat.getDrawable(getContext().getResources(), ic_resId, null);
        } else {
            tvPlayControl.setTextColor(babyTextColor);
            img = ResourcesCompat.getDrawable(getContext().getResources(), baby_ic_resId, null);
        }

        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        tvPlayControl.setOnLongClickListener((view -> {
            Log.i("tag","===>长按");
            isInVoiceTalking = true;
            if (getPlayControlImp() != null) {
                getPlayControlImp().startOneWayIntercom();
            }
            // Returning true consumes the long click, so no ordinary click follows when the finger
            // lifts.
            return true;
        }));
        //对讲按钮监听
        tvPlayControl.setOnTouchListener((tvView, event) -> {
            onVoiceTouchClick(tvView,event);
            return false;
        });
    }

    /**
     * 对讲按钮响应事件
     */
    private boolean onVoiceTouchClick(View tvView, MotionEvent event) {
        int action = event.getAction();
        // Stop is sent on every release or cancel, including a short tap where no long click
        // started the intercom.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Log.i("tag","===>发送");
            if(getPlayControlImp()!=null){
                getPlayControlImp().stopOneWayIntercom();
            }
            isInVoiceTalking = false;
        }
        // This result is ignored; the touch listener always returns false.
        return false;
    }

    public boolean isInVoiceTalking() {
        return isInVoiceTalking;
    }

    public void setInVoiceTalking(boolean inVoiceTalking) {
        isInVoiceTalking = inVoiceTalking;
    }
}
