/*
 * Connects OnvifSettingActivity to its layout. The constructor fills the switch, the info block
 * and the URL and password texts, and routes taps on the password row to onPwdClicked, passing the
 * tapped view, through a listener that filters rapid repeat clicks. unbind clears the target,
 * those fields and that listener, then the base class's bindings.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;

public class OnvifSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OnvifSettingActivity target;

  private View layoutOnvifPwdView;

  @UiThread
  public OnvifSettingActivity_ViewBinding(OnvifSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnvifSettingActivity_ViewBinding(final OnvifSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not of the
    // requested type; layoutOnvifInfo is taken as a plain View with no type check.
    target.switchOnvif = Utils.findRequiredViewAsType(source, R.id.switch_onvif, "field 'switchOnvif'", SwitchButton.class);
    target.layoutOnvifInfo = Utils.findRequiredView(source, R.id.layout_onvif_info, "field 'layoutOnvifInfo'");
    target.tvOnvifUrl = Utils.findRequiredViewAsType(source, R.id.tv_onvif_url, "field 'tvOnvifUrl'", TextView.class);
    target.tvOnvifPwd = Utils.findRequiredViewAsType(source, R.id.tv_onvif_pwd, "field 'tvOnvifPwd'", TextView.class);
    // The password row is a click target only; its reference is kept just so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_onvif_pwd, "method 'onPwdClicked'");
    layoutOnvifPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnvifSettingActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchOnvif = null;
    target.layoutOnvifInfo = null;
    target.tvOnvifUrl = null;
    target.tvOnvifPwd = null;

    layoutOnvifPwdView.setOnClickListener(null);
    layoutOnvifPwdView = null;

    super.unbind();
  }
}
