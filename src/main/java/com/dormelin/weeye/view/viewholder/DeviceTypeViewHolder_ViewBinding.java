/*
 * Fills the holder's name and picture fields from the row's view. It throws at bind time if either
 * id is missing or holds another widget type, and it sets both fields back to null on unbind.
 */
package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class DeviceTypeViewHolder_ViewBinding implements Unbinder {
  private DeviceTypeViewHolder target;

  @UiThread
  public DeviceTypeViewHolder_ViewBinding(DeviceTypeViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.tv_device_type_name, "field 'nameText'", TextView.class);
    target.device_img = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'device_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws above instead of clearing the fields again.
    this.target = null;

    target.nameText = null;
    target.device_img = null;
  }
}
