/*
 * Attaches one debouncing click listener to each of the two chime layouts of
 * SelectVisualBellTypeActivity; both listeners call onViewClicked with the tapped view, so the
 * activity can branch on its id. No field of the activity is set, and the two views are held here
 * only so unbind can remove their listeners. The one-argument constructor looks them up in the
 * window's decor view, so the content must be set first, and a missing id fails the bind.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SelectVisualBellTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectVisualBellTypeActivity target;

  private View view_layout_wireless_bell;

  private View view_layout_mechanical_bell;

  @UiThread
  public SelectVisualBellTypeActivity_ViewBinding(SelectVisualBellTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVisualBellTypeActivity_ViewBinding(final SelectVisualBellTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_wireless_bell, "method 'onViewClicked'");
    view_layout_wireless_bell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mechanical_bell, "method 'onViewClicked'");
    view_layout_mechanical_bell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectVisualBellTypeActivity target = this.target;
    // Calling unbind twice throws, since the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view_layout_wireless_bell.setOnClickListener(null);
    view_layout_wireless_bell = null;
    view_layout_mechanical_bell.setOnClickListener(null);
    view_layout_mechanical_bell = null;

    super.unbind();
  }
}
