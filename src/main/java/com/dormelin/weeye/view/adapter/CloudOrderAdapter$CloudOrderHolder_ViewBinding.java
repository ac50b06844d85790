/*
 * Connects the seven order-detail TextViews of a CloudOrderHolder to views in its item layout and
 * releases them again. The constructor looks each one up by id with ButterKnife's Utils, which
 * throws if a view is missing or of another type; unbind drops the holder reference and nulls
 * every field.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class CloudOrderAdapter$CloudOrderHolder_ViewBinding implements Unbinder {
  private CloudOrderAdapter.CloudOrderHolder target;

  @UiThread
  public CloudOrderAdapter$CloudOrderHolder_ViewBinding(CloudOrderAdapter.CloudOrderHolder target,
      View source) {
    this.target = target;

    target.tv_service_checkout = Utils.findRequiredViewAsType(source, R.id.tv_service_checkout, "field 'tv_service_checkout'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.cloud_mount_tv = Utils.findRequiredViewAsType(source, R.id.cloud_mount_tv, "field 'cloud_mount_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.cloud_price_tv = Utils.findRequiredViewAsType(source, R.id.cloud_price_tv, "field 'cloud_price_tv'", TextView.class);
    target.order_create_tv = Utils.findRequiredViewAsType(source, R.id.order_create_tv, "field 'order_create_tv'", TextView.class);
    target.order_end_tv = Utils.findRequiredViewAsType(source, R.id.order_end_tv, "field 'order_end_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read and this.target cleared before the fields are nulled, so a second unbind
    // fails with the exception below instead of running twice.
    CloudOrderAdapter.CloudOrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service_checkout = null;
    target.tv_order_number = null;
    target.cloud_mount_tv = null;
    target.validity_tv = null;
    target.cloud_price_tv = null;
    target.order_create_tv = null;
    target.order_end_tv = null;
  }
}
