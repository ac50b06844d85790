/*
 * Binds GuideInstallBellActivity's pager, page indicator, step texts and sound icon after the base
 * toolbar binding, and sends clicks on the sound icon and on Next to onViewClicked. Every lookup
 * is required, so a layout missing any of these ids fails at bind time. unbind nulls each field
 * and both listeners, then calls the base unbind.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class GuideInstallBellActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideInstallBellActivity target;

  private View view_iv_play_sound;

  private View view_tv_next;

  @UiThread
  public GuideInstallBellActivity_ViewBinding(GuideInstallBellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideInstallBellActivity_ViewBinding(final GuideInstallBellActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, and fails with the field
    // name in its message if either goes wrong.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.tvDesTitle = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field 'tvDesTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_sound, "field 'ivPlaySound' and method 'onViewClicked'");
    target.ivPlaySound = Utils.castView(view, R.id.iv_play_sound, "field 'ivPlaySound'", ImageView.class);
    view_iv_play_sound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next has no field; its view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view_tv_next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideInstallBellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeat unbind throw instead of clearing twice.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.tvDesTitle = null;
    target.tvDes = null;
    target.ivPlaySound = null;

    view_iv_play_sound.setOnClickListener(null);
    view_iv_play_sound = null;
    view_tv_next.setOnClickListener(null);
    view_tv_next = null;

    // The base unbind comes last and clears the toolbar and back-icon bindings.
    super.unbind();
  }
}
