/*
 * Looks up the call screen's views under a root view, stores them in the activity's fields, and
 * routes clicks on six views to onClickView. Every lookup is required and throws if an id is
 * missing from the layout, so construction must follow setContentView. The six clickable views are
 * also kept here: three of them (hangup, refuse, accept) have no field in the activity, and unbind
 * still needs them to detach listeners. unbind works once; a second call throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;

public class BellCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind uses null to mean the bindings are already
   * cleared.
   */
  private BellCallActivity target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  private View viewIvHangup;
  private View viewBtnRefuse;
  private View viewBtnAccept;
  private View viewLayoutCallCall;
  private View viewBtnMessage;
  private View viewIvRefresh;

  @UiThread
  public BellCallActivity_ViewBinding(BellCallActivity target) {
    // With no root given, the window's decor view is used, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellCallActivity_ViewBinding(final BellCallActivity target, View source) {
    // The base binding sets the shared base fields before the call-screen fields below.
    super(target, source);

    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.layoutSpeak = Utils.findRequiredViewAsType(source, R.id.layout_speak, "field 'layoutSpeak'", LinearLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvSpeakTime = Utils.findRequiredViewAsType(source, R.id.tv_speak_time, "field 'tvSpeakTime'", TextView.class);
    target.tvBellName = Utils.findRequiredViewAsType(source, R.id.tv_bell_name, "field 'tvBellName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_voice_status, "field 'tvVoiceStatus'", TextView.class);
    // Found once as a plain View, so one reference serves the field, the type check and the
    // listener. The text is used in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_call_call, "field 'layoutCallCall' and method 'onClickView'");
    target.layoutCallCall = Utils.castView(view, R.id.layout_call_call, "field 'layoutCallCall'", RelativeLayout.class);
    viewLayoutCallCall = view;
    // The debouncing listener drops a repeat click that comes before the previous one is handled,
    // so a quick double tap does not run onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layoutCalling = Utils.findRequiredViewAsType(source, R.id.layout_calling, "field 'layoutCalling'", LinearLayout.class);
    // Bound as a plain View, with no cast to a narrower type.
    target.layoutVoiceMail = Utils.findRequiredView(source, R.id.layout_voice_mail, "field 'layoutVoiceMail'");
    target.sdvPreviewImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview_image, "field 'sdvPreviewImage'", SimpleDraweeView.class);
    target.layoutPreview = Utils.findRequiredViewAsType(source, R.id.layout_preview, "field 'layoutPreview'", RelativeLayout.class);
    target.layoutPreviewPlay = Utils.findRequiredViewAsType(source, R.id.layout_preview_play, "field 'layoutPreviewPlay'", RelativeLayout.class);
    target.layoutPreviewSurface = Utils.findRequiredViewAsType(source, R.id.layout_preview_surface, "field 'layoutPreviewSurface'", LinearLayout.class);
    target.sdvGifVoice = Utils.findRequiredViewAsType(source, R.id.sdv_gif_voice, "field 'sdvGifVoice'", SimpleDraweeView.class);
    target.cbxMute = Utils.findRequiredViewAsType(source, R.id.cbx_mute, "field 'cbxMute'", CheckBox.class);
    target.cbxTalk = Utils.findRequiredViewAsType(source, R.id.cbx_talk, "field 'cbxTalk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onClickView'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageView.class);
    viewBtnMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivCallCall = Utils.findRequiredViewAsType(source, R.id.iv_call_call, "field 'ivCallCall'", ImageView.class);
    target.tvCallCall = Utils.findRequiredViewAsType(source, R.id.tv_call_call, "field 'tvCallCall'", TextView.class);
    target.ivVoiceBell = Utils.findRequiredViewAsType(source, R.id.iv_voice_bell, "field 'ivVoiceBell'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClickView'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewIvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Hangup, refuse and accept have no field in the activity. Only their listener is set and
    // their reference kept.
    view = Utils.findRequiredView(source, R.id.iv_hangup, "method 'onClickView'");
    viewIvHangup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClickView'");
    viewBtnRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_accept, "method 'onClickView'");
    viewBtnAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BellCallActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbind.
    target.loadingView = null;
    target.layoutSpeak = null;
    target.layoutStatus = null;
    target.tvSpeakTime = null;
    target.tvBellName = null;
    target.tvStatus = null;
    target.tvVoiceStatus = null;
    target.layoutCallCall = null;
    target.layoutCalling = null;
    target.layoutVoiceMail = null;
    target.sdvPreviewImage = null;
    target.layoutPreview = null;
    target.layoutPreviewPlay = null;
    target.layoutPreviewSurface = null;
    target.sdvGifVoice = null;
    target.cbxMute = null;
    target.cbxTalk = null;
    target.btnMessage = null;
    target.ivCallCall = null;
    target.tvCallCall = null;
    target.ivVoiceBell = null;
    target.ivRefresh = null;

    // Removing each listener drops the view's link back to the activity through the listener's
    // captured target.
    viewIvHangup.setOnClickListener(null);
    viewIvHangup = null;
    viewBtnRefuse.setOnClickListener(null);
    viewBtnRefuse = null;
    viewBtnAccept.setOnClickListener(null);
    viewBtnAccept = null;
    viewLayoutCallCall.setOnClickListener(null);
    viewLayoutCallCall = null;
    viewBtnMessage.setOnClickListener(null);
    viewBtnMessage = null;
    viewIvRefresh.setOnClickListener(null);
    viewIvRefresh = null;

    // Base fields are cleared last, mirroring construction order.
    super.unbind();
  }
}
