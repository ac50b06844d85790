/*
 * Wires an AccountFragment to its layout. The constructor looks up each required view under the
 * source root, stores the ones the fragment declares as fields, and puts a debouncing click
 * listener on the clickable ones, all of which forward to target.onViewClicked with the clicked
 * view. It keeps every clicked view in a field of its own so that unbind can later detach the
 * listeners and null the fragment's fields. The constructor runs first and unbind runs once
 * afterwards; a second unbind throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks a binding already
 * cleared.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;
  /**
   * Kept only so unbind can remove the click listeners; the fragment has no field for several of
   * these views.
   */
  private View viewsimpledraweeviewhead;
  private View viewuserinformationlayout;
  private View viewsetting;
  private View viewmorelayout;
  private View viewtestnetwork;
  private View viewscreenshotlayout;
  private View viewpolicy;
  private View viewchangelanguage;
  private View viewaboutlayout;
  private View viewfeedbacklayout;
  private View viewdevicesharelayout;
  private View viewonlinehelplayout;
  private View viewdatamigrationlayout;
  private View viewfaqlayout;
  /**
   * Unlike the others, this stays null when the root has no view with this id.
   */
  private View view2131297382;

  /**
   * Call on the UI thread with the fragment and the root of its inflated layout, since the lookups
   * and listeners here touch views.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the lookup result while the fragment field, the
    // stored field and the listener are set from it.
    View view;
    // findRequiredView throws an exception naming the field and method given here when the id is
    // absent, so a layout without this view stops binding at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead' and method 'onViewClicked'");
    // castView checks that the found view is a SimpleDraweeView and otherwise fails, naming the
    // field.
    target.simpleDraweeViewHead = Utils.castView(view, R.id.simple_drawee_view_head, "field 'simpleDraweeViewHead'", SimpleDraweeView.class);
    viewsimpledraweeviewhead = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap reaches onViewClicked once; the clicked view is passed on and is the only sign of which
    // view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookup and type check in one call, for views the fragment reads but whose clicks are not
    // bound here.
    target.imgDeviceShare = Utils.findRequiredViewAsType(source, R.id.img_device_share, "field 'imgDeviceShare'", ImageView.class);
    target.tvDeviceShare = Utils.findRequiredViewAsType(source, R.id.tv_device_share, "field 'tvDeviceShare'", TextView.class);
    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.tvFaq = Utils.findRequiredViewAsType(source, R.id.tv_faq, "field 'tvFaq'", TextView.class);
    target.tvOnlineHelp = Utils.findRequiredViewAsType(source, R.id.tv_online_help, "field 'tvOnlineHelp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedbackLayout' and method 'onViewClicked'");
    target.feedbackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
    viewfeedbacklayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onViewClicked'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    viewaboutlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field helpLayout is bound from the faq_layout id; the description string names the
    // field, not the id.
    view = Utils.findRequiredView(source, R.id.faq_layout, "field 'helpLayout' and method 'onViewClicked'");
    target.helpLayout = Utils.castView(view, R.id.faq_layout, "field 'helpLayout'", LinearLayout.class);
    viewfaqlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.switchPushSound = Utils.findRequiredViewAsType(source, R.id.switch_push_sound, "field 'switchPushSound'", SwitchButton.class);
    target.tvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'tvSettings'", TextView.class);
    target.switchHardwareAcceleration = Utils.findRequiredViewAsType(source, R.id.switch_hardware_acceleration, "field 'switchHardwareAcceleration'", SwitchButton.class);
    // Declared as a plain View, so any view class with this id passes the cast.
    target.layoutAppDebug = Utils.findRequiredViewAsType(source, R.id.layoutAppDebug, "field 'layoutAppDebug'", View.class);
    target.layoutViewIot = Utils.findRequiredViewAsType(source, R.id.layout_view_iot, "field 'layoutViewIot'", View.class);
    view = Utils.findRequiredView(source, R.id.test_network, "field 'layoutTestNetwork' and method 'onViewClicked'");
    target.layoutTestNetwork = Utils.castView(view, R.id.test_network, "field 'layoutTestNetwork'", LinearLayout.class);
    viewtestnetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "field 'policyLayout' and method 'onViewClicked'");
    target.policyLayout = Utils.castView(view, R.id.policy, "field 'policyLayout'", LinearLayout.class);
    viewpolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language, "field 'changeLanguageLayout' and method 'onViewClicked'");
    target.changeLanguageLayout = Utils.castView(view, R.id.change_language, "field 'changeLanguageLayout'", LinearLayout.class);
    viewchangelanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_migration_layout, "field 'dataMigrationLayout' and method 'onViewClicked'");
    target.dataMigrationLayout = Utils.castView(view, R.id.data_migration_layout, "field 'dataMigrationLayout'", LinearLayout.class);
    viewdatamigrationlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the five below get a listener but no fragment field, so the field kept here is
    // the only reference to them.
    view = Utils.findRequiredView(source, R.id.user_information_layout, "method 'onViewClicked'");
    viewuserinformationlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    viewsetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout, "method 'onViewClicked'");
    viewmorelayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_shot_layout, "method 'onViewClicked'");
    viewscreenshotlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_share_layout, "method 'onViewClicked'");
    viewdevicesharelayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_help_layout, "method 'onViewClicked'");
    viewonlinehelplayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // a view of the original layout this one does not hold: bound only when present
    view = source.findViewById(2131297382);
    // findViewById returns null instead of failing, so binding goes on without this view and no
    // listener or field is set.
    if (view != null) {
      view2131297382 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
}
  }

  /**
   * Runs once: it nulls the 22 fragment fields and detaches every click listener, so the
   * listeners, which capture the fragment, no longer keep it reachable from the views. Subclasses
   * that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second call, or any call after the target was cleared, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call meets the check above.
    this.target = null;

    target.simpleDraweeViewHead = null;
    target.imgDeviceShare = null;
    target.tvDeviceShare = null;
    target.imgAlbum = null;
    target.tvAlbum = null;
    target.tvFaq = null;
    target.tvOnlineHelp = null;
    target.feedbackLayout = null;
    target.aboutLayout = null;
    target.helpLayout = null;
    target.tvNickname = null;
    target.layoutAvatar = null;
    target.tvAccount = null;
    target.switchPushSound = null;
    target.tvSettings = null;
    target.switchHardwareAcceleration = null;
    target.layoutAppDebug = null;
    target.layoutViewIot = null;
    target.layoutTestNetwork = null;
    target.policyLayout = null;
    target.changeLanguageLayout = null;
    target.dataMigrationLayout = null;

    // The constructor set each of these stored views, so they are non-null here; only the optional
    // one below needs a check.
    viewsimpledraweeviewhead.setOnClickListener(null);
    viewsimpledraweeviewhead = null;
    viewuserinformationlayout.setOnClickListener(null);
    viewuserinformationlayout = null;
    viewsetting.setOnClickListener(null);
    viewsetting = null;
    viewmorelayout.setOnClickListener(null);
    viewmorelayout = null;
    viewtestnetwork.setOnClickListener(null);
    viewtestnetwork = null;
    viewscreenshotlayout.setOnClickListener(null);
    viewscreenshotlayout = null;
    viewpolicy.setOnClickListener(null);
    viewpolicy = null;
    viewchangelanguage.setOnClickListener(null);
    viewchangelanguage = null;
    viewaboutlayout.setOnClickListener(null);
    viewaboutlayout = null;
    viewfeedbacklayout.setOnClickListener(null);
    viewfeedbacklayout = null;
    viewdevicesharelayout.setOnClickListener(null);
    viewdevicesharelayout = null;
    viewonlinehelplayout.setOnClickListener(null);
    viewonlinehelplayout = null;
    viewdatamigrationlayout.setOnClickListener(null);
    viewdatamigrationlayout = null;
    viewfaqlayout.setOnClickListener(null);
    viewfaqlayout = null;
    // Null when the root lacked this view at binding time, so no listener was attached.
    if (view2131297382 != null) {
      view2131297382.setOnClickListener(null);
      view2131297382 = null;
    }
  }
}
