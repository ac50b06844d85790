/*
 * Puts the layout's image view into the fragment's imageView field, checking that it is an
 * ImageView, and clears the field again on unbind, which may run once per binding.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PreViewImageFragment_ViewBinding implements Unbinder {
  private PreViewImageFragment target;

  @UiThread
  public PreViewImageFragment_ViewBinding(PreViewImageFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewImageFragment target = this.target;
    // Thrown on a second call, since the first one has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
