/*
 * Binds the six view fields of MessageDeviceAdapter.MsgHolderView from a row's view tree by
 * resource id, and unbind clears them again.
 */
package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;

public class MessageDeviceAdapter$MsgHolderView_ViewBinding implements Unbinder {
  private MessageDeviceAdapter.MsgHolderView target;

  @UiThread
  public MessageDeviceAdapter$MsgHolderView_ViewBinding(MessageDeviceAdapter.MsgHolderView target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or the view
    // has another type; info_h only has to exist, as a plain View.
    target.select_img = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'select_img'", ImageView.class);
    target.btn_paly = Utils.findRequiredViewAsType(source, R.id.btn_message_play, "field 'btn_paly'", ImageView.class);
    target.img_pre = Utils.findRequiredViewAsType(source, R.id.img_pre, "field 'img_pre'", SimpleDraweeView.class);
    target.info_h = Utils.findRequiredView(source, R.id.time_info_h, "field 'info_h'");
    target.text_type_v = Utils.findRequiredViewAsType(source, R.id.text_type_v, "field 'text_type_v'", TextView.class);
    target.txt_time_v = Utils.findRequiredViewAsType(source, R.id.txt_time_v, "field 'txt_time_v'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDeviceAdapter.MsgHolderView target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_img = null;
    target.btn_paly = null;
    target.img_pre = null;
    target.info_h = null;
    target.text_type_v = null;
    target.txt_time_v = null;
  }
}
