/*
 * Connects a PreviewToolFragment to its toolbar layout. The constructor fills the fragment's view
 * fields and hooks eight of them to the one handler OnClickView, passing along the clicked view.
 * Each clickable view is also kept in a field of its own here. That way unbind can remove its
 * listener after it has cleared the fragment's fields.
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

public class PreviewToolFragment_ViewBinding implements Unbinder {
  private PreviewToolFragment target;

  /**
   * Held here only for unbind; these are the same objects as the matching fragment fields, which
   * unbind clears first.
   */
  private View viewIvSnapL;
  private View viewIvRecordL;
  private View viewIvFullScreen;
  private View viewIvVoice;
  private View viewIvVoiceL;
  private View viewIvCloudL;
  private View viewTvMode;
  private View viewTvModeL;

  @UiThread
  public PreviewToolFragment_ViewBinding(final PreviewToolFragment target, View source) {
    this.target = target;

    // Reused for each clickable control: it is found once, cast into the fragment's field and
    // given its listener.
    View view;
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    target.ll_tool_l = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l'");
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout, so a layout without this control fails at bind time, not on the
    // first click.
    view = Utils.findRequiredView(source, R.id.tv_mode_l, "field 'tv_mode_l' and method 'OnClickView'");
    // castView throws if the view found is not a TextView, so the field's type and the layout's
    // widget must agree.
    target.tv_mode_l = Utils.castView(view, R.id.tv_mode_l, "field 'tv_mode_l'", TextView.class);
    viewTvModeL = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run
    // on the main thread. That pause is shared by every debounced view, so a fast double tap on
    // one control or on two of them runs OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call this same method with the clicked view, so OnClickView has to
        // tell the controls apart by that view.
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "field 'tv_mode' and method 'OnClickView'");
    target.tv_mode = Utils.castView(view, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    viewTvMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    viewIvSnapL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Bound as a field only; no listener is set on it here.
    target.iv_pronunciation_l = Utils.findRequiredViewAsType(source, R.id.iv_pronunciation_l, "field 'iv_pronunciation_l'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_cloud_l, "field 'iv_cloud_l' and method 'OnClickView'");
    target.iv_cloud_l = Utils.castView(view, R.id.iv_cloud_l, "field 'iv_cloud_l'", ImageView.class);
    viewIvCloudL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    viewIvRecordL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    viewIvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    viewIvVoiceL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    viewIvFullScreen = view;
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
    PreviewToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind throws above instead of touching views
    // already released.
    this.target = null;

    // The fragment's fields go first; the views stay reachable through this class's own fields for
    // the listener removal below.
    target.ll_tool = null;
    target.ll_tool_l = null;
    target.tv_mode_l = null;
    target.tv_mode = null;
    target.iv_snap_l = null;
    target.iv_pronunciation_l = null;
    target.iv_cloud_l = null;
    target.iv_record_l = null;
    target.iv_voice = null;
    target.iv_voice_l = null;
    target.iv_full_screen = null;

    // Taking off each listener drops the anonymous listener, which holds the fragment, from a view
    // that may outlive the binding.
    viewIvSnapL.setOnClickListener(null);
    viewIvSnapL = null;
    viewIvRecordL.setOnClickListener(null);
    viewIvRecordL = null;
    viewIvFullScreen.setOnClickListener(null);
    viewIvFullScreen = null;
    viewIvVoice.setOnClickListener(null);
    viewIvVoice = null;
    viewIvVoiceL.setOnClickListener(null);
    viewIvVoiceL = null;
    viewIvCloudL.setOnClickListener(null);
    viewIvCloudL = null;
    viewTvMode.setOnClickListener(null);
    viewTvMode = null;
    viewTvModeL.setOnClickListener(null);
    viewTvModeL = null;
  }
}
