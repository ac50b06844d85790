/*
 * Puts the row's TextView into the holder's tv_series_name. It fails at once if the layout lacks
 * that view or it is not a TextView, and it clears the field on unbind.
 */
package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class SeriesTypeViewHolder_ViewBinding implements Unbinder {
  private SeriesTypeViewHolder target;

  @UiThread
  public SeriesTypeViewHolder_ViewBinding(SeriesTypeViewHolder target, View source) {
    this.target = target;

    target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesTypeViewHolder target = this.target;
    // Thrown on the second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_series_name = null;
  }
}
