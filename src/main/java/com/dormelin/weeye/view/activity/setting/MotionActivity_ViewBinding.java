/*
 * Connects MotionActivity's annotated fields to views in its layout and wires two click handlers,
 * then clears them all again. The constructor looks up each id under the source view and casts
 * switches and lists to their types. unbind nulls every field, removes both click listeners and
 * lets the superclass finish; after that, a second unbind fails.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class MotionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MotionActivity target;

  /**
   * These are kept apart from the target fields so the click listeners can still be removed in
   * unbind after the target's references are nulled.
   */
  private View layoutAlarmPlanClick;
  private View layoutRoiClick;

  @UiThread
  public MotionActivity_ViewBinding(MotionActivity target) {
    // Binding against the window's decor view means each id is searched for across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MotionActivity_ViewBinding(MotionActivity target, View source) {
    // The superclass binds BaseActivity's own fields first.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change must keep all of these ids.
    target.switchMotion = Utils.findRequiredViewAsType(source, R.id.switch_motion, "field 'switchMotion'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewAlarmFrequency = Utils.findRequiredViewAsType(source, R.id.recycler_view_alarm_frequency, "field 'recyclerViewAlarmFrequency'", RecyclerView.class);
    target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
    target.switchHumanDay = Utils.findRequiredViewAsType(source, R.id.switch_human_day, "field 'switchHumanDay'", SwitchButton.class);
    target.switchHumanNight = Utils.findRequiredViewAsType(source, R.id.switch_human_night, "field 'switchHumanNight'", SwitchButton.class);
    target.layoutSensitivity = Utils.findRequiredView(source, R.id.layout_sensitivity, "field 'layoutSensitivity'");
    target.layoutHuman = Utils.findRequiredView(source, R.id.layout_human, "field 'layoutHuman'");
    target.layoutHumanDetection = Utils.findRequiredView(source, R.id.layout_human_detection, "field 'layoutHumanDetection'");
    target.layoutHumanDay = Utils.findRequiredView(source, R.id.layout_human_day, "field 'layoutHumanDay'");
    target.layoutHumanNight = Utils.findRequiredView(source, R.id.layout_human_night, "field 'layoutHumanNight'");
    view = Utils.findRequiredView(source, R.id.layout_alarm_plan, "field 'layoutAlarmPlan' and method 'onViewClicked'");
    target.layoutAlarmPlan = view;
    layoutAlarmPlanClick = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // opens the alarm plan screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutAlarmFrequency = Utils.findRequiredView(source, R.id.layout_alarm_frequency, "field 'layoutAlarmFrequency'");
    view = Utils.findRequiredView(source, R.id.layout_roi, "field 'layoutRoi' and method 'onRoiClicked'");
    target.layoutRoi = view;
    layoutRoiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoiClicked();
      }
    });
    target.layoutRemoveProtectAlert = Utils.findRequiredView(source, R.id.ll_remove_protect_alert, "field 'layoutRemoveProtectAlert'");
    target.switchRemoveProtectAlert = Utils.findRequiredViewAsType(source, R.id.switch_remove_protect_alert, "field 'switchRemoveProtectAlert'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    MotionActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchMotion = null;
    target.recyclerView = null;
    target.recyclerViewAlarmFrequency = null;
    target.switchHumanDetection = null;
    target.switchHumanDay = null;
    target.switchHumanNight = null;
    target.layoutSensitivity = null;
    target.layoutHuman = null;
    target.layoutHumanDetection = null;
    target.layoutHumanDay = null;
    target.layoutHumanNight = null;
    target.layoutAlarmPlan = null;
    target.layoutAlarmFrequency = null;
    target.layoutRoi = null;
    target.layoutRemoveProtectAlert = null;
    target.switchRemoveProtectAlert = null;

    // The listeners are removed so these views no longer hold a reference back to the activity.
    layoutAlarmPlanClick.setOnClickListener(null);
    layoutAlarmPlanClick = null;
    layoutRoiClick.setOnClickListener(null);
    layoutRoiClick = null;

    // super.unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
