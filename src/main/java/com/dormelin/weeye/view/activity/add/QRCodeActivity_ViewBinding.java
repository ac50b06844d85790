/*
 * Connects QRCodeActivity's views to its code. The constructor finds the card, QR image, refresh
 * button and next label under the root and stores them in the activity's fields. It routes clicks
 * on refresh, next, back and help to onViewClicked through debouncing listeners. It keeps its own
 * reference to each clickable view so unbind can detach every listener and clear the four fields.
 */
package com.dormelin.weeye.view.activity.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity_ViewBinding;

public class QRCodeActivity_ViewBinding extends BaseActivity_ViewBinding {

	private QRCodeActivity target;
	private View btnRefreshView;
	private View tvNextView;
	private View ivBackView;
	private View tvHelpView;

	@UiThread
	public QRCodeActivity_ViewBinding(QRCodeActivity target) {
		// Looks views up under the window's decor view, so the layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// message names the field.
		target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview
				, "field 'cardView'", CardView.class);
		target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image
				, "field 'qrCodeImage'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
		target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageView.class);
		btnRefreshView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
		target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
		tvNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Back and help get listeners only and have no activity field, so unbind reaches them only
		// through the references held here.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
		tvHelpView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		QRCodeActivity target = this.target;
		// unbind works once; calling it again after target is cleared throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cardView = null;
		target.qrCodeImage = null;
		target.btnRefresh = null;
		target.tvNext = null;

		// Detaching each listener stops clicks from reaching the activity after unbind.
		btnRefreshView.setOnClickListener(null);
		btnRefreshView = null;
		tvNextView.setOnClickListener(null);
		tvNextView = null;
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		tvHelpView.setOnClickListener(null);
		tvHelpView = null;

		super.unbind();
	}
}
