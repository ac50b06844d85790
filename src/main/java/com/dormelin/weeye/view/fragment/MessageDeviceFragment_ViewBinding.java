/*
 * Binds MessageDeviceFragment's views by ID, wires its click handlers, and undoes both in unbind.
 * Every lookup is required, so ButterKnife's Utils throws IllegalStateException if an ID is
 * missing from the source layout or a view has the wrong class. Seven views get click listeners.
 * Six of them call target.onClick with the clicked view, so onClick must tell them apart by ID,
 * and the date title calls selectDate. The clickable views are kept in fields so that unbind can
 * remove their listeners.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.weeye.R;

public class MessageDeviceFragment_ViewBinding implements Unbinder {
  private MessageDeviceFragment target;

  /**
   * These fields exist only so unbind can remove each listener.
   */
  private View ivBackClick;
  private View cancelClick;
  private View editClick;
  private View selectAllClick;
  private View dateTitleClick;
  private View markClick;
  private View deleteClick;

  @UiThread
  public MessageDeviceFragment_ViewBinding(final MessageDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    ivBackClick = view;
    // DebouncingOnClickListener drops a click that arrives before the runnable it posted for the
    // previous click has run, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'editTv' and method 'onClick'");
    target.editTv = Utils.castView(view, R.id.edit, "field 'editTv'", TextView.class);
    editClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllTv' and method 'onClick'");
    target.selectAllTv = Utils.castView(view, R.id.select_all, "field 'selectAllTv'", TextView.class);
    selectAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.selectedCountTv = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'selectedCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_title, "field 'dateTitle' and method 'selectDate'");
    target.dateTitle = Utils.castView(view, R.id.date_title, "field 'dateTitle'", TextView.class);
    dateTitleClick = view;
    // The date title is the one clickable view not routed to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.dayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'dayRecyclerView'", RecyclerView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshListView'", PullToRefreshRecyclerView.class);
    // The mark and delete buttons are bound only for clicks, and the fragment keeps no field for
    // them, so markClick and deleteClick are their only references here.
    view = Utils.findRequiredView(source, R.id.pps_message_mark_btn, "method 'onClick'");
    markClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDeviceFragment target = this.target;
    // this.target is cleared before anything else, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.editTv = null;
    target.selectAllTv = null;
    target.bottomView = null;
    target.selectedCountTv = null;
    target.dateTitle = null;
    target.dayRecyclerView = null;
    target.mPullToRefreshListView = null;

    // Removing the listeners matters beyond nulling the fields, because each anonymous listener
    // holds the fragment through target. Views still referenced elsewhere then no longer reach it.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    cancelClick.setOnClickListener(null);
    cancelClick = null;
    editClick.setOnClickListener(null);
    editClick = null;
    selectAllClick.setOnClickListener(null);
    selectAllClick = null;
    dateTitleClick.setOnClickListener(null);
    dateTitleClick = null;
    markClick.setOnClickListener(null);
    markClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
