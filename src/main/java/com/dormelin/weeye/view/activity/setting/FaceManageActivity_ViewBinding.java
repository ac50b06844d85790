/*
 * Connects FaceManageActivity to its layout. The constructor fills recyclerView, tvFaceEmpty and
 * btnDeleteFace. It routes delete and add clicks to onDeleteFaceClick and onAddFaceClick through
 * listeners that filter rapid repeat clicks. unbind clears the target reference, then those
 * fields, then the listeners, and finally the base class's bindings.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class FaceManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaceManageActivity target;

  private View viewDeleteFace;

  private View viewAddFace;

  @UiThread
  public FaceManageActivity_ViewBinding(FaceManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceManageActivity_ViewBinding(final FaceManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not of the
    // requested type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvFaceEmpty = Utils.findRequiredViewAsType(source, R.id.tv_face_empty, "field 'tvFaceEmpty'", TextView.class);
    // The delete button is both a field and a click target, so one lookup feeds both, and the
    // extra reference lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete_face, "field 'btnDeleteFace' and method 'onDeleteFaceClick'");
    target.btnDeleteFace = view;
    viewDeleteFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteFaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_face, "method 'onAddFaceClick'");
    viewAddFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaceManageActivity target = this.target;
    // The target is cleared first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvFaceEmpty = null;
    target.btnDeleteFace = null;

    viewDeleteFace.setOnClickListener(null);
    viewDeleteFace = null;
    viewAddFace.setOnClickListener(null);
    viewAddFace = null;

    super.unbind();
  }
}
