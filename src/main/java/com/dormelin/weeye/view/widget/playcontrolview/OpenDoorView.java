/*
 * Builds a button labelled with the screenshot string, with an icon that depends on the view style
 * and a tap that asks the play-control callback to take a screenshot.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dormelin.weeye.R;

public class OpenDoorView extends BasePlayControlView {

    public OpenDoorView(Context context, ViewStyle styleType, PlayControlImp playControlImp) {
        super(context, "OpenDoor", styleType, playControlImp);
        initView();
    }

    public void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_screenshots));
        Drawable drawable;
        // NORMAL style gets one icon and every other style gets the alternative; both are drawn
        // above the text.
        if (getViewStyleType() == ViewStyle.NORMAL) {
            drawable = getContext().getResources().getDrawable(R.drawable.btn_snop);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.btn_bayby_snop), null, null);
        }
        tvPlayControl.setOnClickListener(view -> {
            // With no callback the tap does nothing.
            if (getPlayControlImp() != null)
                getPlayControlImp().startScreenshot();
        });
    }

}
