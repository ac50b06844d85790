/*
 * Finds FaceAddActivity's video surface, tip text and capture button in the source view and sends
 * taps on the capture button to onTakeFaceClick. unbind clears the three fields, detaches the
 * click listener and then clears the base binding; a binding may be unbound only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class FaceAddActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceAddActivity target;

  /**
   * Held only so unbind can remove the capture listener.
   */
  private View viewTakeFace;

  @UiThread
  public FaceAddActivity_ViewBinding(FaceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAddActivity_ViewBinding(final FaceAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.glVideo = Utils.findRequiredViewAsType(source, R.id.gl_video, "field 'glVideo'", PPSGLSurfaceView.class);
    target.tvFaceTips = Utils.findRequiredViewAsType(source, R.id.tv_face_tips, "field 'tvFaceTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_take_face, "field 'btnTakeFace' and method 'onTakeFaceClick'");
    // castView fails if the view under that id is not a TextView.
    target.btnTakeFace = Utils.castView(view, R.id.btn_take_face, "field 'btnTakeFace'", TextView.class);
    viewTakeFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here, because onTakeFaceClick takes no argument.
        target.onTakeFaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceAddActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glVideo = null;
    target.tvFaceTips = null;
    target.btnTakeFace = null;

    viewTakeFace.setOnClickListener(null);
    viewTakeFace = null;

    super.unbind();
  }
}
