package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The relative humidity a device measures, on a scale of 0 to 100 %.
 */
public class ScaleHumidityView extends ScaleView {
    public ScaleHumidityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 100, 20, "%");
    }

    public void setHumidity(int humidity) {
        setValue(humidity);
    }
}
