/*
 * Connects FaceAddChooseActivity to its layout. The constructor finds the live-capture button and
 * routes its clicks to onCaptureLiveClick through a listener that filters rapid repeat clicks.
 * unbind detaches that listener. The one-argument constructor binds against the activity window's
 * decor view.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class FaceAddChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceAddChooseActivity target;

  private View viewCaptureLive;

  @UiThread
  public FaceAddChooseActivity_ViewBinding(FaceAddChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAddChooseActivity_ViewBinding(final FaceAddChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException, with the bound method's name in the message, if the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.btn_capture_live, "method 'onCaptureLiveClick'");
    viewCaptureLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureLiveClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceAddChooseActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCaptureLive.setOnClickListener(null);
    viewCaptureLive = null;

    super.unbind();
  }
}
