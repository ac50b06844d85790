/*
 * Binds AdvancedSettingsActivity's views on top of the base title-bar binding: layoutH265 and
 * switchH265 are only looked up, while layoutOnvif and layoutPlaybackSetting are also made
 * clickable and both send taps to onViewClicked. unbind nulls the four fields, removes the two
 * listeners and then clears the base binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;

public class AdvancedSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AdvancedSettingsActivity target;

  private View layoutOnvifView;

  private View layoutPlaybackSettingView;

  @UiThread
  public AdvancedSettingsActivity_ViewBinding(AdvancedSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSettingsActivity_ViewBinding(final AdvancedSettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required like the rest, but given no click listener.
    target.layoutH265 = Utils.findRequiredView(source, R.id.layout_h265, "field 'layoutH265'");
    target.switchH265 = Utils.findRequiredViewAsType(source, R.id.switch_h265, "field 'switchH265'", SwitchButton.class);
    // The same view goes into the screen's field and a private copy, so unbind can still remove
    // its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.layout_onvif, "field 'layoutOnvif' and method 'onViewClicked'");
    target.layoutOnvif = view;
    layoutOnvifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_playback_setting, "field 'layoutPlaybackSetting' and method 'onViewClicked'");
    target.layoutPlaybackSetting = view;
    layoutPlaybackSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind throws instead of touching nulled fields.
    this.target = null;

    target.layoutH265 = null;
    target.switchH265 = null;
    target.layoutOnvif = null;
    target.layoutPlaybackSetting = null;

    layoutOnvifView.setOnClickListener(null);
    layoutOnvifView = null;
    layoutPlaybackSettingView.setOnClickListener(null);
    layoutPlaybackSettingView = null;

    // Base fields are cleared last, after this screen's.
    super.unbind();
  }
}
