/*
 * Provides a play-control button that toggles video recording. The text view's tag holds the
 * current recording flag. A click flips that flag through showCheckView and then calls the
 * PlayControlImp start or stop method, and isRecording reads the same tag. Icon and text colour
 * depend on the enabled and selected state, the view style and whether the control bar uses a
 * black background.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

/**
 * @description 录制按钮
 */
public class RecordVideoView extends BasePlayControlView {

    public RecordVideoView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "RecordVideoView", viewStyle, playControlImp);
        // initView must run before the listener is added: it sets the tag to false, and the click
        // handler casts the tag to boolean, so the tag has to be non-null.
        initView();
        addOnClickListener();

    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.com_recording));
        showCheckView(false, false);
    }

    /**
     * @param isEnable
     * @param isSelect
     */
    public void showCheckView(boolean isEnable, boolean isSelect) {

        int titleColor;
        int recordVoice;
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            titleColor = R.color.font_white;
            recordVoice = R.drawable.ic_rec_video_w;
        } else {
            titleColor = R.color.font_dark;
            recordVoice = R.drawable.ic_rec_video_n;
        }
        tvPlayControl.setEnabled(isEnable);
        tvPlayControl.setSelected(isSelect);
        // This tag is the only recording state read by the click handler and by isRecording.
        tvPlayControl.setTag(isSelect);
        // This icon stays when the button is disabled; the enabled branches below replace it.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_record), null, null);
        // When disabled, the method returns early with gray text, but the tag still stores
        // isSelect.
        if (!isEnable) {
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
            return;
        }
        if (isSelect) {
            // While recording, NORMAL style gets the main-colour icon; any other style gets the
            // yellow variant.
            if (getViewStyleType() == ViewStyle.NORMAL) {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_p), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
            } else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_baby_p), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.com_yellow));
            }

        } else {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(recordVoice), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), titleColor));
        }

    }

    public void addOnClickListener() {

        tvPlayControl.setOnClickListener(v -> {


            boolean isSelected = (boolean) v.getTag();
            // The UI flips before the recording call; for example, tag false shows the button
            // selected, then calls startRecordVideo.
            showCheckView(true, !isSelected);

            if (isSelected) {
                getPlayControlImp().stopRecordVideo();//取消录制
            } else {
                getPlayControlImp().startRecordVideo();//开始录制
            }
        });
    }

    /**
     * The empty override means calls here do not redraw; deactivationView calls super.invalidate
     * directly instead.
     */
    @Override
    public void invalidate() {

    }

    @Override
    public void activationView() {

        showCheckView(true, false);
    }

    /**
     * 失活控件
     */
    public void deactivationView() {
        super.invalidate();
        showCheckView(false, false);
    }

    /**
     * 是否正在录制标志
     */
    public boolean isRecording() {
        // Returns false if no tag has been set yet.
        Object o = tvPlayControl.getTag();
        if (o!=null){
            return  (boolean)o;
        }else {
            return false;
        }
    }

}
