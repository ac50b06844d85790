/*
 * Binds the video preview fragment's player field from its inflated view and clears it again on
 * unbind. unbind may run only once; a second call throws because target is already null.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dormelin.weeye.R;

public class PreViewVideoFragment_ViewBinding implements Unbinder {
  private PreViewVideoFragment target;

  @UiThread
  public PreViewVideoFragment_ViewBinding(PreViewVideoFragment target, View source) {
    this.target = target;

    // Fails if source holds no JzvdStd with this id.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
  }
}
