/*
 * Binds each chime sub-device to a list row that shows its name, an image for its type, a
 * recording switch and two radio-style image checkboxes for event or all-day recording. convert
 * first clears the switch listener, then syncs the widgets to the item's stored mode, and only
 * then attaches listeners, so binding a row does not trigger a save. Each user action goes through
 * refreshChecked, which updates the widgets and writes the new mode back into the item. The item
 * is then handed to the view contract to persist.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeSDManageContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

public class ChimeSdRecordAdapter extends BaseQuickAdapter<ChimeSubDeviceResult.SubDevice, ChimeSdRecordAdapter.Holder> {
    private ChimeSDManageContract.Record.View view;

    public ChimeSdRecordAdapter(ChimeSDManageContract.Record.View view) {
        super(R.layout.item_chime_sd_record);
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, ChimeSubDeviceResult.SubDevice item) {
        holder.deviceName.setText(item.getDeviceName());
        // The device type name is parsed as a URI and loaded as the row's image.
        holder.deviceTypeImg.setImageURI(Uri.parse(item.getDeviceTypeName()));
        holder.recordButton.setEnabled(true);
        // Holders are reused across rows, so the previous item's listener must be removed before
        // setChecked, or it would rewrite and save that other item.
        holder.recordButton.setOnCheckedChangeListener(null);
        refreshChecked(holder, item.getSdRecord(),item);
        // Any mode other than NO_RECORD counts as switched on. This also covers low-power devices,
        // whose switch refreshChecked leaves alone.
        if (item.getSdRecord() != ChimeSubDeviceResult.SdRecord.NO_RECORD) {
            holder.recordButton.setChecked(true);
        } else {
            holder.recordButton.setChecked(false);

        }

        // Turning the switch on always selects EVENT_RECORD, even if the item was all-day before.
        // Turning it off selects NO_RECORD.
        holder.recordButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                refreshChecked(holder, ChimeSubDeviceResult.SdRecord.EVENT_RECORD,item);
            } else {
                refreshChecked(holder, ChimeSubDeviceResult.SdRecord.NO_RECORD,item);
            }
            view.saveRecordEnable(item);
        });

        holder.eventCheckbox.setOnClickListener(v -> {
            refreshChecked(holder, ChimeSubDeviceResult.SdRecord.EVENT_RECORD,item);
            view.saveRecordEvent(item);
        });

        holder.allCheckbox.setOnClickListener(v -> {
            refreshChecked(holder, ChimeSubDeviceResult.SdRecord.ALL_DAY_RECORD,item);
            // Both checkboxes report through saveRecordEvent. The chosen mode travels in the item,
            // which refreshChecked has already updated.
            view.saveRecordEvent(item);
        });

    }

    /**
     * For low-power devices the video options stay hidden and the switch is not touched. For other
     * devices, the p drawable marks the chosen option and the n drawable marks the others.
     */
    private void refreshChecked(Holder holder, ChimeSubDeviceResult.SdRecord isEventRecord, ChimeSubDeviceResult.SubDevice item) {
        if (item.isLowPowerDevice()){
            holder.videoLayout.setVisibility(View.GONE);
        }else {
            switch (isEventRecord) {
                case EVENT_RECORD:
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.recordButton.setChecked(true);
                    holder.eventCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_p);
                    holder.allCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_n);
                    break;
                case NO_RECORD:
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.recordButton.setChecked(false);
                    holder.eventCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_n);
                    holder.allCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_n);
                    break;
                case ALL_DAY_RECORD:
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.recordButton.setChecked(true);
                    holder.eventCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_n);
                    holder.allCheckbox.setImageResource(R.drawable.ic_checkbox_circle_big_p);
                    break;
            }
        }
        // Runs in every branch, so the item always holds the last requested mode that the save
        // callbacks read.
        item.setSdRecord(isEventRecord);
    }

    /**
     * Looks up the row's views once when the row is created, so binding does not search the layout
     * again.
     */
    public class Holder extends BaseViewHolder {
        private SwitchButton recordButton;
        private LinearLayout videoLayout;
        private ImageView eventCheckbox;
        private ImageView allCheckbox;
        private SimpleDraweeView deviceTypeImg;
        private TextView deviceName;

        public Holder(View itemView) {
            super(itemView);
            recordButton = (SwitchButton) itemView.findViewById(R.id.record_button);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.layout_video);
            eventCheckbox = (ImageView) itemView.findViewById(R.id.cb_event);
            allCheckbox = (ImageView) itemView.findViewById(R.id.cb_all);
            deviceTypeImg = (SimpleDraweeView) itemView.findViewById(R.id.nvr_img);
            deviceName = (TextView) itemView.findViewById(R.id.deviceName);

        }
    }
}
