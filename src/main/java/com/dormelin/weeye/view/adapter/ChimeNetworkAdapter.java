/*
 * Shows a list of chime sub-devices as rows and lets the user tick any number of them. convert
 * fills each row and wires its checkbox to toggle the item in one set shared by all rows, and
 * callers read the ticked devices back through getChecked.
 */
package com.dormelin.weeye.view.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.ChimeSubDeviceResult;
import com.dormelin.weeye.presenter.setting.chime.ChimeNetworkContract;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

public class ChimeNetworkAdapter extends BaseQuickAdapter<ChimeSubDeviceResult.SubDevice,ChimeNetworkAdapter.Holder> {
    private ChimeNetworkContract.View view;
    /**
     * Membership depends on SubDevice's equals and hashCode, so a rebound row shows as ticked only
     * if its new item equals one stored here.
     */
    private final Set<ChimeSubDeviceResult.SubDevice> checked = new HashSet<>();

    public ChimeNetworkAdapter(ChimeNetworkContract.View view) {
        super(R.layout.item_chime_network);
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, ChimeSubDeviceResult.SubDevice item) {
        holder.nvrImg.setImageURI(Uri.parse(item.getDeviceTypeName()));
        holder.deviceName.setText(item.getDeviceName());
        holder.wifiName.setText(item.getSnNum());
        // Repainting from the set on every bind matters because recycled rows keep the icon of the
        // device they showed before.
        holder.selectImg.setImageResource(checked.contains(item) ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        holder.selectImg.setOnClickListener(v->{
            // remove returns true only when the device was ticked, so this one call both unticks
            // it and decides whether to add it instead.
            if (!checked.remove(item)){
                checked.add(item);
            }
            // Only this row is repainted, since toggling one device never changes another row's
            // state.
            holder.selectImg.setImageResource(checked.contains(item) ? R.drawable.ic_checkbox_circle_big_p : R.drawable.ic_checkbox_circle_big_n);
        });
        holder.updateBtn.setVisibility(View.GONE);
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller appear in rows on
     * their next bind.
     */
    public Set<ChimeSubDeviceResult.SubDevice> getChecked() {
        return checked;
    }

    public class Holder extends BaseViewHolder {
        private SimpleDraweeView nvrImg;
        private TextView deviceName;
        private TextView wifiName;
        private Button updateBtn;
        private ImageView selectImg;

        public Holder(View itemView) {
            super(itemView);
            nvrImg = (SimpleDraweeView) itemView.findViewById(R.id.nvr_img);
            deviceName = (TextView) itemView.findViewById(R.id.deviceName);
            wifiName = (TextView) itemView.findViewById(R.id.wifiName);
            selectImg = (ImageView) itemView.findViewById(R.id.checkbox);
            updateBtn = (Button) itemView.findViewById(R.id.update);
        }
    }
}
