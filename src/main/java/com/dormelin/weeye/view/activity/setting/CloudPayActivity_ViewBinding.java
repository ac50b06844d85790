/*
 * Wires CloudPayActivity's annotated view fields and its pay button to views found under a source
 * view, and undoes it on unbind. The one-argument constructor uses the window's decor view as the
 * source. Required lookups throw if a view is missing or has the wrong type.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CloudPayActivity target;

    private View btnPayView;

    @UiThread
    public CloudPayActivity_ViewBinding(CloudPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudPayActivity_ViewBinding(final CloudPayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.layout_order_num = Utils.findRequiredViewAsType(source, R.id.layout_order_num, "field 'layout_order_num'", RelativeLayout.class);
        target.layout_order_amount = Utils.findRequiredViewAsType(source, R.id.layout_order_amount, "field 'layout_order_amount'", RelativeLayout.class);
        target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
        target.order_ll = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'order_ll'", LinearLayout.class);
        target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.layout_account_name = Utils.findRequiredViewAsType(source, R.id.layout_account_name, "field 'layout_account_name'", RelativeLayout.class);
        target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayCheckOut'");
        btnPayView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks starts
        // onPayCheckOut only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayCheckOut();
            }
        });
    }

    @Override
    public void unbind() {
        CloudPayActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_order_num = null;
        target.layout_order_amount = null;
        target.order_amount = null;
        target.order_ll = null;
        target.order_num_tv = null;
        target.order_amount_tv = null;
        target.layout_account_name = null;
        target.account_name_tv = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btnPayView.setOnClickListener(null);
        btnPayView = null;

        super.unbind();
    }
}
