/*
 * Binds DetectionAlarmActivity's views by id and routes clicks on the motion, PIR and sound rows
 * to onViewClicked, then undoes all of it in unbind. The constructor fills the activity's fields
 * after the base binding has bound its own. unbind clears those fields, detaches the three click
 * listeners and only then lets the base class unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;

public class DetectionAlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetectionAlarmActivity target;

  private View layoutMotionView;

  private View layoutPirView;

  private View layoutSoundDetectionView;

  @UiThread
  public DetectionAlarmActivity_ViewBinding(DetectionAlarmActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionAlarmActivity_ViewBinding(final DetectionAlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view makes findRequiredView throw, and this description names the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.layout_motion, "field 'layoutMotion' and method 'onViewClicked'");
    target.layoutMotion = view;
    // The view is also kept here, so unbind can remove its listener after the activity field has
    // been cleared.
    layoutMotionView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so one quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMotionStatus = Utils.findRequiredViewAsType(source, R.id.tv_motion_status, "field 'tvMotionStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pir, "field 'layoutPir' and method 'onViewClicked'");
    target.layoutPir = view;
    layoutPirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPirStatus = Utils.findRequiredViewAsType(source, R.id.tv_pir_status, "field 'tvPirStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sound_detection, "field 'layoutSoundDetection' and method 'onViewClicked'");
    target.layoutSoundDetection = view;
    layoutSoundDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSoundStatus = Utils.findRequiredViewAsType(source, R.id.tv_sound_status, "field 'tvSoundStatus'", TextView.class);
    // The cry and tamper rows get no click listener; only their switches react to the user.
    target.layoutCryDetection = Utils.findRequiredView(source, R.id.layout_cry_detection, "field 'layoutCryDetection'");
    target.switchCryDetection = Utils.findRequiredViewAsType(source, R.id.switch_cry_detection, "field 'switchCryDetection'", SwitchButton.class);
    target.layoutRemoveProtect = Utils.findRequiredView(source, R.id.layout_remove_protect, "field 'layoutRemoveProtect'");
    target.switchRemoveProtect = Utils.findRequiredViewAsType(source, R.id.switch_remove_protect, "field 'switchRemoveProtect'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    DetectionAlarmActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMotion = null;
    target.tvMotionStatus = null;
    target.layoutPir = null;
    target.tvPirStatus = null;
    target.layoutSoundDetection = null;
    target.tvSoundStatus = null;
    target.layoutCryDetection = null;
    target.switchCryDetection = null;
    target.layoutRemoveProtect = null;
    target.switchRemoveProtect = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which
    // reference the activity.
    layoutMotionView.setOnClickListener(null);
    layoutMotionView = null;
    layoutPirView.setOnClickListener(null);
    layoutPirView = null;
    layoutSoundDetectionView.setOnClickListener(null);
    layoutSoundDetectionView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
