/*
 * Shows reset instructions for a device being added. The presenter is set up from the extras or
 * saved state and supplies the device and bell type ids. From these the screen picks a title, one
 * guide image and the description text. The user must tick cb_confirm before tv_next is enabled.
 * tv_next then either calls the presenter's clickNext or, when presenter.isInsertReticle is set,
 * goes straight to ChimeApConnectActivity. The go…Activity callbacks each launch their screen with
 * their own request code. Sound controls work only when CustomUiManager.getAddDeviceVoice returns
 * 1, and Wi-Fi registration is started on resume and undone on stop.
 */
package com.dormelin.weeye.view.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.add.DaggerResetDeviceComponent;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.presenter.add.ResetDeviceContract;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ImageGuideAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class ResetDeviceActivity extends BaseActivity implements ResetDeviceContract.View {

	@Inject
	ResetDevicePresenter presenter;

	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@BindView(R.id.indicator)
	CircleIndicator indicator;

	@BindView(R.id.tv_des_title)
	TextView tv_des_title;

	@BindView(R.id.tv_des)
	TextView tv_des;

	@BindView(R.id.cb_confirm)
	CheckBox cb_confirm;

	@BindView(R.id.tv_next)
	TextView tv_next;

	@BindView(R.id.iv_play_sound)
	ImageView iv_play_sound;


	private ImageGuideAdapter adapter;
	/**
	 * Cached in initData from the presenter; it chooses the branch in initView and the page-0 text
	 * in onPageSelected.
	 */
	private int deviceTypeID;
	/**
	 * Used only for device type 4, where the value 2 picks a different guide image.
	 */
	private int bellTypeID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_device);
		CustomUiManager.initStatusBar(this, toolbarLayout);
		DaggerResetDeviceComponent.builder().resetDeviceModule(new ResetDeviceModule(this)).build().inject(this);

		Bundle bundle = getIntent().getExtras();
		// Must come before initData, which reads the type ids from the presenter.
		presenter.initData(this, savedInstanceState == null ? bundle : savedInstanceState);

		initData();
		initView();

		// With the voice setting off, the icon is hidden and the presenter's sound setup is
		// skipped; onResume, onPause and clicks check the same setting.
		if (CustomUiManager.getAddDeviceVoice(this) == 1) {
			presenter.initSoundPlay();
		} else {
			iv_play_sound.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		deviceTypeID = presenter.getDeviceTypeID();
		bellTypeID = presenter.getBellTypeID();
	}

	@Override
	public void initView() {
		List<String> list = new ArrayList<>();
		switch (deviceTypeID) {
			case 1:
				setTitle(getString(R.string.add_camera));
				list.add("res://" + getPackageName() + "/2131623950");
				break;
			case 2:
				setTitle(getString(R.string.add_camera));
				list.add("res://" + getPackageName() + "/2131623950");
				break;
			case 3:
				setTitle(getString(R.string.add_camera));
				list.add("res://" + getPackageName() + "/2131623950");
				break;
			case 4:
				setTitle(getString(R.string.add_doorbell));
				// bellTypeID 2 selects one image; any other value selects the other.
				if (bellTypeID == 2) {
					list.add("res://" + getPackageName() + "/2131623947");
				} else {
					list.add("res://" + getPackageName() + "/2131623952");
				}
				tv_des_title.setText(getString(R.string.add_reset_des_title));
				tv_des.setText(getString(R.string.add_reset_des));
				indicator.setVisibility(View.GONE);
				break;
			case 5:
				setTitle(getString(R.string.add_battery_camera_add));
				list.add("res://" + getPackageName() + "/2131623946");
				tv_des_title.setText(getString(R.string.add_reset_des_title));
				tv_des.setText(getString(R.string.add_camera_des));
				indicator.setVisibility(View.GONE);
				break;
			case 8:
				setTitle(getString(R.string.add_flight_camera));
				list.add("res://" + getPackageName() + "/2131623949");
				tv_des_title.setText(getString(R.string.add_reset_des_title));
				tv_des.setText(getString(R.string.add_camera_des));
				indicator.setVisibility(View.GONE);
				break;
			case 9:
				setTitle(getString(R.string.add_chime_pro));
				list.add("res://" + getPackageName() + "/2131623948");
				break;
			// Type ids with no case, such as 6 or 7, fall back to the camera title with a separate
			// image.
			default:
				setTitle(getString(R.string.add_camera));
				list.add("res://" + getPackageName() + "/2131623951");
				indicator.setVisibility(View.GONE);
				break;
		}

		adapter = new ImageGuideAdapter(this, list);
		viewPager.setAdapter(adapter);
		// The indicator is bound to the pager only when the list has more than one page.
		if (list.size() > 1) {
			indicator.setViewPager(viewPager);
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 shows add_reset_des_2 for type 4 and add_reset_des_1 otherwise; every
				// later page shows add_reset_des_2. Each call overwrites the text set in initView.
				if (position == 0) {
					if (deviceTypeID == 4) {
						tv_des_title.setText(getString(R.string.add_reset_des_title));
						tv_des.setText(getString(R.string.add_reset_des_2));
					} else {
						tv_des_title.setText(getString(R.string.add_reset_des_title));
						tv_des.setText(getString(R.string.add_reset_des_1));
					}
				} else {
					tv_des_title.setText(getString(R.string.add_reset_des_title));
					tv_des.setText(getString(R.string.add_reset_des_2));
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// tv_next follows the checkbox: checking enables it and unchecking disables it again.
		cb_confirm.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				tv_next.setEnabled(true);
			} else {
				tv_next.setEnabled(false);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (CustomUiManager.getAddDeviceVoice(this) == 1) {
			presenter.initSoundIcon();
		}
		// Registration runs on each resume; onStop calls unRegisterWifi.
		presenter.registerWifi();
		StatInterface.getInstance().addData(null, "020301");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (CustomUiManager.getAddDeviceVoice(this) == 1) {
			presenter.releasePool();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getInt returns 0 when the key is absent, so only an explicit back_home of 3 makes this
		// screen ignore the result and stay open.
		if (data != null && data.getExtras() != null && data.getExtras().getInt("back_home") == 3) {
			return;
		}
		switch (requestCode) {
			// Other request codes behave the same way: RESULT_OK passes the data up and finishes.
			case 61:
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				break;
			default:
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				break;
		}
	}

	@OnClick({R.id.tv_next, R.id.iv_play_sound, R.id.iv_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_next:
				// isInsertReticle and bundle are read straight from the presenter's fields; the
				// reticle path uses request code 60.
				if (!presenter.isInsertReticle) {
					presenter.clickNext();
				} else {
					intoNextStep(ChimeApConnectActivity.class, presenter.bundle, 60);
				}
				break;
			case R.id.iv_play_sound:
				if (CustomUiManager.getAddDeviceVoice(this) == 1) {
					presenter.clickSoundIcon();
				}
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}

	@Override
	public void showToast(String msg) {
		super.showToast(msg);
		dismissLoading();
	}

	@Override
	public void switchSoundIcon(boolean isOpen) {
		if (isOpen) {
			iv_play_sound.setImageResource(R.mipmap.sound_img_on);
		} else {
			iv_play_sound.setImageResource(R.mipmap.sound_img_off);
		}
	}

	@Override
	public void goRouterWiFiActivity(Bundle bundle) {
		// Shares request code 60 with the reticle path; only 61 has its own case in
		// onActivityResult, and every other code takes the default branch.
		intoNextStep(RouterWiFiActivity.class, bundle, 60);
	}

	@Override
	public void goConfigWifiActivity(Bundle bundle) {
		intoNextStep(ConfigWifiActivity.class, bundle, 61);
	}

	@Override
	public void goDeviceOperationActivity(Bundle bundle) {
		intoNextStep(DeviceOperationActivity.class, bundle, 57);
	}

	@Override
	public void goSmartWiFiActivity(Bundle bundle) {
		intoNextStep(SmartWiFiActivity.class, bundle, 35);
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.unRegisterWifi();
	}
}
