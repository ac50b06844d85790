/*
 * A pop-up with two NumberPickers: setPicker fills them with labels, setSelectOptions moves them,
 * and OK dismisses it and reports both positions to the listener. When linked, each change of the
 * first wheel refills the second from options2Items. Scrolls by the user reach it through
 * picker1's listener, and changes made in code through setSelectOptions. setPicker must run before
 * setSelectOptions so the ranges and options2Items exist.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up with one or two wheels (hour and minute, or a list of durations); OK hands the chosen positions
 * to the listener.
 */
public class TimeSetPop extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2);
    }

    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<String>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public TimeSetPop(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_time_set, null);
        picker1 = view.findViewById(R.id.picker_options1);
        picker2 = view.findViewById(R.id.picker_options2);
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) {
                fill(picker2, options2Items.get(newVal));
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // A hidden second wheel reports 0, so a one-wheel picker always gives options2 as
                // 0.
                listener.onOptionsSelect(picker1.getValue(), picker2.getVisibility() == View.VISIBLE ? picker2.getValue() : 0);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.timepopwindow_anim_style);
    }

    public void setPicker(ArrayList<String> options1Items) {
        setPicker(options1Items, null, false);
    }

    /** @param linkage the second wheel shows options2Items.get(first wheel's position); else options2Items.get(0) */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        // With linkage, options2Items needs one list for each position of the first wheel, since
        // picker1's value indexes it directly.
        this.linkage = linkage && options2Items != null;
        fill(picker1, options1Items);
        // A null or empty options2Items hides the second wheel; otherwise it starts with the first
        // list, whatever linkage says.
        if (options2Items == null || options2Items.isEmpty()) {
            picker2.setVisibility(View.GONE);
        } else {
            picker2.setVisibility(View.VISIBLE);
            fill(picker2, options2Items.get(0));
        }
    }

    public void setSelectOptions(int option1) {
        // setValue called in code does not fire picker1's listener, so the linked refill happens
        // here. getValue is read back because setValue clamps an out-of-range position to the
        // wheel's ends.
        picker1.setValue(option1);
        if (linkage) {
            fill(picker2, options2Items.get(picker1.getValue()));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1);
        // Set after the refill so option2 applies to the list that belongs to option1.
        picker2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    private static void fill(NumberPicker picker, List<String> items) {
        // The old labels are cleared first, so the new range is never checked against an array of
        // another length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Example: 24 labels give the range 0 to 23; an empty list gives 0 to 0 with no labels, so
        // the wheel shows a bare 0.
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // Set last, after the range, so the wheel stops at both ends instead of wrapping.
        picker.setWrapSelectorWheel(false);
    }
}
