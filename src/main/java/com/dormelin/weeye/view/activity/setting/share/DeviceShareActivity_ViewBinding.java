/*
 * ButterKnife binding for DeviceShareActivity: it stores the two tab views in the activity's
 * fields and sends taps on either one to showTab through debouncing listeners. unbind() clears the
 * fields and removes both listeners, and it may run only once.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareActivity target;

  private View viewTabShare;

  private View viewTabAccept;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each tab view is both a field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_tab_share, "field 'tvTabShare' and method 'showTab'");
    target.tvTabShare = Utils.castView(view, R.id.tv_tab_share, "field 'tvTabShare'", TextView.class);
    viewTabShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as it is; showTab decides which tab was tapped by
        // comparing it with tvTabShare by identity.
        target.showTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_accept, "field 'tvTabAccept' and method 'showTab'");
    target.tvTabAccept = Utils.castView(view, R.id.tv_tab_accept, "field 'tvTabAccept'", TextView.class);
    viewTabAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTab(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    // Calling unbind twice throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabShare = null;
    target.tvTabAccept = null;

    // Both listeners are detached so neither one keeps a reference to the activity after unbind.
    viewTabShare.setOnClickListener(null);
    viewTabShare = null;
    viewTabAccept.setOnClickListener(null);
    viewTabAccept = null;

    super.unbind();
  }
}
