/*
 * Binds the volume slider and its value label of BellVolumeActivity from the view tree and clears
 * them on unbind. The slider listener is attached by the activity itself.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class BellVolumeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BellVolumeActivity target;

  @UiThread
  public BellVolumeActivity_ViewBinding(BellVolumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellVolumeActivity_ViewBinding(BellVolumeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids must exist with the declared classes, or binding throws and names the field from
    // the description string.
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
  }

  @Override
  public void unbind() {
    BellVolumeActivity target = this.target;
    // A second unbind throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbVolume = null;
    target.tvVolume = null;

    super.unbind();
  }
}
