/*
 * init builds a centred TextView for each stream inside a vertical LinearLayout and tags each one
 * with its VideoTypeInfo. markSelected colours the one whose stream id equals streamId and leaves
 * the rest white. A tap dismisses the pop-up; only when it picks a different stream does it record
 * the new id, recolour and call the callback. showUp measures the list and places it on screen, so
 * init must run before it.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.util.DisplayUtil;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.List;

/**
 * The streams (resolutions) of a device, shown above the resolution button; the one playing is marked and picking
 * another one switches to it.
 */
public class VideoTypePop extends PopupWindow {

    public interface VideoTypeCallback {
        void changeVideoType(VideoTypeInfo info);
    }

    private final Context context;
    private final VideoTypeCallback callback;
    private final int selectedColor;
    private final LinearLayout list;
    /**
     * Id of the stream marked as selected; it is compared with equals, so a null id matches no
     * item.
     */
    private String streamId;

    public VideoTypePop(Context context, CameraInfo cameraInfo, VideoTypeCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // a baby monitor has its own colour
        selectedColor = ContextCompat.getColor(context, cameraInfo != null && cameraInfo.getDevTypeID() == 3
                ? R.color.color_baby_monitor_main : R.color.color_main);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.drawable.bg_play_control_pop_black);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        // Together with being focusable, this lets a touch outside the pop-up close it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The streams offered and the id of the one playing. */
    public void init(List<VideoTypeInfo> types, String streamId) {
        this.streamId = streamId;
        // Earlier items are removed, so calling init again replaces the list instead of adding to
        // it.
        list.removeAllViews();
        int padding = DisplayUtil.dip2px(context, 10);
        for (VideoTypeInfo info : types) {
            TextView item = new TextView(context);
            item.setText(info.getVideoTypeName());
            item.setTag(info);
            item.setGravity(Gravity.CENTER);
            item.setMinWidth(DisplayUtil.dip2px(context, 72));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dismiss();
                // Tapping the stream already playing only closes the pop-up, with no callback.
                if (!info.getStreamId().equals(this.streamId)) {
                    this.streamId = info.getStreamId();
                    markSelected();
                    callback.changeVideoType(info);
                }
            });
            list.addView(item);
        }
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            // If two items share a stream id, both are marked.
            boolean selected = ((VideoTypeInfo) item.getTag()).getStreamId().equals(streamId);
            item.setTextColor(selected ? selectedColor : ContextCompat.getColor(context, R.color.white));
        }
    }

    /** Shows the list above the anchor, centred on the point offsetX from the anchor's left edge. */
    public void showUp(View anchor, int offsetX) {
        // Measured before showing, since the pop-up has no size yet and the position below needs
        // its width and height.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at (100, 800), offsetX 40 and a list 144 by 300 px give x = 100 + 40
        // - 72 = 68 and y = 800 - 300 = 500, so the list's bottom edge meets the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + offsetX - list.getMeasuredWidth() / 2,
                location[1] - list.getMeasuredHeight());
    }
}
