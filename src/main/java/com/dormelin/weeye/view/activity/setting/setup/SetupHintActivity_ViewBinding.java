/*
 * Butter Knife binding for SetupHintActivity. The constructor fills videoView and tvHint from the
 * source view and fails if either id is missing. There are no click listeners. unbind clears both
 * fields and then the base binding's own fields, and a second unbind throws.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SetupHintActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetupHintActivity target;

  @UiThread
  public SetupHintActivity_ViewBinding(SetupHintActivity target) {
    // Binds against the decor view, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupHintActivity_ViewBinding(final SetupHintActivity target, View source) {
    super(target, source);

    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SetupHintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvHint = null;

    super.unbind();
  }
}
