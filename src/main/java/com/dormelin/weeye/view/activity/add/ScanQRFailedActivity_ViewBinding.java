/*
 * Binds ScanQRFailedActivity's tv_other_mode view with ButterKnife and routes its clicks to
 * onOtherModeClick, then undoes both in unbind. The view is also kept in this binding's own field,
 * so unbind can remove the listener after clearing the activity's field.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ScanQRFailedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScanQRFailedActivity target;

    private View view7f090756;

    @UiThread
    public ScanQRFailedActivity_ViewBinding(ScanQRFailedActivity target) {
        // The window's decor view is the search root, so ids anywhere in the activity layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanQRFailedActivity_ViewBinding(final ScanQRFailedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_other_mode, "field 'tv_other_mode' and method 'onOtherModeClick'");
        target.tv_other_mode = view;
        view7f090756 = view;
        // A debouncing listener filters taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherModeClick();
            }
        });
    }

    @Override
    public void unbind() {
        ScanQRFailedActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_other_mode = null;

        view7f090756.setOnClickListener(null);
        view7f090756 = null;

        super.unbind();
    }
}
