/*
 * ButterKnife binding for DeviceShareTypeActivity: it finds the account input, the history list
 * and the empty-history label and stores them in the activity's fields. It wires the search text
 * to onSearchClick through a debouncing listener. unbind() clears the fields and that listener,
 * and a second call throws.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class DeviceShareTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceShareTypeActivity target;

  private View viewSearch;

  @UiThread
  public DeviceShareTypeActivity_ViewBinding(DeviceShareTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareTypeActivity_ViewBinding(final DeviceShareTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.tv_history_empty, "field 'tvHistoryEmpty'", TextView.class);
    // The search view is bound only for its click, so it is kept in viewSearch rather than in an
    // activity field.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener keeps a quick double tap from opening two result screens.
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareTypeActivity target = this.target;
    // target is set to null first; this is what makes a repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.recyclerView = null;
    target.tvHistoryEmpty = null;

    // The listener is detached before the base binding clears the views it manages.
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
