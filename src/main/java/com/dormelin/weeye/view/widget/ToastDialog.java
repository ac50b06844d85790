/*
 * Shows a message in a rounded, semi-transparent black label as a dialog that does not dim the
 * screen and lets touches and focus pass to the window beneath. Nothing here dismisses it on a
 * timer, so the caller must call dismiss.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dormelin.weeye.R;

/** Toast-like message over the video: a rounded dark label that does not take touches; its owner dismisses it. */
public class ToastDialog extends Dialog {
    private final TextView messageView;

    public ToastDialog(Context context) {
        super(context, R.style.PPSDialog);
        float density = context.getResources().getDisplayMetrics().density;
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * density);
        messageView.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        messageView.setBackground(background);
        setContentView(messageView);
        setCanceledOnTouchOutside(false);
        // Without dimming, the video behind stays fully visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // NOT_TOUCHABLE and NOT_FOCUSABLE send touches and key focus to the window below, so its
        // controls stay usable while the message shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
