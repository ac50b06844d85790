/*
 * Connects LightManualLightingTimeActivity's @BindView fields and @OnClick handler to views in its
 * layout using ButterKnife helpers. The constructor looks up each required view, casts it to the
 * field's type, and attaches debouncing click listeners to the auto and custom rows; both
 * listeners forward to onViewClicked. unbind reverses this by clearing the fields and detaching
 * the listeners, and it may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class LightManualLightingTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LightManualLightingTimeActivity target;

  /**
   * Auto row view, kept so unbind can remove its click listener.
   */
  private View view7f09031a;

  /**
   * Custom row view, kept so unbind can remove its click listener.
   */
  private View view7f090335;

  @UiThread
  public LightManualLightingTimeActivity_ViewBinding(LightManualLightingTimeActivity target) {
    // Searches from the window's decor view, so every id must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightManualLightingTimeActivity_ViewBinding(final LightManualLightingTimeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivCheckAuto = Utils.findRequiredViewAsType(source, R.id.iv_check_auto, "field 'ivCheckAuto'", ImageView.class);
    // One lookup serves both the field and the click handler; the message names both uses so a
    // missing view reports each.
    view = Utils.findRequiredView(source, R.id.layout_auto, "field 'layoutAuto' and method 'onViewClicked'");
    target.layoutAuto = Utils.castView(view, R.id.layout_auto, "field 'layoutAuto'", RelativeLayout.class);
    view7f09031a = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheckCustom = Utils.findRequiredViewAsType(source, R.id.iv_check_custom, "field 'ivCheckCustom'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_custom, "field 'layoutCustom' and method 'onViewClicked'");
    target.layoutCustom = Utils.castView(view, R.id.layout_custom, "field 'layoutCustom'", RelativeLayout.class);
    view7f090335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LightManualLightingTimeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckAuto = null;
    target.layoutAuto = null;
    target.ivCheckCustom = null;
    target.tvTime = null;
    target.layoutCustom = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f09031a.setOnClickListener(null);
    view7f09031a = null;
    view7f090335.setOnClickListener(null);
    view7f090335 = null;

    super.unbind();
  }
}
