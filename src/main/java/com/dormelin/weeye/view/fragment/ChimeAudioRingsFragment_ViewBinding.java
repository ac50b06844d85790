/*
 * Connects a ChimeAudioRingsFragment to its inflated layout. The constructor looks up the list,
 * the seek bar and the percent label by id and assigns them to the fragment's fields. It also
 * attaches listeners to the two volume buttons that forward clicks to target.onClick. The button
 * views are kept in fields so that unbind can detach their listeners. unbind clears the fields and
 * listeners once; a second call throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class ChimeAudioRingsFragment_ViewBinding implements Unbinder {
  private ChimeAudioRingsFragment target;

  private View view2131298315;

  private View view2131298314;

  @UiThread
  public ChimeAudioRingsFragment_ViewBinding(final ChimeAudioRingsFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a required view is absent from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'seekBar'", SeekBar.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.percent, "field 'volume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_min, "method 'onClick'");
    view2131298315 = view;
    // Debouncing suppresses rapid repeat clicks before the fragment's handler sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_max, "method 'onClick'");
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChimeAudioRingsFragment target = this.target;
    // Nulling target first makes any repeated unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.seekBar = null;
    target.volume = null;

    // Removing the listeners stops the button views from holding a reference to the fragment.
    view2131298315.setOnClickListener(null);
    view2131298315 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
  }
}
