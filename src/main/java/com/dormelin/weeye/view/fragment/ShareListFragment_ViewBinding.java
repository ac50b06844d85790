/*
 * Fills and clears the recyclerView field of a ShareListFragment. That class is abstract, and
 * ButterKnife.bind on a subclass with no binding of its own walks up the class chain and uses this
 * one.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ShareListFragment_ViewBinding implements Unbinder {
  private ShareListFragment target;

  @UiThread
  public ShareListFragment_ViewBinding(ShareListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
