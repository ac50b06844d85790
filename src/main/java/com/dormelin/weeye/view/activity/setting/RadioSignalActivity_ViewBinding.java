/*
 * Binds the activity's switch field to its view by id and clears it on unbind, chaining to the
 * base binding for the views it inherits.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class RadioSignalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RadioSignalActivity target;

  @UiThread
  public RadioSignalActivity_ViewBinding(RadioSignalActivity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioSignalActivity_ViewBinding(RadioSignalActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a SwitchButton.
    target.switch_radio_signal = Utils.findRequiredViewAsType(source, R.id.switch_radio_signal, "field 'switch_radio_signal'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    RadioSignalActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_radio_signal = null;

    super.unbind();
  }
}
