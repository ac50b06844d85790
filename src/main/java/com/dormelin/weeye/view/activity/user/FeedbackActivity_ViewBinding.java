/*
 * Connects the feedback screen's views and clicks to FeedbackActivity through ButterKnife. The
 * constructor first lets BaseActivity_ViewBinding bind its views. It then fills the activity's
 * fields: the serial number picker, the image views, the list and tag layout, the three text
 * inputs, and seven light rows with their seven icons, which it also gathers into two lists. Ten
 * clickable views all route to the one onViewClicked(View), which must tell them apart by the view
 * it receives. unbind undoes this once, detaching each stored listener, before the base class
 * clears its own bindings.
 */
package com.dormelin.weeye.view.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private FeedbackActivity target;
  /**
   * The ten clicked views are kept only so that unbind can remove their listeners.
   */
  private View viewtvsubmit;
  private View viewivselectsn;
  private View viewllselectquestion;
  private View viewlayoutlight1;
  private View viewlayoutlight2;
  private View viewlayoutlight3;
  private View viewlayoutlight4;
  private View viewlayoutlight5;
  private View viewlayoutlight6;
  private View viewlayoutlight7;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    // The base views are bound before this screen's fields.
    super(target, source);

    this.target = target;

    View view;
    // The serial number icon is both a field and a click source. It is therefore looked up as a
    // plain View and then cast, and the description names both uses for the exception thrown if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_select_sn, "field 'ivSelectSn' and method 'onViewClicked'");
    // castView throws if the view is not an ImageView.
    target.ivSelectSn = Utils.castView(view, R.id.iv_select_sn, "field 'ivSelectSn'", ImageView.class);
    viewivselectsn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onViewClicked tell this icon apart from the other nine click
        // sources.
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws when the id is absent or the view has another type, and the message names
    // the field.
    target.sdvSn = Utils.findRequiredViewAsType(source, R.id.sdv_sn, "field 'sdvSn'", SimpleDraweeView.class);
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", SimpleDraweeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // sdv_1 to sdv_7 are seven separate fields bound one by one; unlike the light rows below, they
    // are not gathered into a list.
    target.sdv_1 = Utils.findRequiredViewAsType(source, R.id.sdv_1, "field 'sdv_1'", SimpleDraweeView.class);
    target.sdv_2 = Utils.findRequiredViewAsType(source, R.id.sdv_2, "field 'sdv_2'", SimpleDraweeView.class);
    target.sdv_3 = Utils.findRequiredViewAsType(source, R.id.sdv_3, "field 'sdv_3'", SimpleDraweeView.class);
    target.sdv_4 = Utils.findRequiredViewAsType(source, R.id.sdv_4, "field 'sdv_4'", SimpleDraweeView.class);
    target.sdv_5 = Utils.findRequiredViewAsType(source, R.id.sdv_5, "field 'sdv_5'", SimpleDraweeView.class);
    target.sdv_6 = Utils.findRequiredViewAsType(source, R.id.sdv_6, "field 'sdv_6'", SimpleDraweeView.class);
    target.sdv_7 = Utils.findRequiredViewAsType(source, R.id.sdv_7, "field 'sdv_7'", SimpleDraweeView.class);
    // The three EditTexts are only bound here; reading their text is left to the activity.
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    // The submit text has no field on the activity; it is found only so it can carry a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewtvsubmit = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The question selector likewise has no field of its own and exists here only as a click
    // source.
    view = Utils.findRequiredView(source, R.id.ll_select_question, "method 'onViewClicked'");
    viewllselectquestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each light row gets its own listener object but the same handler, so onViewClicked must
    // compare the view's id to know which of the seven rows was tapped.
    view = Utils.findRequiredView(source, R.id.layout_light_1, "method 'onViewClicked'");
    viewlayoutlight1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_2, "method 'onViewClicked'");
    viewlayoutlight2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_3, "method 'onViewClicked'");
    viewlayoutlight3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_4, "method 'onViewClicked'");
    viewlayoutlight4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_5, "method 'onViewClicked'");
    viewlayoutlight5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_6, "method 'onViewClicked'");
    viewlayoutlight6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_7, "method 'onViewClicked'");
    viewlayoutlight7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven light rows are looked up again here, this time as LinearLayouts, so the same views
    // are both click sources and list entries. A row that is not a LinearLayout throws.
    target.list_layout_light = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.layout_light_1, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_2, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_3, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_4, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_5, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_6, "field 'list_layout_light'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.layout_light_7, "field 'list_layout_light'", LinearLayout.class));
    // listFilteringNull drops nulls, but a required lookup throws rather than return null. Both
    // lists therefore always hold seven views in the order 1 to 7, and index i of
    // list_layout_light matches index i of list_iv_light, for example index 0 holds layout_light_1
    // and iv_light_1.
    target.list_iv_light = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_light_1, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_2, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_3, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_4, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_5, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_6, "field 'list_iv_light'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_light_7, "field 'list_iv_light'", ImageView.class));
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the activity, including both lists.
    target.ivSelectSn = null;
    target.sdvSn = null;
    target.ivTest = null;
    target.recyclerView = null;
    target.tagFlowLayout = null;
    target.tvTitle = null;
    target.sdv_1 = null;
    target.sdv_2 = null;
    target.sdv_3 = null;
    target.sdv_4 = null;
    target.sdv_5 = null;
    target.sdv_6 = null;
    target.sdv_7 = null;
    target.etSn = null;
    target.etContact = null;
    target.etFeedback = null;
    target.list_layout_light = null;
    target.list_iv_light = null;

    // The listeners are detached because each anonymous listener holds the activity; the stored
    // view is then cleared as well.
    viewtvsubmit.setOnClickListener(null);
    viewtvsubmit = null;
    viewivselectsn.setOnClickListener(null);
    viewivselectsn = null;
    viewllselectquestion.setOnClickListener(null);
    viewllselectquestion = null;
    viewlayoutlight1.setOnClickListener(null);
    viewlayoutlight1 = null;
    viewlayoutlight2.setOnClickListener(null);
    viewlayoutlight2 = null;
    viewlayoutlight3.setOnClickListener(null);
    viewlayoutlight3 = null;
    viewlayoutlight4.setOnClickListener(null);
    viewlayoutlight4 = null;
    viewlayoutlight5.setOnClickListener(null);
    viewlayoutlight5 = null;
    viewlayoutlight6.setOnClickListener(null);
    viewlayoutlight6 = null;
    viewlayoutlight7.setOnClickListener(null);
    viewlayoutlight7 = null;

    // The base class clears its own bindings last, which is the reverse of the constructor's
    // order.
    super.unbind();
  }
}
