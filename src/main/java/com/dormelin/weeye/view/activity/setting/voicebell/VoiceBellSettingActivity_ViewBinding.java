/*
 * Binds the voice bell settings screen's views and clicks onto its activity through ButterKnife.
 * The constructor looks up the device name and wake-up time labels and the floating switch, then
 * wires the device name row, the wake-up time row and the delete button to the activity's click
 * methods. It keeps each clicked view so that unbind can detach its listener. unbind may run only
 * once: it clears this class's fields first and then lets BaseActivity_ViewBinding clear its own.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class VoiceBellSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceBellSettingActivity target;

  private View viewDeviceName;

  private View viewWakeUpTime;

  private View viewDeleteDevice;

  @UiThread
  public VoiceBellSettingActivity_ViewBinding(VoiceBellSettingActivity target) {
    // The window's decor view is the root of the search, so every id must be somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceBellSettingActivity_ViewBinding(final VoiceBellSettingActivity target, View source) {
    // The base binding runs first, so the views BaseActivity declares are bound before this
    // screen's own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with that id or the view has another
    // type, and the message names the field.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvWakeUpTime = Utils.findRequiredViewAsType(source, R.id.tv_wake_up_time, "field 'tvWakeUpTime'", TextView.class);
    target.switchFloating = Utils.findRequiredViewAsType(source, R.id.switch_floating, "field 'switchFloating'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_device_name, "method 'onDeviceNameClick'");
    viewDeviceName = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onDeviceNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wake_up_time, "method 'onWakeUpTimeClick'");
    viewWakeUpTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWakeUpTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_device, "method 'onDeleteDeviceClick'");
    viewDeleteDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDeviceClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceBellSettingActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvWakeUpTime = null;
    target.switchFloating = null;

    // The listeners are removed because each anonymous listener holds the activity.
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;
    viewWakeUpTime.setOnClickListener(null);
    viewWakeUpTime = null;
    viewDeleteDevice.setOnClickListener(null);
    viewDeleteDevice = null;

    super.unbind();
  }
}
