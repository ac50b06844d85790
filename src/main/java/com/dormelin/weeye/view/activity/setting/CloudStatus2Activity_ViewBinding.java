/*
 * Connects a CloudStatus2Activity to its layout: it fills the activity's status, account, upload
 * and cloud view fields with required lookups and routes four clickable views to one
 * onViewClicked(View) method. Because each listener passes the clicked view, the activity has to
 * tell the four sources apart by id. unbind() nulls the fields, detaches the four listeners and
 * then calls the base unbind, and a second call throws.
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

public class CloudStatus2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by the first unbind(); its null value is what makes a second call fail.
   */
  private CloudStatus2Activity target;

  /**
   * This field and the three after it keep the four click-wired views only so unbind() can remove
   * their listeners.
   */
  private View view7f0906ac;

  private View view7f0906da;

  private View view7f09043a;

  private View view7f090784;

  @UiThread
  public CloudStatus2Activity_ViewBinding(CloudStatus2Activity target) {
    // Uses the decor view, so the activity's content must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudStatus2Activity_ViewBinding(final CloudStatus2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_activation_code is both a field and a click source; castView checks that the view found
    // once is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_activation_code, "field 'tv_activation_code' and method 'onViewClicked'");
    target.tv_activation_code = Utils.castView(view, R.id.tv_activation_code, "field 'tv_activation_code'", TextView.class);
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as p0, so onViewClicked must branch on its id to
        // handle all four sources.
        target.onViewClicked(p0);
      }
    });
    target.iv_cloud_status = Utils.findRequiredViewAsType(source, R.id.iv_cloud_status, "field 'iv_cloud_status'", ImageView.class);
    target.tv_cloud_status = Utils.findRequiredViewAsType(source, R.id.tv_cloud_status, "field 'tv_cloud_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cloud_operation, "field 'tv_cloud_operation' and method 'onViewClicked'");
    target.tv_cloud_operation = Utils.castView(view, R.id.tv_cloud_operation, "field 'tv_cloud_operation'", TextView.class);
    view7f0906da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.validity_tv = Utils.findRequiredViewAsType(source, R.id.validity_tv, "field 'validity_tv'", TextView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
    target.tv_buy_cloud = Utils.findRequiredViewAsType(source, R.id.tv_buy_cloud, "field 'tv_buy_cloud'", TextView.class);
    target.tv_or = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tv_or'", TextView.class);
    target.tv_activation = Utils.findRequiredViewAsType(source, R.id.tv_activation, "field 'tv_activation'", TextView.class);
    // ll_cloud_upload is bound as a plain View, so the activity can only use View methods on it,
    // such as visibility, without casting.
    target.ll_cloud_upload = Utils.findRequiredView(source, R.id.ll_cloud_upload, "field 'll_cloud_upload'");
    // sb_upload_cloud is a SwitchButton with no listener set here; any change handling has to be
    // wired by the activity itself.
    target.sb_upload_cloud = Utils.findRequiredViewAsType(source, R.id.sb_upload_cloud, "field 'sb_upload_cloud'", SwitchButton.class);
    // The loading_upload_video image is also clickable and shares the same handler as the text
    // views.
    view = Utils.findRequiredView(source, R.id.loading_upload_video, "field 'loading_upload_video' and method 'onViewClicked'");
    target.loading_upload_video = Utils.castView(view, R.id.loading_upload_video, "field 'loading_upload_video'", ImageView.class);
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTryDay = Utils.findRequiredViewAsType(source, R.id.iv_try_day, "field 'ivTryDay'", ImageView.class);
    target.cloudView = Utils.findRequiredView(source, R.id.layout_cloud, "field 'cloudView'");
    // tv_right_text has no field, only a click binding into the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
    view7f090784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudStatus2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; adding a binding means adding its line in
    // both places.
    target.tv_activation_code = null;
    target.iv_cloud_status = null;
    target.tv_cloud_status = null;
    target.tv_cloud_operation = null;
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
    target.cloudView = null;

    // All four listeners are detached before the stored views are dropped, so the views no longer
    // keep the activity reachable after unbind.
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
    view7f0906da.setOnClickListener(null);
    view7f0906da = null;
    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f090784.setOnClickListener(null);
    view7f090784 = null;

    super.unbind();
  }
}
