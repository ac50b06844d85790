/*
 * Butter Knife binding for GuideRightPlaceActivity. The constructor fills the three @BindView
 * fields from the source view and routes clicks on three views to onViewClicked through debouncing
 * listeners. Those views stay in fields so unbind can detach their listeners and clear the
 * target's fields. Required lookups fail at bind time with the given description when an id is
 * missing from the layout.
 */
package com.dormelin.weeye.view.activity.setting.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class GuideRightPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideRightPlaceActivity target;

  private View ivPlaySoundView;

  private View tvNetworkDiagnosticView;

  private View tvSetupVideoView;

  @UiThread
  public GuideRightPlaceActivity_ViewBinding(GuideRightPlaceActivity target) {
    // Binds against the window's decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRightPlaceActivity_ViewBinding(final GuideRightPlaceActivity target, View source) {
    // The base binding fills its own fields before this class binds.
    super(target, source);

    this.target = target;

    View view;
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
    // iv_play_sound is both a field and a click target, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    ivPlaySoundView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so double taps don't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_network_diagnostic, "method 'onViewClicked'");
    tvNetworkDiagnosticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setup_video, "method 'onViewClicked'");
    tvSetupVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideRightPlaceActivity target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGuide = null;
    target.tvGuideTitle = null;
    target.ivPlaySound = null;

    // Removing the listeners drops the views' references to the target activity.
    ivPlaySoundView.setOnClickListener(null);
    ivPlaySoundView = null;
    tvNetworkDiagnosticView.setOnClickListener(null);
    tvNetworkDiagnosticView = null;
    tvSetupVideoView.setOnClickListener(null);
    tvSetupVideoView = null;

    // The base unbind runs last, after this class's fields are cleared.
    super.unbind();
  }
}
