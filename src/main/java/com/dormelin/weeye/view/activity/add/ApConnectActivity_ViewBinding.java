/*
 * Binds ApConnectActivity's views and click handlers to the views found under a source view, which
 * defaults to the window's decor view. Each required lookup fails if its id is missing or the view
 * is of the wrong type. The three clickable views get debouncing listeners that call playSound,
 * goWifiSettingActivity and goHelp. unbind undoes all of this exactly once, clearing fields and
 * listeners before the base class binding.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ApConnectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApConnectActivity target;

  private View playSoundView;

  private View ppsNextView;

  private View helpView;

  @UiThread
  public ApConnectActivity_ViewBinding(ApConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApConnectActivity_ViewBinding(ApConnectActivity target, View source) {
    // The base binding runs first, so the base class's fields are set before this class's own.
    super(target, source);

    this.target = target;

    target.sdvSketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdvSketch'", SimpleDraweeView.class);
    View view;
    // The view is kept in playSoundView so unbind can detach its listener later; ppsNext and
    // tv_help follow the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'playSound'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    playSoundView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the first one's debounce
    // clears, so a quick double tap calls playSound only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playSound();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.loadingDialogImg = Utils.findRequiredViewAsType(source, R.id.loading_dialog_img, "field 'loadingDialogImg'", ProgressBar.class);
    target.loadingOkImg = Utils.findRequiredViewAsType(source, R.id.loading_ok_img, "field 'loadingOkImg'", ImageView.class);
    target.loadingFailedImg = Utils.findRequiredViewAsType(source, R.id.loading_failed_img, "field 'loadingFailedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pps_next, "field 'ppsNext' and method 'goWifiSettingActivity'");
    target.ppsNext = Utils.castView(view, R.id.pps_next, "field 'ppsNext'", TextView.class);
    ppsNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWifiSettingActivity();
      }
    });
    // tv_help is clicked but never stored in an activity field, so only its view is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'goHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHelp();
      }
    });
  }

  @Override
  public void unbind() {
    ApConnectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvSketch = null;
    target.ivPlaySound = null;
    target.tvDes = null;
    target.loadingDialogImg = null;
    target.loadingOkImg = null;
    target.loadingFailedImg = null;
    target.ppsNext = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    playSoundView.setOnClickListener(null);
    playSoundView = null;
    ppsNextView.setOnClickListener(null);
    ppsNextView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    // The base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
