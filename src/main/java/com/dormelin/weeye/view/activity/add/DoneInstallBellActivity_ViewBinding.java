/*
 * Binds DoneInstallBellActivity's sound icon and Next button after the base toolbar binding, and
 * routes both clicks to onViewClicked, which tells them apart by id. Only the sound icon is kept
 * in a field of the activity. unbind clears that field and both listeners before the base unbind.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DoneInstallBellActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoneInstallBellActivity target;

  private View view_iv_play_sound;

  private View view_tv_next;

  @UiThread
  public DoneInstallBellActivity_ViewBinding(DoneInstallBellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoneInstallBellActivity_ViewBinding(final DoneInstallBellActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    view_iv_play_sound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next has no field, so its view is kept only here, for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view_tv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoneInstallBellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlaySound = null;

    view_iv_play_sound.setOnClickListener(null);
    view_iv_play_sound = null;
    view_tv_next.setOnClickListener(null);
    view_tv_next = null;

    // Called last, as @CallSuper on the base unbind requires, so the toolbar views are cleared
    // too.
    super.unbind();
  }
}
