/*
 * Connects WirelessChimeSettingActivity's view fields to views found by resource ID under a source
 * view, and nulls them again on unbind. The parent binding is set up first and torn down last, so
 * the base activity's views are in place before and after this class's own fields. The activity
 * calls ButterKnife.bind(this), which takes the decor-view path below.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.IndicatorView;

public class WirelessChimeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WirelessChimeSettingActivity target;

  @UiThread
  public WirelessChimeSettingActivity_ViewBinding(WirelessChimeSettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // onCreate calls it just before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WirelessChimeSettingActivity_ViewBinding(WirelessChimeSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.switchChimeReminder = Utils.findRequiredViewAsType(source, R.id.switch_chime_reminder, "field 'switchChimeReminder'", SwitchButton.class);
    target.indicatorView_volume = Utils.findRequiredViewAsType(source, R.id.indicatorView_volume, "field 'indicatorView_volume'", IndicatorView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'tvRemove'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    // The four layout sections are bound as plain Views because the activity only toggles their
    // visibility.
    target.layoutReminder = Utils.findRequiredView(source, R.id.layoutReminder, "field 'layoutReminder'");
    target.layoutSelectMusic = Utils.findRequiredView(source, R.id.layoutSelectMusic, "field 'layoutSelectMusic'");
    target.layoutVolume = Utils.findRequiredView(source, R.id.layoutVolume, "field 'layoutVolume'");
    target.layoutPairing = Utils.findRequiredView(source, R.id.layoutPairing, "field 'layoutPairing'");
  }

  @Override
  public void unbind() {
    WirelessChimeSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchChimeReminder = null;
    target.indicatorView_volume = null;
    target.tvVolume = null;
    target.recyclerView = null;
    target.tvMatch = null;
    target.tvRemove = null;
    target.tvPlay = null;
    target.layoutReminder = null;
    target.layoutSelectMusic = null;
    target.layoutVolume = null;
    target.layoutPairing = null;

    // The parent unbind runs last, after this class's fields are cleared, mirroring the order used
    // in the constructor.
    super.unbind();
  }
}
