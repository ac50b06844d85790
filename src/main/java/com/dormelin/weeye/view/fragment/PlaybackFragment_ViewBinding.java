/*
 * Wires a PlaybackFragment to its inflated layout. The constructor fills the alarm panel field and
 * makes a click on the close button call closeAlarmList. unbind undoes both, and it may run only
 * once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackFragment_ViewBinding implements Unbinder {
  private PlaybackFragment target;

  /**
   * Kept only so unbind can take the click listener off the close button.
   */
  private View ivCloseView;

  @UiThread
  public PlaybackFragment_ViewBinding(final PlaybackFragment target, View source) {
    this.target = target;

    target.rl_alarm = Utils.findRequiredView(source, R.id.rl_alarm, "field 'rl_alarm'");
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeAlarmList'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAlarmList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_alarm = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
