/*
 * Connects PrepInstallBellActivity's views to its code. The constructor finds the sound image and
 * next-step views under the given root, stores the image in the activity field, and routes clicks
 * on both to onViewClicked through debouncing listeners. It keeps its own reference to each view
 * so that unbind can detach the listeners and clear the field.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class PrepInstallBellActivity_ViewBinding extends BaseActivity_ViewBinding {

	private PrepInstallBellActivity target;
	private View ivSoundImgView;
	private View nextStepView;

	@UiThread
	public PrepInstallBellActivity_ViewBinding(PrepInstallBellActivity target) {
		// Uses the window's decor view as the lookup root, so setContentView must already have
		// run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PrepInstallBellActivity_ViewBinding(final PrepInstallBellActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from the layout; the message names the field
		// and method that need it.
		view = Utils.findRequiredView(source, R.id.iv_sound_img, "field 'iv_sound_img' and method 'onViewClicked'");
		target.iv_sound_img = Utils.castView(view, R.id.iv_sound_img, "field 'iv_sound_img'", ImageView.class);
		ivSoundImgView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.next_step, "method 'onViewClicked'");
		nextStepView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PrepInstallBellActivity target = this.target;
		// unbind works only once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_sound_img = null;

		ivSoundImgView.setOnClickListener(null);
		ivSoundImgView = null;
		nextStepView.setOnClickListener(null);
		nextStepView = null;

		super.unbind();
	}
}
