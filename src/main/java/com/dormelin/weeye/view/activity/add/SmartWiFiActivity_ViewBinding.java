/*
 * Ties SmartWiFiActivity to its layout. It fills the progress bar, progress text, status text and
 * sound icon fields, and routes taps on the sound icon to onSoundClicked through a debouncing
 * listener. Every lookup is required, so the layout must hold all four ids or the bind fails with
 * the quoted field name. unbind throws on a second call; otherwise it clears the four fields,
 * removes the icon's listener and then releases the base binding.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class SmartWiFiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SmartWiFiActivity target;

  private View view_iv_play_sound;

  @UiThread
  public SmartWiFiActivity_ViewBinding(SmartWiFiActivity target) {
    // The decor view is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartWiFiActivity_ViewBinding(final SmartWiFiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.roundProgress = Utils.findRequiredViewAsType(source, R.id.round_progress, "field 'roundProgress'", RoundProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // One lookup supplies both the ivPlaySound field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onSoundClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    view_iv_play_sound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SmartWiFiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundProgress = null;
    target.tvProgress = null;
    target.tvStatus = null;
    target.ivPlaySound = null;

    view_iv_play_sound.setOnClickListener(null);
    view_iv_play_sound = null;

    super.unbind();
  }
}
