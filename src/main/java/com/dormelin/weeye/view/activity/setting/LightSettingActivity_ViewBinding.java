/*
 * Binds the five view fields of LightSettingActivity and routes clicks on four rows to
 * onViewClicked, after the base class binds its own views. Each clickable row is kept in its own
 * field so that unbind can detach its listener later. Lookups are required, so a missing id or a
 * wrong view type fails while binding rather than on first use.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class LightSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightSettingActivity target;

  private View rlMotionView;
  private View rlScheduleView;
  private View layoutLightDurationView;
  private View layoutLightScheduleView;

  @UiThread
  public LightSettingActivity_ViewBinding(LightSettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightSettingActivity_ViewBinding(final LightSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each click target in turn; the matching field keeps each view after the next
    // assignment.
    View view;
    target.layoutFlight = Utils.findRequiredView(source, R.id.layout_flight, "field 'layoutFlight'");
    target.layoutFlight3T = Utils.findRequiredView(source, R.id.layout_flight_3t, "field 'layoutFlight3T'");
    target.layoutLightAdjust = Utils.findRequiredView(source, R.id.layout_light_adjust, "field 'layoutLightAdjust'");
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seek_bar_brightness, "field 'seekBarBrightness'", SeekBar.class);
    target.tvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_motion, "method 'onViewClicked'");
    rlMotionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so one quick double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_schedule, "method 'onViewClicked'");
    rlScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_duration, "method 'onViewClicked'");
    layoutLightDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_schedule, "method 'onViewClicked'");
    layoutLightScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightSettingActivity target = this.target;
    // Only one unbind per binding is allowed, and target is cleared first to record that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFlight = null;
    target.layoutFlight3T = null;
    target.layoutLightAdjust = null;
    target.seekBarBrightness = null;
    target.tvBrightness = null;

    // Detaching the listeners drops their references to the activity, so the view tree no longer
    // keeps it alive.
    rlMotionView.setOnClickListener(null);
    rlMotionView = null;
    rlScheduleView.setOnClickListener(null);
    rlScheduleView = null;
    layoutLightDurationView.setOnClickListener(null);
    layoutLightDurationView = null;
    layoutLightScheduleView.setOnClickListener(null);
    layoutLightScheduleView = null;

    // The base class unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
