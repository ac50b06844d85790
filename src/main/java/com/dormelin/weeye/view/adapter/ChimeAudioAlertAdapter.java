/*
 * Shows one row per chime sub-device with a ring switch and a motion switch, both read from the
 * ringType bit mask: 0x0001 is ring and 0x0002 is motion. Each switch change first updates the
 * flag on the SubDevice. The mask is then rebuilt from both flags and sent through
 * FenrofenUser.setChimeSubRingType, and the result goes to the contract view as saveAlertsSuccess
 * or saveAlertsFailed.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

public class ChimeAudioAlertAdapter extends BaseQuickAdapter<ChimeSubDeviceResult.SubDevice, ChimeAudioAlertAdapter.Holder> {

    private ChimeAudioContract.Alert.View view;

    public ChimeAudioAlertAdapter(ChimeAudioContract.Alert.View view) {
        super(R.layout.item_chime_alerts);
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, ChimeSubDeviceResult.SubDevice subDeviceResult) {
        // The device type name is used as the image URI.
        holder.deviceTypeImg.setImageURI(Uri.parse(subDeviceResult.getDeviceTypeName()));
        int ringType = subDeviceResult.getRingType();
        // Listeners are removed before setChecked, so restoring the switch state on a recycled
        // holder does not start a save.
        holder.ringSwitch.setOnCheckedChangeListener(null);
        holder.motionSwitch.setOnCheckedChangeListener(null);
        if ((ringType & 0x0001) == 0x0001) {
            holder.ringSwitch.setChecked(true);
            subDeviceResult.setRingChecked(true);
        } else {
            holder.ringSwitch.setChecked(false);
            subDeviceResult.setRingChecked(false);
        }
        if ((ringType & 0x0002) == 0x0002) {
            // 0x0002 移动侦测打开
            holder.motionSwitch.setChecked(true);
            subDeviceResult.setMotionChecked(true);
        } else {
            holder.motionSwitch.setChecked(false);
            subDeviceResult.setMotionChecked(false);
        }
        // The ring row shows only when rng is not -1 and has bit 0x0001 set. For example, rng 3
        // shows it and rng 2 hides it.
        if (subDeviceResult.getRng() != -1 && (subDeviceResult.getRng() & 0x0001) == 1){
            // 只有门铃显示告警声
            holder.ringLayout.setVisibility(View.VISIBLE);
        }else {
            holder.ringLayout.setVisibility(View.GONE);
        }
        holder.deviceName.setText(subDeviceResult.getDeviceName());
        holder.ringSwitch.setEnabled(true);
        holder.motionSwitch.setEnabled(true);
        // The model flag is updated before saving, so saveAudioAlert reads the new state of this
        // switch together with the current state of the other.
        holder.ringSwitch.setOnCheckedChangeListener((compoundButton, bool) -> {
            subDeviceResult.setRingChecked(bool);
            saveAudioAlert(subDeviceResult);
        });
        holder.motionSwitch.setOnCheckedChangeListener((compoundButton, bool) -> {
            subDeviceResult.setMotionChecked(bool);
            saveAudioAlert(subDeviceResult);
        });
    }

    /**
     * Rebuilds the mask from the two flags only: ring on and motion off gives 1, both on gives 3,
     * and both off gives 0. Any other bits in the original ringType are not sent.
     */
    private void saveAudioAlert(ChimeSubDeviceResult.SubDevice subDeviceResult) {
        int ringType = 0;
        if (subDeviceResult.isRingChecked()){
            // 门铃报警是0x0001
            ringType = ringType + 0x0001;
        }
        if (subDeviceResult.isMotionChecked()){
            // 移动侦测是0x0002
            ringType = ringType + 0x0002;
        }
        FenrofenUser.getInstance().setChimeSubRingType(subDeviceResult.getSnNum(), ringType, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                view.saveAlertsSuccess();
            }

            @Override
            public void onError(int errorCode, String error) {
                view.saveAlertsFailed();
            }
        });
    }

    public class Holder extends BaseViewHolder {
        // 设备类型图标
        private ImageView deviceTypeImg;
        // 门铃按键
        private SwitchButton ringSwitch;
        // 移动侦测
        private SwitchButton motionSwitch;
        // 门铃
        private RelativeLayout ringLayout;
        // 移动侦测
        private RelativeLayout motionLayout;
        // 设备名称
        private TextView deviceName;
        public Holder(View itemView) {
            super(itemView);
            deviceTypeImg = itemView.findViewById(R.id.nvr_img);
            ringSwitch = itemView.findViewById(R.id.switch_ring);
            motionSwitch = itemView.findViewById(R.id.switch_motion);
            ringLayout = itemView.findViewById(R.id.type_ring);
            motionLayout = itemView.findViewById(R.id.type_motion);
            deviceName = itemView.findViewById(R.id.deviceName);
        }
    }
}
