/*
 * An Android screen that records, names, plays and deletes custom voice messages shown in three
 * fixed slots, with the work done by an injected presenter. onCreate injects the presenter before
 * anything else, initData passes the intent extras to it and registers a screen receiver, and
 * initView prepares the record button and asks for the list. The presenter answers through the
 * show* callbacks, and several of them redraw the slots through updateVoiceMailView from
 * presenter.getCustomVoiceMailList(). A long press on the center image starts a recording and
 * lifting the finger completes it; a successful recording opens a naming dialog whose OK passes
 * the name to the presenter.
 */
package com.dormelin.weeye.view.activity.setting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;
import com.dormelin.weeye.di.components.setting.DaggerLeaveMessageComponent;
import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.presenter.setting.LeaveMessageContract;
import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;
import com.dormelin.weeye.util.AudioUtil;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.dormelin.weeye.view.widget.RoundProgressBar;

import java.util.List;

import javax.inject.Inject;

public class LeaveMessageActivity extends BaseActivity implements LeaveMessageContract.View {

	@Inject
	LeaveMessagePresenter presenter;
	
	@BindView(R.id.iv_center)
	ImageView iv_center;
	@BindView(R.id.tv_record_tips)
	TextView tvRecordTips;
	@BindView(R.id.tv_record_time)
	TextView tvRecordTime;
	@BindView(R.id.rpb_countdown)
	RoundProgressBar rpb_countdown;
	@BindView(R.id.layout_custom_voice1)
	View layoutCustomVoice1;
	@BindView(R.id.layout_custom_voice2)
	View layoutCustomVoice2;
	@BindView(R.id.layout_custom_voice3)
	View layoutCustomVoice3;
	@BindView(R.id.tv_name_custom_voice1)
	TextView tvNameCustomVoice1;
	@BindView(R.id.tv_name_custom_voice2)
	TextView tvNameCustomVoice2;
	@BindView(R.id.tv_name_custom_voice3)
	TextView tvNameCustomVoice3;

	@BindViews({R.id.sdv_play_custom_voice1, R.id.sdv_play_custom_voice2, R.id.sdv_play_custom_voice3})
	public List<SimpleDraweeView> sdvPlayCustomVoice;
	@BindViews({R.id.layout_custom_voice1, R.id.layout_custom_voice2, R.id.layout_custom_voice3})
	public List<View> layoutCustomVoice;
	@BindViews({R.id.tv_name_custom_voice1, R.id.tv_name_custom_voice2, R.id.tv_name_custom_voice3})
	public List<TextView> tvNameCustomVoice;

	/**
	 * Scales iv_center up to 1.2 in both axes over 300 ms when a long press starts; ending it
	 * leaves the view enlarged, so the callbacks reset scale to 1 themselves.
	 */
	AnimatorSet preRecordAnim;
	Animator playAnimator;
	/**
	 * Read only by the screen receiver: 1 resumes with playRecord(1), any other value, including
	 * the default 0, with playRecord(2).
	 */
	private int playType;

