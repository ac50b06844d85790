// Stand-in for the unserved EasyNavigationBar library: a ViewPager of the given fragments (through the given
// FragmentManager) above a divider line and a row of tabs (icon, optional title, hint dot); tapping a tab or
// selectTab switches the page, and the tabs follow the page.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private final SwitchablePager viewPager;
    private final View line;
    private final LinearLayout tabBar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> hints = new ArrayList<>();
    private String[] titleItems;
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int selectTextColor = 0xff333333;
    private int normalTextColor = 0xff666666;
    private int lineHeight = 1;
    private int centerLayoutRule;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new SwitchablePager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        line.setBackgroundColor(0xffeeeeee);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIcons) {
        this.normalIcons = normalIcons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIcons) {
        this.selectIcons = selectIcons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** false: the pages don't follow swipes, only the tabs. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        viewPager.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    /** How a centre button would be placed; this app adds none, so tabs share the width equally. */
    public EasyNavigationBar centerLayoutRule(int rule) {
        centerLayoutRule = rule;
        return this;
    }

    public EasyNavigationBar lineColor(int color) {
        line.setBackgroundColor(color);
        return this;
    }

    public EasyNavigationBar lineHeight(int height) {
        lineHeight = height;
        return this;
    }

    public void build() {
        line.getLayoutParams().height = Math.max(1, lineHeight);
        tabBar.removeAllViews();
        icons.clear();
        titles.clear();
        hints.clear();
        int count = normalIcons.length;
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> selectTab(index, false));
            FrameLayout iconBox = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24)));
            View hint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xffff3b30);
            hint.setBackground(dot);
            hint.setVisibility(GONE);
            iconBox.addView(hint, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.END));
            tab.addView(iconBox, new LayoutParams(dp(28), dp(28)));
            icons.add(icon);
            hints.add(hint);
            if (titleItems != null && i < titleItems.length) {
                TextView title = new TextView(getContext());
                title.setText(titleItems[i]);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                title.setGravity(Gravity.CENTER);
                tab.addView(title);
                titles.add(title);
            }
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (getId() != NO_ID) viewPager.setId(0x00ff0000 | (getId() & 0xffff));
        else viewPager.setId(generateViewId());
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        updateTabs(viewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void selectTab(int position, boolean smoothScroll) {
        selectTab(position, smoothScroll, false);
    }

    /** @param notify when the page is already the current one, still tell the page listeners it is selected */
    public void selectTab(int position, boolean smoothScroll, boolean notify) {
        if (position < 0 || position >= icons.size()) return;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
            return;
        }
        updateTabs(position);
        if (notify) {
            for (ViewPager.OnPageChangeListener l : new ArrayList<>(viewPager.listeners)) l.onPageSelected(position);
        }
    }

    public void setHintPoint(int position, boolean visible) {
        if (position >= 0 && position < hints.size()) hints.get(position).setVisibility(visible ? VISIBLE : GONE);
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < icons.size(); i++) {
            boolean on = i == selected;
            int[] res = on && i < selectIcons.length ? selectIcons : normalIcons;
            icons.get(i).setImageResource(res[i]);
            if (i < titles.size()) titles.get(i).setTextColor(on ? selectTextColor : normalTextColor);
        }
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private static class SwitchablePager extends ViewPager {
        boolean canScroll = true;
        final List<OnPageChangeListener> listeners = new ArrayList<>();

        SwitchablePager(Context context) {
            super(context);
        }

        @Override
        public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
            super.addOnPageChangeListener(listener);
            listeners.add(listener);
        }

        @Override
        public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
            super.removeOnPageChangeListener(listener);
            listeners.remove(listener);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
