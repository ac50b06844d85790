package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The temperature a device measures, on a scale of -20 to 50 °C.
 */
public class ScaleTemperatureView extends ScaleView {
    public ScaleTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs, -20, 50, 10, "°C");
    }

    public void setTemperature(int temperature) {
        setValue(temperature);
    }
}
