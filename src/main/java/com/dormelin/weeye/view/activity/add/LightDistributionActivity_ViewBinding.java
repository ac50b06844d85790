/*
 * Connects LightDistributionActivity's layout to its three view fields, sends taps on the next
 * button to onNextClicked, and undoes both in unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Every lookup is required, so a
 * layout without tv_des, cb_confirm or tv_next fails the bind with the quoted field name in the
 * message.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class LightDistributionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightDistributionActivity target;

  private View view_tv_next;

  @UiThread
  public LightDistributionActivity_ViewBinding(LightDistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightDistributionActivity_ViewBinding(final LightDistributionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.cbConfirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cbConfirm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNextClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view_tv_next = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap does
    // not ask the presenter twice for the next step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightDistributionActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target was set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.cbConfirm = null;
    target.tvNext = null;

    view_tv_next.setOnClickListener(null);
    view_tv_next = null;

    super.unbind();
  }
}
