/*
 * Binds the multi-video screen's views to the activity's fields and sends clicks on six control
 * views to onControlClick through one shared debouncing listener. Every lookup is required, so a
 * layout missing any id throws at construction. unbind clears the fields, removes all six
 * listeners, and may be called only once.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.MultiVideoRecyclerView;

public class MultiVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind. A second unbind throws instead of touching views that are already
   * cleared.
   */
  private MultiVideoActivity target;

  private View viewIvSound;
  private View viewTvVideoType;
  private View viewIvSnapshot;
  private View viewIvRecord;
  private View viewIvTalk;
  private View viewIvFullScreen;

  @UiThread
  public MultiVideoActivity_ViewBinding(MultiVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiVideoActivity_ViewBinding(final MultiVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One listener instance serves all six views. onControlClick tells them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onControlClick(p0);
      }
    };
    target.rvMultiVideo = Utils.findRequiredViewAsType(source, R.id.rv_multi_video, "field 'rvMultiVideo'", MultiVideoRecyclerView.class);
    // Bound as a plain View, with no cast.
    target.llControls = Utils.findRequiredView(source, R.id.ll_controls, "field 'llControls'");
    target.pbTalkVolume = Utils.findRequiredViewAsType(source, R.id.pb_talk_volume, "field 'pbTalkVolume'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'onControlClick'");
    target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    viewIvSound = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tv_video_type, "field 'tvVideoType' and method 'onControlClick'");
    target.tvVideoType = Utils.castView(view, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    viewTvVideoType = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_snapshot, "field 'ivSnapshot' and method 'onControlClick'");
    target.ivSnapshot = Utils.castView(view, R.id.iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    viewIvSnapshot = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onControlClick'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    viewIvRecord = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_talk, "field 'ivTalk' and method 'onControlClick'");
    target.ivTalk = Utils.castView(view, R.id.iv_talk, "field 'ivTalk'", ImageView.class);
    viewIvTalk = view;
    view.setOnClickListener(click);
    // The full-screen view has no activity field. Its reference is kept only so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'onControlClick'");
    viewIvFullScreen = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    MultiVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMultiVideo = null;
    target.llControls = null;
    target.pbTalkVolume = null;
    target.ivSound = null;
    target.tvVideoType = null;
    target.ivSnapshot = null;
    target.ivRecord = null;
    target.ivTalk = null;

    // All six listeners are removed before the references are nulled. Each reference is non-null
    // because the constructor set it.
    for (View view : new View[]{viewIvSound, viewTvVideoType, viewIvSnapshot, viewIvRecord, viewIvTalk, viewIvFullScreen}) {
      view.setOnClickListener(null);
    }
    viewIvSound = null;
    viewTvVideoType = null;
    viewIvSnapshot = null;
    viewIvRecord = null;
    viewIvTalk = null;
    viewIvFullScreen = null;

    // Base fields are cleared last, mirroring construction order.
    super.unbind();
  }
}
