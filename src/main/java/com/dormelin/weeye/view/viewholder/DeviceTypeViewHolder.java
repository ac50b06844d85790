package com.dormelin.weeye.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseViewHolder;

/** A row of a list of device models: name and picture. */
public class DeviceTypeViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_device_type_name)
    public TextView nameText;

    @BindView(R.id.iv_device_type)
    public ImageView device_img;

    public DeviceTypeViewHolder(View view) {
        super(view);
    }
}
