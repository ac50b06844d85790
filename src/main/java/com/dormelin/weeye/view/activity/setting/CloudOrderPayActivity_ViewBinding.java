/*
 * Connects CloudOrderPayActivity to its layout. The constructor looks up six views and assigns
 * them to the activity's fields. It then attaches click listeners that forward taps on alipay_rl,
 * paypal_rl, pay_btn and back_tv to the matching handler methods. The clicked views are kept in
 * fields so unbind can detach their listeners, null the activity's view fields and release the
 * base binding.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class CloudOrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses it to detect a second call.
     */
    private CloudOrderPayActivity target;

    private View view7f09008c;
    private View view7f0904c3;
    private View view7f0904c1;
    private View view7f0900a9;

    @UiThread
    public CloudOrderPayActivity_ViewBinding(CloudOrderPayActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudOrderPayActivity_ViewBinding(final CloudOrderPayActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has another type, and names the
        // field in the message.
        target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.order_ll = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'order_ll'", LinearLayout.class);
        target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.account_name_tv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'account_name_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.alipay_rl, "method 'onAliPayClick'");
        view7f09008c = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAliPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.paypal_rl, "method 'onPayPalClick'");
        view7f0904c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayPalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onPayCheckOut'");
        view7f0904c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayCheckOut();
            }
        });
        // back_tv is not a field of the activity; it is looked up only to attach the
        // onQuitCloudClick listener.
        view = Utils.findRequiredView(source, R.id.back_tv, "method 'onQuitCloudClick'");
        view7f0900a9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuitCloudClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloudOrderPayActivity target = this.target;
        // A second unbind fails fast instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_amount = null;
        target.nickname_tv = null;
        target.order_ll = null;
        target.order_num_tv = null;
        target.order_amount_tv = null;
        target.account_name_tv = null;

        // Listeners are removed so the views stop referencing the activity.
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
        view7f0904c3.setOnClickListener(null);
        view7f0904c3 = null;
        view7f0904c1.setOnClickListener(null);
        view7f0904c1 = null;
        view7f0900a9.setOnClickListener(null);
        view7f0900a9 = null;

        // The base binding releases its own views last.
        super.unbind();
    }
}
