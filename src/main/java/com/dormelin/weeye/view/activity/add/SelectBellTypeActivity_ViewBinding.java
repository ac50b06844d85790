/*
 * Binds SelectBellTypeActivity's preview view and list, and routes taps on the preview to
 * onPlayClicked through a debouncing listener. Both views are required, so a layout missing either
 * id fails at bind time with the field named in the message. unbind throws if it is called twice;
 * otherwise it clears both fields and removes the preview's listener, so the released activity is
 * no longer held through it.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class SelectBellTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBellTypeActivity target;

  private View view_sdv_play;

  @UiThread
  public SelectBellTypeActivity_ViewBinding(SelectBellTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBellTypeActivity_ViewBinding(final SelectBellTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves as both the field and the click target, so the field and the listener
    // share the same view object.
    view = Utils.findRequiredView(source, R.id.sdv_play, "field 'sdvPlay' and method 'onPlayClicked'");
    target.sdvPlay = Utils.castView(view, R.id.sdv_play, "field 'sdvPlay'", SimpleDraweeView.class);
    view_sdv_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectBellTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPlay = null;
    target.recyclerView = null;

    view_sdv_play.setOnClickListener(null);
    view_sdv_play = null;

    super.unbind();
  }
}
