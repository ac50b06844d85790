/*
 * Binds the series-type picker to its views. The constructor finds the background image, title,
 * back icon, title bar and recycler view by id and stores each in the matching activity field. It
 * binds no click handlers. unbind nulls those fields and can run only once.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class AddSeriesTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSeriesTypeActivity target;

  @UiThread
  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSeriesTypeActivity_ViewBinding(AddSeriesTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id or holds another view
    // type, so layout changes surface here rather than later as null fields.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rl_titleBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddSeriesTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tv_title = null;
    target.iv_back = null;
    target.rl_titleBar = null;
    target.recyclerView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
