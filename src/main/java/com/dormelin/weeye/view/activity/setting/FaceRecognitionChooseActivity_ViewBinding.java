/*
 * Connects FaceRecognitionChooseActivity to its layout. The constructor fills
 * switchFaceRecognition and tvFaceNum and routes taps on the face-manage row to onFaceManageClick,
 * through a listener that filters rapid repeat clicks. unbind clears the target, both fields and
 * that listener before the base class's bindings.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class FaceRecognitionChooseActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceRecognitionChooseActivity target;

  private View viewFaceManage;

  @UiThread
  public FaceRecognitionChooseActivity_ViewBinding(FaceRecognitionChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceRecognitionChooseActivity_ViewBinding(final FaceRecognitionChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not of the
    // requested type.
    target.switchFaceRecognition = Utils.findRequiredViewAsType(source, R.id.switch_face_recognition, "field 'switchFaceRecognition'", SwitchButton.class);
    target.tvFaceNum = Utils.findRequiredViewAsType(source, R.id.tv_face_num, "field 'tvFaceNum'", TextView.class);
    // The row is a click target only; its reference is kept just so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_face_manage, "method 'onFaceManageClick'");
    viewFaceManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceManageClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceRecognitionChooseActivity target = this.target;
    // The target is cleared first, so a second unbind throws. After this, the activity's
    // dismissLoading sees a null tvFaceNum and skips the count.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFaceRecognition = null;
    target.tvFaceNum = null;

    viewFaceManage.setOnClickListener(null);
    viewFaceManage = null;

    super.unbind();
  }
}
