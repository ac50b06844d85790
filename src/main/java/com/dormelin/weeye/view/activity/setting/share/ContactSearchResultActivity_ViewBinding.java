/*
 * ButterKnife binding for ContactSearchResultActivity: the constructor finds each required view in
 * the layout and stores it in the activity's fields. It also routes taps on the share button to
 * onShareClick through a debouncing listener. unbind() later clears every field and that listener,
 * and it may run only once per binding.
 */
package com.dormelin.weeye.view.activity.setting.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class ContactSearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactSearchResultActivity target;

  private View viewShare;

  @UiThread
  public ContactSearchResultActivity_ViewBinding(ContactSearchResultActivity target) {
    // With no root view given, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchResultActivity_ViewBinding(final ContactSearchResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at once when the id is absent from the layout, so a renamed or
    // removed view breaks binding here rather than causing a later null dereference.
    target.layoutContact = Utils.findRequiredView(source, R.id.layout_contact, "field 'layoutContact'");
    target.sdvContactIcon = Utils.findRequiredViewAsType(source, R.id.sdv_contact_icon, "field 'sdvContactIcon'", SimpleDraweeView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactAccount = Utils.findRequiredViewAsType(source, R.id.tv_contact_account, "field 'tvContactAccount'", TextView.class);
    target.tvShareDevice = Utils.findRequiredViewAsType(source, R.id.tv_share_device, "field 'tvShareDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
    // The button is kept in this field so that unbind can remove the click listener from it.
    viewShare = view;
    // The debouncing listener drops taps that follow too quickly after an accepted tap, so a fast
    // double tap cannot call onShareClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.tvSearchError = Utils.findRequiredViewAsType(source, R.id.tv_search_error, "field 'tvSearchError'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactSearchResultActivity target = this.target;
    // target is cleared before the views are, so a second unbind call fails here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContact = null;
    target.sdvContactIcon = null;
    target.tvContactName = null;
    target.tvContactAccount = null;
    target.tvShareDevice = null;
    target.btnShare = null;
    target.tvSearchError = null;

    // Removing the listener drops the anonymous listener's reference to the activity; super.unbind
    // runs last so the base binding clears its own views after these.
    viewShare.setOnClickListener(null);
    viewShare = null;

    super.unbind();
  }
}
