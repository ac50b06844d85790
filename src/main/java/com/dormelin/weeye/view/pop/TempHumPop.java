/*
 * Popup holding a temperature gauge and a humidity gauge from pop_temp_hum, sized to the full
 * screen width and a third of it in height on a white background. Both gauges are initialised once
 * in the constructor. setTemperature and setHumidity forward values to them, and the public fields
 * let callers reach the gauges directly.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.ScaleHumidityView;
import com.dormelin.weeye.view.widget.ScaleTemperatureView;

public class TempHumPop extends PopupWindow{


    private View rootView;

    public ScaleTemperatureView mScaleTemperatureView;
    public ScaleHumidityView mScaleHumidityView;

    public TempHumPop(Context context) {
        super(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        setWidth(width);// 设置PopupWindow显示的窗体高度和宽度
        // On a 1080 px wide screen the popup is 1080 by 360 px.
        setHeight(width / 3);

        setBackgroundDrawable(context.getResources().getDrawable(R.color.white));// 设置PopupWindow白色背景
        setOutsideTouchable(true);// 设置除PopupWindow区域之外的地方可点

        setAnimationStyle(R.style.timepopwindow_anim_style);

        rootView = LayoutInflater.from(context).inflate(R.layout.pop_temp_hum, null);
        setContentView(rootView);

        mScaleTemperatureView = rootView.findViewById(R.id.scale_thermometer);
        // init runs right after lookup, before any value setter can be called.
        mScaleTemperatureView.init();

        mScaleHumidityView = rootView.findViewById(R.id.scale_humidity);
        mScaleHumidityView.init();
    }

    public void setHumidity(int humidity) {
        mScaleHumidityView.setHumidity(humidity);
    }

    public void setTemperature(int temperature) {
        mScaleTemperatureView.setTemperature(temperature);
    }

}
