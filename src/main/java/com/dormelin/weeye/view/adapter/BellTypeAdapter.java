/*
 * Fills each bell-type list item from a DeviceTypeInfo, putting the device name and its image
 * resource into the holder's text and image views.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.DeviceTypeInfo;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.viewholder.DeviceTypeViewHolder;

public class BellTypeAdapter extends BaseQuickAdapter<DeviceTypeInfo, DeviceTypeViewHolder> {

    public BellTypeAdapter(Context context) {
        super(R.layout.item_comom_bell);
        // Stores the context in the base class's mContext field.
        mContext = context;
    }


    @Override
    protected void convert(DeviceTypeViewHolder helper, DeviceTypeInfo item) {
        helper.nameText.setText(item.getDeviceName());
        helper.device_img.setImageResource(item.getDeviceImageId());
    }
}
