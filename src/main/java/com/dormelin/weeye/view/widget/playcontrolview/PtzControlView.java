/*
 * A PTZ (lens rotation) button that asks the shared PlayControlImp to show its PTZ control panel
 * when tapped. Its icon and text colors follow the black-background setting from CustomUiManager.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.util.CommonUtils;

/**
 * @description  镜头转动
 */
public class PtzControlView extends BasePlayControlView {



    public PtzControlView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "PtzControlView", viewStyle, playControlImp);
        initView();
    }

    private void initView() {

        int ptz;
        ColorStateList stateList;
        // On a black background it uses the white icon variant and color list 1; otherwise it uses
        // the standard icon and color list 0.
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            ptz = R.drawable.btn_cloud_control_w;
            stateList = CommonUtils.getColorStateList(getContext(), 1);
        } else {
            ptz = R.drawable.btn_cloud_control;
            stateList = CommonUtils.getColorStateList(getContext(), 0);
        }
        tvPlayControl.setText(getContext().getString(R.string.com_ptz));
        tvPlayControl.setTextColor(stateList);
        // Both view styles set the same top drawable, so the style does not change how this button
        // looks.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(ptz), null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(ptz), null, null);
        }
        tvPlayControl.setOnClickListener(v -> {

            // When no callback was given, the tap does nothing.
            if (getPlayControlImp() != null) {
                getPlayControlImp().showPtzControlView();
            }
        });
    }

}
