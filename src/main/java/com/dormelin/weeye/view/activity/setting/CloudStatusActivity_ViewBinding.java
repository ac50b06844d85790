/*
 * Binds CloudStatusActivity's widget fields to views in a layout and sends clicks on four views to
 * the activity's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the four clickable views in
 * its own fields so that unbind can detach their listeners. unbind works only once after binding:
 * it clears target first, so a second call throws, and it calls the base class's unbind last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudStatusActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null means the bindings are already cleared, which the guard in unbind
   * relies on.
   */
  private CloudStatusActivity target;

  /**
   * The clickable views are kept here rather than read back from target, because unbind nulls
   * target's fields before it detaches the listeners.
   */
  private View tvBuyCloudView;

  private View tvActivationView;

  private View loadingUploadVideoView;

  private View tvRightTextView;

  @UiThread
  public CloudStatusActivity_ViewBinding(CloudStatusActivity target) {
    // Uses the window's decor view as the source, so every lookup searches the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudStatusActivity_ViewBinding(final CloudStatusActivity target, View source) {
    // The base class binds its own fields first, before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_buy_cloud, "field 'tv_buy_cloud' and method 'onViewClicked'");
    target.tv_buy_cloud = Utils.castView(view, R.id.tv_buy_cloud, "field 'tv_buy_cloud'", TextView.class);
    tvBuyCloudView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activation, "field 'tv_activation' and method 'onViewClicked'");
    target.tv_activation = Utils.castView(view, R.id.tv_activation, "field 'tv_activation'", TextView.class);
    tvActivationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_cloud_upload = Utils.findRequiredView(source, R.id.ll_cloud_upload, "field 'll_cloud_upload'");
    target.sb_upload_cloud = Utils.findRequiredViewAsType(source, R.id.sb_upload_cloud, "field 'sb_upload_cloud'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.loading_upload_video, "field 'loading_upload_video' and method 'onViewClicked'");
    target.loading_upload_video = Utils.castView(view, R.id.loading_upload_video, "field 'loading_upload_video'", ImageView.class);
    loadingUploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTryDay = Utils.findRequiredViewAsType(source, R.id.iv_try_day, "field 'ivTryDay'", ImageView.class);
    // tv_right_text has no field on target and is looked up only for its click, so tvRightTextView
    // is the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStatusActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_img = null;
    target.nickname_tv = null;
    target.validity_tv = null;
    target.status_tv = null;
    target.tv_buy_cloud = null;
    target.tv_or = null;
    target.tv_activation = null;
    target.ll_cloud_upload = null;
    target.sb_upload_cloud = null;
    target.loading_upload_video = null;
    target.ivTryDay = null;

    // Detaching the listener drops the anonymous class's reference to target.
    tvBuyCloudView.setOnClickListener(null);
    tvBuyCloudView = null;
    tvActivationView.setOnClickListener(null);
    tvActivationView = null;
    loadingUploadVideoView.setOnClickListener(null);
    loadingUploadVideoView = null;
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;

    // Base bindings are cleared after this class's own.
    super.unbind();
  }
}
