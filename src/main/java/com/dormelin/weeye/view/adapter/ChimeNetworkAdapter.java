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

public class ChimeNetworkAdapter extends BaseQuickAdapter<ChimeSubDeviceResult.SubDevice,ChimeNetworkAdapter.Holder> {
    private ChimeNetworkContract.View view;
    private boolean isChecked;

    public ChimeNetworkAdapter(ChimeNetworkContract.View view) {
        super(R.layout.item_chime_network);
        this.view = view;
    }

    @Override
    protected void convert(Holder holder, ChimeSubDeviceResult.SubDevice item) {
        holder.nvrImg.setImageURI(Uri.parse(item.getDeviceTypeName()));
        holder.deviceName.setText(item.getDeviceName());
        holder.wifiName.setText("wifiName");//需要实现
        holder.selectImg.setOnClickListener(v->{
            if (isChecked){
                holder.selectImg.setImageResource(R.drawable.ic_checkbox_circle_big_p);
                isChecked = false;
            }else {
                holder.selectImg.setImageResource(R.drawable.ic_checkbox_circle_big_n);
                isChecked = true;
            }
        });
        holder.updateBtn.setVisibility(View.GONE);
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
