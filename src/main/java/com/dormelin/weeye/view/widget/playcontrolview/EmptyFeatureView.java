/*
 * Placeholder control: it inflates the base layout with the INTERCOM tag and adds no text, icon or
 * listener.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

/**
 * description：占位置用的
 */

public class EmptyFeatureView extends BasePlayControlView{
    public EmptyFeatureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, INTERCOM, viewStyle, playControlImp);


    }
}
