/*
 * Binds the views of a device feature-settings screen onto fields of BasicFeatureActivity, and
 * sends clicks on twelve row layouts to the activity's single onViewClicked handler. The
 * constructor looks up each id under the source view with Butter Knife's Utils and assigns the
 * result to the matching activity field. Binding fails with an exception if a required id is
 * missing or has the wrong class. For each clickable row it also keeps its own reference, so the
 * listener can be removed later. unbind may run only once: it nulls the activity fields, detaches
 * every stored listener, then lets the base binding release its own views.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class BasicFeatureActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private BasicFeatureActivity target;

  /**
   * These twelve View fields mirror the clickable rows so unbind can still reach them to detach
   * listeners after the activity's own fields are nulled.
   */
  private View dayNightLayoutView;

  private View sleepLayoutView;

  private View speakerVolumeLayoutView;

  private View hostMessageLayoutView;

  private View messageSettingLayoutView;

  private View mechanicalBellLayoutView;

  private View wirelessBellLayoutView;

  private View powerManagerLayoutView;

  private View batteryLockLayoutView;

  private View lightMotionLayoutView;

  private View lightScheduleLayoutView;

  private View lightSettingLayoutView;

  @UiThread
  public BasicFeatureActivity_ViewBinding(BasicFeatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasicFeatureActivity_ViewBinding(final BasicFeatureActivity target, View source) {
    // The base binding runs first so the shared fields it owns are bound before the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    // Reused local that carries each clickable row from lookup through cast to listener
    // attachment.
    View view;
    // Views without click handling are found and cast in one call; the description string is what
    // appears in the error if the id is missing or the class does not match.
    target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
    target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
    target.switchRotate = Utils.findRequiredViewAsType(source, R.id.switch_rotate, "field 'switchRotate'", SwitchButton.class);
    target.layoutTimeSetting = Utils.findRequiredViewAsType(source, R.id.layout_time_setting, "field 'layoutTimeSetting'", RelativeLayout.class);
    target.switchTimeFormat = Utils.findRequiredViewAsType(source, R.id.switch_time_format, "field 'switchTimeFormat'", SwitchButton.class);
    target.switchHumanTrack = Utils.findRequiredViewAsType(source, R.id.switch_human_track, "field 'switchHumanTrack'", SwitchButton.class);
    target.switchHumanFrame = Utils.findRequiredViewAsType(source, R.id.switch_human_frame, "field 'switchHumanFrame'", SwitchButton.class);
    target.layoutRotate = Utils.findRequiredViewAsType(source, R.id.layout_rotate, "field 'layoutRotate'", RelativeLayout.class);
    // Clickable rows use two steps: findRequiredView returns the raw View, then castView checks it
    // is a RelativeLayout. The description names both the field and the method so a failure points
    // at either binding.
    view = Utils.findRequiredView(source, R.id.layout_day_night, "field 'layoutDayNight' and method 'onViewClicked'");
    target.layoutDayNight = Utils.castView(view, R.id.layout_day_night, "field 'layoutDayNight'", RelativeLayout.class);
    dayNightLayoutView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap reaches onViewClicked once. Every row
    // calls the same handler, so the activity must tell rows apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onViewClicked'");
    target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
    sleepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The human track and human frame rows are bound without a listener, so there is no stored
    // reference for them and nothing to detach in unbind.
    target.layoutHumanTrack = Utils.findRequiredViewAsType(source, R.id.layout_human_track, "field 'layoutHumanTrack'", RelativeLayout.class);
    target.layoutHumanFrame = Utils.findRequiredViewAsType(source, R.id.layout_human_frame, "field 'layoutHumanFrame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume' and method 'onViewClicked'");
    target.layoutSpeakerVolume = Utils.castView(view, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume'", RelativeLayout.class);
    speakerVolumeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_host_message, "field 'layoutHostMessage' and method 'onViewClicked'");
    target.layoutHostMessage = Utils.castView(view, R.id.layout_host_message, "field 'layoutHostMessage'", RelativeLayout.class);
    hostMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onViewClicked'");
    target.layoutMessageSetting = Utils.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
    messageSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.switchMechanicalBell = Utils.findRequiredViewAsType(source, R.id.switch_mechanical_bell, "field 'switchMechanicalBell'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell' and method 'onViewClicked'");
    target.layoutMechanicalBell = Utils.castView(view, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell'", RelativeLayout.class);
    mechanicalBellLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wireless_bell, "field 'layoutWirelessBell' and method 'onViewClicked'");
    target.layoutWirelessBell = Utils.castView(view, R.id.layout_wireless_bell, "field 'layoutWirelessBell'", RelativeLayout.class);
    wirelessBellLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The radio signal row is likewise field-only and gets no click handling here.
    target.layoutRadioSignal = Utils.findRequiredViewAsType(source, R.id.layout_radio_signal, "field 'layoutRadioSignal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_power_manager, "field 'layoutPowerManager' and method 'onViewClicked'");
    target.layoutPowerManager = Utils.castView(view, R.id.layout_power_manager, "field 'layoutPowerManager'", RelativeLayout.class);
    powerManagerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_battery_lock, "field 'layoutBatteryLock' and method 'onViewClicked'");
    target.layoutBatteryLock = Utils.castView(view, R.id.layout_battery_lock, "field 'layoutBatteryLock'", RelativeLayout.class);
    batteryLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_motion, "field 'layoutLightMotion' and method 'onViewClicked'");
    target.layoutLightMotion = Utils.castView(view, R.id.layout_light_motion, "field 'layoutLightMotion'", RelativeLayout.class);
    lightMotionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_schedule, "field 'layoutLightSchedule' and method 'onViewClicked'");
    target.layoutLightSchedule = Utils.castView(view, R.id.layout_light_schedule, "field 'layoutLightSchedule'", RelativeLayout.class);
    lightScheduleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_setting, "field 'layoutLightSetting' and method 'onViewClicked'");
    target.layoutLightSetting = Utils.castView(view, R.id.layout_light_setting, "field 'layoutLightSetting'", RelativeLayout.class);
    lightSettingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The day/night value label is a plain text field; the activity can update it but clicks on it
    // are not bound.
    target.dayNightValue = Utils.findRequiredViewAsType(source, R.id.day_night_value, "field 'dayNightValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local and nulling the field first means a repeated unbind hits the
    // IllegalStateException instead of a NullPointerException partway through.
    BasicFeatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references releases the views from the activity, and any later use
    // of them from the activity shows up as a NullPointerException.
    target.switchLed = null;
    target.layoutLed = null;
    target.switchRotate = null;
    target.layoutTimeSetting = null;
    target.switchTimeFormat = null;
    target.switchHumanTrack = null;
    target.switchHumanFrame = null;
    target.layoutRotate = null;
    target.layoutDayNight = null;
    target.layoutSleep = null;
    target.layoutHumanTrack = null;
    target.layoutHumanFrame = null;
    target.layoutSpeakerVolume = null;
    target.layoutHostMessage = null;
    target.layoutMessageSetting = null;
    target.switchMechanicalBell = null;
    target.layoutMechanicalBell = null;
    target.layoutWirelessBell = null;
    target.layoutRadioSignal = null;
    target.layoutPowerManager = null;
    target.layoutBatteryLock = null;
    target.layoutLightMotion = null;
    target.layoutLightSchedule = null;
    target.layoutLightSetting = null;
    target.dayNightValue = null;

    // Each anonymous listener captures the activity, so leaving it attached would keep the
    // activity reachable from the view; the stored views are needed here because the activity
    // fields are already null.
    dayNightLayoutView.setOnClickListener(null);
    dayNightLayoutView = null;
    sleepLayoutView.setOnClickListener(null);
    sleepLayoutView = null;
    speakerVolumeLayoutView.setOnClickListener(null);
    speakerVolumeLayoutView = null;
    hostMessageLayoutView.setOnClickListener(null);
    hostMessageLayoutView = null;
    messageSettingLayoutView.setOnClickListener(null);
    messageSettingLayoutView = null;
    mechanicalBellLayoutView.setOnClickListener(null);
    mechanicalBellLayoutView = null;
    wirelessBellLayoutView.setOnClickListener(null);
    wirelessBellLayoutView = null;
    powerManagerLayoutView.setOnClickListener(null);
    powerManagerLayoutView = null;
    batteryLockLayoutView.setOnClickListener(null);
    batteryLockLayoutView = null;
    lightMotionLayoutView.setOnClickListener(null);
    lightMotionLayoutView = null;
    lightScheduleLayoutView.setOnClickListener(null);
    lightScheduleLayoutView = null;
    lightSettingLayoutView.setOnClickListener(null);
    lightSettingLayoutView = null;

    // The base binding is released last, after all screen-specific bindings are gone.
    super.unbind();
  }
}
