/*
 * Looks up BaseActivity's toolbar views in its window, stores them in the activity's fields and
 * sends clicks on the back icon to onBackClick. unbind later nulls those fields and detaches that
 * listener. Only the back icon gets a listener, and none of the lookups fail when a view is
 * missing, so layouts without these views still bind. Subclass bindings call this constructor
 * before binding their own views, and call this unbind after clearing theirs.
 */
package com.dormelin.weeye.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f0808aa;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The decor view is the window's root, so the lookups search the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = source.findViewById(R.id.tool_bar);
    target.title = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = source.findViewById(R.id.iv_back);
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack' and method 'onBackClick'", ImageView.class);
    // findViewById gives null when the layout has no iv_back; then no listener is set and
    // view7f0808aa stays null, which unbind checks before detaching.
    if (view != null) {
      view7f0808aa = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick(p0);
        }
      });
    }
    target.ivSubmit = Utils.findOptionalViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", ImageView.class);
    target.rightText = Utils.findOptionalViewAsType(source, R.id.tv_right_text, "field 'rightText'", TextView.class);
    target.ivSwitchList = Utils.findOptionalViewAsType(source, R.id.iv_switch_list, "field 'ivSwitchList'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.title = null;
    target.ivBack = null;
    target.ivSubmit = null;
    target.rightText = null;
    target.ivSwitchList = null;

    if (view7f0808aa != null) {
      view7f0808aa.setOnClickListener(null);
      view7f0808aa = null;
    }
  }
}
