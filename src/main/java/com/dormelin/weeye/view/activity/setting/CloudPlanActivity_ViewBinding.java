/*
 * Connects a CloudPlanActivity to its layout by filling the activity's view fields with
 * ButterKnife's Utils lookups and wiring two clickable views to its pay and activation-code
 * methods. The constructor must run after the activity's content view is set, because each lookup
 * is marked required. unbind() reverses the work: it nulls every field it filled, detaches both
 * click listeners and then lets the base binding clear its own part. A second unbind() call
 * throws, so the binding can be released only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.AdaptiveTextView;

public class CloudPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so that unbind() knows which activity to clear; it becomes null after the first unbind(),
   * which is how repeat calls are detected.
   */
  private CloudPlanActivity target;

  /**
   * Kept only so unbind() can remove the listener set on the tv_right_text view.
   */
  private View view7f090784;

  /**
   * Kept only so unbind() can remove the listener set on the btn_pay view.
   */
  private View view7f0900e3;

  @UiThread
  public CloudPlanActivity_ViewBinding(CloudPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPlanActivity_ViewBinding(final CloudPlanActivity target, View source) {
    // The base binding runs first and fills the fields declared in BaseActivity, such as the
    // toolbar views, before this class adds its own.
    super(target, source);

    this.target = target;

    // Reused for the two views that need both a field and a click listener, so each of them is
    // looked up only once.
    View view;
    // Required lookups throw if the id is missing from source, and the quoted description names
    // the field in that error. Plain findRequiredView is used where the field is a bare View.
    target.titleLeftLine = Utils.findRequiredView(source, R.id.title_left_line, "field 'titleLeftLine'");
    // The AsType form also casts the found view, so a layout that changes this id's widget type
    // fails here instead of later in the activity.
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.titleRightLine = Utils.findRequiredView(source, R.id.title_right_line, "field 'titleRightLine'");
    target.tv_cloud_real_time_monitoring = Utils.findRequiredViewAsType(source, R.id.tv_cloud_real_time_monitoring, "field 'tv_cloud_real_time_monitoring'", TextView.class);
    target.tv_cloud_24h_safe_guard = Utils.findRequiredViewAsType(source, R.id.tv_cloud_24h_safe_guard, "field 'tv_cloud_24h_safe_guard'", TextView.class);
    target.tv_cloud_storage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage, "field 'tv_cloud_storage'", TextView.class);
    target.tv_cloud_look_back_anytime = Utils.findRequiredViewAsType(source, R.id.tv_cloud_look_back_anytime, "field 'tv_cloud_look_back_anytime'", TextView.class);
    target.tv_cloud_encrypted_uploading = Utils.findRequiredViewAsType(source, R.id.tv_cloud_encrypted_uploading, "field 'tv_cloud_encrypted_uploading'", TextView.class);
    target.tv_cloud_multiple_privacy_guarantees = Utils.findRequiredViewAsType(source, R.id.tv_cloud_multiple_privacy_guarantees, "field 'tv_cloud_multiple_privacy_guarantees'", TextView.class);
    target.tv_cloud_unlimited_storage_space = Utils.findRequiredViewAsType(source, R.id.tv_cloud_unlimited_storage_space, "field 'tv_cloud_unlimited_storage_space'", TextView.class);
    target.tv_cloud_one_click_save = Utils.findRequiredViewAsType(source, R.id.tv_cloud_one_click_save, "field 'tv_cloud_one_click_save'", TextView.class);
    target.tv_cloud_flexible_experience_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_flexible_experience_package, "field 'tv_cloud_flexible_experience_package'", TextView.class);
    target.tv_cloud_flexible_home_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_flexible_home_package, "field 'tv_cloud_flexible_home_package'", TextView.class);
    target.tv_cloud_long_cycle_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_long_cycle_package, "field 'tv_cloud_long_cycle_package'", TextView.class);
    // The field name and the id differ in this binding; renaming either side means updating this
    // line and its matching line in unbind().
    target.tv_tv_cloud_convenient_review_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_convenient_review_package, "field 'tv_tv_cloud_convenient_review_package'", TextView.class);
    target.tv_cloud_home_assured_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_home_assured_package, "field 'tv_cloud_home_assured_package'", TextView.class);
    target.tv_cloud_flexible_shop_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_flexible_shop_package, "field 'tv_cloud_flexible_shop_package'", TextView.class);
    target.tv_cloud_security_guard_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_security_guard_package, "field 'tv_cloud_security_guard_package'", TextView.class);
    target.tv_cloud_home_worry_free_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_home_worry_free_package, "field 'tv_cloud_home_worry_free_package'", TextView.class);
    target.tv_cloud_mandatory_viewing_package = Utils.findRequiredViewAsType(source, R.id.tv_cloud_mandatory_viewing_package, "field 'tv_cloud_mandatory_viewing_package'", TextView.class);
    // The plan tiles repeat one pattern for month, quarter and year, each with 3, 7 and 30
    // variants: a container view, an AdaptiveTextView label, a price TextView and an ImageView.
    // All twelve tiles must exist in the layout or binding fails.
    target.flMonth3 = Utils.findRequiredView(source, R.id.fl_month_3, "field 'flMonth3'");
    target.tvMonth3 = Utils.findRequiredViewAsType(source, R.id.tv_month_3, "field 'tvMonth3'", AdaptiveTextView.class);
    target.tvPriceMonth3 = Utils.findRequiredViewAsType(source, R.id.tv_price_month_3, "field 'tvPriceMonth3'", TextView.class);
    target.ivMonth3 = Utils.findRequiredViewAsType(source, R.id.iv_month_3, "field 'ivMonth3'", ImageView.class);
    target.flMonth7 = Utils.findRequiredView(source, R.id.fl_month_7, "field 'flMonth7'");
    target.tvMonth7 = Utils.findRequiredViewAsType(source, R.id.tv_month_7, "field 'tvMonth7'", AdaptiveTextView.class);
    target.tvPriceMonth7 = Utils.findRequiredViewAsType(source, R.id.tv_price_month_7, "field 'tvPriceMonth7'", TextView.class);
    target.ivMonth7 = Utils.findRequiredViewAsType(source, R.id.iv_month_7, "field 'ivMonth7'", ImageView.class);
    target.flMonth30 = Utils.findRequiredView(source, R.id.fl_month_30, "field 'flMonth30'");
    target.tvMonth30 = Utils.findRequiredViewAsType(source, R.id.tv_month_30, "field 'tvMonth30'", AdaptiveTextView.class);
    target.tvPriceMonth30 = Utils.findRequiredViewAsType(source, R.id.tv_price_month_30, "field 'tvPriceMonth30'", TextView.class);
    target.ivMonth30 = Utils.findRequiredViewAsType(source, R.id.iv_month_30, "field 'ivMonth30'", ImageView.class);
    target.flQuarter3 = Utils.findRequiredView(source, R.id.fl_quarter_3, "field 'flQuarter3'");
    target.tvQuarter3 = Utils.findRequiredViewAsType(source, R.id.tv_quarter_3, "field 'tvQuarter3'", AdaptiveTextView.class);
    target.tvPriceQuarter3 = Utils.findRequiredViewAsType(source, R.id.tv_price_quarter_3, "field 'tvPriceQuarter3'", TextView.class);
    target.ivQuarter3 = Utils.findRequiredViewAsType(source, R.id.iv_quarter_3, "field 'ivQuarter3'", ImageView.class);
    target.flQuarter7 = Utils.findRequiredView(source, R.id.fl_quarter_7, "field 'flQuarter7'");
    target.tvQuarter7 = Utils.findRequiredViewAsType(source, R.id.tv_quarter_7, "field 'tvQuarter7'", AdaptiveTextView.class);
    target.tvPriceQuarter7 = Utils.findRequiredViewAsType(source, R.id.tv_price_quarter_7, "field 'tvPriceQuarter7'", TextView.class);
    target.ivQuarter7 = Utils.findRequiredViewAsType(source, R.id.iv_quarter_7, "field 'ivQuarter7'", ImageView.class);
    target.flQuarter30 = Utils.findRequiredView(source, R.id.fl_quarter_30, "field 'flQuarter30'");
    target.tvQuarter30 = Utils.findRequiredViewAsType(source, R.id.tv_quarter_30, "field 'tvQuarter30'", AdaptiveTextView.class);
    target.tvPriceQuarter30 = Utils.findRequiredViewAsType(source, R.id.tv_price_quarter_30, "field 'tvPriceQuarter30'", TextView.class);
    target.ivQuarter30 = Utils.findRequiredViewAsType(source, R.id.iv_quarter_30, "field 'ivQuarter30'", ImageView.class);
    target.flYear3 = Utils.findRequiredView(source, R.id.fl_year_3, "field 'flYear3'");
    target.tvYear3 = Utils.findRequiredViewAsType(source, R.id.tv_year_3, "field 'tvYear3'", AdaptiveTextView.class);
    target.tvPriceYear3 = Utils.findRequiredViewAsType(source, R.id.tv_price_year_3, "field 'tvPriceYear3'", TextView.class);
    target.ivYear3 = Utils.findRequiredViewAsType(source, R.id.iv_year_3, "field 'ivYear3'", ImageView.class);
    target.flYear7 = Utils.findRequiredView(source, R.id.fl_year_7, "field 'flYear7'");
    target.tvYear7 = Utils.findRequiredViewAsType(source, R.id.tv_year_7, "field 'tvYear7'", AdaptiveTextView.class);
    target.tvPriceYear7 = Utils.findRequiredViewAsType(source, R.id.tv_price_year_7, "field 'tvPriceYear7'", TextView.class);
    target.ivYear7 = Utils.findRequiredViewAsType(source, R.id.iv_year_7, "field 'ivYear7'", ImageView.class);
    target.flYear30 = Utils.findRequiredView(source, R.id.fl_year_30, "field 'flYear30'");
    target.tvYear30 = Utils.findRequiredViewAsType(source, R.id.tv_year_30, "field 'tvYear30'", AdaptiveTextView.class);
    target.tvPriceYear30 = Utils.findRequiredViewAsType(source, R.id.tv_price_year_30, "field 'tvPriceYear30'", TextView.class);
    target.ivYear30 = Utils.findRequiredViewAsType(source, R.id.iv_year_30, "field 'ivYear30'", ImageView.class);
    // The record type choice is a RadioGroup with two RadioButtons, event and day, bound
    // separately so the activity can read or set either one directly.
    target.rg_record_type = Utils.findRequiredViewAsType(source, R.id.rg_record_type, "field 'rg_record_type'", RadioGroup.class);
    target.rb_record_type_event = Utils.findRequiredViewAsType(source, R.id.rb_record_type_event, "field 'rb_record_type_event'", RadioButton.class);
    target.rb_record_type_day = Utils.findRequiredViewAsType(source, R.id.rb_record_type_day, "field 'rb_record_type_day'", RadioButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_cloud_price, "field 'tvPrice'", TextView.class);
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    // btn_pay is both a field and a click target; the description lists both, so a missing view
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClick'");
    // castView checks the already found view against TextView and throws with the field
    // description on a mismatch.
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    view7f0900e3 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, which
    // keeps a fast double tap from calling onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    // tv_right_text is bound only to a method, with no field on the activity, so the activity
    // cannot reach this view through the binding.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onActivationCodeClick'");
    view7f090784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivationCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // unbind() hits the null check and throws instead of clearing twice.
    CloudPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity keeps
    // no references into the view hierarchy after unbind. A field added to the constructor must
    // also be added to this list.
    target.titleLeftLine = null;
    target.tvVip = null;
    target.titleRightLine = null;
    target.tv_cloud_real_time_monitoring = null;
    target.tv_cloud_24h_safe_guard = null;
    target.tv_cloud_storage = null;
    target.tv_cloud_look_back_anytime = null;
    target.tv_cloud_encrypted_uploading = null;
    target.tv_cloud_multiple_privacy_guarantees = null;
    target.tv_cloud_unlimited_storage_space = null;
    target.tv_cloud_one_click_save = null;
    target.tv_cloud_flexible_experience_package = null;
    target.tv_cloud_flexible_home_package = null;
    target.tv_cloud_long_cycle_package = null;
    target.tv_tv_cloud_convenient_review_package = null;
    target.tv_cloud_home_assured_package = null;
    target.tv_cloud_flexible_shop_package = null;
    target.tv_cloud_security_guard_package = null;
    target.tv_cloud_home_worry_free_package = null;
    target.tv_cloud_mandatory_viewing_package = null;
    target.flMonth3 = null;
    target.tvMonth3 = null;
    target.tvPriceMonth3 = null;
    target.ivMonth3 = null;
    target.flMonth7 = null;
    target.tvMonth7 = null;
    target.tvPriceMonth7 = null;
    target.ivMonth7 = null;
    target.flMonth30 = null;
    target.tvMonth30 = null;
    target.tvPriceMonth30 = null;
    target.ivMonth30 = null;
    target.flQuarter3 = null;
    target.tvQuarter3 = null;
    target.tvPriceQuarter3 = null;
    target.ivQuarter3 = null;
    target.flQuarter7 = null;
    target.tvQuarter7 = null;
    target.tvPriceQuarter7 = null;
    target.ivQuarter7 = null;
    target.flQuarter30 = null;
    target.tvQuarter30 = null;
    target.tvPriceQuarter30 = null;
    target.ivQuarter30 = null;
    target.flYear3 = null;
    target.tvYear3 = null;
    target.tvPriceYear3 = null;
    target.ivYear3 = null;
    target.flYear7 = null;
    target.tvYear7 = null;
    target.tvPriceYear7 = null;
    target.ivYear7 = null;
    target.flYear30 = null;
    target.tvYear30 = null;
    target.tvPriceYear30 = null;
    target.ivYear30 = null;
    target.rg_record_type = null;
    target.rb_record_type_event = null;
    target.rb_record_type_day = null;
    target.tvPrice = null;
    target.tvServiceDesc = null;
    target.btnPay = null;

    // Listeners are removed before the stored views are dropped; otherwise the views would keep
    // the anonymous listeners, and through them the activity, reachable.
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f090784.setOnClickListener(null);
    view7f090784 = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
