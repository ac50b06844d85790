/*
 * Finds DeviceVersionActivity's eight views in the source view and sends taps on both the
 * new-version row and the update button to onViewClicked, which tells them apart by view id. The
 * binding keeps its own references to the two tappable views, so unbind can detach their listeners
 * after clearing the activity's fields. unbind may run once, and the base binding is cleared last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceVersionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceVersionActivity target;

  /**
   * Kept only so unbind can remove the row's click listener.
   */
  private View layoutNewVersionView;

  private View btnUpdateView;

  @UiThread
  public DeviceVersionActivity_ViewBinding(DeviceVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceVersionActivity_ViewBinding(final DeviceVersionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    // One lookup serves both the field and the click binding; the description text goes into the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_new_version, "field 'layoutNewVersion' and method 'onViewClicked'");
    target.layoutNewVersion = view;
    layoutNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvUpdateDes = Utils.findRequiredViewAsType(source, R.id.tv_update_des, "field 'tvUpdateDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored in btnUpdate.
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    btnUpdateView = view;
    // The same handler as the row's; the clicked view is passed on, so the id check in
    // onViewClicked can tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceVersionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentVersion = null;
    target.layoutNewVersion = null;
    target.tvNewVersion = null;
    target.tvUpdateDes = null;
    target.btnUpdate = null;
    target.layoutProgress = null;
    target.progressBar = null;
    target.tvProgress = null;

    // Detaching the listeners lets go of the anonymous listeners, which hold the activity.
    layoutNewVersionView.setOnClickListener(null);
    layoutNewVersionView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    super.unbind();
  }
}
