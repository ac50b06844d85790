/*
 * Wires PowerOnActivity's layout. It fills tvDes, tvInstallGuide and the inherited ivPlaySound,
 * and it sends taps on the guide link, the sound icon, the next button and the title bar's right
 * text to onViewClicked, which tells them apart by view id. unbind clears the fields, detaches all
 * four listeners and then lets the base binding release its own part.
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

public class PowerOnActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PowerOnActivity target;

  private View view_tv_install_guide;

  private View view_iv_play_sound;

  private View view_tv_next;

  private View view_tv_right_text;

  @UiThread
  public PowerOnActivity_ViewBinding(PowerOnActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerOnActivity_ViewBinding(final PowerOnActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // A missing id fails the bind at once, with this description in the message.
    view = Utils.findRequiredView(source, R.id.tv_install_guide, "field 'tvInstallGuide' and method 'onViewClicked'");
    target.tvInstallGuide = Utils.castView(view, R.id.tv_install_guide, "field 'tvInstallGuide'", TextView.class);
    view_tv_install_guide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    view_iv_play_sound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_next and tv_right_text have no field in the activity; they are kept here only so unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view_tv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view_tv_right_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerOnActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDes = null;
    target.tvInstallGuide = null;
    target.ivPlaySound = null;

    view_tv_install_guide.setOnClickListener(null);
    view_tv_install_guide = null;
    view_iv_play_sound.setOnClickListener(null);
    view_iv_play_sound = null;
    view_tv_next.setOnClickListener(null);
    view_tv_next = null;
    view_tv_right_text.setOnClickListener(null);
    view_tv_right_text = null;

    super.unbind();
  }
}
