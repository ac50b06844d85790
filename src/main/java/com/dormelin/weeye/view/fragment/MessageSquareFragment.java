/*
 * Shows the four message categories and opens each category's activity on tap. The red dots are
 * refreshed on resume and whenever the tab becomes visible while resumed. The customer dot is read
 * directly from MainActivity.hasCustomerMsg. The alarm and share dots are set when MainActivity
 * answers through messageHas. Outside MainActivity, no dot changes.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.message.AlarmMessageActivity;
import com.dormelin.weeye.view.activity.message.CustomerMessageActivity;
import com.dormelin.weeye.view.activity.message.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.message.SystemMessageActivity;

/**
 * The messages tab: alarm, share, system and customer-service messages, each with a dot while something new
 * waits there.
 */
public class MessageSquareFragment extends BaseFragment implements MainActivity.MessageHasListener {
    /**
     * Set in onCreateView and null until then, which messageHas checks.
     */
    private View alarmDot;
    private View shareDot;
    private View customerDot;

    public static MessageSquareFragment newInstance() {
        return new MessageSquareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from CustomUiManager, so it must contain the three dot IDs and four row
        // IDs looked up below.
        View view = CustomUiManager.messageSquareFragment(this, inflater);
        CustomUiManager.setFragmentBackgroundColor(view);
        alarmDot = view.findViewById(R.id.iv_alarm_dot);
        shareDot = view.findViewById(R.id.iv_share_dot);
        customerDot = view.findViewById(R.id.iv_customer_dot);
        view.findViewById(R.id.layout_alarm_message).setOnClickListener(this);
        view.findViewById(R.id.layout_share_message).setOnClickListener(this);
        view.findViewById(R.id.layout_system_message).setOnClickListener(this);
        view.findViewById(R.id.layout_customer_message).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class<?> screen;
        if (id == R.id.layout_alarm_message) {
            screen = AlarmMessageActivity.class;
        } else if (id == R.id.layout_share_message) {
            screen = DeviceShareMessageActivity.class;
        } else if (id == R.id.layout_system_message) {
            screen = SystemMessageActivity.class;
        } else {
            screen = CustomerMessageActivity.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDots();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can make an already resumed fragment visible without calling onResume again. The
        // isResumed check keeps refreshDots from running before the views exist.
        if (isVisibleToUser && isResumed()) {
            refreshDots();
        }
    }

    private void refreshDots() {
        if (getActivity() instanceof MainActivity) {
            MainActivity main = (MainActivity) getActivity();
            customerDot.setVisibility(main.hasCustomerMsg ? View.VISIBLE : View.GONE);
            // The alarm and share dots wait for MainActivity to call messageHas, which may happen
            // now or later.
            main.getMessageHas(this);
        }
    }

    @Override
    public void messageHas(boolean hasMessage, boolean hasSysMessageRedDot) {
        // The answer may arrive after the fragment is detached or before its views exist, hence
        // both checks. Checking alarmDot is enough because the dot fields are set together. The
        // first flag drives the alarm dot and the second drives the share dot.
        if (isAdded() && alarmDot != null) {
            alarmDot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
            shareDot.setVisibility(hasSysMessageRedDot ? View.VISIBLE : View.GONE);
        }
    }
}
