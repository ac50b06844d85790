/*
 * Binds SearchDeviceFailedActivity's sketch image and other-method text by id. It routes clicks on
 * four views to the single onViewClicked handler, which tells them apart by view id: the
 * other-method text, the right toolbar text, the help text and the retry layout. Each clickable
 * view is also held in a field of this binding, so unbind can detach its listener. unbind clears
 * the activity's two fields, removes all four listeners, then lets the base class clean up.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class SearchDeviceFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchDeviceFailedActivity target;

    private View view7f090755;
    private View view7f090784;
    private View view7f090717;
    private View view7f0903b1;

    @UiThread
    public SearchDeviceFailedActivity_ViewBinding(SearchDeviceFailedActivity target) {
        // The decor view is the search root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDeviceFailedActivity_ViewBinding(final SearchDeviceFailedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.sdvSketch = Utils.findRequiredViewAsType(source, R.id.sdv_sketch, "field 'sdvSketch'", SimpleDraweeView.class);
        // One lookup serves both the field and the click binding: findRequiredView checks that the
        // view exists, then castView checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_other_method, "field 'tvOtherMethod' and method 'onViewClicked'");
        target.tvOtherMethod = Utils.castView(view, R.id.tv_other_method, "field 'tvOtherMethod'", TextView.class);
        view7f090755 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // The right-text, help and retry views are bound for clicks only; this binding sets no
        // activity field for them.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onViewClicked'");
        view7f090784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        view7f090717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_retry, "method 'onViewClicked'");
        view7f0903b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchDeviceFailedActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvSketch = null;
        target.tvOtherMethod = null;

        view7f090755.setOnClickListener(null);
        view7f090755 = null;
        view7f090784.setOnClickListener(null);
        view7f090784 = null;
        view7f090717.setOnClickListener(null);
        view7f090717 = null;
        view7f0903b1.setOnClickListener(null);
        view7f0903b1 = null;

        // super.unbind runs last, after this class has released its own views and listeners.
        super.unbind();
    }
}
