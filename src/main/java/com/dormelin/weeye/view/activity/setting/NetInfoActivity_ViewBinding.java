/*
 * Connects NetInfoActivity to its layout. The constructor assigns each of its view fields from the
 * source view, and exactly one of them, tv_mimi6c_wifi_name, also receives clicks that go to
 * onViewClicked through a listener that filters rapid repeat clicks. unbind reverses this: it
 * clears the target reference, sets every field it filled back to null, detaches that one
 * listener, and then lets the base class release its own bindings. Binding fails at construction
 * if the layout lacks any of these ids.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;

public class NetInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetInfoActivity target;

  private View tvMimi6cWifiNameView;

  /**
   * Binds against the activity window's decor view, so the content view has to be set before this
   * runs.
   */
  @UiThread
  public NetInfoActivity_ViewBinding(NetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetInfoActivity_ViewBinding(final NetInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // is not of the requested type.
    target.switch_force_4g = Utils.findRequiredViewAsType(source, R.id.switch_force_4g, "field 'switch_force_4g'", SwitchButton.class);
    target.recycler_mode = Utils.findRequiredViewAsType(source, R.id.recycler_mode, "field 'recycler_mode'", RecyclerView.class);
    target.ll_common = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'll_common'", LinearLayout.class);
    target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
    target.tv_common_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_common_wifi_name, "field 'tv_common_wifi_name'", TextView.class);
    target.tv_common_wifi_level = Utils.findRequiredViewAsType(source, R.id.tv_common_wifi_level, "field 'tv_common_wifi_level'", TextView.class);
    target.ll_mini6c = Utils.findRequiredViewAsType(source, R.id.ll_mini6c, "field 'll_mini6c'", LinearLayout.class);
    target.ll_mini6c_wifi = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_wifi, "field 'll_mini6c_wifi'", LinearLayout.class);
    // tv_mimi6c_wifi_name is the one view that is both a field and a click target.
    // findRequiredView finds it once, castView checks that it is a TextView, and the uncast
    // reference is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_mimi6c_wifi_name, "field 'tv_mimi6c_wifi_name' and method 'onViewClicked'");
    target.tv_mimi6c_wifi_name = Utils.castView(view, R.id.tv_mimi6c_wifi_name, "field 'tv_mimi6c_wifi_name'", TextView.class);
    tvMimi6cWifiNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ll_mini6c_wifi_current = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_wifi_current, "field 'll_mini6c_wifi_current'", LinearLayout.class);
    target.tv_mini6c_wifi_level = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_wifi_level, "field 'tv_mini6c_wifi_level'", TextView.class);
    target.ll_mini6c_4g = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_4g, "field 'll_mini6c_4g'", LinearLayout.class);
    target.ll_mini6c_4g_current = Utils.findRequiredViewAsType(source, R.id.ll_mini6c_4g_current, "field 'll_mini6c_4g_current'", LinearLayout.class);
    target.tv_mini6c_4g_phone = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_phone, "field 'tv_mini6c_4g_phone'", TextView.class);
    target.tv_mini6c_4g_flow = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_flow, "field 'tv_mini6c_4g_flow'", TextView.class);
    target.tv_mini6c_4g_operator = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_operator, "field 'tv_mini6c_4g_operator'", TextView.class);
    target.tv_mini6c_4g_level = Utils.findRequiredViewAsType(source, R.id.tv_mini6c_4g_level, "field 'tv_mini6c_4g_level'", TextView.class);
  }

  @Override
  public void unbind() {
    NetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws instead of doing nothing.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.switch_force_4g = null;
    target.recycler_mode = null;
    target.ll_common = null;
    target.tv_wifi_name = null;
    target.tv_common_wifi_name = null;
    target.tv_common_wifi_level = null;
    target.ll_mini6c = null;
    target.ll_mini6c_wifi = null;
    target.tv_mimi6c_wifi_name = null;
    target.ll_mini6c_wifi_current = null;
    target.tv_mini6c_wifi_level = null;
    target.ll_mini6c_4g = null;
    target.ll_mini6c_4g_current = null;
    target.tv_mini6c_4g_phone = null;
    target.tv_mini6c_4g_flow = null;
    target.tv_mini6c_4g_operator = null;
    target.tv_mini6c_4g_level = null;

    // The listener is removed through the kept reference, because the activity's field for this
    // view is already null.
    tvMimi6cWifiNameView.setOnClickListener(null);
    tvMimi6cWifiNameView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
