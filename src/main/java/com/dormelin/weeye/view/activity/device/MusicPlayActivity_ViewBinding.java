/*
 * Looks up the music-play screen's widgets in a view tree, stores them in MusicPlayActivity's
 * fields, and sends taps on four buttons to the activity's handler methods. The constructor fills
 * every field in one pass, and each required lookup throws if its id is missing or the view has
 * the wrong type. unbind reverses the work: it clears the fields, detaches the four listeners,
 * then hands off to the base binding, and a second call throws.
 */
package com.dormelin.weeye.view.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class MusicPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; it is set to null there, which marks the binding as
   * cleared.
   */
  private MusicPlayActivity target;

  /**
   * Each of the four clickable views is kept so that unbind can remove its listener.
   */
  private View songModeClickView;

  private View btnLeftClickView;

  private View btnRightClickView;

  private View btnPlayClickView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    // Binds the base class's views first, before this screen's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.song_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextSeek = Utils.findRequiredViewAsType(source, R.id.text_sound_bar, "field 'mTextSeek'", TextView.class);
    // The view is fetched untyped and then cast, because the same instance is needed both for the
    // field and as the listener host; the description text names both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_song_mode, "field 'mModeImage' and method 'onSongModeClick'");
    target.mModeImage = Utils.castView(view, R.id.btn_song_mode, "field 'mModeImage'", ImageView.class);
    songModeClickView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous tap has been
    // handled, so the handler does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSongModeClick();
      }
    });
    target.mImg_sound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'mImg_sound'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sound_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_left_click, "field 'mBtnLeft' and method 'onBtnLeftClick'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left_click, "field 'mBtnLeft'", ImageView.class);
    btnLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_click, "field 'mBtnNext' and method 'onBtnRightClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_right_click, "field 'mBtnNext'", ImageView.class);
    btnRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_click, "field 'mBtnPlay' and method 'onPlayClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play_click, "field 'mBtnPlay'", ImageView.class);
    btnPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Only the play handler receives the tapped view; the other three handlers take no
        // argument.
        target.onPlayClick(clickedView);
      }
    });
    target.mSongName = Utils.findRequiredViewAsType(source, R.id.btn_song_name, "field 'mSongName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.btn_play_status, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MusicPlayActivity target = this.target;
    // Guards against a second unbind, which would otherwise null already-cleared fields and hit
    // null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextSeek = null;
    target.mModeImage = null;
    target.mImg_sound = null;
    target.mSeekBar = null;
    target.mBtnLeft = null;
    target.mBtnNext = null;
    target.mBtnPlay = null;
    target.mSongName = null;
    target.mProgressBar = null;

    // Removing each listener drops the anonymous class that holds the activity, so the buttons no
    // longer keep it reachable.
    songModeClickView.setOnClickListener(null);
    songModeClickView = null;
    btnLeftClickView.setOnClickListener(null);
    btnLeftClickView = null;
    btnRightClickView.setOnClickListener(null);
    btnRightClickView = null;
    btnPlayClickView.setOnClickListener(null);
    btnPlayClickView = null;

    // The base binding is cleared last, after this screen's own fields and listeners.
    super.unbind();
  }
}
