/*
 * Binds SearchDeviceActivity's progress bar and pull-to-refresh list by id, with a type check, and
 * wires clicks on the back-home view to goBackHome. The activity keeps no field for the back-home
 * view; only this binding holds it, so unbind can detach its listener. unbind clears every
 * reference it set and may run only once.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.RoundProgressBar;

public class SearchDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchDeviceActivity target;

    private View view7f0904d0;

    @UiThread
    public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
        // The decor view is the search root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has the wrong type.
        target.searchProgress = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'searchProgress'", RoundProgressBar.class);
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.pps_back_home, "method 'goBackHome'");
        view7f0904d0 = view;
        // A debouncing listener filters rapid repeated taps before goBackHome runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBackHome();
            }
        });
    }

    @Override
    public void unbind() {
        SearchDeviceActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchProgress = null;
        target.pullToRefreshRecyclerView = null;

        // The listener is detached through the binding's own reference, since the activity keeps
        // none for this view.
        view7f0904d0.setOnClickListener(null);
        view7f0904d0 = null;

        super.unbind();
    }
}
