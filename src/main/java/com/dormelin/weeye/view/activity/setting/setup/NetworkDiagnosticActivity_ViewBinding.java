/*
 * Butter Knife binding for NetworkDiagnosticActivity. The constructor fills the two signal text
 * fields and sends taps on btn_refresh to onRefreshClicked through a debouncing listener. unbind
 * detaches that listener, clears the fields and then lets the base binding clean up. A second
 * unbind throws.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class NetworkDiagnosticActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetworkDiagnosticActivity target;

  private View btnRefreshView;

  @UiThread
  public NetworkDiagnosticActivity_ViewBinding(NetworkDiagnosticActivity target) {
    // Binds against the decor view, so the layout has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkDiagnosticActivity_ViewBinding(final NetworkDiagnosticActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvSignal = Utils.findRequiredViewAsType(source, R.id.tv_signal, "field 'tvSignal'", TextView.class);
    target.tvSignalDes = Utils.findRequiredViewAsType(source, R.id.tv_signal_des, "field 'tvSignalDes'", TextView.class);
    // The refresh button is kept in a field only so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onRefreshClicked'");
    btnRefreshView = view;
    // Repeated taps are ignored until the main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkDiagnosticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignal = null;
    target.tvSignalDes = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;

    super.unbind();
  }
}
