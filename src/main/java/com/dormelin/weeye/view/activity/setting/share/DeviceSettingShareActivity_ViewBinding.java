/*
 * ButterKnife binding for DeviceSettingShareActivity: it looks up the recycler view and the
 * empty-list label and stores them in the activity's fields. It also wires the add-share button to
 * onAddShareClick through a debouncing listener. unbind() undoes all of this exactly once.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceSettingShareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceSettingShareActivity target;

  private View viewAddShare;

  @UiThread
  public DeviceSettingShareActivity_ViewBinding(DeviceSettingShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingShareActivity_ViewBinding(final DeviceSettingShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvShareEmpty = Utils.findRequiredViewAsType(source, R.id.tv_share_empty, "field 'tvShareEmpty'", TextView.class);
    // The add button is needed only for its click, so no activity field gets it; it is kept in
    // viewAddShare so unbind can find it.
    view = Utils.findRequiredView(source, R.id.btn_add_share, "method 'onAddShareClick'");
    viewAddShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingShareActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvShareEmpty = null;

    // The listener is removed before super.unbind so it no longer holds the activity once the
    // binding is cleared.
    viewAddShare.setOnClickListener(null);
    viewAddShare = null;

    super.unbind();
  }
}
