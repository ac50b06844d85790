/*
 * A non-cancellable dialog with a RoundProgressBar and a message, driven by a main-looper Handler
 * that runs tick every interval milliseconds after startProgress. Each tick raises progress by one
 * percent until it reaches upperLimit, then keeps re-posting itself so a later
 * setUpperLimitProgress lets it go on. Once progress reaches 100 the dialog stops, dismisses
 * itself and calls the listeners. stopProgress cancels pending ticks without hiding the dialog.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress dialog of a long job: a RoundProgressBar that, once started, goes up one percent every interval until the
 * upper limit the job allows so far. When it reaches 100 the dialog closes and the OnProgressListeners are called.
 */
public class RoundProgressDialog extends Dialog {

    public interface OnProgressListener {
        void onComplete();
    }

    private final RoundProgressBar progressBar;
    private final TextView messageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener> listeners = new ArrayList<>();
    private int upperLimit = 100;
    private int interval = 300;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int progress = progressBar.getProgress();
            if (progress < upperLimit) {
                // Progress only rises while below upperLimit; at the limit the tick still
                // re-posts, polling until the limit is raised.
                progressBar.setProgress(++progress);
            }
            if (progress >= 100) {
                stopProgress();
                dismiss();
                // Iterating over a copy lets a listener add listeners during onComplete without a
                // ConcurrentModificationException.
                for (OnProgressListener listener : new ArrayList<>(listeners)) {
                    listener.onComplete();
                }
            } else {
                handler.postDelayed(this, interval);
            }
        }
    };

    private RoundProgressDialog(Context context) {
        super(context, R.style.PPSDialog);
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        progressBar = new RoundProgressBar(context, null);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF333333);
        messageView.setPadding(0, pad / 2, 0, 0);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        root.addView(progressBar);
        root.addView(messageView);
        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static RoundProgressDialog createDialog(Context context) {
        return new RoundProgressDialog(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Highest percentage reached before the job tells more (100 lets it finish). */
    public void setUpperLimitProgress(int upperLimit) {
        // Only the top is capped; e.g. 150 becomes 100, which lets the bar finish.
        this.upperLimit = Math.min(100, upperLimit);
    }

    /** Milliseconds per percent. */
    public void setInterval(int interval) {
        // At least 1 ms, so the tick cannot re-post itself with no delay.
        this.interval = Math.max(1, interval);
    }

    public void addOnProgressListener(OnProgressListener listener) {
        listeners.add(listener);
    }

    public void startProgress() {
        // The running flag stops a second tick chain from starting in parallel; each start resets
        // the bar to 0.
        if (!running) {
            running = true;
            progressBar.setProgress(0);
            handler.postDelayed(tick, interval);
        }
    }

    public void stopProgress() {
        running = false;
        // Removes any pending tick; the dialog can then be started again from 0.
        handler.removeCallbacks(tick);
    }
}
