/*
 * ButterKnife binding for ScaleRulePop. The constructor looks up vs_seek_bar in the given view
 * tree and fails if it is missing or of another type. unbind clears both the field and the target,
 * and throws IllegalStateException if called a second time.
 */
package com.dormelin.weeye.view.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.widget.VerticalSeekBar;

public class ScaleRulePop_ViewBinding implements Unbinder {
  private ScaleRulePop target;

  @UiThread
  public ScaleRulePop_ViewBinding(ScaleRulePop target, View source) {
    this.target = target;

    target.vs_seek_bar = Utils.findRequiredViewAsType(source, R.id.vs_seek_bar, "field 'vs_seek_bar'", VerticalSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleRulePop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vs_seek_bar = null;
  }
}
