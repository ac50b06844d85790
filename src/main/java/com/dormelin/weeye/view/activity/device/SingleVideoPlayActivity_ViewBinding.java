/*
 * Binds the single-video playback screen's views into SingleVideoPlayActivity's fields: loading
 * indicators, status texts, preview and playback panels, the video surface, the pan-tilt control
 * and the toolbar icons. Taps on five views all go to the activity's single onClickView handler
 * together with the tapped view, so that handler must tell them apart by id. Each lookup throws an
 * exception naming the field when its id is missing or has the wrong type. unbind clears every
 * field, detaches the five listeners, then delegates to the base binding, and it throws if called
 * twice.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.hdl.ruler.RulerView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;
import com.dormelin.weeye.view.widget.ChrysanthemumView;
import com.dormelin.weeye.view.widget.LoadingView;
import com.dormelin.weeye.view.widget.NoScrollViewPager;
import com.dormelin.weeye.view.widget.PTZRoundView;
import com.dormelin.weeye.widget.media.IjkVideoView;

public class SingleVideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SingleVideoPlayActivity target;

  /**
   * The five views that carry click listeners, held only so unbind can detach them.
   */
  private View btnRefreshClickView;

  private View ivToolBackClickView;

  private View ivScreenShotClickView;

  private View ivScaleClickView;

  private View ivBackClickView;

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(SingleVideoPlayActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoPlayActivity_ViewBinding(final SingleVideoPlayActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", LoadingView.class);
    // Two loading indicators exist with different types and ids; loading_view maps to
    // loading_view, while loadingView maps to preview_loading_view.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.preview_loading_view, "field 'loadingView'", ChrysanthemumView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tvProgress'", TextView.class);
    target.tvReconnectionDes = Utils.findRequiredViewAsType(source, R.id.tv_reconnection_des, "field 'tvReconnectionDes'", TextView.class);
    // Refresh, tool-back, screenshot, scale and back all share onClickView, which receives the
    // tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onClickView'");
    target.btn_refresh = Utils.castView(view, R.id.btn_refresh, "field 'btn_refresh'", ImageView.class);
    btnRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.img_black = Utils.findRequiredViewAsType(source, R.id.img_black, "field 'img_black'", ImageView.class);
    target.ll_video_view = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'll_video_view'", LinearLayout.class);
    target.sdv_camera = Utils.findRequiredViewAsType(source, R.id.sdv_camera, "field 'sdv_camera'", SimpleDraweeView.class);
    target.vp_single_play = Utils.findRequiredViewAsType(source, R.id.vp_single_play, "field 'vp_single_play'", NoScrollViewPager.class);
    // Bound without a type argument, so any view class is accepted for this id; ll_preview,
    // ll_camera_info and rl_time are handled the same way.
    target.ll_rec = Utils.findRequiredView(source, R.id.ll_rec, "field 'll_rec'");
    target.tv_bitrate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'tv_bitrate'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_wifi_content = Utils.findRequiredViewAsType(source, R.id.tv_wifi_content, "field 'tv_wifi_content'", TextView.class);
    target.iv_electricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'iv_electricity'", ImageView.class);
    target.ll_preview = Utils.findRequiredView(source, R.id.ll_preview, "field 'll_preview'");
    target.chk_playback_playing = Utils.findRequiredViewAsType(source, R.id.chk_playback_playing, "field 'chk_playback_playing'", CheckBox.class);
    target.ll_camera_info = Utils.findRequiredView(source, R.id.ll_camera_info, "field 'll_camera_info'");
    // The field name and the id differ here (tr_playback against tr_line), so renaming either side
    // means changing this line.
    target.tr_playback = Utils.findRequiredViewAsType(source, R.id.tr_line, "field 'tr_playback'", RulerView.class);
    target.rl_time = Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_time_progress = Utils.findRequiredViewAsType(source, R.id.rl_time_progress, "field 'rl_time_progress'", RelativeLayout.class);
    // The video surface is an IjkVideoView; if the layout uses another class at this id, the cast
    // fails at bind time.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_tool_back, "field 'iv_tool_back' and method 'onClickView'");
    target.iv_tool_back = Utils.castView(view, R.id.iv_tool_back, "field 'iv_tool_back'", ImageView.class);
    ivToolBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.rl_cloud_control = Utils.findRequiredViewAsType(source, R.id.rl_cloud_control, "field 'rl_cloud_control'", RelativeLayout.class);
    // tvSleep is bound to the id text_sleep, another case where the field and id names differ.
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.text_sleep, "field 'tvSleep'", TextView.class);
    target.rv_cloud = Utils.findRequiredViewAsType(source, R.id.rv_cloud, "field 'rv_cloud'", PTZRoundView.class);
    view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'ivScreenShot' and method 'onClickView'");
    // The screenshot button is cast to SimpleDraweeView rather than ImageView, so the layout must
    // use that class at this id.
    target.ivScreenShot = Utils.castView(view, R.id.iv_screen_shot, "field 'ivScreenShot'", SimpleDraweeView.class);
    ivScreenShotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.ivScreenShotVideo = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot_video, "field 'ivScreenShotVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scale, "field 'iv_scale' and method 'onClickView'");
    target.iv_scale = Utils.castView(view, R.id.iv_scale, "field 'iv_scale'", ImageView.class);
    ivScaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // The back icon has no field; only its listener is attached, which is why the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SingleVideoPlayActivity target = this.target;
    // A second unbind throws here instead of failing later on null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed views be released even while the activity object
    // itself is still referenced.
    target.loading_view = null;
    target.loadingView = null;
    target.tvProgress = null;
    target.tvReconnectionDes = null;
    target.btn_refresh = null;
    target.img_black = null;
    target.ll_video_view = null;
    target.sdv_camera = null;
    target.vp_single_play = null;
    target.ll_rec = null;
    target.tv_bitrate = null;
    target.tv_wifi = null;
    target.tv_wifi_content = null;
    target.iv_electricity = null;
    target.ll_preview = null;
    target.chk_playback_playing = null;
    target.ll_camera_info = null;
    target.tr_playback = null;
    target.rl_time = null;
    target.tv_time = null;
    target.rl_time_progress = null;
    target.video_view = null;
    target.iv_tool_back = null;
    target.rl_cloud_control = null;
    target.tvSleep = null;
    target.rv_cloud = null;
    target.ivScreenShot = null;
    target.ivScreenShotVideo = null;
    target.iv_scale = null;

    // Each anonymous listener captures the final target, so it is detached to stop the views from
    // keeping the activity reachable.
    btnRefreshClickView.setOnClickListener(null);
    btnRefreshClickView = null;
    ivToolBackClickView.setOnClickListener(null);
    ivToolBackClickView = null;
    ivScreenShotClickView.setOnClickListener(null);
    ivScreenShotClickView = null;
    ivScaleClickView.setOnClickListener(null);
    ivScaleClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;

    // The base binding is cleared only after this screen's fields and listeners.
    super.unbind();
  }
}
