/*
 * Binds the views of a baby-monitor preview toolbar layout into fields of a
 * BabyMonitorPreviewToolFragment and sends clicks on eight of them to its OnClickView method. The
 * constructor finds each view by resource id under the given root, casts it to the field's type,
 * attaches a debouncing listener and keeps a reference to every clickable view. unbind reverses
 * this once: it clears the fragment's fields, then removes each listener and drops the kept views.
 * It must follow the constructor and may run only one time.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class BabyMonitorPreviewToolFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how a second unbind is
   * detected.
   */
  private BabyMonitorPreviewToolFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener after the fragment's own field
   * has been nulled.
   */
  private View tvModeClickView;
  private View tvModeLClickView;
  private View ivRecordLClickView;
  private View ivSnapLClickView;
  private View ivVoiceLClickView;
  private View ivFullScreenClickView;
  private View llToolLClickView;
  private View ivVoiceClickView;

  /**
   * Every lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throw if the
   * id is absent under source or the view has the wrong class. The layout must therefore contain
   * all eleven ids, and the quoted text only feeds that error message.
   */
  @UiThread
  public BabyMonitorPreviewToolFragment_ViewBinding(final BabyMonitorPreviewToolFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'OnClickView'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    tvModeClickView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick. All eight
    // listeners call the same OnClickView, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_l, "field 'tv_mode_l' and method 'OnClickView'");
    target.tv_mode_l = Utils.castView(view, R.id.tv_mode_l, "field 'tv_mode_l'", TextView.class);
    tvModeLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    ivRecordLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    ivSnapLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // These two views are bound without a listener, so no reference is kept for unbind.
    target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
    target.iv_cloud_l = Utils.findRequiredViewAsType(source, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    ivVoiceLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    ivFullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
    // ll_tool_l is stored as a plain View, so no cast is needed, but it still gets a click
    // listener.
    target.ll_tool_l = view;
    llToolLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // ll_tool is bound for display only and receives no listener.
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    ivVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyMonitorPreviewToolFragment target = this.target;
    // A second call finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled before listeners are removed; the three views that never had a
    // listener are only cleared here.
    target.tv_mode = null;
    target.tv_mode_l = null;
    target.iv_record_l = null;
    target.iv_snap_l = null;
    target.iv_pronunciation_l = null;
    target.iv_cloud_l = null;
    target.iv_voice_l = null;
    target.iv_full_screen = null;
    target.ll_tool_l = null;
    target.ll_tool = null;
    target.iv_voice = null;

    // Removing each listener stops the views from holding target through the anonymous listener
    // classes.
    tvModeClickView.setOnClickListener(null);
    tvModeClickView = null;
    tvModeLClickView.setOnClickListener(null);
    tvModeLClickView = null;
    ivRecordLClickView.setOnClickListener(null);
    ivRecordLClickView = null;
    ivSnapLClickView.setOnClickListener(null);
    ivSnapLClickView = null;
    ivVoiceLClickView.setOnClickListener(null);
    ivVoiceLClickView = null;
    ivFullScreenClickView.setOnClickListener(null);
    ivFullScreenClickView = null;
    llToolLClickView.setOnClickListener(null);
    llToolLClickView = null;
    ivVoiceClickView.setOnClickListener(null);
    ivVoiceClickView = null;
  }
}
