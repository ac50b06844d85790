/*
 * Binds DistributionActivity's four way buttons on top of the base toolbar binding and sends each
 * button's clicks to onWayClicked, which tells them apart by view id. Each lookup here is
 * required, so a layout lacking any of the four ids fails while binding rather than later. unbind
 * clears the activity's fields and the listeners, then hands on to the base unbind for the toolbar
 * views.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DistributionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DistributionActivity target;

  private View view_tv_way_qrcode;

  private View view_tv_way_ap;

  private View view_tv_way_smart;

  private View view_tv_way_light;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    // The base constructor runs first, so the toolbar fields are filled before these views are
    // bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, with the field and method named
    // in its message.
    view = Utils.findRequiredView(source, R.id.tv_way_qrcode, "field 'tvWayQrcode' and method 'onWayClicked'");
    target.tvWayQrcode = Utils.castView(view, R.id.tv_way_qrcode, "field 'tvWayQrcode'", TextView.class);
    view_tv_way_qrcode = view;
    // DebouncingOnClickListener ignores clicks that come in before the first click has been
    // handled, so a quick double tap starts the chosen way only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way_ap, "field 'tvWayAp' and method 'onWayClicked'");
    target.tvWayAp = Utils.castView(view, R.id.tv_way_ap, "field 'tvWayAp'", TextView.class);
    view_tv_way_ap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way_smart, "field 'tvWaySmart' and method 'onWayClicked'");
    target.tvWaySmart = Utils.castView(view, R.id.tv_way_smart, "field 'tvWaySmart'", TextView.class);
    view_tv_way_smart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_way_light, "field 'tvWayLight' and method 'onWayClicked'");
    target.tvWayLight = Utils.castView(view, R.id.tv_way_light, "field 'tvWayLight'", TextView.class);
    view_tv_way_light = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWayClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvWayQrcode = null;
    target.tvWayAp = null;
    target.tvWaySmart = null;
    target.tvWayLight = null;

    // These four fields are never null here, because the constructor either set all of them or
    // threw, so no null checks are needed.
    view_tv_way_qrcode.setOnClickListener(null);
    view_tv_way_qrcode = null;
    view_tv_way_ap.setOnClickListener(null);
    view_tv_way_ap = null;
    view_tv_way_smart.setOnClickListener(null);
    view_tv_way_smart = null;
    view_tv_way_light.setOnClickListener(null);
    view_tv_way_light = null;

    // The base unbind runs last and clears the toolbar fields and the back listener.
    super.unbind();
  }
}
