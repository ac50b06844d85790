/*
 * Finds DeviceUpgradeActivity's five bound views in the source view and stores them in its fields;
 * unbind clears those fields, then lets the base binding clear its own. Each binding may be
 * unbound only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceUpgradeActivity target;

  @UiThread
  public DeviceUpgradeActivity_ViewBinding(DeviceUpgradeActivity target) {
    // Searches from the window's decor view; if a required id is missing from the layout,
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUpgradeActivity_ViewBinding(final DeviceUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvUpdateDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'tvUpdateDes'", TextView.class);
    // layoutProgress is kept as a plain View, so it needs no typed lookup.
    target.layoutProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceUpgradeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewVersion = null;
    target.tvUpdateDes = null;
    target.layoutProgress = null;
    target.progressBar = null;
    target.tvProgress = null;

    super.unbind();
  }
}
