/*
 * Restyles the header of four screens to one top bar. Each entry point ignores its Activity or
 * Fragment and passes the header view to applyTopBar.
 */
package com.fenrofen.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dormelin.weeye.R;

/**
 * The default branding (UI type 1): the screens keep their own layouts, with a white top bar, a dark title and the
 * dark back arrow.
 */
public class CustomUi_1 {

    public static void loginActivity(Activity activity, View headerView) {
        applyTopBar(headerView);
    }

    public static void accountFragment(Fragment fragment, View headerView) {
        applyTopBar(headerView);
    }

    public static void messageSquareFragment(Fragment fragment, View headerView) {
        applyTopBar(headerView);
    }

    public static void cameraSettingActivity(Activity activity, View headerView) {
        applyTopBar(headerView);
    }

    /**
     * Looks up the tool bar, title and back arrow by id in the header. A view that is missing, or
     * of another type, is skipped, so headers without some of these views still work.
     */
    private static void applyTopBar(View headerView) {
        View toolBar = headerView.findViewById(R.id.tool_bar);
        if (toolBar != null) {
            toolBar.setBackgroundColor(ContextCompat.getColor(headerView.getContext(), R.color.color_white));
        }
        View title = headerView.findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(ContextCompat.getColor(headerView.getContext(), R.color.font_dark));
        }
        View back = headerView.findViewById(R.id.iv_back);
        if (back instanceof ImageView) {
            ((ImageView) back).setImageResource(R.drawable.btn_back);
        }
    }
}
