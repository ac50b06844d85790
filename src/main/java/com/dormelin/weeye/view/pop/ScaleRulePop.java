/*
 * Popup holding a vertical seek bar that maps its 0 to 100 progress onto a scale value in two
 * linear pieces: 0 to 80 covers minScale up to 1280, and 80 to 100 covers 1280 up to maxScale.
 * Dragging and releasing the bar report the mapped value to ScaleCallback. setProgress maps a
 * scale back to a bar position, and setBarProgress moves the bar and reports in one step.
 * Dismissing the popup calls onDissmiss.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.VerticalSeekBar;

public class ScaleRulePop extends PopupWindow {

    private int maxScale;
    private int minScale;
    private ScaleCallback mCallback;

    private View rootView;

    @BindView(R.id.vs_seek_bar)
    public VerticalSeekBar vs_seek_bar;

    public ScaleRulePop(Context context, int maxScale, int minScale, ScaleCallback callback) {
        super(context);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置PopupWindow显示的窗体高度和宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));// 设置PopupWindow透明背景颜色
        setOutsideTouchable(true);// 设置除PopupWindow区域之外的地方可点

        setAnimationStyle(R.style.scale_anim_style);

        rootView = LayoutInflater.from(context).inflate(R.layout.pop_scale_ruler, null);
        setContentView(rootView);

        ButterKnife.bind(this, rootView);
        this.maxScale = maxScale;
        this.minScale = minScale;

        mCallback = callback;

        vs_seek_bar.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
            @Override
            public void OnSlideChangeListener(View view, float progress) {//正在拖动
                Log.d("OnSlideChangeListener", "progress: " + progress);
                if (mCallback != null) {
                    // With minScale 320, progress 40 gives (320 - 1280) * 40 / 80 + 1280 = 800;
                    // progress is a float, so the math runs in float and the cast truncates.
                    if (progress < 80) {//[0, 80)---[minScale, 1280)
                        mCallback.scaleCallback((int) ((minScale - 1280) * (80 - progress) / 80 + 1280));
                    } else { //[80, 100]---[1280, maxScale]
                        // With maxScale 2560, progress 90 gives 1280 * 10 / 20 + 1280 = 1920.
                        mCallback.scaleCallback((int) ((maxScale - 1280) * (progress - 80) / 20 + 1280));
                    }
                }
            }

            @Override
            public void onSlideStopTouch(View view, float progress) {//停止滑动
                if (mCallback != null) {
                    // Release uses <= 80 while dragging uses < 80; at exactly 80 both formulas
                    // give 1280, so the split does not change the value.
                    if (progress <= 80) {//[0, 80]---[minScale, 1280]
                        mCallback.scaleCallback((int) ((minScale - 1280) * (80 - progress) / 80 + 1280));
                    } else { //(80, 100]---(1280, maxScale]
                        mCallback.scaleCallback((int) ((maxScale - 1280) * (progress - 80) / 20 + 1280));
                    }
                }
            }
        });

        setOnDismissListener(callback::onDissmiss);
    }

    /**
     * Inverse of the bar mapping in integer math; minScale and maxScale must each differ from 1280
     * because they are divisors. With minScale 320, scale 800 gives 80 - (-480 * 80) / (-960) =
     * 40; with maxScale 2560, scale 1920 gives 640 * 20 / 1280 + 80 = 90.
     */
    public void setProgress(int scale) {
        int progress;
        if (scale <= 1280) {//[minScale, 1280]
            progress = 80 - (scale - 1280) * 80 / (minScale - 1280);//[0, 80]
        } else {//(1280, maxScale]
            progress = (scale - 1280) * 20 / (maxScale - 1280) + 80;//(80, 100]
        }
        vs_seek_bar.setProgress(progress);
    }

    /**
     * Unlike setProgress, this also reports the mapped scale to the callback at once, using the
     * release rule.
     */
    public void setBarProgress(int progress) {
        vs_seek_bar.setProgress(progress);
        if (progress <= 80) {//[0, 80]---[minScale, 1280]
            mCallback.scaleCallback((int) ((minScale - 1280) * (80 - progress) / 80 + 1280));
        } else { //(80, 100]---(1280, maxScale]
            mCallback.scaleCallback((int) ((maxScale - 1280) * (progress - 80) / 20 + 1280));
        }

    }

    public interface ScaleCallback {
        void scaleCallback(int scale);

        void onDissmiss();
    }

}
