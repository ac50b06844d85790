/*
 * Shows a QR code bitmap that the presenter supplies after a token request. The request is made
 * once at start and again on each refresh click. While visible, the screen stays on and runs at
 * full brightness; onPause restores the brightness level the presenter reports. The presenter
 * holds the flow state: it is fed the extras or saved state, writes into outState, and supplies
 * the bundle sent to SmartWiFiActivity or ScanQRFailedActivity. A RESULT_OK with data from either
 * screen is passed up and closes this one.
 */
package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Constant;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerQRCodeComponent;
import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.presenter.add.QRCodeContract;
import com.dormelin.weeye.presenter.add.QRCodePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;

import javax.inject.Inject;

public class QRCodeActivity extends BaseActivity implements QRCodeContract.View {

	@Inject
	QRCodePresenter presenter;

	@BindView(R.id.qr_code_image)
	public ImageView qrCodeImage;

	@BindView(R.id.btn_refresh)
	public ImageView btnRefresh;

	@BindView(R.id.tv_next)
	public TextView tvNext;

	@BindView(R.id.cardview)
	CardView cardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_qrcode);
		CustomUiManager.initStatusBar(this, toolbarLayout);
		// Injection must precede initData, which calls the presenter.
		DaggerQRCodeComponent.builder().qRCodeModule(new QRCodeModule(this)).build().inject(this);

		initData(savedInstanceState);
		initView();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);
	}

	@Override
	public void initView() {
		// setForceDarkAllowed exists only from API 29; turning it off keeps the system from
		// auto-darkening the card.
		if (Build.VERSION.SDK_INT >= 29){
			cardView.setForceDarkAllowed(false);
		}
		setTitle(getString(R.string.add_scan_qrcode));
		// Only the "zh" language gets the add_hear_hint label; other locales keep the layout's
		// text.
		if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
			tvNext.setText(R.string.add_hear_hint);
		}
		// The squaring is skipped entirely when Constant.densityDpi is 0 or less.
		if (Constant.densityDpi > 0) {
			// make the QR code image square once its width is known
			qrCodeImage.post(() -> {
				// post runs this after layout, when getWidth returns the measured size; for
				// example, a 900px-wide image gets 900x900 params. The cast requires the parent to
				// be a RelativeLayout.
				int width = qrCodeImage.getWidth();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrCodeImage.getLayoutParams();
				layoutParams.width = width;
				layoutParams.height = width;
				qrCodeImage.setLayoutParams(layoutParams);
			});
		}
		// Makes the first token request; btn_refresh repeats it.
		presenter.getQRCodeToken();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 255 maps to full brightness, 1.0, in setBrightness.
		setBrightness(this, 255);
		StatInterface.getInstance().addData(null, "020601");
	}

	@Override
	protected void onPause() {
		super.onPause();
		setBrightness(this, presenter.getMyBrightness());
	}

	/**
	 * @param value brightness from 0 to 255; 0 or less restores the default brightness.
	 */
	public void setBrightness(Activity activity, int value) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Scales 0–255 onto the window's 0–1 range; for example, 128 gives 128/255, about 0.50.
		// The setting affects only this window.
		lp.screenBrightness = value <= 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : value / 255f;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onActivityDestory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 35 and 55 match the launches in onViewClicked; any other request code is ignored
		// here.
		switch (requestCode) {
			case 35:
				dealSearchCameraData(resultCode, data);
				break;
			case 55:
				dealSearchCameraData(resultCode, data);
				break;
		}
	}

	private void dealSearchCameraData(int resultCode, Intent data) {
		// Finishes only when the result carries data; a RESULT_OK with null data leaves this
		// screen open.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				setResult(Activity.RESULT_OK, data);
				this.finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the presenter store its state, which onCreate feeds back through initData after
		// recreation.
		presenter.onSaveInstanceState(outState);
	}

	@OnClick({R.id.btn_refresh, R.id.tv_next, R.id.iv_back, R.id.tv_help})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_refresh:
				showLoading();
				presenter.getQRCodeToken();
				break;
			case R.id.tv_next:
				// The presenter's bundle is forwarded instead of the raw extras, so the
				// presenter's state reaches the next screen.
				Bundle bundle = presenter.getBundle();
				start2ActivityForResult(SmartWiFiActivity.class, bundle, 35);
				break;
			case R.id.tv_help:
				StatInterface.getInstance().addData(null, "020602");
				Bundle bundle2 = presenter.getBundle();
				start2ActivityForResult(ScanQRFailedActivity.class, bundle2, 55);
				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void showGetQRCodeToken(boolean isShow) {
		if (isShow) {
			btnRefresh.setVisibility(View.GONE);
		} else {
			btnRefresh.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showQRCode(Bitmap mBitmap) {
		qrCodeImage.setImageBitmap(mBitmap);
		// tv_next is enabled once a code image has been set.
		tvNext.setEnabled(true);
	}
}
