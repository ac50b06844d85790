package com.dormelin.weeye.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Video loading indicator: a turning spinner over "Loading n%". startAnim() counts the percentage up; reaching 100%
 * before loadOver() means the load timed out and the CompleteListener is called. loadOver() ends it at 100% without.
 */
public class LoadingView extends LinearLayout {

    public interface CompleteListener {
        void onComplete();
    }

    private static final long TICK_MS = 200; // 1% a tick: a load gives up after 20 s

    // counts on while the view is detached (a list row scrolled away), so a stalled load still times out
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChrysanthemumView spinner;
    private final TextView textView;
    private String label;
    private int progress;
    private boolean counting;
    private CompleteListener completeListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress++;
            showText();
            if (progress < 100) {
                handler.postDelayed(this, TICK_MS);
            } else {
                counting = false;
                if (completeListener != null) {
                    completeListener.onComplete();
                }
            }
        }
    };

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        spinner = new ChrysanthemumView(context, null);
        textView = new TextView(context);
        textView.setId(R.id.loading_text);
        textView.setGravity(Gravity.CENTER);
        int spinnerSize = Math.round(24 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(spinnerSize, spinnerSize));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = context.getString(R.string.alert_loading);
        init(false);
    }

    /** Resets the count; the baby-monitor style draws in yellow. */
    public void init(boolean isBabyMonitor) {
        stopAnim();
        progress = 0;
        int color = isBabyMonitor ? ContextCompat.getColor(getContext(), R.color.com_yellow) : 0xFFFFFFFF;
        spinner.setColor(color);
        textView.setTextColor(color);
        showText();
    }

    public void setText(String text) {
        label = text;
        showText();
    }

    public void setCompleteListener(CompleteListener listener) {
        completeListener = listener;
    }

    public void startAnim() {
        stopAnim();
        progress = 0;
        counting = true;
        showText();
        handler.postDelayed(tick, TICK_MS);
    }

    public void stopAnim() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    public void loadOver() {
        stopAnim();
        progress = 100;
        showText();
    }

    private void showText() {
        textView.setText(counting || progress > 0 ? label + " " + progress + "%" : label);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (spinner != null) {
            if (isShown()) {
                spinner.startAnimation();
            } else {
                spinner.stopAnimation();
            }
        }
    }

}