	/**
	 * Kept in a field so the OK lambda can read the typed text; it is assigned from showInputDlg's
	 * return value before any button can be pressed.
	 */
	private CustomInputDialog customInputDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_message);
		CustomUiManager.initStatusBar(this, toolbarLayout);
		// The window stays on while this screen is shown, so a screen timeout does not fire the
		// ACTION_SCREEN_OFF branch of the receiver and pause playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Injection has to come first because initData and initView both call the presenter.
        DaggerLeaveMessageComponent.builder().leaveMessageModule(new LeaveMessageModule(this)).build().inject(this);
        initData();
		initView();
	}

	@Override
	public void initData() {
		super.initData();
        presenter.initData(this, getIntent().getExtras());
        registerScreenReceiver();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(getString(R.string.device_setting_host_message));

        // The button starts disabled; updateVoiceMailView below enables it again when
        // presenter.isRecordable() is true.
        iv_center.setImageResource(R.drawable.img_record_unable);
        iv_center.setEnabled(false);
        rpb_countdown.setVisibility(View.GONE);
        // Progress runs in tenths of the duration unit, matching the division by 10 in
        // showRecordProgress; a duration of 30 gives a maximum of 300.
        rpb_countdown.setMax(presenter.getVoiceMailDuration() * 10);
        setIvCenterOnTouch();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv_center, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv_center, "scaleY", 1f, 1.2f);
        preRecordAnim = new AnimatorSet();
        preRecordAnim.setTarget(iv_center);
        preRecordAnim.setDuration(300);
        preRecordAnim.play(scaleXAnimator).with(scaleYAnimator);
        preRecordAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }
        );

        // This first redraw uses whatever list the presenter holds before getVoiceMailList is
        // requested below.
        updateVoiceMailView();
        showPlayImageView(0, false);
        showPlayImageView(1, false);
        showPlayImageView(2, false);

        presenter.getVoiceMailList();
	}

	@SuppressLint("ClickableViewAccessibility")
    private void setIvCenterOnTouch() {
        iv_center.setOnLongClickListener(v -> {
            preRecordAnim.start();

            rpb_countdown.setVisibility(View.VISIBLE);
            presenter.startRecord();
            return true;
        });
        iv_center.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    presenter.completeRecord();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return false;
        });
    }

    /**
     * The same receiver is registered with two filters. The single unregisterReceiver call in
     * onDestroy removes both.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOReceiver, filter);
        filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenOReceiver, filter);
    }

    private void unRegisterScreenReceiver() {
        unregisterReceiver(mScreenOReceiver);
    }

	@Override
	protected void onRestart() {
        super.onRestart();
    }

	@Override
	public void requestPermission() {
		
	}

	@Override
	public void showGetVoiceMailList(boolean success) {
		dismissLoading();
		if (success) {
		    updateVoiceMailView();
		    presenter.checkLocalVoiceMail();
        } else {
		    showToast(R.string.toast_fail);
        }
	}

	@Override
	public void showPlayRecord(int index) {
	    showPlayImageView(index, false);
    }

    @Override
    public void showDeleteRecord(boolean success) {
	    dismissLoading();
	    if (success) {
            rpb_countdown.setProgress(0);
            rpb_countdown.setVisibility(View.GONE);
            iv_center.setEnabled(true);
            iv_center.setScaleX(1);
            iv_center.setScaleY(1);
            iv_center.setImageResource(R.drawable.img_record);
            showToast(R.string.toast_delete_success);
        } else {
	        showToast(R.string.toast_fail);
        }
    }

	@Override
	public void showDeleteVoiceMail(boolean success) {
	    dismissLoading();
	    if (success) {
			showToast(R.string.toast_delete_success);
		    updateVoiceMailView();
        } else {
            showToast(R.string.toast_fail);
        }
	}

	@Override
	public void showRecordProgress(int second) {
        rpb_countdown.setProgress(second);
        tvRecordTime.setVisibility(View.VISIBLE);
        if (second < 10) {
            tvRecordTime.setText("00:00");
        } else if (second < 100) {
            tvRecordTime.setText("00:0" + second / 10);
        } else if (second < 600) {
            tvRecordTime.setText("00:" + second / 10);
        }
	}

    @Override
    public void showCompleteRecord(boolean success, int error) {
        preRecordAnim.end();

        rpb_countdown.setProgress(0);
        rpb_countdown.setVisibility(View.GONE);
        tvRecordTime.setVisibility(View.GONE);
        iv_center.setScaleX(1);
        iv_center.setScaleY(1);

        if (success) {
            showRenameDialog();
        } else {
            if (error == 1) {
                showToast(R.string.alert_record_time_short);
            } else {
                showToast(R.string.toast_fail);
            }
        }
    }

	@Override
	public void showUploadRecord(boolean success) {
	    dismissLoading();
		if (success) {
			if (playAnimator != null){
				playAnimator.cancel();
			}
			showToast(R.string.toast_upload_word_success);
			updateVoiceMailView();
		} else {
			showToast(R.string.toast_fail);
		}
	}

	/**
	 * Hides all three slots, then shows and names one slot per list entry in order; with 2 entries
	 * slots 1 and 2 show and slot 3 stays gone. The list must hold at most three entries, because
	 * a fourth entry makes layoutCustomVoice.get(3) throw. Recordability then sets the button's
	 * visibility, enabled state and image together.
	 */
	private void updateVoiceMailView() {
	    for (View view: layoutCustomVoice) {
	        view.setVisibility(View.GONE);
        }
        for (int i = 0; i < presenter.getCustomVoiceMailList().size(); i++) {
            layoutCustomVoice.get(i).setVisibility(View.VISIBLE);
            tvNameCustomVoice.get(i).setText(presenter.getCustomVoiceMailList().get(i).getVoiceName());
        }
        
        if (presenter.isRecordable()) {
			iv_center.setVisibility(View.VISIBLE);
			tvRecordTips.setVisibility(View.VISIBLE);
            iv_center.setEnabled(true);
            iv_center.setImageResource(R.drawable.img_record);
        } else {
			iv_center.setVisibility(View.GONE);
			tvRecordTips.setVisibility(View.GONE);
            iv_center.setEnabled(false);
            iv_center.setImageResource(R.drawable.img_record_unable);
        }
    }

	@OnClick({R.id.iv_delete_custom_voice1, R.id.iv_delete_custom_voice2, R.id.iv_delete_custom_voice3,
					R.id.sdv_play_custom_voice1, R.id.sdv_play_custom_voice2, R.id.sdv_play_custom_voice3})
	public void onViewClicked(View view) {
		switch (view.getId()){
			case R.id.iv_delete_custom_voice1:
				showDeleteDialog(presenter.getCustomVoiceMailList().get(0).getVoiceId());
				break;
			case R.id.iv_delete_custom_voice2:
				showDeleteDialog(presenter.getCustomVoiceMailList().get(1).getVoiceId());
				break;
			case R.id.iv_delete_custom_voice3:
				showDeleteDialog(presenter.getCustomVoiceMailList().get(2).getVoiceId());
				break;
			case R.id.sdv_play_custom_voice1:
			    presenter.playVoiceMail(0);
                showPlayImageView(0, true);
			    break;
            case R.id.sdv_play_custom_voice2:
                presenter.playVoiceMail(1);
                showPlayImageView(1, true);
                break;
            case R.id.sdv_play_custom_voice3:
                presenter.playVoiceMail(2);
                showPlayImageView(2, true);
                break;
		}
	}

	private void showPlayImageView(int index, boolean showGif) {
        if (showGif) {
            sdvPlayCustomVoice.get(index).setBackground(null);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse("res://" + getPackageName() + "/" + R.drawable.anim_playing)).setAutoPlayAnimations(true).build();
            sdvPlayCustomVoice.get(index).setController(controller);
        } else {
            sdvPlayCustomVoice.get(index).setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.shape_corner_white_small));
        }
    }

    /**
     * Only the OK button shows the loading indicator and asks the presenter to delete; cancel just
     * closes the dialog.
     */
    private void showDeleteDialog(String voiceMailId) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_voicemail_delete), getString(R.string.com_ok), (dialog, which) -> {
            dialog.dismiss();
            showLoading();
            presenter.deleteVoiceMail(voiceMailId);
        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
    }

	/**
	 * OK with empty text, or with more than 15 characters, shows a toast and returns before
	 * dismissing. Valid text dismisses the dialog, stops recording and PCM playback, shows
	 * loading, stores the name and calls changeG711u2WAV, in that order.
	 */
	private void showRenameDialog() {
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_voicemail_name), getString(R.string.com_ok), (dialog, which) -> {
            String str = customInputDialog.getMessage();
            if (TextUtils.isEmpty(str)) {
                showToast(R.string.toast_null_content);
                return;
            } if (str.length() > 15) {
                showToast(R.string.toast_hostmsg_title_long);
                return;
            }
            dialog.dismiss();
            presenter.stopRecord();
            AudioUtil.getInstance().stopPlayPCM();
            showLoading();
            presenter.setVoiceMailName(customInputDialog.getMessage());
            presenter.changeG711u2WAV();
        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
    }

    @Override
	protected void onPause() {
        super.onPause();
    }

	@Override
	public void finish() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AudioUtil.getInstance().stopPlayPCM();
		unRegisterScreenReceiver();

		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * When the user unlocks the device and the presenter reports playback, it resumes according to
	 * playType. When the screen turns off during playback, the PCM playback is paused.
	 */
	private BroadcastReceiver mScreenOReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (presenter.isPlaying()) {
                    if (playType == 1){
                        presenter.playRecord(1);
                    }else {
                        presenter.playRecord(2);
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (presenter.isPlaying()) {
                    AudioUtil.getInstance().pausePlayPCM();
                }
            }
        }
    };
}
