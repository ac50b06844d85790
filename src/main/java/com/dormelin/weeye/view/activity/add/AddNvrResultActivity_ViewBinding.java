/*
 * Binds the NVR result activity to its views. The constructor looks up the pull-to-refresh list
 * and the back-home view by id, stores the list in the activity, and routes debounced clicks to
 * goBackHome. unbind clears all of this and works only once.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class AddNvrResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddNvrResultActivity target;

  private View tvBackHomeView;

  @UiThread
  public AddNvrResultActivity_ViewBinding(AddNvrResultActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNvrResultActivity_ViewBinding(final AddNvrResultActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recycler_view, "field 'ptrRecyclerView'", PullToRefreshRecyclerView.class);
    View view;
    // The view is kept in tvBackHomeView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'goBackHome'");
    tvBackHomeView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap sends only one broadcast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackHome();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddNvrResultActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;

    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;

    super.unbind();
  }
}
