/*
 * Binds DecibelAlarmActivity's switch, list and sensitivity panel to views by id, with no click
 * listeners; unbind clears those fields once and throws on a repeat call.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DecibelAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DecibelAlarmActivity target;

  @UiThread
  public DecibelAlarmActivity_ViewBinding(DecibelAlarmActivity target) {
    // The decor view as source lets lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecibelAlarmActivity_ViewBinding(DecibelAlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.switchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'switchSound'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Kept as a plain View with no cast, since it is only shown or hidden.
    target.layoutSensitivity = Utils.findRequiredView(source, R.id.layout_sensitivity, "field 'layoutSensitivity'");
  }

  @Override
  public void unbind() {
    DecibelAlarmActivity target = this.target;
    // target is set to null before the fields are cleared, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSound = null;
    target.recyclerView = null;
    target.layoutSensitivity = null;

    super.unbind();
  }
}
