/*
 * A ButterKnife binding for the NVR row holder. The constructor looks up six views in the row by
 * id and stores them in the holder's fields. A missing view fails with a message naming its field.
 * unbind clears the fields and the target; calling it twice throws.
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

public class ScanningNVRResultAdapter$NvrHolder_ViewBinding implements Unbinder {
  private ScanningNVRResultAdapter.NvrHolder target;

  @UiThread
  public ScanningNVRResultAdapter$NvrHolder_ViewBinding(ScanningNVRResultAdapter.NvrHolder target, View source) {
    this.target = target;

    // topLine is bound as a plain View, since only its visibility is used; the other lookups check
    // the view's class.
    target.topLine = Utils.findRequiredView(source, R.id.item_top_line, "field 'topLine'");
    target.nameText = Utils.findRequiredViewAsType(source, R.id.scan_camera_name, "field 'nameText'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.scan_camera_type, "field 'accountText'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_cameraclick, "field 'addButton'", TextView.class);
    target.deviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'deviceImg'", SimpleDraweeView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.iv_edit_device_name, "field 'editImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanningNVRResultAdapter.NvrHolder target = this.target;
    // The target is nulled on the first unbind, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
    target.nameText = null;
    target.accountText = null;
    target.addButton = null;
    target.deviceImg = null;
    target.editImg = null;
  }
}
