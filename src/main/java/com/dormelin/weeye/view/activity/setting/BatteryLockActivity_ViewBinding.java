/*
 * Binds the lock image and status text of BatteryLockActivity from the view tree, and clears them
 * on unbind. No click listeners are set here because the activity attaches its own in initView.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class BatteryLockActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BatteryLockActivity target;

  @UiThread
  public BatteryLockActivity_ViewBinding(BatteryLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryLockActivity_ViewBinding(BatteryLockActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids must exist with the declared classes, or binding throws and names the field from
    // the description string.
    target.iv_bellLock = Utils.findRequiredViewAsType(source, R.id.iv_bellLock, "field 'iv_bellLock'", ImageView.class);
    target.tv_bellLock = Utils.findRequiredViewAsType(source, R.id.tv_bellLock, "field 'tv_bellLock'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryLockActivity target = this.target;
    // A second unbind throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bellLock = null;
    target.tv_bellLock = null;

    super.unbind();
  }
}
