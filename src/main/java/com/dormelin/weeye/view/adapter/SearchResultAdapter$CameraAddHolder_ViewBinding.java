/*
 * Finds each of the five child views of a CameraAddHolder row by resource ID and stores it in the
 * holder's matching field, then clears those fields again on unbind. Binding runs on the UI
 * thread, and unbind may run only once per binding.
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

public class SearchResultAdapter$CameraAddHolder_ViewBinding implements Unbinder {
  private SearchResultAdapter.CameraAddHolder target;

  @UiThread
  public SearchResultAdapter$CameraAddHolder_ViewBinding(SearchResultAdapter.CameraAddHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the row layout or the view is not of the
    // requested class, so a layout change fails at bind time rather than later.
    target.name_text = Utils.findRequiredViewAsType(source, R.id.scan_camera_name, "field 'name_text'", TextView.class);
    target.account_txt = Utils.findRequiredViewAsType(source, R.id.scan_camera_type, "field 'account_txt'", TextView.class);
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.add_cameraclick, "field 'btn_add'", TextView.class);
    target.device_img = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'device_img'", SimpleDraweeView.class);
    target.iv_edit_device_name = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_name, "field 'iv_edit_device_name'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAdapter.CameraAddHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_text = null;
    target.account_txt = null;
    target.btn_add = null;
    target.device_img = null;
    target.iv_edit_device_name = null;
  }
}
