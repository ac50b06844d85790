/*
 * Binds the playback tool fragment's toolbar views to its fields and sends taps on seven of them
 * to its single OnClickView handler. The constructor looks up each view in the given source view,
 * casts it to ImageView where the field needs that, and keeps a private reference to every
 * clickable view. unbind later uses those references to detach the listeners and to null both the
 * fragment's fields and its own. It must therefore run once, after construction, when the view
 * hierarchy is torn down.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackToolFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private PlaybackToolFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other six click fields serve
   * the same purpose for their views.
   */
  private View ivRecordLClick;
  private View ivSnapLClick;
  private View ivVoiceLClick;
  private View ivFullScreenClick;
  private View llToolLClick;
  private View ivCalendarClick;
  private View ivVoiceClick;

  @UiThread
  public PlaybackToolFragment_ViewBinding(final PlaybackToolFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    ivRecordLClick = view;
    // The debouncing listener ignores rapid repeated taps, and p0 is the tapped view, which lets
    // the shared OnClickView handler tell the seven buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    ivSnapLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    ivVoiceLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'OnClickView'");
    target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
    ivFullScreenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tool_l, "field 'll_tool_l' and method 'OnClickView'");
    // Assigned without a cast, so the ll_tool_l field takes the found view as a plain View.
    target.ll_tool_l = view;
    llToolLClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // ll_tool is bound but gets no click listener, so unbind only nulls its field.
    target.ll_tool = Utils.findRequiredView(source, R.id.ll_tool, "field 'll_tool'");
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'iv_calendar' and method 'OnClickView'");
    target.iv_calendar = view;
    ivCalendarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    ivVoiceClick = view;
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
    PlaybackToolFragment target = this.target;
    // A second call fails at once instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_record_l = null;
    target.iv_snap_l = null;
    target.iv_voice_l = null;
    target.iv_full_screen = null;
    target.ll_tool_l = null;
    target.ll_tool = null;
    target.iv_calendar = null;
    target.iv_voice = null;

    // Removing each listener drops the anonymous class's hold on target, so the released fragment
    // is not reached through its old views.
    ivRecordLClick.setOnClickListener(null);
    ivRecordLClick = null;
    ivSnapLClick.setOnClickListener(null);
    ivSnapLClick = null;
    ivVoiceLClick.setOnClickListener(null);
    ivVoiceLClick = null;
    ivFullScreenClick.setOnClickListener(null);
    ivFullScreenClick = null;
    llToolLClick.setOnClickListener(null);
    llToolLClick = null;
    ivCalendarClick.setOnClickListener(null);
    ivCalendarClick = null;
    ivVoiceClick.setOnClickListener(null);
    ivVoiceClick = null;
  }
}
