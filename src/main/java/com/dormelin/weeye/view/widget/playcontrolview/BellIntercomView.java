/*
 * Toggle button for two-way intercom. A click reads the current talk state from the TextView's
 * Boolean tag, asks the PlayControlImp to start or stop two-way talk, and redraws through
 * setBellIntercomView. The tag holds the state the icon shows, while the isTalk field holds the
 * state that activationView restores when it re-enables the button. setTalk changes that field
 * without redrawing.
 */
package com.dormelin.weeye.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;
import com.dormelin.weeye.custom.CustomUiManager;

public class BellIntercomView extends BasePlayControlView {
    /**
     * Talk state reapplied by the constructor and by activationView; it changes on a successful
     * click or through setTalk.
     */
    private boolean isTalk = false;
    public BellIntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, BELL_INTERCOM, viewStyle, playControlImp);
        // Starts disabled and sets the Boolean tag, which the click handler casts and so needs
        // before any click.
        setBellIntercomView(false,isTalk);
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setText(getContext().getString(R.string.com_Intercom));
        tvPlayControl.setOnClickListener((view -> {
            // The tag is the state before this click: false means idle, so this click starts
            // talking.
            boolean intentTalk = (boolean) view.getTag();
            // Stopping always counts as success, and with a null PlayControlImp the state still
            // toggles; only a false return from startTwoWayIntercom leaves the button unchanged.
            boolean startResult = true;
            if (getPlayControlImp() != null) {
                if (!intentTalk) {
                    startResult = getPlayControlImp().startTwoWayIntercom();
                }else{
                    getPlayControlImp().stopTwoWayIntercom();
                }
            }
            if (startResult) {
                isTalk = !intentTalk;
                setBellIntercomView(true,isTalk);
            }

        }));
    }

    public void setBellIntercomView(boolean isEnable, boolean isTalk) {
        // Storing isTalk in the tag keeps isVoiceTalking and the next click in step with what is
        // drawn.
        tvPlayControl.setTag(isTalk);
        tvPlayControl.setEnabled(isEnable);

        int resId = R.drawable.ic_pronunciation_n;
        int textColorId = R.color.font_dark;
        if(CustomUiManager.isPlayControlBlackBackground(getContext())){
            resId = R.drawable.ic_pronunciation_w;
            textColorId = R.color.font_white;
        }

        // Disabled takes priority over talk state: the disabled icon and light gray text show even
        // when isTalk is true, though the tag still records it.
        if (!isEnable) {
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_d), null, null);
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        } else {
            // Only the idle state uses the black-background variants; the talking icon depends on
            // the view style alone.
            if (isTalk) {
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_pronunciation_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                } else {
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_baby_pronunciation_p), null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }else{
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resId), null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), textColorId));
            }
        }
    }

    @Override
    public void activationView() {
        setBellIntercomView(true,isTalk);
    }
    public boolean isVoiceTalking(){
        Object tag = tvPlayControl.getTag();
        if(tag!=null){
            return (boolean)tag;
        }
        return false;
    }

    public void setTalk(boolean talk) {
        isTalk = talk;
    }
}
