/*
 * Hang-up button for voice talk. The constructor sets the label, colour list and icon, then wires
 * a click that calls stopVoiceTalk on the PlayControlImp.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * description：喊话的挂断
 */

public class HangUpView extends BasePlayControlView{

    public HangUpView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, VOICE_HANG_UP, viewStyle, playControlImp);
        initView();
        addOnClickListener();
    }

    private void initView(){
        int resId = R.drawable.btn_voice_hang_up;
        ColorStateList textColor = CommonUtils.getColorStateList(getContext(), 0);//普通模式颜色
        // On a black background, the white icon and colour list 1 replace the defaults.
        if(CustomUiManager.isPlayControlBlackBackground(getContext())){
            resId = R.drawable.btn_voice_hang_up_w;
            textColor = CommonUtils.getColorStateList(getContext(), 1);//普通模式颜色
        }
        tvPlayControl.setText("挂断");
        tvPlayControl.setTextColor(textColor);
        // Only normal style gets an icon; in baby-monitor style the button shows text alone.
        if(getViewStyleType()==ViewStyle.NORMAL){
            Drawable img = getResources().getDrawable(resId);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        }
    }


    public void addOnClickListener(){
        // The PlayControlImp is called without a null check, so this view needs a non-null one
        // before it is clicked.
        tvPlayControl.setOnClickListener(view -> getPlayControlImp().stopVoiceTalk());
    }


}
