/*
 * Looks up the views of a PlaybackSdFragment in its inflated layout and assigns them to the
 * fragment's fields, after the parent binding has bound the fields it handles. The views
 * tv_open_cloud and rl_alarm route clicks to the fragment's onClickView. Both are also kept in
 * fields so unbind can detach their listeners. unbind clears the fragment fields and listeners,
 * then hands over to the parent, and may run only once per binding.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackSdFragment_ViewBinding extends PlaybackFragment_ViewBinding {
    private PlaybackSdFragment target;

    private View tvOpenCloudView;
    private View rlAlarmView;

    @UiThread
    public PlaybackSdFragment_ViewBinding(final PlaybackSdFragment target, View source) {
        // Runs first so the inherited fields are bound before the SD-specific ones; any of the
        // required lookups below throws if its view id is absent from source.
        super(target, source);

        this.target = target;

        target.rlCloudStatus = Utils.findRequiredViewAsType(source, R.id.rl_cloud_status, "field 'rlCloudStatus'", RelativeLayout.class);
        target.tv_cloud_des = Utils.findRequiredViewAsType(source, R.id.tv_cloud_des, "field 'tv_cloud_des'", TextView.class);
        View tv_open_cloud;
        tv_open_cloud = Utils.findRequiredView(source, R.id.tv_open_cloud, "field 'tv_open_cloud' and method 'onClickView'");
        target.tv_open_cloud = Utils.castView(tv_open_cloud, R.id.tv_open_cloud, "field 'tv_open_cloud'", TextView.class);
        tvOpenCloudView = tv_open_cloud;
        tv_open_cloud.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.rv_alarm_list = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rv_alarm_list'", RecyclerView.class);
        target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
        View rl_alarm;
        // rl_alarm is only clicked and never stored in the fragment, so it is found without a
        // cast.
        rl_alarm = Utils.findRequiredView(source, R.id.rl_alarm, "method 'onClickView'");
        rlAlarmView = rl_alarm;
        rl_alarm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PlaybackSdFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlCloudStatus = null;
        target.tv_cloud_des = null;
        target.tv_open_cloud = null;
        target.rv_alarm_list = null;
        target.tv_alarm_time = null;

        tvOpenCloudView.setOnClickListener(null);
        tvOpenCloudView = null;
        rlAlarmView.setOnClickListener(null);
        rlAlarmView = null;

        super.unbind();
    }
}
