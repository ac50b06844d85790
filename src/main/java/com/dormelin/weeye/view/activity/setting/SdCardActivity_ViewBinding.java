/*
 * Ties SdCardActivity's recording-setting rows and switches, capacity and warning texts, format
 * button and progress bar to views in its layout, and sends format-button clicks to
 * onFormatSdClick. Only the format button gets a listener, kept in btnFormatClickedView so unbind
 * can detach it. Unbind may run only once: it nulls every bound field on the activity, removes
 * that listener, then calls the base unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class SdCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SdCardActivity target;

  /**
   * Held apart from the activity's btn_format field so that unbind can still remove the listener
   * after that field is cleared.
   */
  private View btnFormatClickedView;

  @UiThread
  public SdCardActivity_ViewBinding(SdCardActivity target) {
    // The decor view is the lookup root, so the layout must be in place before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SdCardActivity_ViewBinding(final SdCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These layout rows are kept as plain View, so no type check happens; each missing id throws.
    target.layoutRecordMethod = Utils.findRequiredView(source, R.id.layout_record_method, "field 'layoutRecordMethod'");
    target.layoutRecordToggle = Utils.findRequiredView(source, R.id.layout_record_toggle, "field 'layoutRecordToggle'");
    target.layoutEventRecordOnly = Utils.findRequiredView(source, R.id.layout_event_record_only, "field 'layoutEventRecordOnly'");
    target.layoutDayRecord = Utils.findRequiredView(source, R.id.layout_day_record, "field 'layoutDayRecord'");
    target.layoutEventRecord = Utils.findRequiredView(source, R.id.layout_event_record, "field 'layoutEventRecord'");
    // findRequiredViewAsType casts to the given class and throws if the view in the layout is of
    // another type.
    target.switchRecordToggle = Utils.findRequiredViewAsType(source, R.id.switch_record_toggle, "field 'switchRecordToggle'", SwitchButton.class);
    target.switchDayRecord = Utils.findRequiredViewAsType(source, R.id.switch_day_record, "field 'switchDayRecord'", SwitchButton.class);
    target.switchEventRecord = Utils.findRequiredViewAsType(source, R.id.switch_event_record, "field 'switchEventRecord'", SwitchButton.class);
    target.layoutRecordTime = Utils.findRequiredViewAsType(source, R.id.layout_record_time, "field 'layoutRecordTime'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutFormatSd = Utils.findRequiredViewAsType(source, R.id.layout_format_sd, "field 'layoutFormatSd'", LinearLayout.class);
    target.tv_capacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tv_capacity'", TextView.class);
    target.layout_remaining_capacity = Utils.findRequiredView(source, R.id.layout_remaining_capacity, "field 'layout_remaining_capacity'");
    target.tv_remaining_capacity = Utils.findRequiredViewAsType(source, R.id.tv_remaining_capacity, "field 'tv_remaining_capacity'", TextView.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btn_format' and method 'onFormatSdClick'");
    // The button is cast to TextView only for the field, while the listener goes on the same
    // untyped view.
    target.btn_format = Utils.castView(view, R.id.btn_format, "field 'btn_format'", TextView.class);
    btnFormatClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, since only this one view routes to it.
        target.onFormatSdClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'progressBar'", RoundProgressBar.class);
  }

  @Override
  public void unbind() {
    SdCardActivity target = this.target;
    // A repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRecordMethod = null;
    target.layoutRecordToggle = null;
    target.layoutEventRecordOnly = null;
    target.layoutDayRecord = null;
    target.layoutEventRecord = null;
    target.switchRecordToggle = null;
    target.switchDayRecord = null;
    target.switchEventRecord = null;
    target.layoutRecordTime = null;
    target.recyclerView = null;
    target.layoutFormatSd = null;
    target.tv_capacity = null;
    target.layout_remaining_capacity = null;
    target.tv_remaining_capacity = null;
    target.tv_warning = null;
    target.btn_format = null;
    target.progressBar = null;

    // Dropping the listener releases its hold on the activity.
    btnFormatClickedView.setOnClickListener(null);
    btnFormatClickedView = null;

    // The base binding clears its own fields after this one.
    super.unbind();
  }
}
