/*
 * ButterKnife binding for SleepTimeAddActivity. The constructor finds the description, start-time
 * and end-time text views under the root view and stores them into the activity. It also wires the
 * end-time row, the start-time row and the submit button to the activity's single onViewClicked
 * method. unbind undoes this once: it clears the activity fields and listeners, then lets the base
 * binding release its own views.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SleepTimeAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SleepTimeAddActivity target;

  private View endLayoutView;

  private View startLayoutView;

  private View ivSubmitView;

  @UiThread
  public SleepTimeAddActivity_ViewBinding(SleepTimeAddActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SleepTimeAddActivity_ViewBinding(final SleepTimeAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is absent or has the wrong type. The quoted text names
    // the field in that error.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'mEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_layout, "method 'onViewClicked'");
    endLayoutView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_layout, "method 'onViewClicked'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onViewClicked'");
    ivSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SleepTimeAddActivity target = this.target;
    // Nulling target makes a second unbind throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.mStartTime = null;
    target.mEndTime = null;

    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;

    // The base binding is released last, after this binding's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
