/*
 * Connects RoiActivity's fields to views in its layout and sends clicks on the back, save, fill,
 * erase and refresh views to the activity's one onViewClicked handler. The constructor finds each
 * required view by id, stores it on the activity, and keeps each clickable one in a field of its
 * own so that unbind can detach its listener later. Unbind may run only once: it clears the
 * activity's references, removes the listeners, then hands off to the base binding.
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
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.view.widget.RoiGridView;

public class RoiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a null value here means the bindings were already cleared.
   */
  private RoiActivity target;

  /**
   * Each *ClickedView field holds a view that got a listener, so unbind can still reach it after
   * the activity's own field is nulled.
   */
  private View backClickedView;

  private View saveClickedView;

  private View fillClickedView;

  private View eraseClickedView;

  private View refreshClickedView;

  @UiThread
  public RoiActivity_ViewBinding(RoiActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoiActivity_ViewBinding(final RoiActivity target, View source) {
    // The base binding handles the fields it declares before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and uses the description string in that error
    // message.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    target.layoutBack = view;
    backClickedView = view;
    // The debouncing listener ignores a click that comes right after another one, which stops
    // double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click views share this handler, so the activity must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_save, "field 'layoutSave' and method 'onViewClicked'");
    target.layoutSave = view;
    saveClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fill, "field 'layoutFill' and method 'onViewClicked'");
    target.layoutFill = view;
    fillClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_erase, "field 'layoutErase' and method 'onViewClicked'");
    target.layoutErase = view;
    eraseClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFill = Utils.findRequiredViewAsType(source, R.id.iv_fill, "field 'ivFill'", ImageView.class);
    target.ivErase = Utils.findRequiredViewAsType(source, R.id.iv_erase, "field 'ivErase'", ImageView.class);
    target.roiGridView = Utils.findRequiredViewAsType(source, R.id.roi_grid_view, "field 'roiGridView'", RoiGridView.class);
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    target.rl_cloud_control = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control, "field 'rl_cloud_control'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    // The view is found untyped first so the same instance serves both the listener and the
    // ImageView field; castView throws if it is not an ImageView.
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
    refreshClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
  }

  @Override
  public void unbind() {
    RoiActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.layoutSave = null;
    target.layoutFill = null;
    target.layoutErase = null;
    target.ivFill = null;
    target.ivErase = null;
    target.roiGridView = null;
    target.rv_cloud = null;
    target.rl_cloud_control = null;
    target.btnRefresh = null;
    target.tvSleep = null;

    // The listeners hold the activity, so removing them keeps the views from pinning it after
    // unbind.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    saveClickedView.setOnClickListener(null);
    saveClickedView = null;
    fillClickedView.setOnClickListener(null);
    fillClickedView = null;
    eraseClickedView.setOnClickListener(null);
    eraseClickedView = null;
    refreshClickedView.setOnClickListener(null);
    refreshClickedView = null;

    // The base class clears its bindings last, after this class's own fields.
    super.unbind();
  }
}
