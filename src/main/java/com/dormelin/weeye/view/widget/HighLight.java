package com.dormelin.weeye.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One-time guide over an activity: addLayout() lays a dimmed full-screen layer holding the guide layout on top of the
 * window; a tap anywhere removes it and calls the OnClickCallback (which records that the guide was seen).
 */
public class HighLight {

    public interface OnClickCallback {
        void onClick();
    }

    private final Activity activity;
    private OnClickCallback onClickCallback;

    public HighLight(Activity activity) {
        this.activity = activity;
    }

    public HighLight setOnClickCallback(OnClickCallback callback) {
        onClickCallback = callback;
        return this;
    }

    public HighLight addLayout(int layoutId) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB3000000);
        LayoutInflater.from(activity).inflate(layoutId, layer, true);
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            root.removeView(layer);
            if (onClickCallback != null) {
                onClickCallback.onClick();
            }
        });
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }
}
