/*
 * Binds DeviceNameActivity's views: the constructor finds the name field and the submit icon in
 * the source view and routes taps on the icon to onSubmitClicked, and unbind undoes both. Binding
 * comes first, and unbind may run only once per binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceNameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceNameActivity target;

  private View ivSubmitView;

  @UiThread
  public DeviceNameActivity_ViewBinding(DeviceNameActivity target) {
    // Searches from the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceNameActivity_ViewBinding(final DeviceNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_submit, "method 'onSubmitClicked'");
    ivSubmitView = view;
    // The debouncing listener ignores a rapid repeat tap, so the handler is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNameActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDeviceName = null;

    // Removing the listener lets go of the anonymous listener, which holds a reference to the
    // activity.
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;

    super.unbind();
  }
}
