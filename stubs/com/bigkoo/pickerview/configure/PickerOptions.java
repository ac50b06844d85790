// Stand-in for the unserved Android-PickerView library: what TimePickerBuilder gathered for TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public String textContentCancel;
    public String textContentConfirm;
    public int textColorCancel = Color.GRAY;
    public int textColorConfirm = Color.BLUE;
    public String labelYear = "", labelMonth = "", labelDay = "";
    public int itemsVisibleCount = 7;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int textColorCenter = 0xff2a2a2a;
    public int textColorOut = 0xffa8a8a8;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public ViewGroup decorView;

    public PickerOptions(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
        textContentCancel = context.getString(android.R.string.cancel);
        textContentConfirm = context.getString(android.R.string.ok);
    }
}
