/*
 * Butter Knife binding for the sound-and-light alarm screen. The constructor looks up six views by
 * id under the given root and stores them on the activity's fields, and unbind releases them. The
 * one-argument form uses the window's decor view as the root, so it only works after the content
 * view has been set.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SoundLightAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SoundLightAlarmActivity target;

  @UiThread
  public SoundLightAlarmActivity_ViewBinding(SoundLightAlarmActivity target) {
    // The decor view is the top of the window's view tree, so every id in the activity's layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundLightAlarmActivity_ViewBinding(SoundLightAlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the layout lacks the id or the view
    // there has a different type.
    target.switchSoundLight = Utils.findRequiredViewAsType(source, R.id.switch_sound_light, "field 'switchSoundLight'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutAlarmType = Utils.findRequiredView(source, R.id.layout_alarm_type, "field 'layoutAlarmType'");
    target.layoutVolume = Utils.findRequiredView(source, R.id.layout_volume, "field 'layoutVolume'");
    target.seekBarVolume = Utils.findRequiredViewAsType(source, R.id.seek_bar_volume, "field 'seekBarVolume'", SeekBar.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundLightAlarmActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSoundLight = null;
    target.recyclerView = null;
    target.layoutAlarmType = null;
    target.layoutVolume = null;
    target.seekBarVolume = null;
    target.tvVolume = null;

    // The base binding clears its own fields only after this subclass has cleared its fields.
    super.unbind();
  }
}
