/*
 * A voice-recording toggle whose on/off state is kept in the TextView's tag as a Boolean.
 * showCheckView sets enabled, selected and the tag together, and picks the icon and text color for
 * the disabled, selected or idle state. A tap flips the tag and calls startRecordVoice or
 * stopRecordVoice on PlayControlImp. The button starts disabled until activationView is called.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

public class RecordVoiceView extends BasePlayControlView {

    public RecordVoiceView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "voiceRecord", viewStyle, playControlImp);
        initView();
        addOnClickListener();
    }

    private void initView() {

        tvPlayControl.setText("录音");
        // Starting disabled also sets the tag to false, so the click handler's cast always finds a
        // Boolean.
        showCheckView(false, false);
    }

    /**
     * @param enabled
     * @param selected
     */
    public void showCheckView(boolean enabled, boolean selected) {

        int titleColor;
        int recordVoice;
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            titleColor = R.color.font_white;
            recordVoice = R.drawable.ic_rec_video_w;
        } else {
            titleColor = R.color.font_dark;
            recordVoice = R.drawable.ic_rec_video_n;
        }
        // The tag mirrors selected, so isRecording and the click handler read the same state the
        // icon shows.
        tvPlayControl.setEnabled(enabled);
        tvPlayControl.setSelected(selected);
        tvPlayControl.setTag(selected);
        // Disabled takes priority over selected: the grey icon and light-gray text are used and
        // the selected styling is skipped, although selected is still stored in the tag.
        if (!enabled) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_rec_video_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
            return;
        }

        if (selected) {
            // The selected state uses the main color in NORMAL style, and yellow with the
            // baby-style icon otherwise.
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


            // Reads the state from before the tap; for example, tag false means not recording, so
            // the view becomes selected and startRecordVoice is called. This needs a non-null
            // PlayControlImp.
            boolean isSelected = (boolean) v.getTag();
            showCheckView(true, !isSelected);

            if (isSelected) {
                getPlayControlImp().stopRecordVoice();//取消录制
            } else {
                getPlayControlImp().startRecordVoice();//开始录制
            }
        });
    }

    @Override
    public void activationView() {
        super.activationView();
        // Enabling always resets the button to not selected, which clears any recording
        // indication.
        showCheckView(true, false);
    }


    @Override
    public void invalidate() {
        // After the parent's invalidate, the button is reset to disabled and not selected.
        super.invalidate();
        showCheckView(false, false);
    }

    /**
     * 是否正在录制标志
     */
    public boolean isRecording() {
        // Returns false when no tag is set; otherwise returns the Boolean stored by showCheckView.
        Object o = tvPlayControl.getTag();
        if (o!=null){
            return  (boolean)o;
        }else {
            return false;
        }
    }
}
