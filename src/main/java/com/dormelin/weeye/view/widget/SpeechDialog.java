/*
 * Builds its view in onCreate: a microphone icon, a row of LEVELS bars of rising height on a
 * common base, and a hint. setVolume maps a loudness reading to how many bars are visible.
 */
package com.dormelin.weeye.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.util.DisplayUtil;

/**
 * Shown while the user holds the talk button: a microphone and a level meter of the voice picked up.
 */
public class SpeechDialog extends Dialog {
    private static final int LEVELS = 7;
    /** The microphone's loudest reading (16-bit samples). */
    private static final int MAX_VOLUME = 32768;

    /**
     * Filled in onCreate and null until then, which is why setVolume checks each entry.
     */
    private final View[] levels = new View[LEVELS];

    public SpeechDialog(Context context) {
        super(context, R.style.PPSDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = DisplayUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        ImageView mic = new ImageView(context);
        mic.setImageResource(R.drawable.ic_mic);
        root.addView(mic, DisplayUtil.dip2px(context, 48), DisplayUtil.dip2px(context, 48));
        LinearLayout meter = new LinearLayout(context);
        // BOTTOM gravity puts the bars on a common base so they rise like steps.
        meter.setGravity(Gravity.BOTTOM);
        for (int i = 0; i < LEVELS; i++) {
            levels[i] = new View(context);
            levels[i].setBackgroundColor(ContextCompat.getColor(context, R.color.color_main));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 6),
                    DisplayUtil.dip2px(context, 6 + 4 * i));
            lp.setMargins(DisplayUtil.dip2px(context, 2), 0, DisplayUtil.dip2px(context, 2), 0);
            meter.addView(levels[i], lp);
        }
        root.addView(meter);
        TextView hint = new TextView(context);
        hint.setText(R.string.play_speaking);
        hint.setPadding(0, pad / 2, 0, 0);
        root.addView(hint);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        // Starts with every bar hidden.
        setVolume(0);
    }

    /** Lights as many levels as the volume reaches. */
    public void setVolume(int volume) {
        // Rounds up, so any positive volume lights at least one bar; e.g. 10000 gives ceil(10000 *
        // 7 / 32768) = ceil(2.14) = 3. Negative input counts as 0, and 32768 or more lights all 7.
        int lit = Math.min(LEVELS, (int) Math.ceil(Math.max(0, volume) * (double) LEVELS / MAX_VOLUME));
        for (int i = 0; i < LEVELS; i++) {
            if (levels[i] != null) {
                // INVISIBLE rather than GONE keeps each bar's space, so the meter does not shift.
                levels[i].setVisibility(i < lit ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
