/*
 * Connects a RouterWiFiActivity to its layout. The constructor stores the name field, password
 * field and password toggle in the activity. It wires four views through debouncing listeners: the
 * toggle to onPwdChk, the change-Wi-Fi text to onChangeWiFiClick, the connect button to
 * btnNextClick and the back icon to onViewClicked. The clicked views are kept here so unbind can
 * detach them. unbind may succeed only once and clears the activity's fields before the base
 * binding releases its own.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class RouterWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RouterWiFiActivity target;

  private View view7f080161;

  private View view7f0805d1;

  private View view7f080b80;

  private View view7f0808aa;

  @UiThread
  public RouterWiFiActivity_ViewBinding(RouterWiFiActivity target) {
    // Uses the window's decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterWiFiActivity_ViewBinding(final RouterWiFiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wifi_name_et = Utils.findRequiredViewAsType(source, R.id.wifi_name_et, "field 'wifi_name_et'", EditText.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    // findRequiredView throws when the id is missing; the quoted text only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_pwd_chk, "field 'tv_pwd_chk' and method 'onPwdChk'");
    target.tv_pwd_chk = Utils.castView(view, R.id.tv_pwd_chk, "field 'tv_pwd_chk'", TextView.class);
    view7f080161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPwdChk();
      }
    });
    // The change-Wi-Fi, connect and back views get click listeners only, so this class keeps the
    // sole reference to each.
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "method 'onChangeWiFiClick'");
    view7f0805d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWiFiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'btnNextClick'");
    view7f080b80 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0808aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouterWiFiActivity target = this.target;
    // A repeated unbind stops here instead of calling setOnClickListener on view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi_name_et = null;
    target.pwd_et = null;
    target.tv_pwd_chk = null;

    // Removing each listener drops the views' hold on the anonymous listeners, which reference the
    // activity.
    view7f080161.setOnClickListener(null);
    view7f080161 = null;
    view7f0805d1.setOnClickListener(null);
    view7f0805d1 = null;
    view7f080b80.setOnClickListener(null);
    view7f080b80 = null;
    view7f0808aa.setOnClickListener(null);
    view7f0808aa = null;

    super.unbind();
  }
}
