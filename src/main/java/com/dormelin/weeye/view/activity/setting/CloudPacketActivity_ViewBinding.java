/*
 * Connects the views of a cloud package purchase screen to fields of CloudPacketActivity and
 * routes clicks on the pay, reduce and increase views to the activity's handlers, using Butter
 * Knife helpers. The constructor looks up each view under a root view, assigns it to the activity
 * and attaches debounced click listeners. unbind reverses this by clearing the activity's fields
 * and the listeners, then hands off to the base binding. unbind may run only once per instance,
 * after construction.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudPacketActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CloudPacketActivity target;

  /**
   * Views with click listeners are kept here so unbind can detach the listeners after the
   * activity's fields are cleared.
   */
  private View payBtnView;

  private View reduceTextView;

  private View increaseView;

  @UiThread
  public CloudPacketActivity_ViewBinding(CloudPacketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudPacketActivity_ViewBinding(final CloudPacketActivity target, View source) {
    // The base binding runs first, so its own bindings exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has another type, so a layout change surfaces when the screen opens.
    target.record_three_btn = Utils.findRequiredViewAsType(source, R.id.record_three_btn, "field 'record_three_btn'", RadioButton.class);
    target.record_week_btn = Utils.findRequiredViewAsType(source, R.id.record_week_btn, "field 'record_week_btn'", RadioButton.class);
    target.record_month_btn = Utils.findRequiredViewAsType(source, R.id.record_month_btn, "field 'record_month_btn'", RadioButton.class);
    target.rb_record_type_event = Utils.findRequiredViewAsType(source, R.id.rb_record_type_event, "field 'rb_record_type_event'", RadioButton.class);
    target.rb_record_type_day = Utils.findRequiredViewAsType(source, R.id.rb_record_type_day, "field 'rb_record_type_day'", RadioButton.class);
    target.record_type_rg = Utils.findRequiredViewAsType(source, R.id.record_type_rg, "field 'record_type_rg'", RadioGroup.class);
    target.rp_record_type = Utils.findRequiredViewAsType(source, R.id.rp_record_type, "field 'rp_record_type'", RadioGroup.class);
    target.month_buy_btn = Utils.findRequiredViewAsType(source, R.id.month_buy_btn, "field 'month_buy_btn'", RadioButton.class);
    target.year_buy_btn = Utils.findRequiredViewAsType(source, R.id.year_buy_btn, "field 'year_buy_btn'", RadioButton.class);
    target.buy_type_rg = Utils.findRequiredViewAsType(source, R.id.buy_type_rg, "field 'buy_type_rg'", RadioGroup.class);
    target.content_text = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'content_text'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.serviceTerms = Utils.findRequiredViewAsType(source, R.id.service_terms, "field 'serviceTerms'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // The pay view is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onPayClick'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", TextView.class);
    payBtnView = view;
    // Debouncing drops rapid repeated clicks, so a quick double tap on pay calls onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.record_time_des = Utils.findRequiredViewAsType(source, R.id.record_time_des, "field 'record_time_des'", TextView.class);
    // The reduce view is not stored on the activity, only kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.reduce_text, "method 'onReduceClick'");
    reduceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.increase, "method 'onIncreaseClick'");
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncreaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudPacketActivity target = this.target;
    // A second unbind fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the instance is marked unbound even if a later step
    // throws.
    this.target = null;

    target.record_three_btn = null;
    target.record_week_btn = null;
    target.record_month_btn = null;
    target.rb_record_type_event = null;
    target.rb_record_type_day = null;
    target.record_type_rg = null;
    target.rp_record_type = null;
    target.month_buy_btn = null;
    target.year_buy_btn = null;
    target.buy_type_rg = null;
    target.content_text = null;
    target.price_tv = null;
    target.serviceTerms = null;
    target.cbAgree = null;
    target.pay_btn = null;
    target.record_time_des = null;

    // Removing listeners stops clicks arriving after unbind from calling into the activity.
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    reduceTextView.setOnClickListener(null);
    reduceTextView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;

    // The base binding clears its own bindings last, after this class's fields and listeners are
    // released.
    super.unbind();
  }
}
