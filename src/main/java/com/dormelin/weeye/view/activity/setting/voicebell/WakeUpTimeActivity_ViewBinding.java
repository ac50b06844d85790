/*
 * Binds the wake-up time screen's RecyclerView onto the activity through ButterKnife, after the
 * base class has bound its own views. unbind clears the field again and then hands over to the
 * base class.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class WakeUpTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WakeUpTimeActivity target;

  @UiThread
  public WakeUpTimeActivity_ViewBinding(WakeUpTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WakeUpTimeActivity_ViewBinding(WakeUpTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming recyclerView, if the layout has no RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WakeUpTimeActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
