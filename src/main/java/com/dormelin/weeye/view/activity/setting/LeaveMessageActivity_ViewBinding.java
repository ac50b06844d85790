/*
 * Binds LeaveMessageActivity's views with ButterKnife. The constructor looks up each required view
 * under the source view, writes it into the matching activity field, and connects six click
 * targets to onViewClicked through debouncing listeners. The click targets are also kept in fields
 * of this class, so that unbind can detach their listeners after clearing every activity field.
 * unbind may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class LeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind, which marks the bindings as cleared.
   */
  private LeaveMessageActivity target;

  /**
   * This field and the five below hold the delete and play click targets so unbind can remove
   * their listeners.
   */
  private View view7f090288;

  private View view7f090289;

  private View view7f09028a;

  private View view7f090590;

  private View view7f090591;

  private View view7f090592;

  @UiThread
  public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMessageActivity_ViewBinding(final LeaveMessageActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when a view is missing or has the wrong
    // type, so a layout without one of these ids fails here rather than later.
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.tvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'tvRecordTips'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.rpb_countdown = Utils.findRequiredViewAsType(source, R.id.rpb_countdown, "field 'rpb_countdown'", RoundProgressBar.class);
    target.layoutCustomVoice1 = Utils.findRequiredView(source, R.id.layout_custom_voice1, "field 'layoutCustomVoice1'");
    target.layoutCustomVoice2 = Utils.findRequiredView(source, R.id.layout_custom_voice2, "field 'layoutCustomVoice2'");
    target.layoutCustomVoice3 = Utils.findRequiredView(source, R.id.layout_custom_voice3, "field 'layoutCustomVoice3'");
    target.tvNameCustomVoice1 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice1, "field 'tvNameCustomVoice1'", TextView.class);
    target.tvNameCustomVoice2 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice2, "field 'tvNameCustomVoice2'", TextView.class);
    target.tvNameCustomVoice3 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice3, "field 'tvNameCustomVoice3'", TextView.class);
    // Each click target is looked up again here, stored in its field, and given its own listener
    // that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice1, "method 'onViewClicked'");
    view7f090288 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap cannot start two
    // deletes or two playbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice2, "method 'onViewClicked'");
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice3, "method 'onViewClicked'");
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice1, "method 'onViewClicked'");
    view7f090590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice2, "method 'onViewClicked'");
    view7f090591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice3, "method 'onViewClicked'");
    view7f090592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lists are built in the order 1, 2, 3, so index i in the activity code always refers to slot
    // i+1. The slot layouts and name views are also held in the single fields bound above.
    target.sdvPlayCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice1, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice2, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice3, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class));
    target.layoutCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.layout_custom_voice1, "field 'layoutCustomVoice'"), 
        Utils.findRequiredView(source, R.id.layout_custom_voice2, "field 'layoutCustomVoice'"), 
        Utils.findRequiredView(source, R.id.layout_custom_voice3, "field 'layoutCustomVoice'"));
    target.tvNameCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice1, "field 'tvNameCustomVoice'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice2, "field 'tvNameCustomVoice'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice3, "field 'tvNameCustomVoice'", TextView.class));
  }

  @Override
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // A second unbind call throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so that the activity does not hold views after unbinding.
    target.iv_center = null;
    target.tvRecordTips = null;
    target.tvRecordTime = null;
    target.rpb_countdown = null;
    target.layoutCustomVoice1 = null;
    target.layoutCustomVoice2 = null;
    target.layoutCustomVoice3 = null;
    target.tvNameCustomVoice1 = null;
    target.tvNameCustomVoice2 = null;
    target.tvNameCustomVoice3 = null;
    target.sdvPlayCustomVoice = null;
    target.layoutCustomVoice = null;
    target.tvNameCustomVoice = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view7f090288.setOnClickListener(null);
    view7f090288 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f090590.setOnClickListener(null);
    view7f090590 = null;
    view7f090591.setOnClickListener(null);
    view7f090591 = null;
    view7f090592.setOnClickListener(null);
    view7f090592 = null;

    // The base class fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
