/*
 * Binds VoiceBellCallActivity's views by ID and wires the Talk button's click to onAnswerClick,
 * then clears all of it in unbind. The one-argument constructor binds against the window's decor
 * view, so it must run after setContentView. A required view that is missing from the layout makes
 * the lookup throw.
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

public class VoiceBellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceBellCallActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewBtnAnswer;

  @UiThread
  public VoiceBellCallActivity_ViewBinding(VoiceBellCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceBellCallActivity_ViewBinding(final VoiceBellCallActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_bell_status, "field 'tvStatus'", TextView.class);
    target.tvRecording = Utils.findRequiredViewAsType(source, R.id.tv_recording, "field 'tvRecording'", TextView.class);
    target.ivElectricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'ivElectricity'", ImageView.class);
    target.pbTalkVolume = Utils.findRequiredViewAsType(source, R.id.pb_talk_volume, "field 'pbTalkVolume'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onAnswerClick'");
    target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", TextView.class);
    viewBtnAnswer = view;
    // Ignores clicks that come right after an accepted one, so a double tap does not request the
    // permission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswerClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceBellCallActivity target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvRecording = null;
    target.ivElectricity = null;
    target.pbTalkVolume = null;
    target.btnAnswer = null;

    viewBtnAnswer.setOnClickListener(null);
    viewBtnAnswer = null;

    super.unbind();
  }
}
